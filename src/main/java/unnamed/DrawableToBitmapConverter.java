/*
 * Works on the drawable's current state and picks one of two paths: reuse a bitmap drawable's own
 * bitmap, or draw any other drawable onto a pooled ARGB_8888 bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.request.target.Target;

/**
 * A drawable as a bitmap resource: a bitmap drawable's own bitmap (never given back to the pool),
 * any other drawable drawn on a bitmap from the pool. Null when the size cannot be known.
 */
public class DrawableToBitmapConverter {
    public static Resource<Bitmap> convert(BitmapPool pool, Drawable drawable, int width, int height) {
        drawable = drawable.getCurrent();
        if (drawable instanceof BitmapDrawable) {
            // The adapter keeps no bitmaps, so recycling this resource leaves the drawable's
            // bitmap alone.
            return BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), new BitmapPoolAdapter());
        }
        int targetWidth = width == Target.SIZE_ORIGINAL ? drawable.getIntrinsicWidth() : width;
        // Each side is chosen on its own: width SIZE_ORIGINAL with intrinsic width 48 and height
        // 100 gives 48 by 100.
        int targetHeight = height == Target.SIZE_ORIGINAL ? drawable.getIntrinsicHeight() : height;
        // A drawable with no intrinsic size reports -1, which ends here with null.
        if (targetWidth <= 0 || targetHeight <= 0) {
            return null;
        }
        Bitmap bitmap = pool.getDirtyBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, targetWidth, targetHeight);
        drawable.draw(canvas);
        // Detaches the canvas so it holds no reference to the bitmap handed out.
        canvas.setBitmap(null);
        // This resource gives its bitmap back to the same pool when recycled.
        return BitmapResource.obtain(bitmap, GlideBitmapPool.toGlide(pool));
    }
}
