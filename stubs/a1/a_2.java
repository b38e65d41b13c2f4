// Stand-in for ExoPlayer's Mp4WebvttParser.
package a1;

public class a_2 extends S0.l_2 {
    public a_2(int arg) {
        super(arg);
    }
}
