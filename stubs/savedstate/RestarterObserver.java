// Stand-in for AndroidX's savedstate Recreator.
package savedstate;

import androidx.lifecycle.DefaultLifecycleObserver;

public class RestarterObserver implements DefaultLifecycleObserver {
    public final SavedStateOwner owner;

    public RestarterObserver(SavedStateOwner owner) {
        this.owner = owner;
    }
}
