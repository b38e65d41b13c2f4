// Stand-in for media3's HandlerThread supplier of AsynchronousMediaCodecAdapter.Factory.
package codec;

import android.os.HandlerThread;

import support.ThreadProvider;

public class ThreadCallbacks implements ThreadProvider {
    private final String name;
    private HandlerThread thread;

    public ThreadCallbacks(int trackType, int kind) {
        name = "Codec:" + trackType + ":" + kind;
    }

    @Override
    public synchronized HandlerThread get() {
        // Caches one started thread, where media3 creates a new thread per call.
        if (thread == null) {
            thread = new HandlerThread(name);
            thread.start();
        }
        return thread;
    }
}
