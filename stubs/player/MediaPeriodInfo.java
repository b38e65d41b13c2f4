// Stand-in for media3's ExoPlayerImpl.MediaSourceHolderSnapshot.
package player;

import media.Timeline;

public class MediaPeriodInfo {
    public Timeline timeline;
}
