/*
 * Empty abstract base with no members.
 */
package unnamed;

public abstract class NoCosumerHelper {
}
