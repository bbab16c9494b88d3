/*
 * An empty abstract subclass of BaseProvider that adds no members.
 */
package unnamed;

public abstract class BaseAdLoader extends BaseProvider {
}
