/*
 * Runs ListenerRunnable, whose second constructor argument picks what is done with the first value
 * and the target: a font failure callback, a pixel copy error reply, an audio focus change, a
 * system UI change sent over a channel, or a side sheet settle. Each test records what its targets
 * receive into got and compares the whole list in order.
 */
package app.resources;

import static org.junit.Assert.*;

import android.graphics.Typeface;
import android.view.View;
import channels.*;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import player.*;

@RunWith(RobolectricTestRunner.class)
public class ListenerRunnableTest {
    List<Object> got = new ArrayList<>();

    @Test public void fontFailureAndPixelCopyError() {
        new ListenerRunnable(3, 0, new androidx.core.content.res.ResourcesCompat.FontCallback() {
            public void onFontRetrievalFailed(int r) { got.add(r); }
            public void onFontRetrieved(Typeface t) {}
        }).run();
        new ListenerRunnable(2, 1, new calls.CallResult() {
            public void success(Object o) {}
            public void error(String c, String m, Object d) { got.add(c + "|" + m); }
            public void notImplemented() {}
        }).run();
        assertEquals(List.of(3, "Could not copy the pixels|result was 2"), got);
    }

    @Test public void audioFocus() {
        var p = new ExoPlayerImpl();
        p.playWhenReady = true;
        var m = new AudioFocusManager(new ReceiverCallbacks(p));
        var h = new AudioFocusHolder(m);
        for (int v : new int[] {-2, -3, 1, -1, 7}) {
            // Resetting the command to 9 before each run shows which focus changes leave it
            // untouched: the second value and the last.
            p.playerCommand = 9;
            new ListenerRunnable(v, 2, h).run();
            got.add(p.playerCommand + "/" + p.playWhenReadyChangeReason + "/" + m.state + m.focusAbandoned);
        }
        // Each entry is command/reason/state followed by whether focus was abandoned; only -1
        // abandons focus, and the unknown 7 changes nothing and is logged.
        assertEquals(List.of("0/1/3false", "9/1/4false", "1/1/2false", "-1/2/1true", "9/2/1true"), got);
        assertTrue(p.playWhenReady);
        assertEquals("Unknown focus change type: 7", org.robolectric.shadows.ShadowLog.getLogsForTag("AudioFocusManager").get(0).msg);
    }

    @Test public void systemUiChangeAndSideSheet() {
        var msg = new messaging.Messenger();
        // The fake Dart side records the channel name, method and arguments as one string.
        msg.dartSide = (ch, method, args, r) -> got.add(ch + method + args);
        var d = new io.flutter.plugin.platform.PlatformPlugin(new chrome.ChromeState(new ChannelHolder(new NamedChannel(msg, "p"))));
        new ListenerRunnable(0, 3, d).run();
        // Value 0 is sent as [true] and value 4 as [false].
        new ListenerRunnable(4, 3, d).run();
        assertEquals(List.of("pSystemChrome.systemUIChange[true]", "pSystemChrome.systemUIChange[false]"), got);
        var v = new View(RuntimeEnvironment.getApplication());
        var b = new com.google.android.material.sidesheet.SideSheetBehavior(v);
        // Settling starts on the sheet's own view, with the passed value as its target state.
        new ListenerRunnable(5, 4, b).run();
        assertSame(v, b.settlingView);
        assertEquals(5, b.targetState);
    }
}
