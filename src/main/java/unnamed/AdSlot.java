/*
 * Adds foreground and background hooks to AdContext; onForeground starts a load only when no ad is
 * ready, so a ready ad does not trigger a second load.
 */
package unnamed;

// 广告位，即一个 id 的 AdContext
public class AdSlot extends AdContext {
    public AdSlot(int id) {
        super(id);
    }

    // the app came to the foreground: have an ad on the way
    public void onForeground() {
        if (!isReady()) {
            load();
        }
    }

    // the app went to the background: take down what shows
    public void onBackground() {
        hide();
    }
}
