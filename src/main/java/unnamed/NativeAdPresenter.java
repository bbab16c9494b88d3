/*
 * Binds a loaded NativeAd from the holder into the nativeAdLayout's views and caps the media
 * height afterwards. bind fills the text views, collects the clickable views and registers them
 * with the ad. watchMediaLayout then attaches a MediaLayoutListener, which after the next layout
 * posts a MediaSizeRunnable that calls resizeMedia with the media's real size. release clears the
 * holder before the base class releases the rest.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.support.ads.AdsStringUtil;

import java.util.ArrayList;
import java.util.List;

public class NativeAdPresenter extends BaseAdPresenter<NativeAdHolder, NativeAdController> {

    @Override
    public void release() {
        if (holder != null) {
            holder.clear();
        }

        super.release();
    }

    @Override
    public void bind() {
        Logger.d(AdsStringUtil.decode(""), AdsStringUtil.decode("") + this.presenter.adConfig.getId());
        NativeAd nativeAd = holder.nativeAd;
        // Drops any earlier view registration so the same ad can be registered again on a rebind.
        nativeAd.unregisterView();
        nativeAdLayout.postRefresh();
        // The ad options view is rebuilt only when a parent exists and the layout is enabled;
        // removing all children first keeps rebinds from stacking copies.
        if (nativeAdLayout.choiceParent != null && nativeAdLayout.enabled) {
            AdOptionsView adChoicesView = new AdOptionsView(
                    nativeAdLayout.getContext(),
                    nativeAd, nativeAdLayout.fbNativeAdLayout);

            nativeAdLayout.choiceParent.removeAllViews();
            nativeAdLayout.choiceParent.addView(adChoicesView, 0);
        }

        MediaView iconView = nativeAdLayout.fbIconView;
        TextView headlineView = nativeAdLayout.summaryView;
        TextView bodyView = nativeAdLayout.bodyView;
        TextView enterView = nativeAdLayout.enterTextView;
        MediaView mediaView = nativeAdLayout.mediaView;
        List<View> clickItem = new ArrayList<View>();

        // Each text view that exists is filled and made clickable; a missing one is skipped.
        if (headlineView != null) {
            bindText(headlineView, nativeAd.getAdvertiserName());
            clickItem.add(headlineView);
        }
        if (bodyView != null) {
            bindText(bodyView, nativeAd.getAdBodyText());
            clickItem.add(bodyView);
        }
        if (enterView != null) {
            // INVISIBLE rather than GONE keeps the button's space when there is no call to action.
            enterView.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            enterView.setText(nativeAd.getAdCallToAction());
            clickItem.add(enterView);
        }

        // The icon is always added to the clickable list.
        clickItem.add(iconView);

        nativeAdLayout.showPlaceholder();
        nativeAd.registerViewForInteraction(container, mediaView, iconView, clickItem);
        watchMediaLayout(mediaView);
    }

    public void watchMediaLayout(MediaView mediaView) {
        if (mediaView == null) {
            return;
        }
        // The listener removes itself after its first call, so each call here leads to one resize.
        mediaView.addOnLayoutChangeListener(new MediaLayoutListener(this,mediaView));
    }

    public void resizeMedia(View view, int suggestWidth, int realWidth, int realHeight) {
        try {
            Logger.d(AdsStringUtil.decode(""), AdsStringUtil.decode("") + realWidth
                    + AdsStringUtil.decode("") + realHeight + AdsStringUtil.decode("") + nativeAdLayout.layoutHelper.maxHeight);

            // Scale to the laid-out width; e.g. 1080 over 600x900 media gives 1.8 and a computed
            // height of 1620.
            double wr = (suggestWidth) / (1.0 * realWidth);
            int computedHeight = (int) (wr * realHeight);
            int maxHeight = nativeAdLayout.layoutHelper.maxHeight;
            int width, height;
            // Over the cap (say 640), the height becomes 640 and the width keeps the aspect ratio:
            // 640/900*600 = 426.
            if (computedHeight > maxHeight) {
                width = (int) (maxHeight / (1.0 * realHeight) * realWidth);
                height = maxHeight;
                if (Logger.isEnabled()) {
                    Logger.d(AdsStringUtil.decode(""), AdsStringUtil.decode("") + width + AdsStringUtil.decode("") + height);
                }
            } else {
                if (Logger.isEnabled()) {
                    Logger.d(AdsStringUtil.decode(""), AdsStringUtil.decode(""));
                }
                // Media that fits leaves the view's params unchanged; only oversized media is
                // shrunk.
                return;
            }
            // 设置iconView的宽高
            android.view.ViewGroup.LayoutParams viewParams = view.getLayoutParams();
            viewParams.width = width;
            viewParams.height = height;
            if (viewParams instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) viewParams).gravity = Gravity.CENTER_HORIZONTAL;
            }
            // The params are set back on the view so it is laid out again with the new size.
            view.setLayoutParams(viewParams);
        } catch (Exception e) {
            // resize failures are ignored
        }
    }
}
