/*
 * Sets the private static instance field of each listed class to null by reflection, so the next
 * getInstance or init builds that instance again from scratch.
 */
package unnamed;

import java.lang.reflect.Field;

/**
 * Drops the process-wide instances of the net classes, so that a test starts as a new process
 * (Robolectric keeps statics from test to test, while each test has a new Application).
 */
class NetTestSupport {
    static void newProcess() throws Exception {
        for (Class<?> type : new Class<?>[]{ActivityRegistry.class, AnalyticsHub.class, AdCache.class,
                SessionStore.class, ScrollMode.class, ConfigManager.class, ConfigCache.class,
                com.brilevia.luluxx.BuySwitchManager.class}) {
            // Every listed class must declare a field named exactly instance. If one does not,
            // getDeclaredField throws NoSuchFieldException, which fails the calling test.
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }
}
