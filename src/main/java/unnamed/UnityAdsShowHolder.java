/*
 * Wraps a UnityAdsShowHelper as an ad controller: show asks it to try showing, and dispose
 * releases it before the base cleanup.
 */
package unnamed;

public class UnityAdsShowHolder extends AdController<UnityAdsShowHelper> {
    public UnityAdsShowHolder(UnityAdsShowHelper helper) {
        super(helper);
    }

    @Override
    public void show() {
        item.tryShow();
    }

    @Override
    public void onDispose() {
        item.release();
        super.onDispose();
    }
}
