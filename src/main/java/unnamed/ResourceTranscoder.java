/*
 * Renames Glide's ResourceTranscoder in this package and adds no methods.
 */
package unnamed;

public interface ResourceTranscoder<Z, R> extends com.bumptech.glide.load.resource.transcode.ResourceTranscoder<Z, R> {
}
