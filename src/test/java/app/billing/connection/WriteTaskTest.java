/*
 * Checks how WriteTask completes its task when the binder call fails or a status arrives. It also
 * checks how a completion is parked in a ResultHolder until the task fails.
 */
package app.billing.connection;

import static org.junit.Assert.*;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.*;
import com.google.android.gms.common.api.*;
import completion.CompletionSource;
import com.google.android.gms.common.Feature;
import handlers.ServiceBinder;
import holders.ResultHolder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import service.BinderProxy;
import service.ClientRequest;
import task.TaskSource;

@RunWith(RobolectricTestRunner.class)
public class WriteTaskTest {
    final ServiceBinder sb = new ServiceBinder(0, null);
    final Dispatcher api = new Dispatcher(sb, new Feature[0], false);

    /**
     * Runs one WriteTask through onStatus, or through execute against a binder whose transaction
     * throws err. Returns the exception the task completed with.
     */
    Exception fail(RemoteException err, ClientRequest call, Status st) throws Exception {
        sb.payload = new ServiceBinder(0, null);
        TaskSource s = new TaskSource(new Dispatcher());
        WriteTask w = new WriteTask(api, new CompletionSource(s), null);
        if (st != null) w.onStatus(st);
        else w.execute(new ServiceRequest(null, call != null ? call : new ClientRequest(new BinderProxy(new Binder() {
            @Override protected boolean onTransact(int c, Parcel p, Parcel r, int f) throws RemoteException {
                throw err;
            }
        }, "svc"))));
        return s.exception;
    }

    @Test public void failuresCompleteTheTask() throws Exception {
        ApiException e = (ApiException) fail(new RemoteException("boom"), null, null);
        assertEquals(CommonStatusCodes.REMOTE_EXCEPTION, e.getStatusCode());
        assertTrue(e.getMessage().contains("boom"));
        // A DeadObjectException is not turned into a task failure; it is thrown out of execute.
        assertThrows(DeadObjectException.class, () -> fail(new DeadObjectException(), null, null));
        // A request with a null binder completes the task with NullPointerException.
        assertTrue(fail(null, new ClientRequest(null), null) instanceof NullPointerException);
        PendingIntent pi = PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
        // A status carrying a PendingIntent becomes ResolvableApiException; one without it does
        // not.
        assertTrue(fail(null, null, new Status(6, "r", pi)) instanceof ResolvableApiException);
        assertFalse(fail(null, null, new Status(8)) instanceof ResolvableApiException);
    }

    @Test public void onCompleteQueuesResultUntilTheTaskFails() {
        Dispatcher q = new Dispatcher();
        TaskSource s = new TaskSource(q);
        CompletionSource cs = new CompletionSource(s);
        ResultHolder h = new ResultHolder(null, null, 0, false);
        new WriteTask(api, cs, null).onComplete(h, true);
        // onComplete stores the success flag keyed by the completion source. Failing that source
        // removes the entry and leaves the queue's dispatcher inactive.
        assertEquals(true, h.results.get(cs));
        cs.complete(new Exception());
        assertTrue(h.results.isEmpty());
        assertFalse(q.active);
        // A dispatcher built with true as its last argument is rejected when a WriteTask is
        // constructed.
        assertThrows(IllegalArgumentException.class, () -> new WriteTask(new Dispatcher(sb, new Feature[0], true), cs, null));
    }
}
