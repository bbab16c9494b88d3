/*
 * A singleton that starts AppsFlyer attribution from app config and saves the AppsFlyer UID and
 * any non-organic attribution into ScrollMode. init reads the dev key from a nested config object
 * and initialises the library with this singleton as its conversion listener. It then stores the
 * UID, starts tracking, and sets the customer user id once DeviceIdManager supplies a device id.
 * Only onConversionDataSuccess acts; the other callbacks are empty.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.brilevia.luluxx.ConfigHelper;
import com.support.from.StringDecoder;

import java.util.Map;

import org.json.JSONObject;

public class AppsFlyerTracker extends SettingsSaver implements AppsFlyerConversionListener {
    /**
     * Created eagerly, and init hands the library instance.context, the field of this singleton,
     * rather than the context argument.
     */
    private static final AppsFlyerTracker instance = new AppsFlyerTracker();

    public static AppsFlyerTracker getInstance() {
        return instance;
    }

    private static void bindUserId(String uid) {
        AppsFlyerLib.getInstance().setCustomerUserId(uid);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        JSONObject root = ConfigHelper.getConfig(context);
        JSONObject af = root.optJSONObject(StringDecoder.decode(""));
        // A missing config section yields an empty key, not null.
        String key = af != null ? af.optString(StringDecoder.decode("")) : "";
        if (key == null) {
            throw new RuntimeException(StringDecoder.decode(""));
        }
        AppsFlyerLib lib = AppsFlyerLib.getInstance().init(key, instance, instance.context);
        String appsFlyerUid = lib.getAppsFlyerUID(context);
        ScrollMode.getInstance(context).setAppsFlyerUid(appsFlyerUid);
        Application app = (Application) context.getApplicationContext();
        lib.startTracking(app, key);
        lib.setCollectIMEI(false);
        // bindUserId receives the id that DeviceIdManager supplies and sets it as the AppsFlyer
        // customer user id.
        DeviceIdManager.requestId(context, AppsFlyerTracker::bindUserId);
        AppsFlyerLib.getInstance().startTracking(app);
    }

    @Override
    public void onConversionDataSuccess(Map<String, Object> data) {
        // String.valueOf turns a missing entry into "null", so only an exact "Non-organic" status
        // saves source and campaign, and a missing source or campaign is saved as "null".
        if ("Non-organic".equals(String.valueOf(data.get("af_status")))) {
            ScrollMode.getInstance(context).setAttribution(String.valueOf(data.get("media_source")), String.valueOf(data.get("campaign")));
        }
    }

    @Override
    public void onConversionDataFail(String error) {
    }

    @Override
    public void onAppOpenAttribution(Map<String, String> data) {
    }

    @Override
    public void onAttributionFailure(String error) {
    }
}
