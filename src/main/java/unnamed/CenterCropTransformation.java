/*
 * Center-crops bitmaps to the requested output size through Glide's bitmap transformation hook,
 * handing the work to TransformationUtils.centerCrop together with the bitmap pool. Equality, hash
 * code and disk cache key depend only on the class, so every instance counts as the same
 * transformation.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public class CenterCropTransformation extends BitmapTransformation {
    /**
     * Fixed bytes written into the disk cache key, so cached results of this transformation are
     * keyed the same for every instance.
     */
    private static final byte[] ID_BYTES = "com.bumptech.glide.load.resource.bitmap.CenterCrop".getBytes(Key.CHARSET);

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CenterCropTransformation;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    @Override
    public int hashCode() {
        // Constant hash that stays consistent with equals, which treats all instances as equal.
        return -599754482;
    }
}
