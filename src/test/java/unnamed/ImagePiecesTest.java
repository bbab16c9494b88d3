/*
 * Exercises small image-loading pieces built on Glide's resource types, mostly on a 100 by 50
 * bitmap. It covers the crop and fit transformations, the drawable wrapper, the URI loader's
 * scheme check, the rewindable byte buffer with the identity transcoder, and ObjectPool's reuse of
 * released items. A BitmapPoolAdapter serves as the bitmap pool, so the transformations never get
 * a recycled bitmap.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ImagePiecesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void centerCropFillsTheTargetSize() {
        Bitmap wide = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        // Center crop scales 100x50 by the larger ratio, max(20/100, 20/50) = 0.4, to 40x20, then
        // cuts out the middle 20x20, so both sides equal the target.
        Resource<Bitmap> result = new CenterCropTransformation().transform(context, BitmapResource.obtain(wide, new BitmapPoolAdapter()), 20, 20);
        assertEquals(20, result.get().getWidth());
        assertEquals(20, result.get().getHeight());
    }

    @Test
    public void centerInsideKeepsTheShapeWithinTheTarget() {
        Bitmap wide = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        // Center inside scales by the smaller ratio, min(40/100, 40/50) = 0.4, giving 40x20. The
        // 2:1 shape is kept and fits inside 40x40.
        Resource<Bitmap> result = new CenterInsideTransformation().transform(context, BitmapResource.obtain(wide, new BitmapPoolAdapter()), 40, 40);
        assertEquals(40, result.get().getWidth());
        assertEquals(20, result.get().getHeight());
    }

    @Test
    public void aDrawableIsCroppedAsABitmapDrawable() {
        Drawable wide = new BitmapDrawable(context.getResources(), Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
        // The wrapper crops the drawable's bitmap with the inner transformation and returns a
        // BitmapDrawable. For 30x10 the scale is max(0.3, 0.2) = 0.3, giving 30x15, then 30x10
        // after the crop.
        Resource<Drawable> result = new DrawableBitmapTransformation(new CenterCropTransformation(), true)
                .transform(context, new SimpleResource<>(wide), 30, 10);
        assertTrue(result.get() instanceof BitmapDrawable);
        assertEquals(30, ((BitmapDrawable) result.get()).getBitmap().getWidth());
    }

    @Test
    public void uriLoaderTakesLocalSchemesOnly() {
        // handles is true for the file and content schemes and false for https. The two MediaUris
        // checks tell image and video media-store URIs apart.
        Result<Uri, java.io.InputStream> loader = new UriLoader.StreamLoaderFactory(context.getContentResolver()).convert(null);
        assertTrue(loader.handles(Uri.parse("file:///sdcard/a.png")));
        assertTrue(loader.handles(Uri.parse("content://media/external/images/media/1")));
        assertFalse(loader.handles(Uri.parse("https://example.com/a.png")));
        assertTrue(MediaUris.isImageMediaUri(Uri.parse("content://media/external/images/media/1")));
        assertTrue(MediaUris.isVideoMediaUri(Uri.parse("content://media/external/video/media/1")));
    }

    @Test
    public void aByteBufferIsReadFromItsStartEachTime() {
        ByteBuffer buffer = ByteBuffer.wrap(new byte[]{1, 2, 3});
        Rewindable<ByteBuffer> rewindable = new ByteBufferRewindable.ByteBufferFactory().create(buffer);
        // Reading one byte moves the position to 1, and rewindAndGet must bring it back to 0.
        rewindable.get().get();
        assertEquals(0, rewindable.rewindAndGet().position());
        Resource<String> text = new SimpleResource<>("x");
        // The identity transcoder hands back the very same Resource object, so assertSame passes.
        assertSame(text, IdentityTranscoder.<String>get().transcode(text, new com.bumptech.glide.load.Options()));
    }

    @Test
    public void aReleasedObjectIsHandedOutAgain() {
        // create is the only method the subclass supplies, and the pool calls it when it has no
        // released item to hand out.
        ObjectPool<PoolItem> pool = new ObjectPool<PoolItem>() {
            @Override
            PoolItem create() {
                return new PoolItem() {
                    @Override
                    public void offer() {
                    }
                };
            }
        };
        // The released item comes back on the next acquire. Once it is out again, a further
        // acquire builds a new item, so the same item is not handed to two holders here.
        PoolItem first = pool.acquire();
        pool.release(first);
        assertSame(first, pool.acquire());
        assertFalse(first == pool.acquire());
    }
}
