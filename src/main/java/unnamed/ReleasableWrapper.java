/*
 * Wraps a Releasable in an AdController with a DefaultListener; release frees the wrapped object,
 * when present, before the base release.
 */
package unnamed;

public class ReleasableWrapper extends AdController<Releasable> {

    public ReleasableWrapper(Releasable wrapped) {
        super(wrapped);
        listener = new DefaultListener();
    }

    @Override
    public void release() {
        if (wrapped != null) {
            wrapped.release();
        }
        super.release();
    }

}
