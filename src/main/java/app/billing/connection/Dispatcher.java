/*
 * A multipurpose helper whose fields lock, holder and active hold different types and meanings
 * depending on the constructor, with each method casting them back to what its own constructor
 * stored. The method groups are: building media codec sessions, sending a one-way binder request
 * and completing its task, cancelling a subscription list, growing a bounding box under a 4x4
 * transform, attaching, restoring and saving a saved-state registry tied to a lifecycle owner,
 * unregistering a broadcast receiver, and draining queued tasks under a lock. Calling a method on
 * an instance from a non-matching constructor generally fails on a cast.
 */
package app.billing.connection;

import android.content.Context;
import android.media.MediaCodec;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.os.Trace;
import android.view.Surface;

import androidx.lifecycle.Lifecycle;

import api.ApiCall;

import codec.CodecBackend;
import codec.CodecCallbackLegacy;
import codec.CodecFactory;
import codec.CodecSession;
import codec.ThreadCallbacks;

import collection.MapIterator;
import collection.SafeIterableMap;

import completion.CompletionSource;
import completion.QueuedTask;

import com.google.android.gms.common.Feature;

import functions.Cancelable;

import hooks.Hooks;
import hooks.Options;

import media.SdkVersionCheck;

import parcel.BinderBase;

import payload.ParcelablePayload;

import platform.SdkInfo;

import queueing.AsyncCodecImpl;

import receiver.ReceiverCallbacks;
import receiver.StateReceiver;

import requests.CodecRequest;

import savedstate.RegistryObserver;
import savedstate.RestarterObserver;
import savedstate.SavedStateOwner;
import androidx.savedstate.SavedStateRegistry.SavedStateProvider;
import savedstate.SavedStateRegistry;

import service.ClientRequest;

import handlers.ServiceBinder;
import support.ThreadProvider;

import task.TaskSource;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Map;

public final class Dispatcher implements CodecFactory {
    /**
     * Depending on the constructor, this is the monitor for drain and cancelAll, the transform
     * matrix, a thread provider, the feature array, the saved-state owner or the application
     * context.
     */
    public final Object lock;
    /**
     * The counterpart of lock: the task deque, the subscription list, the bounds array, a second
     * thread provider, the service binder, the registry or the receiver.
     */
    public Object holder;
    /**
     * Means, per use: a drain is running, the list was cancelled, the transform is affine, the
     * async codec is allowed, the feature flag rejected by WriteTask is set, the registry was
     * attached, or the receiver is registered.
     */
    public boolean active;

    /**
     * holder starts null; WriteTask.onComplete creates the deque on first use, and until then
     * drain returns immediately.
     */
    public Dispatcher() {
        this.lock = new Object();
    }

    @Override
    public CodecSession createCodec(CodecRequest request) throws IOException {
        String codecName = request.info.name;
        CodecSession result = null;
        MediaCodec codec = null;

        try {
            Trace.beginSection("createCodec:" + codecName);
            codec = MediaCodec.createByCodecName(codecName);
            CodecBackend codecImpl;
            int codecFlags;
            if (active && SdkInfo.sdkInt >= 34 &&
                    (SdkInfo.sdkInt >= 35
                            || SdkVersionCheck.supportsProfile(request.capabilities.profiles))) {
                codecImpl = new AsyncCodecImpl(codec);
                codecFlags = 4;
            } else {
                codecImpl = new CodecCallbackLegacy(codec, (HandlerThread) ((ThreadProvider) holder).get());
                codecFlags = 0;
            }

            // The session runs on the thread from lock's provider, which is separate from the
            // holder thread used by the legacy callback.
            result = new CodecSession(codec, (HandlerThread) ((ThreadProvider) lock).get(), codecImpl,
                    request.callback);
            Trace.endSection();

            Surface surface = request.surface;
            // A surface-less encoder on SDK 35 or later adds flag 8, so on the async path the
            // flags become 4 | 8 = 12.
            if (surface == null
                    && request.info.surfaceEncoder
                    && SdkInfo.sdkInt >= 35) {
                codecFlags |= 8;
            }
            CodecSession.configure(result, request.format, surface, request.crypto,
                    codecFlags);
            return result;
        } catch (Exception e) {
            // Before the session exists, only the raw codec is released; after that, the session
            // is released instead of the codec, and the original exception is then rethrown.
            if (result == null) {
                if (codec != null) {
                    codec.release();
                }
            } else {
                result.release();
            }
            throw e;
        }
    }

    public void sendRequest(ApiCall apiCall, CompletionSource completionSource) throws RemoteException {
        ServiceBinder binder = (ServiceBinder) ((ServiceBinder) this.holder).payload;
        BinderBase service = ((ClientRequest) apiCall).getBinder();
        Parcel parcel = Parcel.obtain();
        // The interface token is written first so the receiving side can check that the descriptor
        // matches.
        parcel.writeInterfaceToken(service.descriptor);
        Parcelable payloadData = (ParcelablePayload) binder.payload;
        // Nullable parcelable: a presence marker followed by the payload itself
        if (payloadData == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            payloadData.writeToParcel(parcel, 0);
        }
        try {
            // Transaction code 1, sent one-way
            service.remote.transact(1, parcel, null, 1);
        } finally {
            // Runs even if transact throws, so the parcel is always returned to the pool.
            parcel.recycle();
        }
        TaskSource source = completionSource.source;
        // The one-way send has no reply, so the task is marked done with a null result under the
        // source's lock, and then drain runs the queued continuations outside that lock.
        synchronized (source.lock) {
            source.ensureNotDone();
            source.done = true;
            source.result = null;
        }
        ((Dispatcher) source.dispatcher).drain(source);
    }

    /**
     * Everything runs under lock: active stays true afterwards, each subscription is cancelled
     * once, and a repeated call finds the list empty.
     */
    public void cancelAll() {
        synchronized (lock) {
            active = true;
            for (Cancelable subscription : (ArrayList<Cancelable>) holder) {
                subscription.cancel();
            }
            ((ArrayList<?>) holder).clear();
        }
    }

    /**
     * lock is a 16-element matrix whose x and y terms are at 0, 4, 1 and 5 and whose translation
     * is at 12 and 13; holder holds [minX, maxX, minY, maxY]. Example: with an identity affine
     * matrix, the point (2, 3) and bounds [0, 1, 0, 1], maxX becomes 2 and maxY becomes 3.
     */
    public void expandBounds(double x, double y) {
        // Perspective divide unless the transform is flagged as affine
        double d = active ? 1.0
                : 1.0 / ((((double[]) lock)[3] * x) + (((double[]) lock)[7] * y) +
                (((double[]) lock)[15]));
        double d2 = d * ((((double[]) lock)[0] * x) + (((double[]) lock)[4] * y) +
                (((double[]) lock)[12]));
        double d3 = d * (((((double[]) lock)[1] * x) + (((double[]) lock)[5] * y)) +
                (((double[]) lock)[13]));
        // Because of the else-if, a value is checked against the maximum only when it is not below
        // the minimum, so the bounds must already satisfy min ≤ max before the first call.
        if (d2 < ((double[]) holder)[0]) {
            ((double[]) holder)[0] = d2;
        } else if (d2 > ((double[]) holder)[1]) {
            ((double[]) holder)[1] = d2;
        }
        if (d3 < ((double[]) holder)[2]) {
            ((double[]) holder)[2] = d3;
        } else if (d3 > ((double[]) holder)[3]) {
            ((double[]) holder)[3] = d3;
        }
    }

    /**
     * Must run while the owner is still INITIALIZED. It adds the restarter observer before the
     * registry observer, and attaching the same registry twice throws.
     */
    public void performAttach() {
        SavedStateOwner owner = (SavedStateOwner) this.lock;
        Lifecycle lifecycle = owner.getLifecycle();
        if (lifecycle.getCurrentState() != Lifecycle.State.INITIALIZED) {
            throw new IllegalStateException(
                    "Restarter must be created only during owner's initialization stage");
        }
        lifecycle.addObserver(new RestarterObserver(owner));
        SavedStateRegistry instance = (SavedStateRegistry) this.holder;
        if (!instance.attached) {
            lifecycle.addObserver(new RegistryObserver(instance));
            instance.attached = true;
            // Records the attach so that performRestore does not attach again.
            this.active = true;
        } else {
            throw new IllegalStateException("SavedStateRegistry was already attached.");
        }
    }

    /**
     * Attaches on first use, then reads the nested bundle stored under the registry key. This is
     * allowed only once and only before the owner reaches STARTED. A null bundle still marks the
     * registry as restored, with a null restoredState.
     */
    public void performRestore(Bundle bundle) {
        if (!this.active) {
            performAttach();
        }
        Lifecycle lifecycle = ((SavedStateOwner) this.lock).getLifecycle();
        Lifecycle.State currentState = lifecycle.getCurrentState();
        SavedStateRegistry savedStateRegistry = (SavedStateRegistry) this.holder;
        // A comparison of 0 or more means the state is STARTED or RESUMED, which is too late for a
        // restore.
        if (!(currentState.compareTo(Lifecycle.State.STARTED) >= 0)) {
            if (!savedStateRegistry.attached) {
                throw new IllegalStateException(
                        "You must call performAttach() before calling performRestore(Bundle).");
            } else if (!savedStateRegistry.restored) {
                savedStateRegistry.restoredState =
                        bundle != null ? bundle.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key") : null;
                savedStateRegistry.restored = true;
            } else {
                throw new IllegalStateException(
                        "SavedStateRegistry was already restored.");
            }
        } else {
            throw new IllegalStateException(
                    new StringBuilder()
                            .append("performRestore cannot be called when owner is ")
                            .append(currentState)
                            .toString());
        }
    }

    /**
     * Starts from any restored state not yet consumed, then writes each provider's saveState under
     * its key; Bundle puts overwrite, so a provider's value replaces a restored entry with the
     * same key.
     */
    public void performSave(Bundle outBundle) {
        SavedStateRegistry instance = (SavedStateRegistry) this.holder;
        Bundle bundle = new Bundle();
        Bundle overriddenState = instance.restoredState;
        if (overriddenState != null) {
            bundle.putAll(overriddenState);
        }
        SafeIterableMap components = instance.components;
        MapIterator iterator = new MapIterator(components);
        components.listeners.put(iterator, Boolean.FALSE);
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            bundle.putBundle((String) entry.getKey(), ((SavedStateProvider) entry.getValue()).saveState());
        }
        // When nothing is saved, outBundle is left untouched and the registry key is absent.
        if (!bundle.isEmpty()) {
            outBundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", bundle);
        }
    }

    /**
     * Does nothing while active is false; clearing it afterwards makes a repeated call a no-op
     * instead of a second unregister.
     */
    public void unregister() {
        if (!this.active) {
            return;
        }
        Context applicationContext = (Context) this.lock;
        applicationContext.unregisterReceiver(((StateReceiver) this.holder));
        this.active = false;
    }

    /**
     * Stores both arrays by reference, so expandBounds writes directly into the caller's bounds
     * array.
     */
    public Dispatcher(boolean active, double[] matrix, double[] bounds) {
        this.active = active;
        this.lock = matrix;
        this.holder = bounds;
    }

    /**
     * The two ThreadCallbacks differ only by their second argument; lock's is used by the session
     * and holder's by the legacy callback. active starts false, so createCodec takes the legacy
     * path until the flag is set.
     */
    public Dispatcher(int list) {
        this.lock = new ThreadCallbacks(list, 0);
        this.holder = new ThreadCallbacks(list, 1);
        this.active = false;
    }

    /**
     * Sets up the monitor and the empty subscription list that cancelAll works on.
     */
    public Dispatcher(Hooks hooks, Options signal) {
        this.lock = new Object();
        this.holder = new ArrayList<>();
    }

    /**
     * Allows one drainer at a time: a null holder means nothing was ever queued, and a set active
     * flag means another thread is already draining. Tasks are polled under lock but run outside
     * it, so a running task can queue more work. active is cleared under the same lock as the
     * empty poll, so a producer that enqueues afterwards finds it false and can start its own
     * drain.
     */
    public void drain(TaskSource taskSource) {
        synchronized (lock) {
            if (holder == null || active) {
                return;
            }

            active = true;
        }

        while (true) {
            QueuedTask queuedTask;
            synchronized (lock) {
                queuedTask = (QueuedTask) ((ArrayDeque) holder).poll();
                if (queuedTask == null) {
                    active = false;
                    return;
                }
            }
            queuedTask.run(taskSource);
        }
    }

    /**
     * active is true only when a feature array is given and the flag is set; WriteTask refuses
     * such a dispatcher and reports lock as its required features.
     */
    public Dispatcher(ServiceBinder holder2, Feature[] navigationController, boolean librariesLoaded) {
        this.holder = holder2;
        this.lock = navigationController;
        this.active = navigationController != null && librariesLoaded;
    }

    /**
     * A fresh registry with an empty component map; active stays false until performAttach runs.
     */
    public Dispatcher(SavedStateOwner owner) {
        this.lock = owner;
        SavedStateRegistry registry = new SavedStateRegistry();
        registry.components = new SafeIterableMap();
        this.holder = registry;
    }

    public Dispatcher(Context context, Handler handler, ReceiverCallbacks callbacks) {
        // Keeps the application context rather than the given one; unregister uses it to remove
        // the receiver.
        this.lock = context.getApplicationContext();
        this.holder = new StateReceiver(this, handler, callbacks);
    }
}
