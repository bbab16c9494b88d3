/*
 * Two no-argument callbacks, cleanup and refresh, for implementers to supply.
 */
package unnamed;

public interface Cleanable {
    void cleanup();

    void refresh();
}
