package unnamed;

/**
 * An empty interface with no methods to implement.
 */
public interface RewardCallback {
}
