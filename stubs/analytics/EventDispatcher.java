// Stand-in for media3's DefaultAnalyticsCollector.
package analytics;

import java.util.HashMap;
import java.util.Map;

public class EventDispatcher {
    public EventTime eventTime = new EventTime();
    public final Map<Integer, EventRunnable> dispatched = new HashMap<>();

    public EventTime currentEventTime() {
        return eventTime;
    }

    public void dispatch(EventTime eventTime, int eventFlag, EventRunnable event) {
        // Only stores the event; media3 also sends it to listeners.
        dispatched.put(eventFlag, event);
    }
}
