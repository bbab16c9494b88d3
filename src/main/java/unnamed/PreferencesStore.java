/*
 * Persists objects as JSON in libGDX Preferences, one Preferences file per key, each holding a
 * single "data" entry. Handles are cached by name after the first lookup. save serialises with
 * JsonUtils and encrypts the text unless the app runs on desktop. load decrypts any stored text
 * that does not start with "{" and parses the rest as plain JSON, so data written in either mode
 * reads back in both. load then deserialises through the serializer, so setSerializer must be
 * called before loading any stored data.
 */
package unnamed;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;
import com.bravotix.layout.AuditLog;
import com.bravotix.layout.JsonCodec;
import com.bravotix.layout.StringCipher;
import com.jsonc.fjson.JsonUtils;

public class PreferencesStore {
    public static class StoredRecord {
        /**
         * value is the deserialised object, or a fresh instance when nothing is stored; json stays
         * null in that case.
         */
        public Object value;
        public JsonValue json;
    }

    /**
     * True until setSerializer picks the mode by platform: desktop stores plain JSON, everything
     * else encrypts.
     */
    boolean encrypted = true;
    ObjectMap<String, Preferences> cache = new ObjectMap<>();
    private JsonCodec serializer;

    public void clear(String name) {
        Preferences preferences = this.getPreferences(name);
        if (preferences != null) {
            preferences.remove("data");
            // Removing and clearing change only the in-memory values; flush writes the empty state
            // out.
            preferences.clear();
            preferences.flush();
        }
    }

    public void setSerializer(JsonCodec serializer) {
        this.serializer = serializer;
        this.encrypted = true;
        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            this.encrypted = false;
        }
    }

    Preferences getPreferences(String name) {
        try {
            Preferences preferences = this.cache.get(name);
            if (preferences == null) {
                preferences = Gdx.app.getPreferences(name);
                this.cache.put(name, preferences);
            }
            return preferences;
        }
        catch (Exception e) {
            e.printStackTrace();
            // A failed lookup returns null, and clear, load and save then do nothing with storage.
            return null;
        }
    }

    public StoredRecord load(String key, Class cls) {
        StoredRecord record = new StoredRecord();
        Preferences preferences = this.getPreferences(key);
        if (preferences != null && preferences.contains("data")) {
            String data = preferences.getString("data");
            if (encrypted) {
                if (!data.startsWith("{")) {
                    data = StringCipher.decrypt(data);
                }
            } else if (!data.startsWith("{")) {
                data = StringCipher.decrypt(data);
            }
            record.json = (new JsonReader()).parse(data);
            record.value = this.serializer.fromJson(cls, null, record.json);
        } else {
            // With no stored data, a new instance from AuditLog.newInstance(cls) is returned.
            record.value = AuditLog.newInstance(cls);
        }
        return record;
    }

    public void save(String key, Object obj) {
        Preferences pref = this.getPreferences(key);
        if (pref != null) {
            String v = JsonUtils.toJson(obj);
            if (!encrypted) {
                pref.putString("data", v);
            } else {
                pref.putString("data", StringCipher.encrypt(v));
            }
            pref.flush();
        }
    }
}
