// Stand-in for media3's DefaultDrmSessionManager.
package sessions;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import media.CodecCapabilities;

public class SessionManager {
    public int prepareCount;
    public Looper playbackLooper;
    public final List<Session> activeSessions = new ArrayList<>();

    public List<Object> acquire(Looper looper, Object dispatcher, CodecCapabilities format, boolean retry) {
        return Arrays.asList(looper, dispatcher, format);
    }
}
