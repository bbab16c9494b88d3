/*
 * Wraps the remote ad config in a new object under its section key. If the section is missing, the
 * object comes back empty, and a failure to put it is only logged.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

// 远程配置中的广告段
public class AdConfigSection {
    public static JSONObject get() {
        JSONObject sections = new JSONObject();
        JSONObject ad = ConfigManager.getInstance().getJson(ConfigKeys.Section.AD_CONFIG);
        if (ad != null) {
            try {
                sections.put(ConfigKeys.Section.AD_CONFIG, ad);
            } catch (JSONException e) {
                Logger.error("AdConfigSection", e.getMessage());
            }
        }
        return sections;
    }
}
