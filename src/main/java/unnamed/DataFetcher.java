/*
 * Glide's DataFetcher under this package's name, adding no methods of its own.
 */
package unnamed;

public interface DataFetcher<T> extends com.bumptech.glide.load.data.DataFetcher<T> {
}
