/*
 * Declares a frame-by-frame bitmap decoder over a byte buffer, with frame count, size, position
 * and status queries. Its nested pool supplies and takes back bitmaps and work arrays.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;

public interface FrameDecoder {

    @Nullable
    Bitmap getNextFrame();

    void advance();

    @NonNull
    ByteBuffer getData();

    int getStatus();

    void reset();

    void setBitmapConfig(@NonNull Bitmap.Config bitmapConfig);

    void clear();

    int getFrameCount();

    int getWidth();

    int getHeight();

    int getCurrentFrame();

    /**
     * Paired obtain and release methods let a decoder reuse bitmaps, byte arrays and int arrays of
     * a requested size.
     */
    interface BitmapPool {
        @NonNull
        Bitmap obtainBitmap(int width, int height, @NonNull Bitmap.Config config);

        @NonNull
        byte[] obtainByteArray(int size);

        @NonNull
        int[] obtainIntArray(int size);

        void releaseBitmap(@NonNull Bitmap bitmap);

        void releaseByteArray(@NonNull byte[] bytes);

        void releaseIntArray(@NonNull int[] array);
    }
}
