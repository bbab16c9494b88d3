/*
 * A single shared holder of install attribution in the "install_source" preferences: the media
 * source, the campaign and an attribution user id. An install counts as bought exactly when the
 * stored media source is non-empty, so an organic install is recorded by storing a null or empty
 * source. Writes use apply, so the new values are readable at once and are saved to disk in the
 * background.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Install source: organic or bought (a media source from the attribution), kept in preferences.
 */
public class ScrollMode {
    private static ScrollMode instance;
    private final SharedPreferences prefs;

    private ScrollMode(Context context) {
        // The application context is used, so the singleton does not keep the activity that
        // created it.
        prefs = context.getApplicationContext().getSharedPreferences("install_source", Context.MODE_PRIVATE);
    }

    /**
     * It is synchronized so that two first callers cannot build two instances; once the instance
     * exists, the context of later calls is ignored.
     */
    public static synchronized ScrollMode getInstance(Context context) {
        if (instance == null) {
            instance = new ScrollMode(context);
        }
        return instance;
    }

    public static ScrollMode get(Context context) {
        return getInstance(context);
    }

    public boolean isBuy() {
        return !TextUtils.isEmpty(getMediaSource());
    }

    public String getMediaSource() {
        return prefs.getString("media_source", "");
    }

    public String getCampaign() {
        return prefs.getString("campaign", "");
    }

    public String getAppsFlyerUid() {
        return prefs.getString("af_uid", "");
    }

    public void setAppsFlyerUid(String uid) {
        prefs.edit().putString("af_uid", uid).apply();
    }

    /** Keeps the attribution of a bought install; an organic one leaves the source empty. */
    public void setAttribution(String mediaSource, String campaign) {
        // Null values become empty strings, so after setAttribution(null, null) isBuy returns
        // false.
        prefs.edit().putString("media_source", mediaSource == null ? "" : mediaSource)
                .putString("campaign", campaign == null ? "" : campaign).apply();
    }
}
