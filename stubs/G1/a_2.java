// Stand-in for ExoPlayer's PgsParser.
package G1;

public class a_2 extends S0.l_2 {
    public a_2(int arg) {
        super(arg);
    }
}
