// Stand-in for media3's analytics listener event (a ListenerSet.Event lambda).
package analytics;

public class EventRunnable {
    public final EventTime eventTime;
    public final Object value;
    public final int kind;

    public EventRunnable(EventTime eventTime, Object value, int kind) {
        this.eventTime = eventTime;
        this.value = value;
        this.kind = kind;
    }
}
