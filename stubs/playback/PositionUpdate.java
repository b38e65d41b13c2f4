// Stand-in for media3's ExoPlayerImplInternal.PlaybackInfoUpdate.
package playback;

import player.PlaybackInfo;

public class PositionUpdate {
    public final PlaybackInfo playbackInfo;
    public final int operationAcks;
    public final boolean positionDiscontinuity;
    public final int discontinuityReason;

    public PositionUpdate(PlaybackInfo playbackInfo, int operationAcks, boolean positionDiscontinuity,
            int discontinuityReason) {
        this.playbackInfo = playbackInfo;
        this.operationAcks = operationAcks;
        this.positionDiscontinuity = positionDiscontinuity;
        this.discontinuityReason = discontinuityReason;
    }
}
