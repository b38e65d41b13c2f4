/*
 * Checks that Dispatcher.sendRequest writes the nested payload into a binder transaction and
 * completes the task. It also checks that a missing inner payload throws even though a transaction
 * is still made.
 */
package app.billing.connection;

import static org.junit.Assert.*;

import android.os.*;
import completion.CompletionSource;
import handlers.ServiceBinder;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import payload.ParcelablePayload;
import service.BinderProxy;
import service.ClientRequest;
import task.TaskSource;

@RunWith(RobolectricTestRunner.class)
public class DispatcherRequestTest {
    @Test public void sendRequestTransactsPayloadAndCompletesTask() throws Exception {
        List<String> got = new ArrayList<>();
        Binder b = new Binder() {
            @Override protected boolean onTransact(int c, Parcel p, Parcel r, int f) {
                p.enforceInterface("svc");
                // Records the code and flags, then the int and string written after the interface
                // token, so the first call logs "1 1 1 hi".
                got.add(c + " " + f + " " + p.readInt() + " " + p.readString());
                return true;
            }
        };
        ServiceBinder outer = new ServiceBinder(0, null), inner = new ServiceBinder(0, null);
        outer.payload = inner;
        inner.payload = new ParcelablePayload("hi");
        Dispatcher d = new Dispatcher(outer, null, false);
        TaskSource s = new TaskSource(new Dispatcher());
        ClientRequest req = new ClientRequest(new BinderProxy(b, "svc"));
        d.sendRequest(req, new CompletionSource(s));
        assertTrue(s.done);
        inner.payload = null;
        // With the inner payload gone the call throws IllegalStateException, yet the binder still
        // logs a transaction carrying 0 and null.
        assertThrows(IllegalStateException.class, () -> d.sendRequest(req, new CompletionSource(s)));
        assertEquals(Arrays.asList("1 1 1 hi", "1 1 0 null"), got);
    }
}
