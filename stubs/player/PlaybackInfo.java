// Stand-in for media3's PlaybackInfo.
package player;

import media.Timeline;
import source.MediaId;

public class PlaybackInfo {
    public final Timeline timeline;
    public final MediaId periodId;
    public final long requestedPositionUs;
    public final long positionUs;

    public PlaybackInfo(Timeline timeline, MediaId periodId, long requestedPositionUs, long positionUs) {
        this.timeline = timeline;
        this.periodId = periodId;
        this.requestedPositionUs = requestedPositionUs;
        this.positionUs = positionUs;
    }
}
