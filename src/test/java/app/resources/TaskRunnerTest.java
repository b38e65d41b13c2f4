package app.resources;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import analytics.EventRunnable;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.SystemClock;
import androidx.profileinstaller.ProfileInstallerInitializer;
import app.audio.ListenerHolder;
import audio.*;
import calls.CallResult;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import fonts.ResultCallback;
import handlers.ServiceBinder;
import java.io.ByteArrayOutputStream;
import java.util.*;
import layout.LayoutInfo;
import media.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import player.*;
import playback.PositionUpdate;
import sessions.*;
import source.*;
import subscriptions.*;
import text.Cues;
import util.*;
import windowlayout.LayoutHost;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnerTest {
    @Test public void handsOver() {
        List<Object> got = new ArrayList<>();
        Typeface tf = Typeface.DEFAULT;
        new TaskRunner(new ResultCallback() {
            public void onFailed(int r) {}
            public void onRetrieved(Typeface t) { got.add(t); }
        }, 0, tf).run();
        new TaskRunner(new ListenerHolder(got::add), 2, "a").run();
        new TaskRunner(new ListenerHolder(got::add), 3, "b").run();
        new TaskRunner(new ListenerHolder(null), 3, "c").run();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write('h');
        new TaskRunner(new CallResult() {
            public void success(Object o) { got.add(new String((byte[]) o)); }
            public void error(String c, String m, Object d) {}
            public void notImplemented() {}
        }, 6, out).run();
        Counter c = new Counter();
        c.count = 4;
        new TaskRunner(c, 7, (sinks.ResultSink) got::add).run();
        source.Consumer k = new source.Consumer() {};
        new TaskRunner((Accepter) got::add, 14, k).run();
        Cues q = new Cues();
        new TaskRunner((source.Player) got::add, 15, q).run();
        LayoutInfo li = new LayoutInfo();
        new TaskRunner(new LayoutHost(got::add), 19, li).run();
        assertEquals(List.of(tf, "a", "b", "h", 4, k, q, li), got);
        JobInfoSchedulerService js = new JobInfoSchedulerService();
        new TaskRunner(js, 1, null).run();
        assertTrue(shadowOf(js).getIsJobFinished());
        assertFalse(shadowOf(js).getIsRescheduleNeeded());
        Context ctx = RuntimeEnvironment.getApplication();
        new TaskRunner(new ProfileInstallerInitializer(), 8, ctx).run();
        long d = shadowOf(getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
        assertTrue(d >= 5000 && d < 6000);
    }

    @Test public void subscriptions() {
        List<Object> got = new ArrayList<>();
        SubscriptionNode n = new SubscriptionNode(() -> got.add("update"));
        Snapshot s = new Snapshot(() -> got.add("action"), null, "k");
        new TaskRunner(n, 4, s).run();
        assertSame(s, n.snapshot);
        assertEquals(List.of("action", "update"), got);
        SetState st = new SetState();
        SubscriptionNode old = new SubscriptionNode(null);
        st.active.add(old);
        st.pending.add(n);
        st.byKey.put("k", 1);
        new TaskRunner(st, 5, n).run();
        assertEquals(Set.of(n, old), st.active);
        assertTrue(st.pending.isEmpty() && st.byKey.isEmpty());
        assertEquals(List.of(n, old), st.refreshed);
        n.snapshot = new Snapshot(null, new ServiceBinder(0, (Recorder) () -> true), "k");
        st.byKey.put("k", 1);
        new TaskRunner(st, 5, n).run();
        assertTrue(st.byKey.containsKey("k"));
    }

    @Test public void positionUpdate() {
        ExoPlayerImpl p = new ExoPlayerImpl();
        Timeline empty = new Timeline(), child = new Timeline();
        child.periodOffsetsUs.put("u", 100L);
        TimelineData tl = new TimelineData(child);
        MediaId id = new MediaId("u", -1);
        p.playbackInfo = new PlaybackInfo(empty, id, 0, 0);
        p.pendingAcks = 2;
        MediaPeriodInfo h = new MediaPeriodInfo();
        p.mediaHolders.add(h);
        PlaybackInfo info = new PlaybackInfo(tl, new MediaId("u", -1), 50, 0);
        new TaskRunner(p, 9, new PositionUpdate(info, 1, true, 3)).run();
        assertNotSame(info, p.playbackInfo);
        new TaskRunner(p, 9, new PositionUpdate(info, 1, false, 0)).run();
        assertSame(info, p.playbackInfo);
        assertSame(child, h.timeline);
        assertTrue(p.positionDiscontinuity);
        assertEquals(150, p.discontinuityPositionUs);
        assertEquals(3, p.pendingDiscontinuityReason);
        new TaskRunner(p, 9, new PositionUpdate(info, 0, false, 0)).run();
        assertFalse(p.positionDiscontinuity);
        long unset = -9223372036854775807L;
        assertEquals(unset, p.discontinuityPositionUs);
        PlaybackInfo ad = new PlaybackInfo(tl, new MediaId("u", 0), 50, 0);
        new TaskRunner(p, 9, new PositionUpdate(ad, 0, true, 1)).run();
        assertEquals(50, p.discontinuityPositionUs);
        new TaskRunner(p, 9, new PositionUpdate(new PlaybackInfo(tl, ad.periodId, 0, 0), 0, true, 1)).run();
        assertFalse(p.positionDiscontinuity);
        assertEquals(unset, p.discontinuityPositionUs);
        p.maskingWindowIndex = 4;
        new TaskRunner(p, 9, new PositionUpdate(new PlaybackInfo(empty, id, 0, 0), 0, false, 0)).run();
        assertEquals(-1, p.maskingWindowIndex);
    }

    @Test public void messageDelivery() {
        List<Object> got = new ArrayList<>();
        MessageHolder ok = new MessageHolder((t, o) -> got.add(t + ":" + o), 5, "x");
        new TaskRunner(new PlayerEvent(), 10, ok).run();
        assertEquals(List.of("5:x"), got);
        assertTrue(ok.processed && ok.delivered);
        PlaybackException e = new PlaybackException("boom");
        MessageHolder bad = new MessageHolder((t, o) -> { throw e; }, 1, null);
        assertSame(e, assertThrows(RuntimeException.class, new TaskRunner(new PlayerEvent(), 10, bad)::run).getCause());
        assertTrue(bad.processed);
    }

    @Test public void playerEventsAndSessions() {
        ExoPlayerImpl p = new ExoPlayerImpl();
        List<Object> got = new ArrayList<>();
        p.listeners = (f, ev) -> got.add(f + ":" + (((MetadataEvent) ev).metadata != null));
        SessionListener l = new SessionListener(new ReceiverCallbacks(p), new Handler(getMainLooper()));
        Exception ex = new Exception("x");
        new TaskRunner(l, 11, "dec").run();
        new TaskRunner(l, 17, ex).run();
        new TaskRunner(l, 18, "enc").run();
        new TaskRunner(l, 16, new Metadata()).run();
        for (int f : new int[] {1012, 1030, 1019}) {
            EventRunnable r = p.analytics.dispatched.get(f);
            assertSame(p.analytics.eventTime, r.eventTime);
            got.add(r.value + "/" + r.kind);
        }
        assertEquals(List.of("25:true", "dec/29", ex + "/15", "enc/22"), got);
        SessionEvent se = new SessionEvent();
        new TaskRunner(new AsyncCodecImpl(new PlayerListenerHost(l)), 12, se).run();
        new TaskRunner(new AsyncCodecImpl(new PlayerListenerHost(new SessionListener(null, null))), 12, se).run();
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of(se), l.received);
        SessionManager sm = new SessionManager();
        sm.playbackLooper = getMainLooper();
        Session s = new Session(sm, "disp");
        CodecCapabilities caps = new CodecCapabilities("video/avc");
        new TaskRunner(s, 13, caps).run();
        sm.prepareCount = 1;
        s.released = true;
        new TaskRunner(s, 13, caps).run();
        assertNull(s.reference);
        s.released = false;
        new TaskRunner(s, 13, caps).run();
        assertEquals(List.of(getMainLooper(), "disp", caps), s.reference);
        assertEquals(List.of(s), sm.activeSessions);
    }
}
