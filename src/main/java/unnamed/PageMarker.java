/*
 * An empty generic marker interface; it declares no members, so its type parameter constrains
 * nothing.
 */
package unnamed;

public interface PageMarker<R> {
}
