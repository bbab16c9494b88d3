/*
 * An empty abstract class: subclasses inherit only the type and no members.
 */
package unnamed;

public abstract class AdapterBase {
}
