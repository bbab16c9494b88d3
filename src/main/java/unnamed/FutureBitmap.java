/*
 * Wraps a Glide FutureTarget; get blocks the calling thread until the bitmap loads, and a failed
 * load surfaces as ExecutionException.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.request.FutureTarget;

import java.util.concurrent.ExecutionException;

/**
 * A bitmap that Glide is loading; get() waits for it.
 */
public class FutureBitmap {
    private final FutureTarget<Bitmap> target;

    public FutureBitmap(FutureTarget<Bitmap> target) {
        this.target = target;
    }

    public Bitmap get() throws ExecutionException, InterruptedException {
        return target.get();
    }
}
