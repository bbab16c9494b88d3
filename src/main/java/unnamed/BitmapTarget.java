/*
 * Glide's BitmapImageViewTarget for an ImageView, also typed as the project's ViewTarget of
 * ImageView and Bitmap, with no added behaviour.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

public class BitmapTarget extends BitmapImageViewTarget implements ViewTarget<ImageView, Bitmap> {
    public BitmapTarget(ImageView view) {
        super(view);
    }
}
