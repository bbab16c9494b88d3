/*
 * Keeps an ad provider and an instance id; running it shows ironSource's demand-only interstitial
 * for that id, so it can be posted as a task.
 */
package unnamed;

import com.ironsource.mediationsdk.IronSource;

// ironSource demand-only 插屏，run() 展示
public class InterstitialHandle implements Runnable {
    final IronSourceInterstitial provider;
    final String instanceId;

    public InterstitialHandle(IronSourceInterstitial provider, String instanceId) {
        this.provider = provider;
        this.instanceId = instanceId;
    }

    @Override
    public void run() {
        IronSource.showISDemandOnlyInterstitial(instanceId);
    }
}
