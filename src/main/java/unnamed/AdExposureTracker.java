/*
 * Counts how long a native ad layout stays visible and reports an exposure each time the count
 * passes a limit. onAdLoaded reads the limit from the ad's AdManager context, zeroes the count and
 * starts a FrameTimer set to 1 fps with this object as its callback. Each tick adds one while the
 * layout is visible. When the count exceeds the limit it is zeroed and reportExposure runs.
 * shouldTick gates on the stored visibility, the layout's own visibility and the enabled flag.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;

import com.support.adc.StringDecoder;
import com.widget.views.RefreshNativeAdLayout;

/**
 * 广告曝光计数器：广告可见时逐次计数，超过上限后重置计数并上报。
 */
public class AdExposureTracker implements FrameTimer.Callback {

    FrameTimer timer;
    int visibility;
    boolean enabled = true;
    int exposureCount;
    int maxExposures = 120;
    RefreshNativeAdLayout adLayout;

    public AdExposureTracker(RefreshNativeAdLayout adLayout) {
        this.adLayout = adLayout;
    }

    @Override
    public void tick() {
        // 计算曝光状态
        int[] loc = {0, 0};
        adLayout.getLocationOnScreen(loc);
        Rect rect = new Rect();
        // getLocalVisibleRect returns true when any part of the layout is visible, so a partly
        // visible ad also counts.
        boolean exposureState = adLayout.getLocalVisibleRect(rect);

        if (exposureState) {
            exposureCount++;
        }
        Logger.log(StringDecoder.decode(""),
                StringDecoder.decode("") + exposureCount
                + StringDecoder.decode("") + maxExposures
                + StringDecoder.decode("") + exposureState);

        // 检查是否达到最大曝光次数
        if (maxExposures > 0 && exposureCount > maxExposures) {
            Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
            // 达到最大次数，重置计数并上报
            exposureCount = 0;
            reportExposure();
        }
    }

    /**
     * 广告加载成功
     */
    public void onAdLoaded(AdData ad) {
        Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
        // 读取最大曝光次数
        if (adLayout.listener != null) {
            int id = adLayout.listener.getAdId();
            AdContext context = AdManager.getInstance().getContext(id);
            if (context != null && context.getConfig() != null && context.getConfig().rules != null) {
                int count = context.getConfig().rules.getMaxCount();
                if (count > 0) {
                    // Positive limits are raised to at least 10, so a configured 5 becomes 10 and
                    // 30 stays 30. Zero or a negative value stores 0, which switches reporting
                    // off.
                    this.maxExposures = Math.max(10, count);
                } else {
                    this.maxExposures = 0;
                }
            }
        }
        exposureCount = 0;
        // 启动定时器
        startTimer();
    }

    /**
     * 停止计数
     * */
    public void stop() {
        Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
        stopTimer();
    }

    /**
     * 上报曝光
     * */
    public void reportExposure() {
        if (adLayout.listener != null) {
            int id = adLayout.listener.getAdId();
            AdContext context = AdManager.getInstance().getContext(id);
            // Passes the context's own exposure value back to it. Nothing is reported when the
            // listener or the context is null.
            if (context != null) context.reportExposure(context.getExposure());
        }
    }

    /**
     * 停止定时器
     */
    public void stopTimer() {
        if (timer != null) {
            // The timer object is kept after stopping, so the next startTimer takes the branch
            // that re-adds this callback and restarts the timer.
            timer.removeCallback(this);
            timer.stop();
        }
    }

    /**
     * 启动定时器
     */
    public void startTimer() {
        if (timer == null) {
            timer = new FrameTimer();
            timer.setFps(1);
            timer.addCallback(this);
        } else {
            timer.addCallback(this);
            timer.start();
        }
    }

    /**
     * 设置曝光计数
     */
    public void setExposureCount(int count) {
        exposureCount = count;
    }

    /**
     * 设置可见性
     */
    public void onVisibilityChanged(@NonNull View v, int visibility) {
        this.visibility = visibility;
    }

    /**
     * 设置启用/禁用
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean shouldTick() {
        // visibility starts at 0, which equals View.VISIBLE, so ticks are allowed before any
        // visibility change arrives.
        return (visibility == View.VISIBLE
                && adLayout.getVisibility() == View.VISIBLE
                && enabled);
    }

}
