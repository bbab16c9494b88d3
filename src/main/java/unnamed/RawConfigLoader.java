/*
 * Loads JSON configs from raw resources by name and caches them in static state. The plain
 * resource name is tried first; otherwise name plus SUFFIX is used, and its text is passed through
 * Direction.decode before parsing. loadCount reads COUNT_KEY from a config and keeps the first
 * nonzero result for all later calls.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RawConfigLoader {

    private static final String SUFFIX = LabelResolver.resolve("");
    private static final String DEFAULT_NAME = LabelResolver.resolve("");
    private static final String COUNT_KEY = LabelResolver.resolve("");
    /**
     * Keyed by the requested name. It holds only configs that parsed, so failed names are looked
     * up again on the next call.
     */
    private static HashMap<String, JSONObject> cache = new HashMap<>(20);
    private static int cachedCount = 0;

    public static int loadCount(Context context, String name) {
        // Shared across all names: once nonzero, the name argument is ignored. For example, if a
        // first call yields 7, every later call returns 7.
        if (cachedCount != 0) {
            return cachedCount;
        }
        JSONObject jo = loadConfig(context, name);
        int count = jo == null ? 0 : jo.optInt(COUNT_KEY);
        // Zero is not stored, so the next call repeats the lookup.
        if (count == 0) {
            return count;
        }
        cachedCount = count;
        return count;
    }

    public static JSONObject loadDefault(Context context) {
        return loadConfig(context, DEFAULT_NAME);
    }

    public static int getDefaultCount(Context context) {
        return loadCount(context, DEFAULT_NAME);
    }

    private static int getResourceId(Context context, String name) {
        return ResourceUtils.findRawId(context, name, 10);
    }

    public static JSONObject loadConfig(Context context, String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        // The cache is checked before taking the class lock.
        JSONObject jo = cache.get(name);
        if (jo != null) {
            return jo;
        }
        synchronized (RawConfigLoader.class) {
            int resId = getResourceId(context, name);
            boolean encrypted = false;
            // A resource id of 0 means the name was not found.
            if (resId == 0) {
                // 未找到时使用带后缀的资源，其内容需解码
                encrypted = true;
                resId = getResourceId(context, name + SUFFIX);
                if (resId == 0) {
                    return null;
                }
            }
            try {
                InputStream is = context.getResources().openRawResource(resId);
                String text = StreamUtils.readAll(is, "");
                // Empty text returns null without caching anything.
                if (TextUtils.isEmpty(text)) {
                    return null;
                }
                if (encrypted) {
                    text = Direction.decode(text);
                }
                jo = new JSONObject(text);
                cache.put(name, jo);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jo;
        }
    }
}
