/*
 * Passes an info message and its tag straight to Logger.info.
 */
package unnamed;

public class AdLog {
    public static void logInfo(String tag, String message) {
        Logger.info(tag, message);
    }
}
