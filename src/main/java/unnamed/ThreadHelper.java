/*
 * Posts tasks to the UI thread, either at once or after a delay in milliseconds.
 */
package unnamed;

public class ThreadHelper extends TaskRunner {
    public static void post(Runnable r) {
        postOnUiThread(r, 0);
    }

    public static void postDelayed(Runnable r, long delayMs) {
        postOnUiThread(r, delayMs);
    }
}
