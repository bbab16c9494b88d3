/*
 * Shows a held banner view inside a given container, removes it again on dispose, and tracks its
 * visibility in a BannerState.
 */
package unnamed;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

// AppLovin 横幅，放进容器底部居中
public class AppLovinBannerAd extends AdController<BannerViewHolder> {
    public AppLovinBannerAd(BannerViewHolder holder) {
        super(holder);
        this.state = new BannerState();
    }

    @Override
    public void show(ViewGroup container) {
        // Clearing the container leaves the banner as its only child. The banner must not still
        // sit in another parent, because a view that has a parent cannot be added again.
        container.removeAllViews();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        container.addView(item.banner, lp);
        state.visible = true;
    }

    @Override
    public void onDispose() {
        // Detaches the banner from whichever parent holds it, not only the last container, before
        // the base dispose runs.
        if (item.banner.getParent() instanceof ViewGroup) {
            ((ViewGroup) item.banner.getParent()).removeView(item.banner);
        }
        state.visible = false;
        super.onDispose();
    }
}
