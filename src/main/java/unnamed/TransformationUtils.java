/*
 * Adapts Glide's centerCrop and centerInside to the project's BitmapPool by converting it with
 * GlideBitmapPool.toGlide on every call. Centre-crop fills width by height and cuts the overflow;
 * centre-inside fits within it.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * Glide's bitmap transformations for the project's BitmapPool.
 */
public class TransformationUtils {
    public static Bitmap centerCrop(BitmapPool pool, Bitmap toTransform, int width, int height) {
        return com.bumptech.glide.load.resource.bitmap.TransformationUtils.centerCrop(GlideBitmapPool.toGlide(pool), toTransform, width, height);
    }

    public static Bitmap centerInside(BitmapPool pool, Bitmap toTransform, int width, int height) {
        return com.bumptech.glide.load.resource.bitmap.TransformationUtils.centerInside(GlideBitmapPool.toGlide(pool), toTransform, width, height);
    }
}
