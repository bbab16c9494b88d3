/*
 * Reads the packages array of a config answer into a string array; without that array, the earlier
 * list, or null, stays.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

// 远程配置：不推广的已安装包
public class ExcludeConfig extends RemoteConfig {
    private String[] excludePackages;

    @Override
    public void parseConfig(int type, JSONObject jsonObject) {
        JSONArray ja = jsonObject.optJSONArray("packages");
        if (ja == null) {
            return;
        }
        excludePackages = new String[ja.length()];
        for (int i = 0; i < ja.length(); i++) {
            excludePackages[i] = ja.optString(i);
        }
    }

    public String[] getExcludePackages() {
        // Hands out the stored array itself.
        return excludePackages;
    }
}
