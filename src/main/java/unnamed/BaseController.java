/*
 * Every lifecycle entry point fans out into a fixed order of empty hooks, so a subclass only
 * overrides the steps it needs. attach and onInit also fill the context and config fields before
 * any hook runs.
 */
package unnamed;

/**
 * The base of the game's controllers. The hub attaches each one once, then passes on the second
 * ticks, the frames, the day rollover, pause and resume and the finished reward videos; a
 * controller overrides the hooks it needs.
 */
public class BaseController {
    /**
     * All seven fields point to the same GameContext, set in onInit, so a subclass may read
     * whichever name it uses.
     */
    public GameContext context;
    public GameContext gameContext;
    public GameContext director;
    public GameContext game;
    public GameContext managers;
    public GameContext session;
    public GameContext userSession;
    /**
     * All three refer to ctx.gameConfig.
     */
    public ConfigLoader gameConfig;
    public ConfigLoader configs;
    public ConfigLoader config;

    public void attach(GameContext ctx) {
        onInit(ctx, new ControllerArgs());
    }

    /**
     * A subclass that overrides this without calling super leaves the fields null and skips every
     * enter hook.
     */
    public void onInit(GameContext ctx, ControllerArgs data) {
        context = gameContext = director = game = managers = session = userSession = ctx;
        gameConfig = configs = config = ctx.gameConfig;
        onEnter(ctx, data);
    }

    public void onEnter(GameContext ctx, ControllerArgs data) {
        // The order is bindData, loadData, init, the no-argument onInit and onEnter, then start.
        // The first five are package-private, so only subclasses in this package can override
        // them.
        bindData();
        loadData();
        init();
        onInit();
        onEnter();
        start();
    }

    void bindData() {
    }

    void loadData() {
    }

    void init() {
    }

    void onInit() {
    }

    void onEnter() {
    }

    public void start() {
    }

    public void onOpen() {
    }

    public void tick() {
        // Each tick runs onTick, update and tickSplitTime in that order.
        onTick();
        update();
        tickSplitTime();
    }

    public void onTick() {
    }

    public void update() {
    }

    public void tickSplitTime() {
    }

    public void onUpdate(float dt) {
    }

    public void newDay() {
        // A day rollover runs eight reset and refresh hooks in this order; resetAll, refreshState
        // and refreshDailyState are not among them.
        onNewDay();
        reset();
        resetDay();
        resetDailyState();
        resetState();
        onReset();
        refresh();
        onRefresh();
    }

    public void onNewDay() {
    }

    public void reset() {
    }

    public void resetDay() {
    }

    public void resetAll() {
    }

    public void resetDailyState() {
    }

    public void resetState() {
    }

    public void onReset() {
    }

    public void refresh() {
    }

    public void onRefresh() {
    }

    public void refreshState() {
    }

    public void refreshDailyState() {
    }

    public void onPause() {
        // Pausing also runs onHide; onResume triggers no matching hook.
        onHide();
    }

    public void onHide() {
    }

    public void onResume() {
    }

    public void onEvent(AdPlacement placement) {
    }

    public void onVideoReward(AdPlacement placement) {
    }

    public void onScratch() {
    }

    public void onDispose() {
    }
}
