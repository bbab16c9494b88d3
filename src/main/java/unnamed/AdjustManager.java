/*
 * Holds one eagerly created shared instance, handed out by getInstance, whose getEventToken gives
 * the same constant value on every call.
 */
package unnamed;

/**
 * The Adjust event token; none is configured, so the Adjust events are not sent.
 */
public class AdjustManager {
    private static final AdjustManager instance = new AdjustManager();

    public static AdjustManager getInstance() {
        return instance;
    }

    public String getEventToken() {
        return "";
    }
}
