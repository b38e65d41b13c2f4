// Stand-in for ExoPlayer's Log.
package d0;

import android.util.Log;

public class o_2 {
    public static void q(String tag, String message) {
        Log.w(tag, message);
    }
}
