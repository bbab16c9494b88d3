/*
 * show wraps the target in a fresh layout and stores the ad item and the controller. It then calls
 * bind and attachView, which subclasses override. release detaches that layout again.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.TextView;

import com.widget.views.NativeAdLayout;

/**
 * 把视图类广告（原生、信息流、横幅）绑到布局里放进容器。
 */
public class BaseAdPresenter<M, V> {
    protected M holder;
    protected M model;
    protected V presenter;
    protected V adView;
    protected ViewGroup container;
    protected ViewGroup fallbackContainer;
    protected NativeAdLayout nativeAdLayout;

    @SuppressWarnings("unchecked")
    void show(ViewGroup target, Object item, AdController controller) {
        // The casts are unchecked, so a wrong item or controller type only fails later, where a
        // subclass uses the field as its concrete type.
        holder = (M) item;
        model = (M) item;
        presenter = (V) controller;
        fallbackContainer = target;
        nativeAdLayout = new NativeAdLayout(target.getContext());
        // The target's old children are removed, so the new layout is its only child and becomes
        // the container that subclasses fill.
        target.removeAllViews();
        target.addView(nativeAdLayout);
        container = nativeAdLayout;
        bind();
        attachView();
    }

    public void bind() {
    }

    public void attachView() {
    }

    public void release() {
        if (nativeAdLayout != null && nativeAdLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) nativeAdLayout.getParent()).removeView(nativeAdLayout);
        }
        nativeAdLayout = null;
    }

    protected void bindText(TextView view, String text) {
        view.setText(text);
        // Null or empty text hides the view with GONE so it takes no space; any other text shows
        // it.
        view.setVisibility(text == null || text.isEmpty() ? android.view.View.GONE : android.view.View.VISIBLE);
    }
}
