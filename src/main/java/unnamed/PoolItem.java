/*
 * Implementers provide offer, which takes nothing and returns nothing.
 */
package unnamed;

/**
 * An object that an ObjectPool hands out again.
 */
interface PoolItem {
    void offer();
}
