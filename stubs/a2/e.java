// Stand-in for Play services' internal Handler subclass.
package a2;

import android.os.Handler;
import android.os.Looper;

public class e extends Handler {
    public e(Looper looper, int kind) {
        super(looper);
    }
}
