// Stand-in for ExoPlayer's ExoTrackSelection.
package q0;

public interface q_2 {
}
