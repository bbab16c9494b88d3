/*
 * Abstract type with no members, so it defines no state or behaviour.
 */
package unnamed;

public abstract class BasePanel {
}
