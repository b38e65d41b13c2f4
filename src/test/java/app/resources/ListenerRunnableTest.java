package app.resources;

import static org.junit.Assert.*;

import android.graphics.Typeface;
import android.view.View;
import calls.CallResult;
import channels.ChannelHolder;
import channels.NamedChannel;
import chrome.ChromeState;
import com.google.android.material.sidesheet.SideSheetBehavior;
import fonts.ResultCallback;
import io.flutter.plugin.platform.d_2;
import java.util.ArrayList;
import java.util.List;
import messaging.Messenger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import player.*;

@RunWith(RobolectricTestRunner.class)
public class ListenerRunnableTest {
    @Test public void fontFailureAndPixelCopyError() {
        List<Object> got = new ArrayList<>();
        new ListenerRunnable(3, 0, new ResultCallback() {
            public void onFailed(int r) { got.add(r); }
            public void onRetrieved(Typeface t) {}
        }).run();
        new ListenerRunnable(2, 1, new CallResult() {
            public void success(Object o) {}
            public void error(String c, String m, Object d) { got.add(c + "|" + m); }
            public void notImplemented() {}
        }).run();
        assertEquals(List.of(3, "Could not copy the pixels|result was 2"), got);
    }

    @Test public void audioFocusChanges() {
        ExoPlayerImpl p = new ExoPlayerImpl();
        p.playWhenReady = true;
        AudioFocusManager m = new AudioFocusManager(new ReceiverCallbacks(p));
        AudioFocusHolder h = new AudioFocusHolder(m);
        new ListenerRunnable(-2, 2, h).run();
        assertEquals(0, p.playerCommand);
        assertEquals(1, p.playWhenReadyChangeReason);
        assertEquals(3, m.state);
        p.playerCommand = 9;
        new ListenerRunnable(-3, 2, h).run();
        assertEquals(9, p.playerCommand);
        assertEquals(4, m.state);
        new ListenerRunnable(1, 2, h).run();
        assertEquals(1, p.playerCommand);
        assertEquals(2, m.state);
        assertFalse(m.focusAbandoned);
        new ListenerRunnable(-1, 2, h).run();
        assertEquals(-1, p.playerCommand);
        assertEquals(2, p.playWhenReadyChangeReason);
        assertTrue(p.playWhenReady);
        assertEquals(1, m.state);
        assertTrue(m.focusAbandoned);
        new ListenerRunnable(7, 2, h).run();
        assertEquals(1, m.state);
        assertEquals("Unknown focus change type: 7", ShadowLog.getLogsForTag("AudioFocusManager").get(0).msg);
        AudioFocusManager lone = new AudioFocusManager(null);
        new ListenerRunnable(1, 2, new AudioFocusHolder(lone)).run();
        assertEquals(2, lone.state);
    }

    @Test public void systemUiChangeAndSideSheet() {
        Messenger msg = new Messenger();
        List<Object> sent = new ArrayList<>();
        msg.dartSide = (ch, method, args, r) -> sent.add(ch + " " + method + " " + args);
        d_2 platform = new d_2(new ChromeState(new ChannelHolder(new NamedChannel(msg, "flutter/platform"))));
        new ListenerRunnable(0, 3, platform).run();
        new ListenerRunnable(4, 3, platform).run();
        assertEquals(List.of("flutter/platform SystemChrome.systemUIChange [true]",
                "flutter/platform SystemChrome.systemUIChange [false]"), sent);
        View v = new View(RuntimeEnvironment.getApplication());
        SideSheetBehavior b = new SideSheetBehavior(v);
        new ListenerRunnable(5, 4, b).run();
        assertSame(v, b.settlingView);
        assertEquals(5, b.targetState);
        SideSheetBehavior gone = new SideSheetBehavior(null);
        new ListenerRunnable(5, 4, gone).run();
        assertNull(gone.settlingView);
    }
}
