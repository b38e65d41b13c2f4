// Stand-in for ExoPlayer's TtmlParser.
package Y0;

public class a_2 extends S0.l_2 {
    public a_2() {
        super(null);
    }
}
