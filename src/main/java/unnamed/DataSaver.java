/*
 * Each instance binds a key and a class to one PreferencesStore. The four getters all go through
 * load. save(false) only raises the dirty flag, which flush clears.
 */
package unnamed;

import com.bravotix.layout.AuditLog;

/**
 * One saved object of the game: read from the PreferencesStore under its key on first use, written
 * back on save(true) or, when only marked dirty, by the next flush of its SaveStore.
 */
public class DataSaver {
    public final String key;
    public final Class type;
    public Object defaultValue;
    public Object data;
    public String text;
    private final PreferencesStore store;
    private boolean dirty;

    public DataSaver(PreferencesStore store, String key, Class type) {
        this.store = store;
        this.key = key;
        this.type = type;
        this.defaultValue = AuditLog.newInstance(type);
    }

    /**
     * The store is asked only while data is null, so a loaded value is reused; if the store yields
     * null, it is asked again on the next call.
     */
    public Object load() {
        if (data == null) {
            data = store.load(key, type).value;
        }
        return data;
    }

    public Object get() {
        return load();
    }

    public Object getData() {
        return load();
    }

    public Object getStore() {
        return load();
    }

    public void save(boolean immediate) {
        if (immediate) {
            flush();
        } else {
            dirty = true;
        }
    }

    public void saveData(boolean immediate) {
        save(immediate);
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void flush() {
        // The flag is cleared before writing, and a null data skips the write, so flushing an
        // object that was never loaded writes nothing.
        dirty = false;
        if (data != null) {
            store.save(key, data);
        }
    }
}
