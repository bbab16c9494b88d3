/*
 * Turns a GIF drawable resource into a byte-array resource from the drawable's backing buffer,
 * without consulting the options.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.ByteBufferUtil;

import java.nio.ByteBuffer;

public class GifToBytesTranscoder implements ResourceTranscoder<GifDrawable, byte[]> {
    @Nullable
    @Override
    public Resource<byte[]> transcode(@NonNull Resource<GifDrawable> toTranscode, @NonNull Options options) {
        GifDrawable drawable = toTranscode.get();
        ByteBuffer byteBuffer = drawable.getBuffer();

        // ByteBufferUtil.toBytes turns the buffer into a byte[], which is then wrapped as a
        // ByteArrayResource.
        return new ByteArrayResource(ByteBufferUtil.toBytes(byteBuffer));
    }
}
