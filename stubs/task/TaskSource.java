// Stand-in for Play services' Task implementation.
package task;

import app.billing.connection.Dispatcher;

public class TaskSource {
    public final Object lock = new Object();
    public boolean done;
    public Object result;
    public Exception exception;
    public Object dispatcher;

    public TaskSource(Object dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void ensureNotDone() {
        if (done) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public void notifyDrain() {
        synchronized (lock) {
            if (!done) {
                return;
            }
        }
        ((Dispatcher) dispatcher).drain(this);
    }
}
