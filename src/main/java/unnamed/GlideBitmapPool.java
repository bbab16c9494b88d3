/*
 * Bridges the project's BitmapPool interface and Glide's pool in both directions. An instance
 * forwards each project call straight to the wrapped Glide pool, and toGlide goes the other way:
 * it unwraps a GlideBitmapPool to hand Glide its own pool back without another layer, and wraps
 * any other pool in an adapter that forwards Glide's calls to it.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

/**
 * The project's BitmapPool over Glide's bitmap pool.
 */
public class GlideBitmapPool implements BitmapPool {
    private final com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool;

    public GlideBitmapPool(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool) {
        this.pool = pool;
    }

    public com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool getGlidePool() {
        return pool;
    }

    @NonNull
    @Override
    public Bitmap getBitmap(int width, int height, Bitmap.Config config) {
        return pool.get(width, height, config);
    }

    @NonNull
    @Override
    public Bitmap getDirtyBitmap(int width, int height, Bitmap.Config config) {
        // As with Glide's getDirty, the bitmap may still hold old pixels, so the caller must draw
        // over all of it.
        return pool.getDirty(width, height, config);
    }

    @Override
    public void putBitmap(Bitmap bitmap) {
        pool.put(bitmap);
    }

    @Override
    public void trimMemory(int level) {
        pool.trimMemory(level);
    }

    @Override
    public void clearMemory() {
        pool.clearMemory();
    }

    /** Glide's pool behind a project pool; a pool of another kind is handed to Glide as is. */
    static com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool toGlide(BitmapPool pool) {
        if (pool instanceof GlideBitmapPool) {
            return ((GlideBitmapPool) pool).pool;
        }
        // The anonymous adapter captures the pool parameter; methods it does not override, such as
        // the size ones, keep BitmapPoolAdapter's behavior.
        return new com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter() {
            @Override
            public void put(Bitmap bitmap) {
                pool.putBitmap(bitmap);
            }

            @NonNull
            @Override
            public Bitmap get(int width, int height, Bitmap.Config config) {
                return pool.getBitmap(width, height, config);
            }

            @NonNull
            @Override
            public Bitmap getDirty(int width, int height, Bitmap.Config config) {
                return pool.getDirtyBitmap(width, height, config);
            }

            @Override
            public void clearMemory() {
                pool.clearMemory();
            }

            @Override
            public void trimMemory(int level) {
                pool.trimMemory(level);
            }
        };
    }
}
