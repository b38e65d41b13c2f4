// Stand-in for ExoPlayer's FixedTrackSelection / AdaptiveTrackSelection.
package q0;

import D2.G_2;
import D2.Y_2;
import a0.P_2;

public class b_2 implements q_2 {
    public final P_2 group;
    public final int[] tracks;
    public int type;

    public b_2(int track, int type, P_2 group) {
        this(group, new int[] {track});
        this.type = type;
    }

    public b_2(P_2 group, int[] tracks) {
        this.group = group;
        this.tracks = tracks;
    }

    public static Y_2 m(p_2[] definitions) {
        Y_2 list = new Y_2();
        for (p_2 d : definitions) {
            list.add(new G_2());
        }
        return list;
    }
}
