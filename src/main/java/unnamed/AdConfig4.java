package unnamed;

/**
 * Adds no members, so it behaves exactly as AdConfig does.
 */
public class AdConfig4 extends AdConfig {
}
