/*
 * Ad controller that also keeps the wrapped ad in its own view field.
 */
package unnamed;

// 包着网络的广告对象或视图的 AdController
public class BaseHolder<T> extends AdController<T> {
    protected T view;

    public BaseHolder(T view) {
        super(view);
        this.view = view;
        super.view = view;
    }
}
