/*
 * An ItemViewBase subtype that adds no fields or behaviour of its own.
 */
package unnamed;

class PlaceholderItem extends ItemViewBase {
}
