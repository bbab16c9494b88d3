package unnamed;

/**
 * Declares no members; subclasses share it only as a common type.
 */
public abstract class AdAdapter {
}
