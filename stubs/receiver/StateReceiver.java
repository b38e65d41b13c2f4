// Stand-in for media3's AudioBecomingNoisyManager.AudioBecomingNoisyReceiver.
package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import app.billing.connection.Dispatcher;

public class StateReceiver extends BroadcastReceiver {
    public StateReceiver(Dispatcher dispatcher, Handler handler, ReceiverCallbacks callbacks) {
    }

    /**
     * Does nothing, and the constructor ignores its arguments; media3 notifies its listener on a
     * becoming-noisy broadcast.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
