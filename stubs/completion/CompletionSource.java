// Stand-in for Play services' TaskCompletionSource.
package completion;

import task.TaskSource;

public class CompletionSource {
    public final TaskSource source;

    public CompletionSource(TaskSource source) {
        this.source = source;
    }

    public void complete(Exception e) {
        synchronized (source.lock) {
            // A second completion is silently ignored, whereas Play services' setException throws.
            if (source.done) {
                return;
            }
            source.done = true;
            source.exception = e;
        }
        source.notifyDrain();
    }
}
