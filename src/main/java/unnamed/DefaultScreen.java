/*
 * A BaseScreen subclass that adds no members of its own.
 */
package unnamed;

public class DefaultScreen
  extends BaseScreen
{}
