// Stand-in for AndroidX profileinstaller's Handler28Impl.
package profile;

import android.os.Handler;
import android.os.Looper;

public final class MainHandler {
    public static Handler createAsync(Looper looper) {
        return Handler.createAsync(looper);
    }
}
