// Stand-in for ExoPlayer's Tx3gParser.
package Z0;

public class a_2 extends S0.l_2 {
    public a_2(java.util.List arg) {
        super(arg);
    }
}
