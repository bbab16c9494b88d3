package unnamed;

/**
 * An empty interface: implementing it adds no methods, only a shared type.
 */
public interface AdCallback {
}
