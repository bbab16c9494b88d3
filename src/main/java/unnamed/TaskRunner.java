/*
 * Runs a task on the worker through the inherited runOnWorker.
 */
package unnamed;

public class TaskRunner extends ThreadUtil {
    public static void runAsync(Runnable r) {
        runOnWorker(r);
    }
}
