/*
 * Glide's DrawableImageViewTarget, also typed as this package's ViewTarget of ImageView and
 * Drawable, adding no behavior.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;

public class DrawableTarget extends DrawableImageViewTarget implements ViewTarget<ImageView, Drawable> {
    public DrawableTarget(ImageView view) {
        super(view);
    }
}
