package unnamed;

import androidx.annotation.NonNull;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Holds a {@link java.nio.ByteBuffer} and rewinds it to the start
 * each time it is fetched.
 */
public class ByteBufferRewindable implements Rewindable<ByteBuffer> {
    private final ByteBuffer buffer;

    public ByteBufferRewindable(ByteBuffer bb) {
        buffer = bb;
    }

    @Override
    @NonNull
    public ByteBuffer get() {
        ((Buffer) buffer).position(0);
        return buffer;
    }

    @Override
    public void recycle() {
        // Do nothing.
    }

    /**
     * Factory for producing ByteBufferRewindables from buffers.
     */
    public static class ByteBufferFactory implements Rewindable.Factory<ByteBuffer> {
        @Override
        @NonNull
        public Rewindable<ByteBuffer> create(ByteBuffer model) {
            return new ByteBufferRewindable(model);
        }

        @NonNull
        @Override
        public Class<ByteBuffer> getResourceClass() {
            return ByteBuffer.class;
        }
    }
}
