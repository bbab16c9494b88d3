/*
 * Thin wrapper that forwards show, readiness and destroy to a Mintegral MBSplashHandler.
 */
package unnamed;

import android.view.ViewGroup;

import com.mbridge.msdk.out.MBSplashHandler;

// Mintegral 开屏
public class SplashAdWrapper {
    final MBSplashHandler handler;

    public SplashAdWrapper(MBSplashHandler handler) {
        this.handler = handler;
    }

    public void show(ViewGroup container) {
        handler.show(container);
    }

    public boolean isReady() {
        return handler.isReady();
    }

    public void destroy() {
        // SplashAdSession.onDispose calls this to end the handler.
        handler.onDestroy();
    }
}
