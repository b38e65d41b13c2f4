/*
 * Caches Build.VERSION.SDK_INT when the class loads; the field stays writable afterwards.
 */
package platform;

import android.os.Build;

public final class SdkInfo {
    public static int sdkInt = Build.VERSION.SDK_INT;
}
