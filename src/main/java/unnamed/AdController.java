/*
 * Wraps one network ad object of type T with the ids, slot, source, listener and presenter that
 * callers set on it. show(container) tries the presenter first, then an attached View, then the
 * plain show(). Teardown always passes through release, destroy, recycle and onDispose in that
 * order, so a subclass can hook in at any step.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * 加载好的一条广告。包着网络的广告对象（各文件叫它 item / wrapped / resource / target / ad），
 * show() 展示全屏广告，show(container) 把视图类广告放进容器；release() 释放。
 */
public class AdController<T> {
    /**
     * The constructor stores the same item in all five fields, so every name reads the same object
     * until a subclass reassigns one.
     */
    protected T item;
    protected T wrapped;
    protected T resource;
    protected T target;
    protected T ad;
    protected Object view;
    protected AdListener listener;
    protected BaseAdPresenter presenter;
    protected BannerState state;
    protected AdConfig adConfig;
    BaseProvider provider;
    protected String adUnitId;
    protected String placementId;
    protected String adKey;
    protected String id;
    protected String tag;
    protected AdSource source;
    protected AdSlot adSlot;
    protected Object adSize;
    protected boolean showDebug;
    /**
     * Set to true only in onDispose and never reset; isAdValid returns its negation.
     */
    private boolean released;

    public AdController(T item) {
        this.item = item;
        this.wrapped = item;
        this.resource = item;
        this.target = item;
        this.ad = item;
    }

    public void show() {
        // Only an item that is a Runnable has anything to run; for any other item this does
        // nothing.
        if (item instanceof Runnable) {
            ((Runnable) item).run();
        }
    }

    public void show(ViewGroup container) {
        if (presenter != null) {
            presenter.show(container, item, this);
        } else if (view instanceof View) {
            // Clearing the container first leaves this view as its only child.
            container.removeAllViews();
            container.addView((View) view);
        } else {
            show();
        }
    }

    public boolean isAdValid() {
        // Stays true until onDispose runs, which release, destroy, recycle and cancel all reach
        // unless a subclass override cuts the chain.
        return !released;
    }

    // 释放：各文件覆盖的名字依次往下走
    public void release() {
        destroy();
    }

    protected void destroy() {
        recycle();
    }

    public void recycle() {
        onDispose();
    }

    public void onDispose() {
        // Set first, so isAdValid already reads false while the presenter and the view are being
        // torn down.
        released = true;
        if (presenter != null) {
            presenter.release();
        }
        // Taking the view out of whatever ViewGroup holds it lets the same View be added to
        // another container later.
        if (view instanceof View && ((View) view).getParent() instanceof ViewGroup) {
            ((ViewGroup) ((View) view).getParent()).removeView((View) view);
        }
    }

    public void cancel() {
        release();
    }

    public void onRefresh() {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setUnitId(String unitId) {
        this.adUnitId = unitId;
    }

    public void setPlacement(String placement) {
        this.placementId = placement;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setSource(AdSource source) {
        this.source = source;
    }

    public void setAdSlot(AdSlot adSlot) {
        this.adSlot = adSlot;
        // adConfig always follows the slot and becomes null when the slot is null.
        this.adConfig = adSlot == null ? null : adSlot.getConfig();
    }

    public void setAdSize(Object adSize) {
        this.adSize = adSize;
    }

    public void setAdKey(String adKey) {
        this.adKey = adKey;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public void setShowDebug(boolean showDebug) {
        this.showDebug = showDebug;
    }

    public void bind(String adId) {
        this.id = adId;
    }

    public void bind(AdListener listener) {
        this.listener = listener;
    }
}
