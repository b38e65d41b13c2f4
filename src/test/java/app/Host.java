package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.startup.InitializationProvider;

import binding.ActivityBinding;
import calls.CallResult;
import engine.EngineBinding;
import lifecycle.ActivityLifecycleListener;
import messaging.Messenger;
import plugins.EnginePlugin;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** Plays the Flutter host for the Start class and the plugin tests: attaches the plugins and sends them calls. */
public final class Host {
    /** A reply: the value, or the error's code and message, or code "notImplemented". */
    public record Reply(Object value, String code, String message) {
    }

    public final Activity activity;
    public final Messenger messenger = new Messenger();
    public final ActivityBinding binding;
    /** The calls that the plugins send to the Dart side: channel, method, arguments. */
    public final BlockingQueue<List<Object>> dartCalls = new LinkedBlockingQueue<>();

    public Host(EnginePlugin... plugins) {
        // Run before the activity is built, so androidx.startup initializers run as in the app.
        Robolectric.setupContentProvider(InitializationProvider.class);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        binding = new ActivityBinding(activity);
        // Every call toward Dart is queued; its result is never answered.
        messenger.dartSide = (channel, method, arguments, result) -> dartCalls.add(java.util.Arrays.asList(channel, method, arguments));
        EngineBinding engine = new EngineBinding(messenger, activity.getApplicationContext());
        for (EnginePlugin plugin : plugins) {
            plugin.attachToEngine(engine);
            // Only plugins that listen for the lifecycle get the activity.
            if (plugin instanceof ActivityLifecycleListener listener) {
                listener.attachToActivity(binding);
            }
        }
    }

    /**
     * Returns at once; the reply completes on whichever thread the plugin answers from.
     */
    public CompletableFuture<Reply> send(String channel, String method, Object arguments) {
        CompletableFuture<Reply> reply = new CompletableFuture<>();
        messenger.send(channel, method, arguments, new CallResult() {
            public void success(Object result) {
                reply.complete(new Reply(result, null, null));
            }

            public void error(String code, String message, Object details) {
                reply.complete(new Reply(null, code, message));
            }

            public void notImplemented() {
                reply.complete(new Reply(null, "notImplemented", null));
            }
        });
        return reply;
    }

    public Reply call(String channel, String method, Object arguments) {
        CompletableFuture<Reply> reply = send(channel, method, arguments);
        // After 15 s without a reply, getNow gives null.
        await(reply::isDone, 15000);
        return reply.getNow(null);
    }

    /** The next call sent to the Dart side, or null when none comes in time. */
    public List<Object> nextDartCall() {
        await(() -> !dartCalls.isEmpty(), 15000);
        return dartCalls.poll();
    }

    /** Runs the main looper's tasks until the condition holds, for up to the given time. */
    public void await(BooleanSupplier condition, long millis) {
        long deadline = System.currentTimeMillis() + millis;
        // Each pass idles the main looper so posted work runs; the 5 ms sleep lets background
        // threads progress.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early, with the condition possibly still false.
                return;
            }
        }
    }
}
