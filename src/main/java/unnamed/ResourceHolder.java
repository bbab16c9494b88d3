/*
 * When recycled, the holder first recycles its wrapped resource, if there is one, and then itself;
 * cancel is forwarded to the resource.
 */
package unnamed;

public class ResourceHolder extends BaseHolder<RecyclableResource> {
    public ResourceHolder(RecyclableResource asset) {
        super(asset);
    }

    @Override
    public void recycle() {
        if (resource != null) {
            resource.recycle();
        }
        super.recycle();
    }


    @Override
    public void cancel() {
        resource.cancel();
    }
}
