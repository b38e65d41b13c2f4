// Stand-in for the Flutter engine's ActivityAware interface.
package lifecycle;

import binding.ActivityBinding;

public interface ActivityLifecycleListener {
    void attachToActivity(ActivityBinding binding);

    void reattachToActivity(ActivityBinding binding);

    void detachFromActivityForChanges();

    void detachFromActivity();
}
