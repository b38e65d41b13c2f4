// Stand-in for Play services' queued task listener (an executor plus the job it runs).
package completion;

import holders.ResultHolder;
import requests.TaskQueue;
import task.TaskSource;

public class QueuedTask {
    public final TaskQueue queue;
    public final ResultHolder job;

    public QueuedTask(TaskQueue queue, ResultHolder job) {
        this.queue = queue;
        this.job = job;
    }

    public void run(TaskSource source) {
        job.run();
    }
}
