package unnamed;

/**
 * What an ad event is reported about.
 */
public interface EventContext {
}
