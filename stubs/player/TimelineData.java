// Stand-in for media3's PlaylistTimeline.
package player;

import media.Timeline;

public class TimelineData extends Timeline {
    public final Timeline[] timelines;

    public TimelineData(Timeline... timelines) {
        this.timelines = timelines;
        for (Timeline timeline : timelines) {
            periodOffsetsUs.putAll(timeline.periodOffsetsUs);
        }
    }
}
