/*
 * Each create call wraps the given SharedPreferences in a new PreferenceStore.
 */
package factories;

import android.content.SharedPreferences;

import storage.PreferenceStore;

public final class PreferenceStoreFactory {
    public PreferenceStore create(SharedPreferences prefs) {
        return new PreferenceStore(prefs);
    }
}
