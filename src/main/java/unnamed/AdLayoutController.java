/*
 * Sizes and toggles the parts of a NativeAdLayout. computeMaxHeight sets a height cap from the
 * screen size. applyAspectLayoutParams fits media into the available width without going over that
 * cap. The show methods swap which icon and media views are visible. computeMaxHeight must run
 * before sizing, because maxHeight stays 0 until then and any positive height would be clamped to
 * 0.
 */
package unnamed;

import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.support.ads.AdsStringUtil;
import com.widget.views.NativeAdLayout;

// 维护 Native Ad 布局.
public class AdLayoutController {

	public int maxHeight;
	public int visibleState = 1;
	public static final String TAG = AdsStringUtil.decode("");

	NativeAdLayout adLayout;

	public AdLayoutController(NativeAdLayout adLayout) {
		this.adLayout = adLayout;
	}

	public void computeMaxHeight() {
		DisplayMetrics metrics = adLayout.getResources().getDisplayMetrics();
		// The cap is one third of the screen height in pixels, e.g. 1920 gives 640.
		maxHeight = metrics.heightPixels / 3;
	}
	
	public void showAdLayout() {
		// Shows the ad-SDK icon view and hides the plain icon view; each view is skipped if null.
		if (adLayout.fbIconView != null) {
			adLayout.fbIconView.setVisibility(View.VISIBLE);
		}
		if (adLayout.iconView != null) {
			adLayout.iconView.setVisibility(View.GONE);
		}
	}

	public void getVisibleState() {
		int visible = visibleState;
	}

	public void showPlaceholder() {
		if (adLayout.mediaView != null) {
			adLayout.mediaView.setVisibility(View.VISIBLE);
			if (Logger.isEnabled()) {
				Logger.d(TAG, AdsStringUtil.decode(""));
			}
		}
		if (adLayout.bannerImage != null) {
			adLayout.bannerImage.setVisibility(View.GONE);
		}
	}

	public ViewGroup.LayoutParams applyAspectLayoutParams(View targetView, int availableWidth, int mediaWidth, int mediaHeight) {
		// This is the scale that makes the media fill availableWidth. For example, 1080 over
		// 1280x720 media gives 0.84375 and a suggested height of 607, which is under a 640 cap, so
		// 1080x607 is kept.
		final double wr = 1.0*availableWidth/mediaWidth;
		int suggestHeight = (int) (wr*mediaHeight);

		int height = suggestHeight;
		int width = availableWidth;
		// If the media is too tall, the height becomes the cap and the width keeps the media's
		// aspect ratio, e.g. 720x1280 media with a cap of 640 gives 360x640.
		if (suggestHeight > maxHeight) {
			// 用maxHeight对应reduced后的宽度
			width = (int) (maxHeight/(1.0*mediaHeight)*mediaWidth);
			height = maxHeight;
			if (Logger.isEnabled()) {
				Logger.d(TAG, AdsStringUtil.decode(""));
			}
		} else {
			if (Logger.isEnabled()) {
				Logger.d(TAG, AdsStringUtil.decode(""));
			}
		}
		// 设置FbMediaView的宽高
		ViewGroup.LayoutParams mediaParams = targetView.getLayoutParams();
		// This edits the view's current params object in place; this method does not call
		// setLayoutParams and returns that same object.
		mediaParams.width = width;
		mediaParams.height = height;
		// Centers horizontally only when the parent is a FrameLayout, so a narrowed view sits in
		// the middle.
		if (mediaParams instanceof FrameLayout.LayoutParams) {
			((FrameLayout.LayoutParams) mediaParams).gravity = Gravity.CENTER_HORIZONTAL;
		}
		return mediaParams;
	}

}
