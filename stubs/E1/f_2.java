// Stand-in for ExoPlayer's WebvttParser.
package E1;

public class f_2 extends S0.l_2 {
    public f_2(int arg) {
        super(arg);
    }
}
