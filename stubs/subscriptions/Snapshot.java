// Stand-in for a subscription snapshot.
package subscriptions;

import handlers.ServiceBinder;

public class Snapshot {
    public final Runnable action;
    public final ServiceBinder binder;
    public final Object key;

    public Snapshot(Runnable action, ServiceBinder binder, Object key) {
        this.action = action;
        this.binder = binder;
        this.key = key;
    }

    public Object getKey() {
        return key;
    }
}
