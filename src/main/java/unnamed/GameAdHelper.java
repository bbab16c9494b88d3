/*
 * Tracks whether the banner was closed; once it is, refreshAd keeps hiding it and isReady stays
 * false until reset clears the flag.
 */
package unnamed;

/**
 * The banner of the game as the session drives it: kept down once closed (logout) until the ads
 * are reset.
 */
public class GameAdHelper {
    private final PlatformBridge bridge;
    private boolean closed;

    public GameAdHelper(PlatformBridge bridge) {
        this.bridge = bridge;
    }

    public void refreshAd() {
        if (closed) {
            bridge.hideBanner();
        }
    }

    public void close() {
        closed = true;
        bridge.hideBanner();
    }

    /** The banner has loaded and waits to show. */
    public boolean isReady() {
        return !closed && AdManager.getInstance().getAd(AdManager.BANNER_AD_ID).isReady();
    }

    /**
     * Clears only the flag; the banner is not shown again here.
     */
    void reset() {
        closed = false;
    }
}
