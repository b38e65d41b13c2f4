// Stand-in for the Flutter engine's method-call handler.
package messaging;

import calls.CallResult;
import calls.ChannelCall;

public interface CallHandler {
    void onCall(ChannelCall call, CallResult result) throws Exception;
}
