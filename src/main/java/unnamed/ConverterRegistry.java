/*
 * Glide's MultiModelLoaderFactory under this package's name; the pool it is given supplies the
 * lists that collect load failures.
 */
package unnamed;

import androidx.core.util.Pools;

import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.util.List;

/**
 * Glide's set of model loaders, which a Converter may ask for the loaders it builds on.
 */
public class ConverterRegistry extends MultiModelLoaderFactory {
    public ConverterRegistry(Pools.Pool<List<Throwable>> throwableListPool) {
        super(throwableListPool);
    }
}
