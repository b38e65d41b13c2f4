/*
 * An API task that removes the registration stored under a null key from a ServiceRequest,
 * completes its CompletionSource with Boolean.FALSE, and then drains the source's queued
 * continuations. A failure completes the same source with an exception instead: remote errors
 * become an ApiException built from a status, and a DeadObjectException is also rethrown. isActive
 * and getRequiredFeatures only check that the registration exists, and they report false and no
 * features.
 */
package app.billing.connection;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.internal.Preconditions;
import completion.CompletionSource;
import com.google.android.gms.common.Feature;
import holders.ResultHolder;
import task.TaskSource;

public final class RemoveTask extends ApiTask {
    public final CompletionSource callback;

    public RemoveTask(CompletionSource callback) {
        super(4);
        this.callback = callback;
    }

    @Override
    public final boolean isActive(ServiceRequest request) {
        Preconditions.checkNotNull(request.registrations.get(null));
        return false;
    }

    @Override
    public final Feature[] getRequiredFeatures(ServiceRequest request) {
        Preconditions.checkNotNull(request.registrations.get(null));
        return null;
    }

    @Override
    public final void onStatus(Status status) {
        ApiException apiException = new ApiException(status);
        callback.complete(apiException);
    }

    @Override
    public final void onException(RuntimeException runtimeException) {
        callback.complete(runtimeException);
    }

    @Override
    public final void execute(ServiceRequest request) throws DeadObjectException {
        CompletionSource completionSource = this.callback;
        try {
            removeRequest(request);
        } catch (DeadObjectException e) {
            // DeadObjectException is a subclass of RemoteException, so it has to be caught first;
            // it completes the source and then propagates to the caller.
            onStatus(ApiTask.statusOf(e));
            throw e;
        } catch (RemoteException e2) {
            onStatus(ApiTask.statusOf(e2));
        } catch (RuntimeException e3) {
            completionSource.complete(e3);
        }
    }

    @Override
    public final void onComplete(ResultHolder holder, boolean success) {
    }

    public final void removeRequest(ServiceRequest request) throws RemoteException {
        // A missing registration makes checkNotNull throw NullPointerException, which execute
        // catches as a RuntimeException and passes to the source.
        Preconditions.checkNotNull(request.registrations.remove(null));
        CompletionSource completionSource = this.callback;
        Boolean bool = Boolean.FALSE;
        TaskSource source = completionSource.source;
        synchronized (source.lock) {
            // The first completion wins: if the source is already done, this result is dropped and
            // no drain is started.
            if (source.done) {
                return;
            }
            source.done = true;
            source.result = bool;
        }
        ((Dispatcher) source.dispatcher).drain(source);
    }
}
