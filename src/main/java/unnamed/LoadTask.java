/*
 * Holds one model object, fixed at construction, for later retrieval.
 */
package unnamed;

/**
 * A load of one model.
 */
public class LoadTask<T> {
    private final T model;

    public LoadTask(T model) {
        this.model = model;
    }

    public T getModel() {
        return model;
    }
}
