// Stand-in for Play Core's logger.
package x1;

import android.util.Log;

public class b_2 {
    public static void e(String format, Object... args) {
        Log.i("PlayCore", String.format(format, args));
    }
}
