/*
 * Loads a splash ad through MBSplashHandler. load creates the handler from AdManager's unit id and
 * this loader's placementId, registers load and show listeners, then preloads. A successful load
 * wraps the handler in a SplashAdSession, sets its placement and config, and attaches it. Load
 * failures and setup exceptions go to fail, and show events go to the BaseAdLoader callbacks.
 */
package unnamed;

import com.mbridge.msdk.out.MBSplashHandler;
import com.mbridge.msdk.out.MBSplashLoadListener;
import com.mbridge.msdk.out.MBSplashShowListener;
import com.support.ads.AdsStringUtil;

/**
 * 开屏广告管理器
 */
public class SplashAdLoader extends BaseAdLoader {

    SplashAdSession splashAd;

    @Override
    protected void load() {
        try {
            final String UNIT_ID = AdManager.get().getUnitId(config);
            boolean support = true;//是否支持跳过
            int countdown = 5;//倒计时时间
            MBSplashHandler splashHandler = new MBSplashHandler(UNIT_ID, placementId, support, countdown);

            //设置加载监听
            MBSplashLoadListener loadListener = new MBSplashLoadListener() {
                @Override
                public void onLoadSuccessed(int i) {
                    // The session is created only on a successful load, so splashAd stays unset
                    // until then.
                    splashAd = new SplashAdSession(new SplashAdWrapper(splashHandler));
                    splashAd.setPlacementId(placementId);
                    splashAd.setConfig(config);
                    attach(splashAd);
                }

                @Override
                public void onLoadFailed(String message, int reqType) {
                    // The failure text combines the request type and the SDK message.
                    fail(AdsStringUtil.decode("") + reqType + AdsStringUtil.decode("") + message);
                }
            };
            //设置展示监听
            MBSplashShowListener showListener = new MBSplashShowListener() {
                @Override
                public void onAdTick(long millisUntilFinished) {
                }

                @Override
                public void onDismiss(int type) {
                    // The dismissal is reported first; the session is destroyed afterwards, and
                    // only if one was created.
                    onDismissed();

                    if (splashAd != null) {
                        splashAd.destroy();
                    }
                }

                @Override
                public void onShowFailed(String message) {
                    showFailed(message);
                }

                @Override
                public void onShowSuccessed() {
                    onShown();
                }

                @Override
                public void onAdClicked() {
                    onClicked();
                }
            };
            // Both listeners are set before preLoad starts the request.
            splashHandler.setSplashLoadListener(loadListener);
            splashHandler.setSplashShowListener(showListener);

            //开始请求加载开屏广告
            splashHandler.preLoad();
        } catch (Exception e) {
            // Any exception while building or starting the request is reported through fail with
            // its message.
            fail(AdsStringUtil.decode("") + e.getMessage());
        }
    }
}
