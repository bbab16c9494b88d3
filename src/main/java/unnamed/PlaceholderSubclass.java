/*
 * Package-private concrete subclass of AbstractPlaceholder that adds no members.
 */
package unnamed;

class PlaceholderSubclass extends AbstractPlaceholder {
}
