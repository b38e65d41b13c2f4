// Stand-in for the Flutter engine's activity binding: the Activity and its activity-result listeners.
package binding;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public final class ActivityBinding {
    public interface ResultListener {
        boolean onActivityResult(int requestCode, int resultCode, Intent data);
    }

    public final Activity activity;
    private final List<ResultListener> listeners = new ArrayList<>();

    public ActivityBinding(Activity activity) {
        this.activity = activity;
    }

    public void addActivityResultListener(ResultListener listener) {
        listeners.add(listener);
    }

    public void removeActivityResultListener(ResultListener listener) {
        listeners.remove(listener);
    }

    /** Called by the host when an activity started for a result finishes. */
    public boolean deliverResult(int requestCode, int resultCode, Intent data) {
        for (ResultListener listener : new ArrayList<>(listeners)) {
            if (listener.onActivityResult(requestCode, resultCode, data)) {
                return true;
            }
        }
        return false;
    }
}
