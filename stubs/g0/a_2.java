// Stand-in for ExoPlayer's CryptoConfig.
package g0;

public class a_2 {
}
