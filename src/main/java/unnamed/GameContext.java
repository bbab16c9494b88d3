/*
 * One instance is built with the GameScreen and owns the save store, the config loader, the clock
 * and every BaseController, each reachable under several alias fields. init builds the controllers
 * in a fixed order, then binds GameHub and attaches them, and update drives per-frame and
 * once-a-second ticks. A flat listener list carries events by EventType, with a separate
 * ad-placement channel, and removal is by owner. The wallet methods change UserSession's balances
 * and return a RewardAnimation spanning the old and new value.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;
import com.altabex.Club_GolbalConfig;
import com.brilevia.luluxx.RewardConfig;

import java.util.function.Consumer;

/**
 * The game's hub, made and ticked by GameScreen: it holds the controllers, the config, the saved
 * data and the server time, carries the events between the parts and is the wallet of gold and
 * cash. The files reach the same part under several names.
 */
public class GameContext {
    public interface Handler {
        void handle(Object... args);
    }

    /**
     * An event listener has a type and a handler; an ad listener has only adHandler, with type
     * null.
     */
    private static class Listener {
        Object owner;
        EventType type;
        Handler handler;
        Consumer<AdPlacement> adHandler;
    }

    /**
     * Every one of these names holds the same GameScreen.
     */
    public final GameScreen screen, app, adContext, services, adManager, platform, ads;
    public final GameContext rewards = this, rewardCalc = this, rewardCalculator = this, rewardFactory = this,
            valueChecker = this, rewardBank = this, wallet = this, ledger = this;
    public final GameContext remoteConfig = this, auditConfig = this, appState = this, settings = this, config = this;
    public final ConfigLoader gameConfig, configs;
    public final SaveStore prefs = new SaveStore();
    public final DateManager dateManager;
    public final StartState start;
    /**
     * One Scheduler is held under three names.
     */
    public final Scheduler scheduler = new Scheduler(), timer = scheduler, timers = scheduler;
    /**
     * setServerTime writes the same value to all three.
     */
    public long serverTime, currentTime, baseTime;
    public int currentTab = 1;

    /**
     * All of these names point at one UserSession that is assigned in init, so they are null until
     * init runs.
     */
    public UserSession userSession, session, account, player, playerData, profile, inventory, auditState, levelData, userState, user, newUser;
    /**
     * Built in init; each carries an event type except flopCounter, which has null.
     */
    public TaskCounter scratchCounter, flopCounter, spinCounter, boxCounter;
    /** Where the ranking day starts, in seconds; 0 takes the game clock's midnight. */
    public long startTime;
    public DailyTaskManager tasks, taskMgr;
    public EvaluateGuideState evaluateTracker;
    public FullAdManager fullAdManager, adData, adRules, limiter;
    /** Locks by key, e.g. one ad request at a time. */
    public final KeyLocks locks = new KeyLocks();
    public LeaderboardManager leaderboardManager;
    public LottoController lotto, lottoGame;
    public CashOutController cashOutController;
    public LuckyBoxController boxConfig;
    public LuckySpinController luckySpin, spinController, scene;
    public FlopModel flopModel;
    public Club_GolbalConfig flop;
    public SlotMachineEventSender analytics;
    public RealPrizeActivity prizeActivity, prize, activity, layoutHelper;
    public final GameContext cashOut = this;
    public ScratchCardManager scratch, scratchController, scratchManager, scratchCardController, cardState;
    public SlotMachineController slotController, slotMachine, state, events;

    /**
     * Kept in add order, which is the order of attach, update, tick and every other broadcast.
     */
    private final Array<BaseController> controllers = new Array<>();
    private final Array<Listener> listeners = new Array<>();
    /**
     * Unspent frame time toward the next whole-second tick.
     */
    private float secondTime;

    public GameContext(GameScreen screen) {
        this.screen = app = adContext = services = adManager = platform = ads = screen;
        // The screen learns of its context before the config loader and date manager are built;
        // the controllers wait for init.
        screen.gameContext = this;
        this.gameConfig = configs = new ConfigLoader(screen);
        this.dateManager = new DateManager(this);
        this.start = new StartState();
    }

    public void init() {
        // Config and saved dates are ready before the first controller is built.
        gameConfig.ensureLoaded();
        gameConfig.scratchConfig.setPlayer(this);
        dateManager.load();
        // UserSession is added first, so it is attached, updated and ticked before every other
        // controller.
        userSession = session = account = player = playerData = profile = inventory = auditState = levelData = userState = user = newUser = add(new UserSession());
        scratchCounter = new TaskCounter(this, "TaskScratchCount", EventType.OnScratchRewarding);
        flopCounter = new TaskCounter(this, "TaskFlopCount", null);
        spinCounter = new TaskCounter(this, "TaskSpinCount", EventType.LuckySpinRewarding);
        boxCounter = new TaskCounter(this, "TaskBoxCount", EventType.OnBoxRewarding);
        tasks = taskMgr = add(new DailyTaskManager());
        evaluateTracker = add(new EvaluateGuideState());
        fullAdManager = adData = adRules = limiter = add(new FullAdManager());
        leaderboardManager = add(new LeaderboardManager());
        lotto = lottoGame = add(new LottoController());
        cashOutController = add(new CashOutController());
        boxConfig = add(new LuckyBoxController());
        luckySpin = spinController = scene = add(new LuckySpinController());
        flopModel = add(new FlopModel());
        flop = gameConfig.globalConfig;
        analytics = screen.statsReporter;
        prizeActivity = prize = activity = layoutHelper = add(new RealPrizeActivity());
        scratch = scratchController = scratchManager = scratchCardController = cardState = add(new ScratchCardManager());
        slotController = slotMachine = state = events = add(new SlotMachineController());
        // GameHub is bound once every controller exists and before any attach runs.
        GameHub.bind(this);
        for (BaseController c : controllers) {
            c.attach(this);
        }
        // onOpen runs after every controller is attached, and time sync starts last.
        userSession.onOpen();
        dateManager.startSync();
    }

    /**
     * Registers a controller for every broadcast and hands it back, so one line can both register
     * and assign it.
     */
    private <T extends BaseController> T add(T controller) {
        controllers.add(controller);
        return controller;
    }

    public void update(float dt) {
        // Whole milliseconds are truncated each frame: dt 0.0166 adds 16, losing 0.6 ms.
        GameHub.elapsedMs += (long) (dt * 1000);
        for (BaseController c : controllers) {
            c.onUpdate(dt);
        }
        secondTime += dt;
        // A loop, not an if: a 2.5 s frame runs two ticks and carries 0.5 s forward.
        while (secondTime >= 1f) {
            secondTime -= 1f;
            dateManager.tick();
            for (BaseController c : controllers) {
                c.tick();
            }
            post(EventType.OnSecondTick);
            // Saved data is flushed once per second, after every controller's tick.
            prefs.flush();
        }
    }

    public void onNewDay() {
        for (BaseController c : controllers) {
            c.newDay();
        }
        // The lucky spin's resetAll runs after every controller's newDay.
        luckySpin.resetAll();
    }

    public void setServerTime(long time) {
        serverTime = currentTime = baseTime = time;
    }

    public void handleVideoResult(AdPlacement placement, boolean rewarded) {
        // Only rewarded videos reach controllers and ad listeners.
        if (!rewarded) {
            return;
        }
        for (BaseController c : controllers) {
            // Each controller gets onEvent and then onVideoReward before the next controller is
            // called.
            c.onEvent(placement);
            c.onVideoReward(placement);
        }
        // Iterates a copy, so an ad handler may unregister itself during dispatch.
        for (Listener l : listeners.toArray(Listener.class)) {
            if (l.adHandler != null) {
                l.adHandler.accept(placement);
            }
        }
    }

    public void onPause() {
        for (BaseController c : controllers) {
            c.onPause();
        }
        // Flushing after the controllers' onPause keeps what they wrote then.
        prefs.flush();
        dateManager.save();
    }

    public void onResume() {
        for (BaseController c : controllers) {
            c.onResume();
        }
        dateManager.startSync();
        // onEnterForeground is posted after time sync restarts.
        post(EventType.onEnterForeground);
    }

    public void dispose() {
        for (BaseController c : controllers) {
            c.onDispose();
        }
        prefs.flush();
        dateManager.onDispose();
        // Listeners are cleared last, so events posted from onDispose still reach them.
        listeners.clear();
    }

    public boolean isTestMode() {
        // The host's testmode flag, false when absent.
        return screen.host.getBoolean("testmode", false);
    }

    public boolean canDealCards() {
        return isTestMode();
    }

    public String getText(String key) {
        return screen.getString(key);
    }

    public String getLocalizedText(String key) {
        return getText(key);
    }

    public String translate(String key) {
        return getText(key);
    }

    /** The text of a reward amount of a type (gold or cash). */
    public String formatReward(int rewardType, long value) {
        return RewardFormat.format(value, rewardType);
    }

    /** The tip of a refused action, by the result's name in the tips of the global config. */
    public String resolveText(LottoResult result) {
        // A result with no tip gives an empty string, never null.
        String text = gameConfig.globalConfig.tipsMap.get(result.name());
        return text == null ? "" : text;
    }

    // remote switches

    private AbConfig abConfig;

    /** The remote switches, read again once the host has handed over newer ones. */
    public AbConfig getAbConfig() {
        // Rebuilt when the host holds a different RemoteConfig object; a change made inside the
        // same object is not seen until refresh.
        if (abConfig == null || abConfig.source != screen.listener.remoteConfig) {
            refresh();
        }
        return abConfig;
    }

    public void refresh() {
        // Replaces the cached switches even if the remote config is unchanged.
        abConfig = new AbConfig(screen.listener.remoteConfig);
    }

    /** The full-screen ad rules of the remote config. */
    public AdSettings getAdSettings() {
        // A new AdSettings on every call, read from the current remote config.
        return new AdSettings(screen.listener.remoteConfig);
    }

    public AdSettings getConfig() {
        return getAdSettings();
    }

    public AdSettings getRules() {
        return getAdSettings();
    }

    public boolean isAuditMode() {
        RemoteConfig config = screen.listener.remoteConfig;
        // With no remote config yet, audit mode is off.
        return config != null && config.auditMode;
    }

    public boolean isAuditOpen() {
        return isAuditMode();
    }

    public boolean isAudit() {
        return isAuditMode();
    }

    /** The slot machine is offered outside audit mode. */
    public boolean isSlotEnabled() {
        return !isAuditMode();
    }

    /** The numerical version of the rewards that the remote config names. */
    public int getCurrentLevel() {
        RemoteConfig config = screen.listener.remoteConfig;
        // 0 when no remote config has arrived.
        return config == null ? 0 : config.numericalVersion;
    }

    /** A remote setting by its key; none is served, so the default. */
    public long getSettingLong(int key, long defaultValue) {
        // The key is ignored: every call returns defaultValue.
        return defaultValue;
    }

    /** The real-prize skin, shown in test mode as the scratch dialog does. */
    public boolean isRealSkin() {
        return isTestMode();
    }

    public boolean isFirstBoxEnabled() {
        return getAbConfig().firstBoxEnabled;
    }

    /** The rating prompt, by the remote fun_rate_switch (1 = on). */
    public boolean isRateEnabled() {
        RemoteConfig config = screen.listener.remoteConfig;
        // Any value but 1, or no config, leaves the prompt off.
        return config != null && config.funRateSwitch == 1;
    }

    public boolean isGameInfoTipsEnabled() {
        return true;
    }

    // events

    private void addListener(Object owner, EventType type, Handler handler, Consumer<AdPlacement> adHandler) {
        Listener l = new Listener();
        l.owner = owner;
        l.type = type;
        l.handler = handler;
        l.adHandler = adHandler;
        // Appended without a duplicate check, so registering the same handler twice runs it twice
        // per post.
        listeners.add(l);
    }

    public void listen(Object owner, EventType type, Handler handler) {
        addListener(owner, type, handler, null);
    }

    public void listen(Object owner, EventType type, Runnable run) {
        // The event's args are dropped for Runnable listeners.
        listen(owner, type, args -> run.run());
    }

    public void subscribeWithArgs(Object owner, EventType type, Handler handler) {
        listen(owner, type, handler);
    }

    public void registerWithArgs(Object owner, EventType type, Handler handler) {
        listen(owner, type, handler);
    }

    public void listenWithArgs(Object owner, EventType type, Handler handler) {
        listen(owner, type, handler);
    }

    public void onWithArgs(Object owner, EventType type, Handler handler) {
        listen(owner, type, handler);
    }

    public void addEventListenerWithArgs(Object owner, EventType type, Handler handler) {
        listen(owner, type, handler);
    }

    public void listenRun(Object owner, EventType type, Runnable run) {
        listen(owner, type, run);
    }

    public void register(Object owner, EventType type, Runnable run) {
        listen(owner, type, run);
    }

    public void subscribe(Object owner, EventType type, Runnable run) {
        listen(owner, type, run);
    }

    public void on(Object owner, EventType type, Runnable run) {
        listen(owner, type, run);
    }

    public void addEventListener(Object owner, EventType type, Runnable run) {
        listen(owner, type, run);
    }

    public void listen(Object owner, Consumer<AdPlacement> handler) {
        // Ad listeners have no EventType and are called from handleVideoResult.
        addListener(owner, null, null, handler);
    }

    public void on(Object owner, Consumer<AdPlacement> handler) {
        listen(owner, handler);
    }

    public void addEventListener(Object owner, Consumer<AdPlacement> handler) {
        listen(owner, handler);
    }

    public void addResultListener(Object owner, Consumer<AdPlacement> handler) {
        listen(owner, handler);
    }

    public void addAdPlacementListener(Object owner, Consumer<AdPlacement> handler) {
        listen(owner, handler);
    }

    /** An owner without handlers yet; unregister drops what it adds later. */
    public void register(Object owner) {
    }

    public void unregister(Object owner) {
        // Walks backward so removeIndex does not skip the element shifted into a removed slot;
        // owners match by identity, not equals.
        for (int i = listeners.size - 1; i >= 0; i--) {
            if (listeners.get(i).owner == owner) {
                listeners.removeIndex(i);
            }
        }
    }

    public void unsubscribeAll(Object owner) {
        unregister(owner);
    }

    public void unlistenAll(Object owner) {
        unregister(owner);
    }

    public void off(Object owner) {
        unregister(owner);
    }

    public void removeListener(Object owner) {
        unregister(owner);
    }

    public void removeEventListener(Object owner) {
        unregister(owner);
    }

    public void unbind(Object owner) {
        unregister(owner);
    }

    public void release(Object owner) {
        unregister(owner);
    }

    public void detach(Object owner) {
        unregister(owner);
    }

    public void post(EventType type, Object... args) {
        // Handlers run in registration order over a copy of the list, so one may add or remove
        // listeners during the post; an event nobody listens for does nothing.
        for (Listener l : listeners.toArray(Listener.class)) {
            if (l.type == type) {
                l.handler.handle(args);
            }
        }
    }

    public void dispatch(EventType type, Object... args) {
        post(type, args);
    }

    public void sendEvent(EventType type, Object... args) {
        post(type, args);
    }

    public void postEvent(EventType type, Object... args) {
        post(type, args);
    }

    public void dispatchEvent(EventType type, Object... args) {
        post(type, args);
    }

    public void fireEvent(EventType type, Object... args) {
        post(type, args);
    }

    public void emit(EventType type, Object... args) {
        post(type, args);
    }

    public void fire(EventType type, Object... args) {
        post(type, args);
    }

    // wallet

    public long getGold() {
        return userSession.getGold();
    }

    public long getCash() {
        return userSession.getCash();
    }

    public long getTotalValue() {
        // Total value counts cash only.
        return getCash();
    }

    public String getGoldText() {
        return userSession.getGoldText();
    }

    public boolean exceedsGold(long limit) {
        // Reaching the limit counts: 500 gold against a limit of 500 gives true.
        return getGold() >= limit;
    }

    public boolean exceedsCash(long limit) {
        return getCash() >= limit;
    }

    /** The lotto's first pool: the gold that already reaches the limit. */
    public boolean checkPrizePool(long gold) {
        return exceedsGold(gold);
    }

    /** The lotto's second pool: the cash that already reaches the limit. */
    public boolean checkSecondPrizePool(long cash) {
        return exceedsCash(cash);
    }

    /** The lotto's biggest prize is paid in cash, the smaller ones in gold. */
    public RewardAnimation createSpecialAnimation(long cash, boolean animated) {
        return createCashReward(cash, animated);
    }

    public RewardAnimation createNormalAnimation(long gold, boolean animated) {
        return createGoldReward(gold, animated);
    }

    public RewardAnimation createGoldReward(long amount, boolean animated) {
        // from is read before the add and the balance after it; the animation runs between them,
        // its third argument is the inverse of animated, and no event is posted.
        long from = getGold();
        userSession.addGold(amount);
        return new RewardAnimation(from, getGold(), !animated);
    }

    public RewardAnimation createCashReward(long amount, boolean animated) {
        long from = getCash();
        userSession.addCash(amount);
        return new RewardAnimation(from, getCash(), !animated);
    }

    public RewardAnimation createAnimation(int rewardType, long amount, boolean animated) {
        // Every type that is not cash pays in gold.
        return RewardConfig.isCashType(rewardType) ? createCashReward(amount, animated) : createGoldReward(amount, animated);
    }

    public RewardAnimation createReward(long gold, boolean animated) {
        return createGoldReward(gold, animated);
    }

    public RewardAnimation createMoneyReward(long cash, boolean animated) {
        return createCashReward(cash, animated);
    }

    public RewardAnimation consumeGold(long gold, boolean animated) {
        // Subtracts by granting -gold, then posts OnGoldChanged, which createGoldReward alone does
        // not.
        RewardAnimation animation = createGoldReward(-gold, animated);
        post(EventType.OnGoldChanged);
        return animation;
    }

    public void consume(long gold) {
        // Goes through addGold, so it posts OnGoldChanged without animation.
        addGold(-gold);
    }

    public void addReward(long cash) {
        addCash(cash);
    }

    public RewardAnimation consume(long gold, boolean animated) {
        return consumeGold(gold, animated);
    }

    public boolean check(long gold) {
        return getGold() >= gold;
    }

    public RewardAnimation grantGold(long gold, boolean animated) {
        return createGoldReward(gold, animated);
    }

    public RewardAnimation grantCash(long cash, boolean animated) {
        return createCashReward(cash, animated);
    }

    public RewardAnimation createGoldAnim(long gold, boolean animated) {
        return createGoldReward(gold, animated);
    }

    public RewardAnimation createCashAnim(long cash, boolean animated) {
        return createCashReward(cash, animated);
    }

    public RewardAnimation addCoins(long gold, boolean animated) {
        return createGoldReward(gold, animated);
    }

    public RewardAnimation addCash(long cash, boolean animated) {
        return createCashReward(cash, animated);
    }

    public boolean isOverLimit(long gold) {
        return exceedsGold(gold);
    }

    public boolean canReward(long cash) {
        return exceedsCash(cash);
    }

    public boolean checkBalance(long cash) {
        return exceedsCash(cash);
    }

    /**
     * A base prize scaled by the row of the global reward table that the balance of its kind has
     * reached: the row's usdVal or goldVal in thousandths.
     */
    public long calcSmallPrize(int rewardType, long base) {
        // The kind's balance picks the table row: cash looks up by usd and anything else by gold,
        // both at the current numerical version.
        boolean cash = RewardConfig.isCashType(rewardType);
        Club_GolbalConfig.RewardMeta meta = cash
                ? gameConfig.globalConfig.getRewardByUsd(getCash(), getCurrentLevel())
                : gameConfig.globalConfig.getRewardByGold(getGold(), getCurrentLevel());
        // Example: base 200 with usdVal 1500 gives 300, and base 7 with goldVal 1500 gives 10.5,
        // truncated to 10.
        return (long) (base * (cash ? meta.usdVal : meta.goldVal) / 1000f);
    }

    /** A task's gold reward as it is granted: the configured amount. */
    public long newValue(int rewardType, long base) {
        // Ignores rewardType and returns base unchanged.
        return base;
    }

    public void grantProp(int count) {
        userSession.addScratchProps(count);
    }

    public void addGold(long gold) {
        // Granted without animation, then OnGoldChanged tells listeners; addCash does the same
        // with cash and OnCashChanged.
        createGoldReward(gold, false);
        post(EventType.OnGoldChanged);
    }

    public void addCash(long cash) {
        createCashReward(cash, false);
        post(EventType.OnCashChanged);
    }
}
