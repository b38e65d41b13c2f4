// Stand-in for ExoPlayer's TrackGroup.
package a0;

public class P_2 {
}
