// Stand-in for media3's ListenerSet.Event.
package util;

import source.Consumer;

public interface Accepter {
    void accept(Consumer consumer);
}
