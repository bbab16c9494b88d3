/*
 * Adapts a Glide bitmap resource to a BitmapDrawable resource. Size, initialization and recycling
 * are handed to the wrapped bitmap resource, and get builds a drawable around the current bitmap
 * using the stored Resources.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

/**
 * A {@link Resource} that wraps a {@link Resource} of a {@link Bitmap} so that it is provided as a
 * {@link BitmapDrawable}.
 */
public final class BitmapDrawableResource implements Resource<BitmapDrawable>, Initializable {
    private final Resources resources;
    private final Resource<Bitmap> bitmapResource;

    private BitmapDrawableResource(@NonNull Resources resources, @NonNull Resource<Bitmap> bitmapResource) {
        this.resources = Preconditions.checkNotNull(resources);
        this.bitmapResource = Preconditions.checkNotNull(bitmapResource);
    }

    /**
     * Returns null for a null bitmap resource instead of throwing, so callers must handle a
     * missing result. Resources must still be non-null, or the constructor's check fails.
     */
    @Nullable
    public static Resource<BitmapDrawable> wrap(@NonNull Resources resources,
                                                @Nullable Resource<Bitmap> bitmapResource) {
        if (bitmapResource == null) {
            return null;
        }
        return new BitmapDrawableResource(resources, bitmapResource);
    }

    @NonNull
    @Override
    public Class<BitmapDrawable> getResourceClass() {
        return BitmapDrawable.class;
    }

    @Override
    public int getSize() {
        return bitmapResource.getSize();
    }

    @Override
    public void initialize() {
        // Initialization is forwarded only when the wrapped resource supports it; otherwise
        // nothing happens.
        if (bitmapResource instanceof Initializable) {
            ((Initializable) bitmapResource).initialize();
        }
    }

    @Override
    public void recycle() {
        bitmapResource.recycle();
    }

    @NonNull
    @Override
    public BitmapDrawable get() {
        // Each call creates a new drawable object around the bitmap the wrapped resource returns.
        return new BitmapDrawable(resources, bitmapResource.get());
    }
}
