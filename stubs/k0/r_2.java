// Stand-in for ExoPlayer's ExoMediaDrm.KeyRequest.
package k0;

public class r_2 {
}
