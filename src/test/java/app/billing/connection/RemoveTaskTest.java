/*
 * Checks that RemoveTask removes the registration under the null key and completes its task with
 * false. A second task that finds nothing completes with NullPointerException, and a status maps
 * to an ApiException.
 */
package app.billing.connection;

import static org.junit.Assert.*;

import android.os.*;
import com.google.android.gms.common.api.*;
import completion.CompletionSource;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import task.TaskSource;

@RunWith(RobolectricTestRunner.class)
public class RemoveTaskTest {
    @Test public void executeRemovesRegistrationOnce() throws Exception {
        Map<Object, Object> m = new HashMap<>();
        m.put(null, "reg");
        ServiceRequest r = new ServiceRequest(m, null);
        TaskSource s = new TaskSource(new Dispatcher()), s2 = new TaskSource(new Dispatcher());
        RemoveTask t = new RemoveTask(new CompletionSource(s));
        t.execute(r);
        assertTrue(m.isEmpty());
        assertEquals(false, s.result);
        new RemoveTask(new CompletionSource(s2)).execute(r);
        assertTrue(s2.exception instanceof NullPointerException);
        s.result = null;
        m.put(null, "reg");
        // Running the first task again leaves its already completed task untouched, so the result
        // stays null.
        t.execute(r);
        assertNull(s.result);
    }

    @Test public void statusCompletesWithApiException() {
        TaskSource s = new TaskSource(new Dispatcher());
        new RemoveTask(new CompletionSource(s)).onStatus(ApiTask.statusOf(new DeadObjectException("gone")));
        ApiException e = (ApiException) s.exception;
        // A DeadObjectException status becomes API_NOT_CONNECTED, and the message keeps the text
        // gone.
        assertEquals(CommonStatusCodes.API_NOT_CONNECTED, e.getStatusCode());
        assertTrue(e.getMessage().contains("gone"));
    }
}
