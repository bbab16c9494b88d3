package unnamed;

/**
 * Marks a type adapter of the JSON serializer; the adapters name it without calling anything on it.
 */
public interface TypeSerializer {
}
