// Stand-in for media3's AudioRendererEventListener.EventDispatcher.
package audio;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import player.ReceiverCallbacks;

public class SessionListener {
    public final ReceiverCallbacks owner;
    public final Handler handler;
    public final List<SessionEvent> received = new ArrayList<>();

    public SessionListener(ReceiverCallbacks owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }
}
