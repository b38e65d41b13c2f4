// Stand-in for ExoPlayer's PlayerId.
package i0;

public class l_2 {
}
