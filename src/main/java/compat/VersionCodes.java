/*
 * Returns PackageInfo's long version code, a call Android added in API 28.
 */
package compat;

import android.content.pm.PackageInfo;

public final class VersionCodes {
    public static long getLongVersionCode(PackageInfo packageInfo) {
        return packageInfo.getLongVersionCode();
    }
}
