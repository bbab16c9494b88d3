/*
 * A BasePanel subclass that adds no members of its own.
 */
package unnamed;

class DefaultPanel
  extends BasePanel
{}
