/*
 * Shows an IronSource rewarded video when run, unless recycle or cancel ran first. Both of those
 * set the same flag, and nothing here clears it, so a cancelled instance never shows.
 */
package unnamed;

import com.ironsource.mediationsdk.IronSource;

// ironSource 激励视频，run() 展示
public class RecyclableResource implements Runnable {
    final String adId;
    private boolean cancelled;

    public RecyclableResource(String adId) {
        this.adId = adId;
    }

    @Override
    public void run() {
        if (!cancelled) {
            IronSource.showRewardedVideo();
        }
    }

    public void recycle() {
        cancelled = true;
    }

    public void cancel() {
        cancelled = true;
    }
}
