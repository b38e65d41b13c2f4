// Stand-in for media3's Log and Assertions.
package util;

import android.util.Log;

public final class Logger {
    /**
     * Always forwards to Android's log, unlike media3's Log, which skips messages below its set
     * log level.
     */
    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
