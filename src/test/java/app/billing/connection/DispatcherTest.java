package app.billing.connection;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.*;
import android.media.MediaFormat;
import android.os.*;
import androidx.lifecycle.Lifecycle.State;
import androidx.lifecycle.LifecycleRegistry;
import codec.*;
import functions.Cancelable;
import java.util.*;
import media.CodecCapabilities;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import platform.SdkInfo;
import queueing.AsyncCodecImpl;
import requests.CodecRequest;
import savedstate.*;

@RunWith(RobolectricTestRunner.class)
public class DispatcherTest {
    private String codec(int sdk, boolean active, String mime, boolean encoder) throws Exception {
        SdkInfo.sdkInt = sdk;
        Dispatcher d = new Dispatcher(1);
        d.active = active;
        CodecSession s = d.createCodec(new CodecRequest(new CodecInfoSpec("c", encoder),
                new CodecCapabilities(mime), MediaFormat.createAudioFormat(mime, 8000, 1)));
        SdkInfo.sdkInt = Build.VERSION.SDK_INT;
        return (s.backend instanceof AsyncCodecImpl ? "async" : "sync") + s.flags;
    }

    @Test public void createCodec() throws Exception {
        assertEquals("async4", codec(35, true, "audio/raw", false));
        assertEquals("async12", codec(35, true, "audio/raw", true));
        assertEquals("sync0", codec(35, false, "audio/raw", false));
        assertEquals("async4", codec(34, true, "video/avc", false));
        assertEquals("sync0", codec(34, true, "audio/raw", true));
        assertEquals("sync0", codec(33, true, "video/avc", false));
        Dispatcher d = new Dispatcher(1);
        assertThrows(Exception.class, () -> d.createCodec(new CodecRequest(new CodecInfoSpec("c", false), null, null)));
        HandlerThread t = (HandlerThread) ((support.ThreadProvider) d.lock).get();
        t.join(5000);
        assertFalse(t.isAlive());
    }

    @Test public void cancelAllAndBounds() {
        Dispatcher d = new Dispatcher(new hooks.Hooks(), new hooks.Options());
        List<Object> got = new ArrayList<>();
        ((List<Cancelable>) d.holder).add(() -> got.add(1));
        ((List<Cancelable>) d.holder).add(() -> got.add(2));
        d.cancelAll();
        assertEquals(List.of(1, 2), got);
        assertTrue(((List<?>) d.holder).isEmpty() && d.active);
        double[] m = {2, 0, 0, 0, 0, 3, 0, 0, 0, 0, 1, 0, 10, 20, 0, 2}, b = new double[4];
        new Dispatcher(true, m, b).expandBounds(1, 1);
        new Dispatcher(true, m, b).expandBounds(-10, -10);
        assertArrayEquals(new double[] {-10, 12, -10, 23}, b, 0);
        b = new double[4];
        new Dispatcher(false, m, b).expandBounds(1, 1);
        assertArrayEquals(new double[] {0, 6, 0, 11.5}, b, 0);
    }

    @Test public void savedState() {
        LifecycleRegistry[] l = {null};
        SavedStateOwner o = () -> l[0];
        l[0] = LifecycleRegistry.createUnsafe(o);
        Dispatcher d = new Dispatcher(o);
        SavedStateRegistry r = (SavedStateRegistry) d.holder;
        Bundle in = new Bundle(), inner = new Bundle();
        inner.putInt("a", 1);
        String key = "androidx.lifecycle.BundlableSavedStateRegistry.key";
        in.putBundle(key, inner);
        d.performRestore(in);
        assertTrue(r.attached && r.restored && d.active);
        assertSame(inner, r.restoredState);
        assertEquals(2, l[0].getObserverCount());
        assertThrows("already attached", IllegalStateException.class, d::performAttach);
        assertThrows("already restored", IllegalStateException.class, () -> d.performRestore(in));
        Bundle saved = new Bundle();
        saved.putInt("b", 2);
        SavedStateProvider p = () -> saved;
        r.components.map.put("p", p);
        Bundle out = new Bundle();
        d.performSave(out);
        assertEquals(1, out.getBundle(key).getInt("a"));
        assertSame(saved, out.getBundle(key).getBundle("p"));
        Dispatcher fresh = new Dispatcher(o);
        out = new Bundle();
        fresh.performSave(out);
        assertTrue(out.isEmpty());
        fresh.active = true;
        assertThrows(IllegalStateException.class, () -> fresh.performRestore(null));
        l[0].setCurrentState(State.STARTED);
        assertThrows(IllegalStateException.class, () -> fresh.performRestore(null));
        assertThrows(IllegalStateException.class, fresh::performAttach);
    }

    @Test public void unregister() {
        Application app = RuntimeEnvironment.getApplication();
        Dispatcher d = new Dispatcher(app, null, null);
        d.unregister();
        app.registerReceiver((BroadcastReceiver) d.holder, new IntentFilter("x"), Context.RECEIVER_NOT_EXPORTED);
        d.active = true;
        d.unregister();
        assertTrue(shadowOf(app).getRegisteredReceivers().isEmpty());
        assertFalse(d.active);
    }
}
