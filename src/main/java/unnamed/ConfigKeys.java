/*
 * Gives the ad code one place for its context, taken from AdsContext, and for the names of the ad
 * config sections.
 */
package unnamed;

import android.content.Context;

public class ConfigKeys {
    /** The application context that the ad configs are stored with. */
    public static Context getContext() {
        return AdsContext.getAppContext();
    }

    /** The sections of the remote config that hold the ad settings. */
    public static class Section {
        public static final String AD_CONFIG = "ad_config";
        public static final String SOURCE_CONFIG = "source_config";
    }
}
