// Stand-in for AndroidX's SavedStateRegistry.
package savedstate;

import android.os.Bundle;

import collection.SafeIterableMap;

public class SavedStateRegistry {
    public boolean attached;
    public boolean restored;
    public Bundle restoredState;
    public SafeIterableMap<String, SavedStateProvider> components;
}
