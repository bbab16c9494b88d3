/*
 * Wraps an MBridge banner view with its size and a BannerState. destroy releases the view before
 * the base cleanup runs.
 */
package unnamed;

import com.mbridge.msdk.out.MBBannerView;

public class MBridgeBannerHolder extends BaseHolder<MBBannerView> {

    public int width;
    public int height;

    public MBridgeBannerHolder(MBBannerView v) {
        super(v);
        state = new BannerState();
    }

    @Override
    public void destroy() {
        if (this.view != null) {
            this.view.release();
        }
        super.destroy();
    }
}
