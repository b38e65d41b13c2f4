// Stand-in for the Flutter engine's method channel.
package channels;

import calls.CallResult;

import messaging.CallHandler;
import messaging.Messenger;

public final class NamedChannel {
    public final Messenger messenger;
    public final String name;

    public NamedChannel(Messenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setHandler(CallHandler handler) {
        messenger.setHandler(name, handler);
    }

    public void invokeMethod(String method, Object arguments, CallResult result) {
        messenger.receive(name, method, arguments, result);
    }
}
