/*
 * Adapts Glide's Transformation so that subclasses work on a plain Bitmap and the project's
 * BitmapPool. transform validates the size, resolves SIZE_ORIGINAL to the source's own dimension,
 * wraps Glide's pool in GlideBitmapPool and calls the abstract transform. A new bitmap comes back
 * in a pooled BitmapResource, and an unchanged one comes back as the input resource.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;

/**
 * A Glide bitmap transformation written against the project's BitmapPool.
 */
public abstract class BitmapTransformation implements Transformation<Bitmap> {

    @NonNull
    @Override
    public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        // Sizes that are neither positive nor SIZE_ORIGINAL are rejected before any bitmap is
        // read. For example, a width of 0 throws here.
        if (!Util.isValidDimensions(outWidth, outHeight)) {
            throw new IllegalArgumentException("Cannot apply transformation on width: " + outWidth + " or height: " + outHeight);
        }
        com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool glidePool = Glide.get(context).getBitmapPool();
        Bitmap toTransform = resource.get();
        // Example: with outWidth SIZE_ORIGINAL and a 640-pixel-wide source, targetWidth becomes
        // 640.
        int targetWidth = outWidth == Target.SIZE_ORIGINAL ? toTransform.getWidth() : outWidth;
        int targetHeight = outHeight == Target.SIZE_ORIGINAL ? toTransform.getHeight() : outHeight;
        Bitmap transformed = transform(new GlideBitmapPool(glidePool), toTransform, targetWidth, targetHeight);
        // When the subclass returns the source bitmap itself, the original resource is reused
        // rather than wrapped a second time.
        return toTransform.equals(transformed) ? resource : BitmapResource.obtain(transformed, glidePool);
    }

    protected abstract Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight);
}
