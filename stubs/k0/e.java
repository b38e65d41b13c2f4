// Stand-in for ExoPlayer's ExoMediaDrm.OnEventListener.
package k0;

public class e {
}
