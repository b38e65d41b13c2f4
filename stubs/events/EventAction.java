// Stand-in for media3's analytics listener event (a ListenerSet.Event lambda).
package events;

import analytics.EventRunnable;
import analytics.EventTime;

public class EventAction extends EventRunnable {
    public EventAction(EventTime eventTime, Object value, int kind) {
        super(eventTime, value, kind);
    }
}
