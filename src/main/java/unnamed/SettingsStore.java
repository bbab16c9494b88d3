/*
 * Wraps a preferences store created from the context under a decoded name and gives protected get
 * and save methods for two ints and one long, each key coming from Decryptor.decode. The getters
 * pass 0 as the default for a missing value.
 */
package unnamed;

import android.content.Context;

import com.landetro.fission.Decryptor;

public class SettingsStore {
    protected Context context;
    private SharedPrefs prefs;

    public SettingsStore(Context c) {
        context = c;
        prefs = PrefsFactory.create(c, Decryptor.decode(""));
    }

    protected void saveInt(int value) {
        prefs.putInt(Decryptor.decode(""), value);
    }

    protected void saveIntValue(int value) {
        prefs.putInt(Decryptor.decode(""), value);
    }

    protected void saveLong(long value) {
        prefs.putLong(Decryptor.decode(""), value);
    }

    protected int getInt() {
        return prefs.getInt(Decryptor.decode(""), 0);
    }

    protected int getIntValue() {
        return prefs.getInt(Decryptor.decode(""), 0);
    }

    protected long getLong() {
        return prefs.getLong(Decryptor.decode(""), 0);
    }

}
