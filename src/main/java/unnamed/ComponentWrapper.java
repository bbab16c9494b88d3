/*
 * Wraps a Cleanable target: disposing runs its cleanup, when present, before the base dispose, and
 * refresh forwards to it.
 */
package unnamed;

public class ComponentWrapper extends AdController<Cleanable> {
    public ComponentWrapper(Cleanable target) {
        super(target);
    }

    @Override
    public void onDispose() {
        if (target != null) {
            target.cleanup();
        }
        super.onDispose();
    }

    @Override
    public void onRefresh() {
        target.refresh();
    }
}
