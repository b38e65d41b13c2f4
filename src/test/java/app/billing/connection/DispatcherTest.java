/*
 * Tests four separate behaviours of Dispatcher, each through its own constructor: codec creation
 * across SDK levels, cancelling held tasks and growing a bounds array, saved-state restore and
 * save, and unregistering a receiver.
 */
package app.billing.connection;

import static org.junit.Assert.*;

import android.content.*;
import android.os.*;
import androidx.lifecycle.LifecycleRegistry;
import androidx.savedstate.SavedStateRegistry.SavedStateProvider;
import codec.*;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import platform.SdkInfo;
import requests.CodecRequest;
import savedstate.*;

@RunWith(RobolectricTestRunner.class)
public class DispatcherTest {
    List<Object> got = new ArrayList<>();

    private static CodecRequest req(String mime, boolean encoder) {
        return new CodecRequest(new CodecInfoSpec("c", encoder), new media.CodecCapabilities(mime),
                mime == null ? null : android.media.MediaFormat.createAudioFormat(mime, 8000, 1));
    }

    @Test public void createCodec() throws Exception {
        // Each row is SDK level, active flag, MIME type and encoder flag. Each expected string
        // pairs the resulting flags with whether the legacy callback backend was chosen. Only rows
        // one and three give non-zero flags and no legacy backend.
        for (Object[] c : new Object[][] {{35, true, "audio/raw", true}, {35, false, "audio/raw", false},
                {34, true, "video/avc", false}, {34, true, "audio/raw", true}, {33, true, "video/avc", false}}) {
            SdkInfo.sdkInt = (int) c[0];
            var d = new Dispatcher(1);
            d.active = (boolean) c[1];
            var s = d.createCodec(req((String) c[2], (boolean) c[3]));
            got.add(s.flags + "" + (s.backend instanceof CodecCallbackLegacy));
        }
        // SdkInfo.sdkInt is static, so it is restored to the real level before any assertion can
        // fail and skip the restore.
        SdkInfo.sdkInt = Build.VERSION.SDK_INT;
        assertEquals(List.of("12false", "0true", "4false", "0true", "0true"), got);
        var d = new Dispatcher(1);
        assertThrows(Exception.class, () -> d.createCodec(req(null, false)));
        // After a failed createCodec, the handler thread behind d.lock must finish within 5 s.
        var t = (HandlerThread) ((support.ThreadProvider) d.lock).get();
        t.join(5000);
        assertFalse(t.isAlive());
    }

    @Test public void cancelAllAndBounds() {
        var d = new Dispatcher(new hooks.Hooks(), new hooks.Options());
        var l = (List<functions.Cancelable>) d.holder;
        l.add(() -> got.add(1));
        l.add(() -> got.add(2));
        // Cancels in insertion order, empties the list and leaves active true.
        d.cancelAll();
        assertEquals(List.of(1, 2), got);
        assertTrue(l.isEmpty() && d.active);
        // The results fit mapping each point through m read column-major. (1, 1) becomes (12, 23)
        // with w = 2, and (-10, -10) stays (-10, -10), giving -10, 12, -10, 23 from the zeroed
        // start. With false the point is divided by w, giving (6, 11.5).
        double[] m = {2, 0, 0, 0, 0, 3, 0, 0, 0, 0, 1, 0, 10, 20, 0, 2}, b = new double[4];
        var e = new Dispatcher(true, m, b);
        e.expandBounds(1, 1);
        e.expandBounds(-10, -10);
        assertArrayEquals(new double[] {-10, 12, -10, 23}, b, 0);
        b = new double[4];
        new Dispatcher(false, m, b).expandBounds(1, 1);
        assertArrayEquals(new double[] {0, 6, 0, 11.5}, b, 0);
    }

    @Test public void savedState() {
        LifecycleRegistry[] l = {null};
        SavedStateOwner o = () -> l[0];
        l[0] = LifecycleRegistry.createUnsafe(o);
        var d = new Dispatcher(o);
        var r = (SavedStateRegistry) d.holder;
        var x = IllegalStateException.class;
        Bundle in = new Bundle(), inner = new Bundle();
        var key = "androidx.lifecycle.BundlableSavedStateRegistry.key";
        in.putBundle(key, inner);
        // Restoring a bundle adds two lifecycle observers; attaching or restoring again afterwards
        // throws.
        d.performRestore(in);
        assertEquals(2, l[0].getObserverCount());
        assertThrows(x, d::performAttach);
        assertThrows(x, () -> d.performRestore(in));
        inner.putInt("a", 1);
        SavedStateProvider p = () -> in;
        r.components.map.put("p", p);
        var out = new Bundle();
        // Saving writes the restored values back under the same key, with each provider's bundle
        // stored under its own name.
        d.performSave(out);
        assertEquals(1, out.getBundle(key).getInt("a"));
        assertSame(in, out.getBundle(key).getBundle("p"));
        var fresh = new Dispatcher(o);
        fresh.active = true;
        // A dispatcher that is already active, or whose lifecycle has reached STARTED, refuses to
        // restore or attach.
        assertThrows(x, () -> fresh.performRestore(null));
        l[0].setCurrentState(androidx.lifecycle.Lifecycle.State.STARTED);
        assertThrows(x, () -> fresh.performRestore(null));
        assertThrows(x, fresh::performAttach);
    }

    @Test public void unregister() {
        var app = RuntimeEnvironment.getApplication();
        var d = new Dispatcher(app, null, null);
        // Unregistering before any receiver is registered must not throw.
        d.unregister();
        app.registerReceiver((BroadcastReceiver) d.holder, new IntentFilter("x"), Context.RECEIVER_NOT_EXPORTED);
        d.active = true;
        d.unregister();
        assertTrue(Shadows.shadowOf(app).getRegisteredReceivers().isEmpty());
        assertFalse(d.active);
    }
}
