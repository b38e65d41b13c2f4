/*
 * An API task that sends its request through a Dispatcher built from a service binder and a
 * feature array, and after finishing records the outcome and queues a follow-up job on the main
 * task queue. execute delegates to Dispatcher.sendRequest, which completes the CompletionSource on
 * success. Remote failures become an ApiException, or a ResolvableApiException when the status
 * carries a resolution; runtime exceptions complete the source directly.
 */
package app.billing.connection;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import calls.ApiRequest;
import completion.CompletionSource;
import completion.QueuedTask;
import completion.TaskQueues;
import com.google.android.gms.common.Feature;
import holders.ResultHolder;
import requests.TaskQueue;
import task.TaskSource;

import java.util.ArrayDeque;

public final class WriteTask extends ApiTask {
    public final CompletionSource callback;
    public final Dispatcher dispatcher;
    public final ApiRequest request;

    public WriteTask(Dispatcher dispatcher, CompletionSource callback, ApiRequest request) {
        super(2);
        this.callback = callback;
        this.dispatcher = dispatcher;
        this.request = request;
        // Rejecting an active dispatcher here means isActive returns false for every WriteTask
        // unless the flag is set later.
        if (dispatcher.active) {
            throw new IllegalArgumentException("Best-effort write calls cannot pass methods that should auto-resolve missing features.");
        }
    }

    @Override
    public final boolean isActive(ServiceRequest request) {
        return dispatcher.active;
    }

    @Override
    public final Feature[] getRequiredFeatures(ServiceRequest request) {
        // The feature array passed to the Dispatcher constructor.
        return (Feature[]) dispatcher.lock;
    }

    @Override
    public final void onStatus(Status status) {
        ApiException apiException;
        if (status.hasResolution()) {
            apiException = new ResolvableApiException(status);
        } else {
            apiException = new ApiException(status);
        }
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
            dispatcher.sendRequest(request.call, completionSource);
        } catch (DeadObjectException e) {
            throw e;
        } catch (RemoteException e2) {
            onStatus(ApiTask.statusOf(e2));
        } catch (RuntimeException e3) {
            completionSource.complete(e3);
        }
    }

    @Override
    public final void onComplete(ResultHolder holder, boolean success) {
        // Records success for this source, then queues a follow-up job on the main task queue. The
        // deque is created lazily under the dispatcher's lock, the same lock drain polls under,
        // and notifyDrain is called only after that lock is released.
        holder.results.put(this.callback, success);
        CompletionSource completionSource = this.callback;
        TaskSource taskSource = completionSource.source;
        ResultHolder job = new ResultHolder(holder, completionSource, 7, false);
        TaskQueue executor = TaskQueues.main;
        QueuedTask queuedTask = new QueuedTask(executor, job);
        Dispatcher queuedTasks = (Dispatcher) taskSource.dispatcher;
        synchronized (queuedTasks.lock) {
            if (queuedTasks.holder == null) {
                queuedTasks.holder = new ArrayDeque<>();
            }
            ((ArrayDeque) queuedTasks.holder).add(queuedTask);
        }
        taskSource.notifyDrain();
    }
}
