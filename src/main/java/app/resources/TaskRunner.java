/*
 * Runs one deferred action chosen by kind. The action casts target and payload to the types that
 * kind expects. The actions include font and job callbacks, listener results, subscription
 * snapshot updates, method-channel results, delayed profile installation, player position updates,
 * message delivery, analytics and metadata events, and layout updates. A mismatched kind and
 * object throws ClassCastException at run time. Any kind outside 0 to 18 falls to the layout
 * default branch, so an out-of-range kind fails there unless the objects happen to fit. The runner
 * holds no mutable state; each run performs exactly one dispatch.
 */
package app.resources;

import events.EventAction;

import app.audio.ListenerHolder;

import subscriptions.Recorder;
import subscriptions.SetState;
import subscriptions.Snapshot;
import subscriptions.SubscriptionNode;

import handlers.ServiceBinder;

import media.CodecCapabilities;
import media.Metadata;
import media.Period;
import media.Timeline;

import android.app.job.JobParameters;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.profileinstaller.ProfileInstallerInitializer;

import playback.PositionUpdate;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import util.Accepter;
import util.Counter;
import util.Logger;

import profile.MainHandler;
import profile.ProfileInstallAction;

import calls.CallResult;

import player.ExoPlayerImpl;
import player.MediaPeriodInfo;
import player.MessageHolder;
import player.MetadataEvent;
import player.PlaybackException;
import player.PlaybackInfo;
import player.PlayerEvent;
import player.TimelineData;

import callbacks.Callback;

import analytics.EventDispatcher;
import analytics.EventRunnable;
import analytics.EventTime;

import audio.AsyncCodecImpl;
import audio.ListenerAction;
import audio.PlayerListenerHost;
import audio.SessionEvent;
import audio.SessionListener;

import sessions.Session;
import sessions.SessionManager;

import source.Consumer;
import source.MediaId;
import source.Player;

import sinks.ResultSink;

import layout.LayoutInfo;

import windowlayout.LayoutHost;

import text.Cues;

import androidx.core.content.res.ResourcesCompat.FontCallback;

import kotlin.jvm.internal.Intrinsics;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public final class TaskRunner implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    /**
     * Arguments are (target, kind, payload); payload may be any object the chosen kind casts it
     * to.
     */
    public TaskRunner(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Hands the message's type and payload to its target. getClass on the target fails fast if it
     * is null.
     */
    private final void deliverMessage() {
        MessageHolder message = (MessageHolder) payload;
        ((PlayerEvent) target).getClass();
        try {
            // Acquires and releases the message's monitor before delivery.
            synchronized (message) {
            }
            // The finally block marks the message processed even when handleMessage throws, so it
            // is marked whatever the outcome.
            try {
                message.target.handleMessage(message.type, message.payload);
            } finally {
                message.markProcessed(true);
            }
            return;
        } catch (PlaybackException e) {
            Logger.error("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
            throw new RuntimeException(e);
        }
    }


    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                FontCallback fontCallback = (FontCallback) this.target;
                fontCallback.onFontRetrieved((Typeface) this.payload);
                return;
            }
            case 1: {
                ((JobInfoSchedulerService) this.target).jobFinished((JobParameters) this.payload, false);
                return;
            }
            // If the holder's callback is null, the payload is dropped silently; kind 3 behaves
            // identically.
            case 2: {
                Object object = ((ListenerHolder) this.target).callback;
                if (object != null) {
                    ((Callback) object).onResult(payload);
                }
                return;
            }
            case 3: {
                Object object = ((ListenerHolder) this.target).callback;
                if (object != null) {
                    ((Callback) object).onResult(payload);
                }
                return;
            }
            // The order matters: the snapshot's action runs first, then the snapshot is stored,
            // then onUpdate fires, so onUpdate observes the new snapshot.
            case 4: {
                SubscriptionNode subscriptionNode = (SubscriptionNode) this.target;
                subscriptionNode.getClass();
                Snapshot snapshot = (Snapshot) this.payload;
                snapshot.action.run();
                subscriptionNode.snapshot = snapshot;
                subscriptionNode.onUpdate.run();
                return;
            }
            // Under the SetState lock, this moves node from pending to active, drops its key when
            // it has no live recorder, and refreshes node plus the previously active nodes.
            case 5: {
                SetState setState = (SetState) this.target;
                SubscriptionNode node = (SubscriptionNode) this.payload;
                synchronized (setState) {
                    // The copy is taken before node is added, so the loop below covers only
                    // earlier members. If node was already active, it is in the copy and gets
                    // refreshed twice.
                    HashSet<SubscriptionNode> subscriptionNodes = new HashSet<>(setState.active);
                    setState.pending.remove(node);
                    setState.active.add(node);
                    Snapshot snapshot = node.snapshot;
                    ServiceBinder binder;
                    // The key is removed from byKey when there is no snapshot, the snapshot has no
                    // binder, or the binder owner's Recorder is inactive. A null key is never
                    // removed.
                    if (snapshot == null || (binder = snapshot.binder) == null || !((Recorder) binder.owner).isActive()) {
                        Snapshot snapshot2 = node.snapshot;
                        if ((snapshot2 != null ? snapshot2.getKey() : null) != null) {
                            HashMap hashMap = setState.byKey;
                            Snapshot snapshot3 = node.snapshot;
                            hashMap.remove(snapshot3 != null ? snapshot3.getKey() : null);
                        }
                    }
                    setState.refresh(node);
                    Iterator<SubscriptionNode> iterator = subscriptionNodes.iterator();
                    while (iterator.hasNext()) {
                        SubscriptionNode subscriptionNode2 = iterator.next();
                        setState.refresh(subscriptionNode2);
                    }
                }
                return;
            }
            case 6: {
                // The stream's current bytes are sent as the channel's success result.
                byte[] byteArray = ((ByteArrayOutputStream) this.payload).toByteArray();
                CallResult methodChannelResult = (CallResult) this.target;
                methodChannelResult.success(byteArray);
                return;
            }
            case 7: {
                // Reads the counter once and forwards that count to the sink.
                Counter counter = (Counter) this.target;
                int count = counter.getCount();
                ResultSink resultSink = (ResultSink) this.payload;
                resultSink.onResult(count);
                return;
            }
            // Schedules profile installation on the main looper. SDK 28 and above use an async
            // handler from MainHandler.createAsync; older versions use a plain Handler.
            case 8: {
                ProfileInstallerInitializer initializer = (ProfileInstallerInitializer) target;
                initializer.getClass();
                Looper mainLooper = Looper.getMainLooper();
                Handler handler = Build.VERSION.SDK_INT >= 28 ? MainHandler.createAsync(mainLooper) : new Handler(mainLooper);
                // nextInt(1000) gives 0 to 999, so the delay is 5000 to 5999 ms; for example, 250
                // gives 5250.
                int delay = new Random().nextInt(1000);
                long delayMillis = delay + 5000;
                ProfileInstallAction action = new ProfileInstallAction((Context) payload, 0);
                handler.postDelayed(action, delayMillis);
                return;
            }
            // Applies a position update from the playback side only once all its pending
            // operations are acknowledged.
            case 9: {
                ExoPlayerImpl exoPlayerImpl = (ExoPlayerImpl) this.target;
                PositionUpdate positionUpdate = (PositionUpdate) this.payload;
                Timeline timeline;
                boolean discontinuity = true;
                long unsetTime;
                long positionUs;
                // Subtracts this update's acknowledgements; for example, 3 pending minus 2 acks
                // leaves 1, so the update is not applied yet.
                int remainingAcks = exoPlayerImpl.pendingAcks -= positionUpdate.operationAcks;
                // Long.MIN_VALUE + 1, used as positionUs whenever no discontinuity is reported.
                unsetTime = -9223372036854775807L;

                // The discontinuity flag and reason are recorded even while acks remain, so a
                // later update that brings acks to zero still reports it.
                if (positionUpdate.positionDiscontinuity) {
                    exoPlayerImpl.pendingDiscontinuityReason = positionUpdate.discontinuityReason;
                    exoPlayerImpl.hasPendingDiscontinuity = true;
                }
                if (remainingAcks == 0) {
                    PlaybackInfo playbackInfo = positionUpdate.playbackInfo;
                    timeline = playbackInfo.timeline;
                    // When the timeline goes from non-empty to empty, the masking window index
                    // resets to -1 and the masking position to 0.
                    if (!exoPlayerImpl.playbackInfo.timeline.isEmpty() && timeline.isEmpty()) {
                        exoPlayerImpl.maskingWindowIndex = -1;
                        exoPlayerImpl.maskingPositionMs = 0L;
                    }
                    // Each child timeline is assigned to the media holder at the same index.
                    // checkState requires both lists to have equal sizes.
                    if (!timeline.isEmpty()) {
                        List list = Arrays.asList(((TimelineData) timeline).timelines);
                        Logger.checkState(list.size() == exoPlayerImpl.mediaHolders.size());
                        for (int i = 0; i < list.size(); i++) {
                            MediaPeriodInfo periodInfo = exoPlayerImpl.mediaHolders.get(i);
                            Object obj = list.get(i);
                            periodInfo.timeline = (Timeline) obj;
                        }
                    }
                    // With no pending discontinuity, the update reports none and passes the unset
                    // position.
                    if (!exoPlayerImpl.hasPendingDiscontinuity) {
                        positionUs = unsetTime;
                        discontinuity = false;
                    } else {
                        // A pending discontinuity is dropped when the period is unchanged and the
                        // requested position equals the current position.
                        if (playbackInfo.periodId.equals(exoPlayerImpl.playbackInfo.periodId) && playbackInfo.requestedPositionUs == exoPlayerImpl.playbackInfo.positionUs) {
                            discontinuity = false;
                        }
                        if (discontinuity) {
                            // For a non-empty timeline and a non-ad period, the position is the
                            // requested position plus the period's positionOffsetUs. The offset is
                            // looked up by uid into the shared period object, which this
                            // overwrites. For example, 2,000,000 plus an offset of 500,000 gives
                            // 2,500,000.
                            if (!timeline.isEmpty() && !playbackInfo.periodId.isAd()) {
                                MediaId mediaId = playbackInfo.periodId;
                                positionUs = playbackInfo.requestedPositionUs;
                                Object obj = mediaId.uid;
                                Period period = exoPlayerImpl.period;
                                timeline.getPeriodByUid(obj, period);
                                positionUs += period.positionOffsetUs;
                            } else {
                                // An empty timeline or an ad period uses the requested position as
                                // is.
                                positionUs = playbackInfo.requestedPositionUs;
                            }
                        } else {
                            positionUs = unsetTime;
                        }
                    }
                    // Cleared before the update call, whether or not a discontinuity is reported,
                    // so the same pending flag is not reported again.
                    exoPlayerImpl.hasPendingDiscontinuity = false;
                    exoPlayerImpl.updatePlaybackInfo(playbackInfo, 1, discontinuity, exoPlayerImpl.pendingDiscontinuityReason, positionUs);
                }
                return;
            }
            case 10: {
                deliverMessage();
                return;
            }
            case 11: {
                SessionListener sessionListener = (SessionListener) this.target;
                sessionListener.getClass();
                EventDispatcher eventDispatcher = sessionListener.owner.player.analytics;
                // The event time is taken when this task runs, not when it was posted.
                EventTime eventTime = eventDispatcher.currentEventTime();
                String string = (String) this.payload;
                EventRunnable eventRunnable = new EventRunnable(eventTime, string, 29);
                eventDispatcher.dispatch(eventTime, 1012, eventRunnable);
                return;
            }
            case 12: {

                // Re-posts the event to the audio listener's handler as a ListenerAction of kind
                // 1; without a handler, the event is dropped.
                PlayerListenerHost host = ((AsyncCodecImpl) target).host;
                SessionListener sessionListener = host.audioListener;
                Handler handler = sessionListener.handler;
                if (handler != null) {
                    handler.post(new ListenerAction(sessionListener, (SessionEvent) payload, 1));
                }
                return;
            }
            case 13: {
                Session session = (Session) target;
                SessionManager sessionManager = session.manager;
                // Checked when the task runs: nothing happens if the manager has no prepare count
                // or the session was released. getClass on the looper fails fast if playbackLooper
                // is null.
                if (sessionManager.prepareCount != 0 && !session.released) {
                    Looper looper = sessionManager.playbackLooper;
                    looper.getClass();
                    // The acquired reference is stored on the session, and the session is added to
                    // the manager's active sessions only on this path.
                    session.reference = sessionManager.acquire(looper, session.dispatcher, (CodecCapabilities) payload, false);
                    sessionManager.activeSessions.add(session);
                }
                return;
            }
            case 14: {
                Accepter accepter = (Accepter) this.target;
                // Passes the payload consumer to the accepter unchanged.
                accepter.accept((Consumer) this.payload);
                return;
            }
            case 15: {
                Player player = (Player) this.target;
                Cues cues = (Cues) this.payload;
                // Replaces the player's cues with the payload.
                player.setCues(cues);
                return;
            }
            case 16: {
                SessionListener sessionListener = (SessionListener) this.target;
                sessionListener.getClass();
                // Wraps the metadata payload in an event and sends it to the player's listeners
                // under event code 25.
                ExoPlayerImpl exoPlayerImpl = sessionListener.owner.player;
                exoPlayerImpl.getClass();
                Metadata metadata = (Metadata) this.payload;
                MetadataEvent playerEvent = new MetadataEvent(metadata);
                exoPlayerImpl.listeners.sendEvent(25, playerEvent);
                return;
            }
            case 17: {
                SessionListener sessionListener = (SessionListener) this.target;
                sessionListener.getClass();
                EventDispatcher eventDispatcher = sessionListener.owner.player.analytics;
                EventTime eventTime = eventDispatcher.currentEventTime();
                // Reports the exception payload to analytics under code 1030, stamped with the
                // current event time.
                Exception exception = (Exception) payload;
                EventAction eventAction = new EventAction(eventTime, exception, 15);
                eventDispatcher.dispatch(eventTime, 1030, eventAction);
                return;
            }
            case 18: {
                SessionListener sessionListener = (SessionListener) this.target;
                sessionListener.getClass();
                EventDispatcher eventDispatcher = sessionListener.owner.player.analytics;
                EventTime eventTime = eventDispatcher.currentEventTime();
                // Reports the string payload to analytics under code 1019, stamped with the
                // current event time.
                String string = (String) this.payload;
                EventAction eventAction = new EventAction(eventTime, string, 22);
                eventDispatcher.dispatch(eventTime, 1019, eventAction);
                return;
            }
            default: {

                // Every kind not listed above ends here. A null target or payload is rejected with
                // NullPointerException before the layout callback receives the new info.
                LayoutHost layoutHost = (LayoutHost) this.target;
                Intrinsics.checkNotNullParameter(layoutHost, "this$0");
                LayoutInfo newLayoutInfo = (LayoutInfo) payload;
                Intrinsics.checkNotNullParameter(newLayoutInfo, "$newLayoutInfo");
                layoutHost.callback.accept(newLayoutInfo);
                return;
            }
        }
    }
}
