/*
 * One-shot layout listener. On the media view's first layout change it queues a MediaSizeRunnable
 * on the presenter's ad layout and unregisters itself, so the media is resized once per
 * watchMediaLayout call.
 */
package unnamed;

import android.view.View;

import com.facebook.ads.MediaView;

class MediaLayoutListener implements View.OnLayoutChangeListener {
    final MediaView mediaView;
    final NativeAdPresenter presenter;

    MediaLayoutListener(NativeAdPresenter presenter, MediaView mediaView) {
        this.presenter = presenter;
        this.mediaView = mediaView;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        this.presenter.nativeAdLayout.post(new MediaSizeRunnable(this));
        this.mediaView.removeOnLayoutChangeListener(this);
    }
}
