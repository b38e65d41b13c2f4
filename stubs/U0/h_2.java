// Stand-in for ExoPlayer's DvbParser.
package U0;

public class h_2 extends S0.l_2 {
    public h_2(java.util.List arg) {
        super(arg);
    }
}
