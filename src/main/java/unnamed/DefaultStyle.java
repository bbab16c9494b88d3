/*
 * Package-private subclass of StyleSettings that adds no members of its own.
 */
package unnamed;

class DefaultStyle extends StyleSettings {
}
