/*
 * Glide's BytesResource over the given byte array, with nothing added.
 */
package unnamed;

import com.bumptech.glide.load.resource.bytes.BytesResource;

public class ByteArrayResource extends BytesResource {
    public ByteArrayResource(byte[] bytes) {
        super(bytes);
    }
}
