// Stand-in for a subscription that keeps its latest snapshot.
package subscriptions;

public class SubscriptionNode {
    public Snapshot snapshot;
    public final Runnable onUpdate;

    public SubscriptionNode(Runnable onUpdate) {
        this.onUpdate = onUpdate;
    }
}
