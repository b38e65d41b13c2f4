// Stand-in for ExoPlayer's ExoTrackSelection.Definition.
package q0;

import a0.P_2;

public class p_2 {
    public final P_2 a;
    public final int[] b;
    public final int c;

    public p_2(P_2 a, int[] b, int c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
