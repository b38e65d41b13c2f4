/*
 * Runs TaskRunner against many kinds of targets, where the second constructor argument picks the
 * action taken with the target and the third value. Most checks append what the targets receive
 * into got and compare the whole list; others inspect fields on the targets afterwards or work
 * queued on the main looper. The positionUpdate test drives one shared ExoPlayerImpl through
 * several position updates, recording after each whether its playback info was replaced.
 */
package app.resources;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.os.*;
import app.audio.*;
import audio.*;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import java.util.*;
import media.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import player.*;
import sessions.*;
import source.*;
import subscriptions.*;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnerTest {
    List<Object> got = new ArrayList<>();

    @Test public void handsOver() {
        var tf = Typeface.DEFAULT;
        new TaskRunner(new androidx.core.content.res.ResourcesCompat.FontCallback() {
            public void onFontRetrievalFailed(int r) {}
            public void onFontRetrieved(Typeface t) { got.add(t); }
        }, 0, tf).run();
        new TaskRunner(new ListenerHolder(got::add), 2, "a").run();
        var out = new java.io.ByteArrayOutputStream();
        // The stream holds the single byte 'h', so the success callback gets a one-byte array and
        // turns it into "h".
        out.write('h');
        new TaskRunner(new calls.CallResult() {
            public void success(Object o) { got.add(new String((byte[]) o)); }
            public void error(String c, String m, Object d) {}
            public void notImplemented() {}
        }, 6, out).run();
        var c = new util.Counter();
        c.count = 4;
        // The counter's count of 4 is what reaches the sink.
        new TaskRunner(c, 7, (sinks.ResultSink) got::add).run();
        var k = new source.Consumer() {};
        new TaskRunner((util.Accepter) got::add, 14, k).run();
        var q = new text.Cues();
        new TaskRunner((source.Player) got::add, 15, q).run();
        var li = new layout.LayoutInfo();
        new TaskRunner(new windowlayout.LayoutHost(got::add), 19, li).run();
        assertEquals(List.of(tf, "a", "h", 4, k, q, li), got);
        var js = new JobInfoSchedulerService();
        new TaskRunner(js, 1, null).run();
        assertTrue(shadowOf(js).getIsJobFinished());
        // This action is expected to queue a task on the main looper between 5 and 6 seconds of
        // uptime from now, not run it at once.
        new TaskRunner(new androidx.profileinstaller.ProfileInstallerInitializer(), 8, RuntimeEnvironment.getApplication()).run();
        long d = shadowOf(getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
        assertTrue(d >= 5000 && d < 6000);
    }

    @Test public void subscriptions() {
        var n = new SubscriptionNode(() -> got.add("update"));
        var s = new Snapshot(() -> got.add("action"), null, "k");
        new TaskRunner(n, 4, s).run();
        assertSame(s, n.snapshot);
        // The snapshot's action runs before the node's update callback.
        assertEquals(List.of("action", "update"), got);
        var st = new SetState();
        var old = new SubscriptionNode(null);
        st.active.add(old);
        st.pending.add(n);
        st.byKey.put("k", 1);
        // Pending nodes join the active set, pending and the key map are emptied, and refreshed
        // lists the pending node before the one already active.
        new TaskRunner(st, 5, n).run();
        assertEquals(Set.of(n, old), st.active);
        assertTrue(st.pending.isEmpty() && st.byKey.isEmpty());
        assertEquals(List.of(n, old), st.refreshed);
    }

    ExoPlayerImpl p = new ExoPlayerImpl();

    /**
     * The fourth argument, 3, is expected to end up as the pending discontinuity reason; "-" is
     * recorded when the player's playback info was not replaced.
     */
    private void update(PlaybackInfo i, int acks, boolean jump) {
        new TaskRunner(p, 9, new playback.PositionUpdate(i, acks, jump, 3)).run();
        got.add(p.playbackInfo == i ? p.positionDiscontinuity + "" + p.discontinuityPositionUs : "-");
    }

    @Test public void positionUpdate() {
        Timeline empty = new Timeline(), child = new Timeline();
        child.periodOffsetsUs.put("u", 100L);
        var tl = new TimelineData(child);
        p.playbackInfo = new PlaybackInfo(empty, null, 0, 0);
        p.pendingAcks = 2;
        var h = new MediaPeriodInfo();
        p.mediaHolders.add(h);
        var info = new PlaybackInfo(tl, new MediaId("u", -1), 50, 0);
        // With two pending acks, the first update leaves one outstanding and is not applied; the
        // second reaches zero and applies, still reporting a discontinuity though it passes false,
        // at 150: the 50 given plus the 100 stored for period u.
        update(info, 1, true);
        update(info, 1, false);
        assertSame(child, h.timeline);
        assertEquals(3, p.pendingDiscontinuityReason);
        update(info, 0, false);
        var ad = new PlaybackInfo(tl, new MediaId("u", 0), 50, 0);
        // For the id whose second value is 0 the position is reported as 50, without the period
        // offset.
        update(ad, 0, true);
        update(new PlaybackInfo(tl, new MediaId("u", 0), 0, 0), 0, true);
        p.maskingWindowIndex = 4;
        // An empty timeline resets the masking window index to -1.
        update(new PlaybackInfo(empty, null, 0, 0), 0, false);
        assertEquals(-1, p.maskingWindowIndex);
        // Recorded when an update is applied but reports no discontinuity.
        var unset = "false-9223372036854775807";
        assertEquals(List.of("-", "true150", unset, "true50", unset, unset), got);
    }

    @Test public void messageDelivery() {
        var ok = new MessageHolder((t, o) -> got.add(t + ":" + o), 5, "x");
        new TaskRunner(new PlayerEvent(), 10, ok).run();
        assertEquals(List.of("5:x"), got);
        assertTrue(ok.processed && ok.delivered);
        var e = new PlaybackException("boom");
        var bad = new MessageHolder((t, o) -> { throw e; }, 1, null);
        // A failing target surfaces as a RuntimeException whose cause is the exception thrown, and
        // the holder is still marked processed.
        assertSame(e, assertThrows(RuntimeException.class, new TaskRunner(new PlayerEvent(), 10, bad)::run).getCause());
        assertTrue(bad.processed);
    }

    @Test public void playerEventsAndSessions() {
        var md = new Metadata();
        p.listeners = (f, ev) -> got.add(f + "" + (((MetadataEvent) ev).metadata == md));
        var l = new SessionListener(new ReceiverCallbacks(p), new Handler(getMainLooper()));
        var ex = new Exception();
        new TaskRunner(l, 11, "d").run();
        new TaskRunner(l, 17, ex).run();
        new TaskRunner(l, 18, "e").run();
        new TaskRunner(l, 16, md).run();
        // Kinds 11, 17 and 18 are expected to reach analytics as events 1012, 1030 and 1019, each
        // with its value, a kind number and the current event time; kind 16 instead calls the
        // listeners with flag 25 and the metadata.
        for (int f : new int[] {1012, 1030, 1019}) {
            var r = p.analytics.dispatched.get(f);
            got.add(r.value + "/" + r.kind + (r.eventTime == p.analytics.eventTime));
        }
        assertEquals(List.of("25true", "d/29true", ex + "/15true", "e/22true"), got);
        var se = new SessionEvent();
        new TaskRunner(new AsyncCodecImpl(new PlayerListenerHost(l)), 12, se).run();
        // The event reaches the listener only once the main looper runs.
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of(se), l.received);
        var sm = new SessionManager();
        sm.playbackLooper = getMainLooper();
        var s = new Session(sm, "x");
        var caps = new CodecCapabilities(null);
        // While prepareCount is 0 the session keeps no reference; once it is 1, the session
        // records the playback looper, its name and the capabilities and joins the active
        // sessions.
        new TaskRunner(s, 13, caps).run();
        assertNull(s.reference);
        sm.prepareCount = 1;
        new TaskRunner(s, 13, caps).run();
        assertEquals(List.of(getMainLooper(), "x", caps), s.reference);
        assertEquals(List.of(s), sm.activeSessions);
    }
}
