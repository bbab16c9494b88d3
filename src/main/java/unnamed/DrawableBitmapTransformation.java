/*
 * Lets a Bitmap transformation work on Glide Drawable resources: transform turns the drawable into
 * a bitmap resource with the Glide bitmap pool, runs the wrapped transformation and wraps any new
 * bitmap as a BitmapDrawable resource. Equality, hash code and disk cache key come only from the
 * wrapped transformation, so failOnNull plays no part in them.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;

/**
 * 将 Bitmap 变换应用于 {@link Drawable} 资源：先把 Drawable 转成 {@link Bitmap}，
 * 变换后再包装为 {@link BitmapDrawable}。
 */
public class DrawableBitmapTransformation implements Transformation<Drawable> {

    private final Transformation<Bitmap> bitmapTransformation;
    /**
     * When true, a drawable that cannot become a bitmap raises IllegalArgumentException; when
     * false, the original resource is returned unchanged.
     */
    private final boolean failOnNull;

    public DrawableBitmapTransformation(Transformation<Bitmap> bitmapTransformation, boolean failOnNull) {
        this.bitmapTransformation = bitmapTransformation;
        this.failOnNull = failOnNull;
    }

    @NonNull
    @Override
    public Resource<Drawable> transform(@NonNull Context context, @NonNull Resource<Drawable> resource,
                                        int outWidth, int outHeight) {
        BitmapPool bitmapPool = new GlideBitmapPool(Glide.get(context).getBitmapPool());
        Drawable drawable = resource.get();
        Resource<Bitmap> bitmapResource = DrawableToBitmapConverter.convert(bitmapPool, drawable, outWidth, outHeight);

        if (bitmapResource == null) {
            if (failOnNull) {
                throw new IllegalArgumentException("Unable to convert " + drawable + " to a Bitmap");
            } else {
                return resource;
            }
        }

        Resource<Bitmap> result = bitmapTransformation.transform(context, bitmapResource, outWidth, outHeight);
        // The same resource coming back means nothing changed, so the intermediate bitmap resource
        // is recycled and the original drawable resource is returned.
        if (result.equals(bitmapResource)) {
            result.recycle();
            return resource;
        }

        return toDrawableResource(context, result);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof DrawableBitmapTransformation) {
            DrawableBitmapTransformation other = (DrawableBitmapTransformation) o;
            return bitmapTransformation.equals(other.bitmapTransformation);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return bitmapTransformation.hashCode();
    }

    private Resource<Drawable> toDrawableResource(Context context, Resource<Bitmap> resource) {
        // The cast through the raw Resource type lets a BitmapDrawable resource be returned as
        // Resource<Drawable>, which the generic types alone would not allow.
        return (Resource<Drawable>) (Resource) BitmapDrawableResource.wrap(context.getResources(), resource);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        bitmapTransformation.updateDiskCacheKey(messageDigest);
    }

    public Transformation<BitmapDrawable> asBitmapDrawable() {
        // Returns this same object under an unchecked cast, so it still receives and returns
        // Drawable resources.
        return (Transformation<BitmapDrawable>) (Transformation<?>) this;
    }
}
