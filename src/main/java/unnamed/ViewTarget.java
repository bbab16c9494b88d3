/*
 * A Glide Target that also exposes the view of type T it shows resources in.
 */
package unnamed;

import android.view.View;

import com.bumptech.glide.request.target.Target;

/**
 * A Glide target that shows its resource in a view.
 */
public interface ViewTarget<T extends View, Z> extends Target<Z> {
    T getView();
}
