/*
 * Bridges Glide's DataRewinder to a simpler pair of methods, get and recycle. rewindAndGet just
 * returns get, so get itself must return the data from its start each time, and cleanup calls
 * recycle. The nested Factory likewise maps build to create and getDataClass to getResourceClass.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.data.DataRewinder;

/**
 * Data that can be read again from its start; it is also Glide's DataRewinder of the data.
 */
public interface Rewindable<T> extends DataRewinder<T> {
    @NonNull
    T get();

    void recycle();

    @NonNull
    @Override
    default T rewindAndGet() {
        return get();
    }

    @Override
    default void cleanup() {
        recycle();
    }

    interface Factory<T> extends DataRewinder.Factory<T> {
        @NonNull
        Rewindable<T> create(T model);

        @NonNull
        Class<T> getResourceClass();

        @NonNull
        @Override
        default DataRewinder<T> build(@NonNull T data) {
            return create(data);
        }

        @NonNull
        @Override
        default Class<T> getDataClass() {
            return getResourceClass();
        }
    }
}
