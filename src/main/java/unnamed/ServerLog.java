/*
 * Logs a back-end message under the ServerLog tag; null or empty messages are skipped, so they add
 * no log lines.
 */
package unnamed;

/**
 * The message that the back end sends with an answer, written to the log.
 */
public class ServerLog {
    public static void record(String message) {
        if (message != null && !message.isEmpty()) {
            Logger.info("ServerLog", message);
        }
    }
}
