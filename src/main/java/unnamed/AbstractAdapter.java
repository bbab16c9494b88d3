/*
 * Declares no members; subclasses share it only as a common type.
 */
package unnamed;

public abstract class AbstractAdapter {
}
