/*
 * Feeds ErrorNotificationHandler a series of results through messages with what 1, then one
 * message with what 5, and checks which results post a notification and what is logged.
 */
package app.media2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import Q1.d_2;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Message;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class ErrorNotificationHandlerTest {
    @Test public void notifiesOnlyForResolvableResults() {
        Context c = RuntimeEnvironment.getApplication();
        ShadowNotificationManager nm = shadowOf(c.getSystemService(NotificationManager.class));
        d_2 a = new d_2();
        ErrorNotificationHandler h = new ErrorNotificationHandler(a, c);
        // Results 1, 2, 3 and 9 post a notification under their own value as the id, while 0, 4
        // and 18 post none, which gives the count of four below.
        for (int r : new int[] {0, 1, 2, 3, 4, 9, 18}) {
            a.result = r;
            h.handleMessage(Message.obtain(h, 1));
        }
        // An unhandled what is only logged under the GoogleApiAvailability tag.
        h.handleMessage(Message.obtain(h, 5));
        assertEquals(4, nm.size());
        for (int r : new int[] {1, 2, 3, 9}) assertNotNull(nm.getNotification(r).contentIntent);
        assertEquals("Don't know how to handle this message: 5", ShadowLog.getLogsForTag("GoogleApiAvailability").get(0).msg);
    }
}
