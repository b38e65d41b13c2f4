// Stand-in for media3's ExoPlayerImpl.
package player;

import java.util.ArrayList;
import java.util.List;

import analytics.EventDispatcher;
import media.Period;

public class ExoPlayerImpl {
    // Stand-in for media3's ListenerSet.
    public interface Listeners {
        void sendEvent(int eventFlag, Object event);
    }

    public int pendingAcks;
    public int pendingDiscontinuityReason;
    public boolean hasPendingDiscontinuity;
    public PlaybackInfo playbackInfo;
    public int maskingWindowIndex;
    public long maskingPositionMs;
    public final List<MediaPeriodInfo> mediaHolders = new ArrayList<>();
    public final Period period = new Period();
    public final EventDispatcher analytics = new EventDispatcher();
    public Listeners listeners;
    public boolean playWhenReady;
    public int playerCommand;
    public int playWhenReadyChangeReason;
    public boolean positionDiscontinuity;
    public long discontinuityPositionUs;

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    /**
     * Only stores the values; media3 also passes the change to its internal player and notifies
     * listeners.
     */
    public void updatePlayWhenReady(int playerCommand, int changeReason, boolean playWhenReady) {
        this.playerCommand = playerCommand;
        this.playWhenReadyChangeReason = changeReason;
        this.playWhenReady = playWhenReady;
    }

    /**
     * Keeps three values and drops both reasons, without notifying listeners as media3 does.
     */
    public void updatePlaybackInfo(PlaybackInfo info, int timelineChangeReason, boolean positionDiscontinuity,
            int discontinuityReason, long discontinuityPositionUs) {
        this.playbackInfo = info;
        this.positionDiscontinuity = positionDiscontinuity;
        this.discontinuityPositionUs = discontinuityPositionUs;
    }
}
