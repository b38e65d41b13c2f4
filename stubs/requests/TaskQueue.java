// Stand-in for the Executor of Play services' TaskExecutors.MAIN_THREAD.
package requests;

public class TaskQueue {
}
