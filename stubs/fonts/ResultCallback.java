// Stand-in for AndroidX's ResourcesCompat.FontCallback.
package fonts;

import android.graphics.Typeface;

public interface ResultCallback {
    void onFailed(int reason);

    void onRetrieved(Typeface typeface);
}
