/*
 * Joins the base and path directly, with no separator added between them.
 */
package unnamed;

/**
 * Address of the back end: the system property "backend.url", else the local server.
 */
public class BackendUrl {
    public static String get(String path) {
        return System.getProperty("backend.url", "http://127.0.0.1:8787") + path;
    }
}
