/*
 * Wraps one Android SharedPreferences file and a single Editor kept for the object's whole life.
 * Each put method stages a value in that editor and by default writes it at once. Passing
 * commitNow false batches writes until commit(). Getters read the stored file, so a staged value
 * is not visible to them until committed.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

public class SharedPrefs {
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public SharedPrefs(Context context, String name) {
        // One name, given through LabelResolver.decode, selects the app's default preferences; any
        // other name opens a private file of that name.
        if (TextUtils.equals(name, LabelResolver.decode("NwscBBUEMRQy"))) {
            this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        } else {
            this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }

        this.editor = this.prefs.edit();
    }

    /**
     * From API 9 the write goes through apply, which returns before the disk write ends. Older
     * systems use a blocking commit. The result is always true, whatever the write outcome.
     */
    private boolean commitEdits() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            this.editor.apply();
        } else {
            this.editor.commit();
        }

        return true;
    }

    public void remove(String key) {
        this.editor.remove(key);
        // Removal is written at once, along with any values staged earlier through the shared
        // editor.
        this.commit();
    }

    public void putFloat(String key, float value) {
        this.putFloat(key, value, true);
    }

    public void putInt(String key, int value) {
        this.putInt(key, value, true);
    }

    public void putLong(String key, long value) {
        this.putLong(key, value, true);
    }

    public void putString(String key, String value) {
        this.putString(key, value, true);
    }

    public void putBoolean(String key, boolean value) {
        this.putBoolean(key, value, true);
    }

    public float getFloat(String key, float defaultValue) {
        return this.prefs.getFloat(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return this.prefs.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return this.prefs.getLong(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return this.prefs.getString(key, defaultValue);
    }

    public void putFloat(String key, float value, boolean commitNow) {
        this.editor.putFloat(key, value);
        if (commitNow) {
            this.commit();
        }

    }

    public void putInt(String key, int value, boolean commitNow) {
        this.editor.putInt(key, value);
        if (commitNow) {
            this.commit();
        }

    }

    public void putLong(String key, long value, boolean commitNow) {
        this.editor.putLong(key, value);
        if (commitNow) {
            this.commit();
        }

    }

    public void putString(String key, String value, boolean commitNow) {
        this.editor.putString(key, value);
        if (commitNow) {
            this.commit();
        }

    }

    public void putBoolean(String key, boolean value, boolean commitNow) {
        this.editor.putBoolean(key, value);
        if (commitNow) {
            this.commit();
        }

    }

    /**
     * Writes every change staged in the shared editor, including those from calls that passed
     * commitNow false.
     */
    public boolean commit() {
        return this.commitEdits();
    }

    public boolean contains(String key) {
        return this.prefs.contains(key);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return this.prefs.getBoolean(key, defaultValue);
    }

    /**
     * Unlike the other setters, this writes with a blocking commit, and it also writes any changes
     * staged earlier.
     */
    public void putLongNow(String key, long value) {
        this.editor.putLong(key, value);
        this.editor.commit();
    }
}
