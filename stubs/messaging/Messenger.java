// Stand-in for the Flutter engine's binary messenger: routes the host's calls to the channel handlers
// and a plugin's calls to the receiver that plays the Dart side.
package messaging;

import calls.CallResult;
import calls.ChannelCall;

import java.util.HashMap;
import java.util.Map;

public final class Messenger {
    public interface Receiver {
        void receive(String channel, String method, Object arguments, CallResult result);
    }

    private final Map<String, CallHandler> handlers = new HashMap<>();
    public Receiver dartSide;

    public void setHandler(String channel, CallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /** Sends a call from the host side to the handler of the channel. */
    public void send(String channel, String method, Object arguments, CallResult result) {
        CallHandler handler = handlers.get(channel);
        if (handler == null) {
            result.notImplemented();
            return;
        }
        try {
            handler.onCall(new ChannelCall(method, arguments), result);
        } catch (Exception e) {
            result.error("error", e.getMessage(), null);
        }
    }

    /** Hands a plugin's call to the Dart side. */
    public void receive(String channel, String method, Object arguments, CallResult result) {
        if (dartSide != null) {
            dartSide.receive(channel, method, arguments, result);
        } else if (result != null) {
            result.notImplemented();
        }
    }
}
