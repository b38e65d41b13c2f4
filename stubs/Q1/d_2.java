// Stand-in for Play services' GoogleApiAvailability.
package Q1;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class d_2 {
    public int result;

    public int b(Context context, int versionCode) {
        // Returns the stored field and ignores both arguments; Play services checks the installed
        // package.
        return result;
    }

    public Intent a(int result, Context context, String tag) {
        return new Intent().putExtra("result", result).putExtra("tag", tag);
    }

    public void f(Context context, int result, PendingIntent intent) {
        Notification n = new Notification.Builder(context, "availability")
                .setSmallIcon(android.R.drawable.stat_sys_warning).setContentIntent(intent).build();
        context.getSystemService(NotificationManager.class).notify(result, n);
    }
}
