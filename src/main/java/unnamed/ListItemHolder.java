/*
 * Wraps a Releasable item with a placeholder view and releases the item before the base recycle
 * runs.
 */
package unnamed;

public class ListItemHolder extends AdController<Releasable> {

    public ListItemHolder(Releasable item) {
        super(item);
        this.view = new PlaceholderView();
    }

    @Override
    public void recycle() {
        if (item != null) {
            item.release();
        }
        super.recycle();
    }
}
