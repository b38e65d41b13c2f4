package app.signin;

import com.google.android.gms.common.internal.Preconditions;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Reads values from the sign-in shared preferences.
 */
public final class SigninPrefs {

    /**
     * Guards creation of the shared instance only; reads use the per-instance lock.
     */
    public static final ReentrantLock instanceLock = new ReentrantLock();
    /**
     * Shared instance bound to the application context, guarded by {@link #instanceLock}.
     */
    public static SigninPrefs instance;
    public final ReentrantLock lock = new ReentrantLock();
    public final SharedPreferences prefs;

    public SigninPrefs(Context appContext) {
        // Opens the fixed sign-in preference file in private mode.
        this.prefs = appContext.getSharedPreferences("com.google.android.gms.signin",
                Context.MODE_PRIVATE);
    }

    /**
     * Retrieves or creates the shared instance backed by the application context.
     */
    public static SigninPrefs getInstance(Context context) {
        Preconditions.checkNotNull(context);
        instanceLock.lock();
        try {
            if (instance == null) {
                Context appContext = context.getApplicationContext();
                instance = new SigninPrefs(appContext);
            }
            return instance;
        } finally {
            instanceLock.unlock();
        }
    }

    /**
     * Returns null when the key is absent.
     */
    public final String getString(String key) {
        lock.lock();
        try {
            return prefs.getString(key, null);
        } finally {
            lock.unlock();
        }
    }

}
