// Stand-in for ExoPlayer's ExoMediaDrm.ProvisionRequest.
package k0;

public class s_2 {
}
