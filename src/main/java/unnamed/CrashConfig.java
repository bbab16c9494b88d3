/*
 * Holds one shared package filter for crash reporting and puts CrashReporter in place as the
 * process-wide handler for uncaught exceptions.
 */
package unnamed;

/**
 * Which crashes are reported: those whose stack passes through the package filter.
 */
public class CrashConfig {
    private static final CrashConfig instance = new CrashConfig();
    private String packageFilter = "";

    public static CrashConfig getInstance() {
        return instance;
    }

    public String getPackageFilter() {
        return packageFilter;
    }

    /** Sets the filter and installs CrashReporter in front of the current crash handler. */
    public static void install(String packageFilter) {
        instance.packageFilter = packageFilter;
        // The type check keeps repeated installs from stacking a second CrashReporter in front of
        // the first, while the filter is replaced on every call regardless.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashReporter)) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(Thread.getDefaultUncaughtExceptionHandler()));
        }
    }
}
