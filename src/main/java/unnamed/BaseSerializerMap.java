/*
 * Keeps one value per key in a concurrent map, so register and get may be called from any thread.
 * The capacity is only the map's initial size. Subclasses supply createAdapter for a Class that
 * has no entry.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serializers by type; createAdapter makes one for a type that has none.
 */
public abstract class BaseSerializerMap<K, V> {
    private final Map<K, V> entries;

    public BaseSerializerMap(int capacity) {
        entries = new ConcurrentHashMap<>(capacity);
    }

    public void register(K type, V serializer) {
        // Registering a key again replaces its earlier value.
        entries.put(type, serializer);
    }

    public V get(K type) {
        return entries.get(type);
    }

    public abstract V createAdapter(Class<?> type);
}
