/*
 * Two static methods that take an event id and do nothing.
 */
package unnamed;

public class NoopTracker {
    public static void track(int eventId) {}
    public static void report(int eventId) {}
}
