/*
 * Ad controller for one splash ad: it shows the wrapped ad in a container and destroys it when
 * disposed.
 */
package unnamed;

import android.view.ViewGroup;

// 一次开屏展示
public class SplashAdSession extends AdController<SplashAdWrapper> {
    public SplashAdSession(SplashAdWrapper wrapper) {
        super(wrapper);
    }

    public void setConfig(AdConfig config) {
        this.adConfig = config;
    }

    @Override
    public void show(ViewGroup container) {
        item.show(container);
    }

    @Override
    public void onDispose() {
        // The ad is destroyed before the base dispose runs.
        item.destroy();
        super.onDispose();
    }
}
