// Stand-in for the Flutter engine's plugin binding: the messenger and the application Context.
package engine;

import android.content.Context;

import messaging.Messenger;

public final class EngineBinding {
    public final Messenger messenger;
    public final Context applicationContext;

    public EngineBinding(Messenger messenger, Context applicationContext) {
        this.messenger = messenger;
        this.applicationContext = applicationContext;
    }
}
