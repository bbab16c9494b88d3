package unnamed;

/**
 * Adds nothing, so ActionFactory's static builders can also be called through this name.
 */
public class Actions extends ActionFactory {
}
