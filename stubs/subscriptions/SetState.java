// Stand-in for a set of pending and active subscriptions.
package subscriptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class SetState {
    public final HashSet<SubscriptionNode> active = new HashSet<>();
    public final HashSet<SubscriptionNode> pending = new HashSet<>();
    public final HashMap<Object, Object> byKey = new HashMap<>();
    public final List<SubscriptionNode> refreshed = new ArrayList<>();

    public void refresh(SubscriptionNode node) {
        refreshed.add(node);
    }
}
