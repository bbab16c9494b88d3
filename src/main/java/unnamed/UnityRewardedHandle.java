/*
 * Each run calls show on the provider given at construction, so the handle can be queued as a
 * task.
 */
package unnamed;

// Unity 激励视频，run() 展示
public class UnityRewardedHandle implements Runnable {
    final UnityRewardedProvider provider;

    public UnityRewardedHandle(UnityRewardedProvider provider) {
        this.provider = provider;
    }

    @Override
    public void run() {
        provider.show();
    }
}
