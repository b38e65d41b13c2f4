// Stand-in for ExoPlayer's SsaParser.
package W0;

public class b_2 extends S0.l_2 {
    public b_2(java.util.List arg) {
        super(arg);
    }
}
