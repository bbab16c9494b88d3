package unnamed;

import com.bumptech.glide.load.model.ModelLoader;

/**
 * A Glide model loader: the data of type Y for a model of type T.
 */
public interface Result<T, Y> extends ModelLoader<T, Y> {
}
