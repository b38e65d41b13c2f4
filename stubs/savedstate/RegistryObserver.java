// Stand-in for AndroidX's SavedStateRegistry lifecycle observer.
package savedstate;

import androidx.lifecycle.DefaultLifecycleObserver;

public class RegistryObserver implements DefaultLifecycleObserver {
    public final SavedStateRegistry registry;

    public RegistryObserver(SavedStateRegistry registry) {
        this.registry = registry;
    }
}
