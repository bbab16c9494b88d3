/*
 * An abstract base type with no members, for screens to extend.
 */
package unnamed;

public abstract class BaseScreen {
}
