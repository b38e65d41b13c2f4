/*
 * Handles message 1 by asking the availability checker for a status code for the current version
 * and, when the code is one of four resolvable values, posting a notification whose tap opens the
 * resolution intent. It runs on the creating thread's looper, or on the main looper when that
 * thread has none.
 */
package app.media2;

import Q1.d_2;
import Q1.e;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public final class ErrorNotificationHandler extends a2.e
{
    public final Context appContext;
    public final d_2 availability;
    
    public ErrorNotificationHandler(final d_2 availability, final Context context) {
        // Falling back to the main looper lets construction succeed on threads without a looper.
        super((Looper.myLooper() == null) ? Looper.getMainLooper() : Looper.myLooper(), 0);
        this.availability = availability;
        this.appContext = context.getApplicationContext();
    }
    
    @Override
    public final void handleMessage(final Message message) {
        final int what = message.what;
        // Any other message code is logged and dropped.
        if (what != 1) {
            final StringBuilder sb = new StringBuilder("Don't know how to handle this message: ");
            sb.append(what);
            Log.w("GoogleApiAvailability", sb.toString());
            return;
        }
        final int versionCode = e.a_3;
        final d_2 availability = this.availability;
        final Context appContext = this.appContext;
        final int result = availability.b(appContext, versionCode);
        // Only these result codes get a notification.
        if (result != 1 && result != 2 && result != 3 && result != 9) {
            return;
        }
        final Intent intent = availability.a(result, appContext, "n");
        // A null resolution intent still posts the notification, just without a pending intent;
        // FLAG_IMMUTABLE satisfies newer Android's mutability requirement.
        availability.f(appContext, result, (intent == null) ? null : PendingIntent.getActivity(appContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }
}
