// Stand-in for AndroidX's SavedStateRegistry.
package savedstate;

import android.os.Bundle;

import androidx.savedstate.SavedStateRegistry.SavedStateProvider;

import collection.SafeIterableMap;

public class SavedStateRegistry {
    public boolean attached;
    public boolean restored;
    public Bundle restoredState;
    public SafeIterableMap<String, SavedStateProvider> components;
}
