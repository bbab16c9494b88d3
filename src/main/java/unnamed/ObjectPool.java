/*
 * Reuses objects: acquire takes one from the queue or calls create when it is empty, and release
 * keeps at most 20.
 */
package unnamed;

import com.bumptech.glide.util.Util;

import java.util.Queue;

abstract class ObjectPool<T extends PoolItem> {
    private static final int MAX_SIZE = 20;
    private final Queue<T> pool = Util.createQueue(MAX_SIZE);

    T acquire() {
        T instance = (T) pool.poll();
        if (instance == null) {
            instance = create();
        }
        return instance;
    }

    abstract T create();

    public void release(T obj) {
        // Objects released once the pool holds 20 are not kept.
        if (pool.size() < MAX_SIZE) {
            pool.offer(obj);
        }
    }
}
