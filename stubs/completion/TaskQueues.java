// Stand-in for Play services' TaskExecutors.
package completion;

import requests.TaskQueue;

public class TaskQueues {
    public static TaskQueue main = new TaskQueue();
}
