/*
 * Creates one DataSaver per load call over a shared PreferencesStore that serializes with
 * JsonCodec. It keeps every saver in a list so that flush writes only those reporting dirty.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;
import com.bravotix.layout.JsonCodec;

/**
 * Hands out the DataSavers of the game over one PreferencesStore and writes the dirty ones on flush.
 */
public class SaveStore {
    private final PreferencesStore store = new PreferencesStore();
    private final Array<DataSaver> savers = new Array<>();

    public SaveStore() {
        store.setSerializer(new JsonCodec());
    }

    /**
     * Each call registers a new saver, even for a key already loaded, so two savers can hold the
     * same key.
     */
    public DataSaver load(String key, Class type) {
        DataSaver saver = new DataSaver(store, key, type);
        savers.add(saver);
        return saver;
    }

    public void flush() {
        for (DataSaver saver : savers) {
            if (saver.isDirty()) {
                saver.flush();
            }
        }
    }
}
