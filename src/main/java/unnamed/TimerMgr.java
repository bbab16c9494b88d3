/*
 * Tracks one open activity dialog: start records where it was opened from and the context's server
 * time, stop clears both, and getElapsed gives server-time seconds since start while running. init
 * must run before start, which reads the context. logEvent and preloadAd pass placements to the
 * screen's host and ad manager.
 */
package unnamed;

/**
 * The activity's timing and videos: when the activity dialog was opened and from where, and
 * the requests of the activity's reward videos.
 */
public class TimerMgr {
    private final GameScreen screen;
    private GameContext context;
    /**
     * -1 means stopped, so isRunning tests against it; start(-1) would therefore also read as
     * stopped.
     */
    private int source = -1;
    private long startTime;

    public TimerMgr(GameScreen screen) {
        this.screen = screen;
    }

    public void init(GameContext context) {
        this.context = context;
    }

    /** 打开活动弹窗时开始计时 */
    public void start(int source) {
        this.source = source;
        this.startTime = context.serverTime;
    }

    public void stop() {
        source = -1;
        startTime = 0;
    }

    public boolean isRunning() {
        return source != -1;
    }

    public long getElapsed() {
        // Gives 0 while stopped rather than a time since an old start.
        return isRunning() ? context.serverTime - startTime : 0;
    }

    public void logEvent(AdPlacement placement) {
        screen.host.logEvent(placement);
    }

    public void preloadAd(AdPlacement placement) {
        screen.adManager.preloadAd(placement);
    }
}
