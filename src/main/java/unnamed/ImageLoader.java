/*
 * Loads an image from a local path or URL into an ImageView through Glide, caching all disk data
 * and center-cropping it into a target built for that view.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ImageLoader {
    /**
     * 加载图片
     *
     * @param context context
     * @param view    image view to show
     * @param path    image path or url
     */
    public static void loadImage(Context context, ImageView view, String path) {
        // A null context or view, or an empty path, returns without loading; exceptions while
        // building the request are printed, not thrown.
        if (context == null || view == null || TextUtils.isEmpty(path)) {
            return;
        }
        try {
            Glide.with(context).load(path)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new CenterCropTransformation())
                    .into(new ImageViewTargetFactory().buildTarget(view, Drawable.class));
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
   
}
