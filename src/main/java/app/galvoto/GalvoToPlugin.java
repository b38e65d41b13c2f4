/*
 * Registers two channels on the engine's messenger, "native_kit/core" and
 * "native_kit/local_storage", each with a ChannelHandler of kind 0 or 1. It tracks the current
 * Activity binding through the lifecycle callbacks, and the handlers read it on every call.
 * attachToEngine must run before detachFromEngine, which throws if the channels were never
 * created.
 */
package app.galvoto;

import binding.ActivityBinding;

import calls.CallResult;
import calls.ChannelCall;

import channels.NamedChannel;

import engine.EngineBinding;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import lifecycle.ActivityLifecycleListener;

import messaging.Messenger;

import plugins.EnginePlugin;

public final class GalvoToPlugin implements EnginePlugin, ActivityLifecycleListener {
    public NamedChannel coreChannel;
    public NamedChannel storageChannel;
    /**
     * Null before attachToActivity and after either detach callback; handlers reply no_activity
     * while it is null.
     */
    public ActivityBinding activityBinding;

    /**
     * Returns the String under "key" in a Map argument. Otherwise it sends INVALID_ARGUMENT itself
     * and returns null, so callers must not reply again on null.
     */
    public static String getKey(ChannelCall call, CallResult reply) {
        Object arguments = call.arguments;
        Map map = arguments instanceof Map ? (Map) arguments : null;
        Object rawKey = map != null ? map.get("key") : null;
        String key = rawKey instanceof String ? (String) rawKey : null;
        if (key == null) {
            reply.error("INVALID_ARGUMENT", "Invalid key", null);
        }
        return key;
    }

    @Override
    public final void reattachToActivity(ActivityBinding binding) {
        this.activityBinding = binding;
    }

    /**
     * Clears both handlers so the channels stop dispatching to this plugin.
     */
    @Override
    public final void detachFromEngine(EngineBinding binding) {
        NamedChannel core = this.coreChannel;
        if (core == null) {
            Intrinsics.throwUninitializedPropertyAccessException("coreChannel");
            throw null;
        }
        core.setHandler(null);
        NamedChannel storage = this.storageChannel;
        if (storage != null) {
            storage.setHandler(null);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("storageChannel");
            throw null;
        }
    }

    @Override
    public final void attachToActivity(ActivityBinding binding) {
        this.activityBinding = binding;
    }

    @Override
    public final void detachFromActivityForChanges() {
        this.activityBinding = null;
    }

    /**
     * The second channel gets kind 1, which routes every call to ChannelHandler's storage branch.
     */
    @Override
    public final void attachToEngine(EngineBinding flutterPluginBinding) {
        Messenger messenger = flutterPluginBinding.messenger;
        this.coreChannel = new NamedChannel(messenger, "native_kit/core");
        this.storageChannel = new NamedChannel(messenger, "native_kit/local_storage");

        NamedChannel coreChannel = this.coreChannel;
        if (coreChannel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("coreChannel");
            throw null;
        }
        coreChannel.setHandler(new ChannelHandler(this, 0));
        NamedChannel storageChannel = this.storageChannel;
        if (storageChannel != null) {
            storageChannel.setHandler(new ChannelHandler(this, 1));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("storageChannel");
            throw null;
        }
    }

    @Override
    public final void detachFromActivity() {
        this.activityBinding = null;
    }
}
