// Stand-in for media3's Log.w.
package logging;

import android.util.Log;

public final class Logs {
    public static void warn(int value, String message, String tag) {
        Log.w(tag, message + value);
    }
}
