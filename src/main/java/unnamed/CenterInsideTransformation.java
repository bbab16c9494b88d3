/*
 * Scales a bitmap to fit inside the requested size through TransformationUtils.centerInside and
 * identifies itself by a fixed byte key, so every instance counts as equal and shares one cache
 * identity.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public class CenterInsideTransformation extends BitmapTransformation {
    private static final byte[] ID_BYTES = "com.bumptech.glide.load.resource.bitmap.CenterInside".getBytes(com.bumptech.glide.load.Key.CHARSET);

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.centerInside(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CenterInsideTransformation;
    }

    @Override
    public int hashCode() {
        // A fixed constant that matches equals, which treats every instance of this class as the
        // same.
        return -670243078;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The fixed ID bytes key cached results of this transformation apart from those of other
        // transformations.
        messageDigest.update(ID_BYTES);
    }
}
