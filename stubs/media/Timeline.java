// Stand-in for media3's Timeline.
package media;

import java.util.HashMap;

public class Timeline {
    public final HashMap<Object, Long> periodOffsetsUs = new HashMap<>();

    public boolean isEmpty() {
        return periodOffsetsUs.isEmpty();
    }

    /**
     * Fills only the offset; media3's version sets every period field.
     */
    public Period getPeriodByUid(Object uid, Period period) {
        period.positionOffsetUs = periodOffsetsUs.get(uid);
        return period;
    }
}
