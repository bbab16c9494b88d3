/*
 * Reads a JVM system property; true in any letter case counts, and an absent property means off.
 */
package unnamed;

public class FeatureFlags {
    /**
     * A flag is on when the system property feature.NAME is "true".
     */
    public static boolean isEnabled(String name) {
        return Boolean.getBoolean("feature." + name);
    }
}
