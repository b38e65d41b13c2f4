/*
 * Saves one value per call into the wrapped SharedPreferences through a fresh editor and apply,
 * which writes to disk in the background; each put takes the value before the key.
 */
package storage;

import android.content.SharedPreferences;

import factories.PreferenceStoreFactory;

public final class PreferenceStore {
    public static final PreferenceStoreFactory factory = new PreferenceStoreFactory();
    public final SharedPreferences prefs;

    public PreferenceStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public void putString(String value, String key) {
        prefs.edit().putString(key, value).apply();
    }

    public void putBoolean(Boolean value, String key) {
        // A null Boolean throws NullPointerException when it is unboxed here.
        prefs.edit().putBoolean(key, value).apply();
    }

    public void putInt(int value, String key) {
        prefs.edit().putInt(key, value).apply();
    }

    // Doubles are kept as "DOUBLE_" followed by their raw long bits
    public void putDouble(double value, String key) {
        // For 1.0 the stored string is DOUBLE_4607182418800017408.
        putString("DOUBLE_" + Double.doubleToRawLongBits(value), key);
    }
}
