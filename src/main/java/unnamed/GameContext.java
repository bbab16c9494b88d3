package unnamed;

import com.badlogic.gdx.utils.Array;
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

    private static class Listener {
        Object owner;
        EventType type;
        Handler handler;
        Consumer<AdPlacement> adHandler;
    }

    public final GameScreen screen, app, adContext, services, adManager, platform;
    public final GameContext rewards = this, rewardCalc = this, rewardCalculator = this, rewardFactory = this,
            valueChecker = this, rewardBank = this, wallet = this, ledger = this;
    public final ConfigLoader gameConfig, configs;
    public final SaveStore prefs = new SaveStore();
    public final DateManager dateManager;
    public final StartState start;
    public final Scheduler scheduler = new Scheduler(), timer = scheduler, timers = scheduler;
    public long serverTime, currentTime, baseTime;
    public int currentTab = 1;

    public UserSession userSession, session, account, player, playerData, profile;
    public DailyTaskManager tasks, taskMgr;
    public EvaluateGuideState evaluateTracker;
    public FullAdManager fullAdManager;
    public LeaderboardManager leaderboardManager;
    public LottoController lotto, lottoGame;
    public LuckyBoxController boxConfig;
    public LuckySpinController luckySpin, spinController;
    public RealPrizeActivity prizeActivity, prize;
    public ScratchCardController2 scratch, scratchController, scratchManager, scratchCardController, cardState;
    public SlotMachineController slotController, slotMachine;

    private final Array<BaseController> controllers = new Array<>();
    private final Array<Listener> listeners = new Array<>();
    private float secondTime;

    public GameContext(GameScreen screen) {
        this.screen = app = adContext = services = adManager = platform = screen;
        this.gameConfig = configs = new ConfigLoader(screen);
        this.dateManager = new DateManager(this);
        this.start = new StartState(screen);
    }

    public void init() {
        gameConfig.ensureLoaded();
        gameConfig.scratchConfig.setPlayer(this);
        dateManager.load();
        userSession = session = account = player = playerData = profile = add(new UserSession());
        tasks = taskMgr = add(new DailyTaskManager());
        evaluateTracker = add(new EvaluateGuideState());
        fullAdManager = add(new FullAdManager());
        leaderboardManager = add(new LeaderboardManager());
        lotto = lottoGame = add(new LottoController());
        boxConfig = add(new LuckyBoxController());
        luckySpin = spinController = add(new LuckySpinController());
        prizeActivity = prize = add(new RealPrizeActivity());
        scratch = scratchController = scratchManager = scratchCardController = cardState = add(new ScratchCardController2());
        slotController = slotMachine = add(new SlotMachineController());
        GameHub.bind(this);
        for (BaseController c : controllers) {
            c.attach(this);
        }
        userSession.onOpen();
        dateManager.startSync();
    }

    private <T extends BaseController> T add(T controller) {
        controllers.add(controller);
        return controller;
    }

    public void update(float dt) {
        for (BaseController c : controllers) {
            c.onUpdate(dt);
        }
        secondTime += dt;
        while (secondTime >= 1f) {
            secondTime -= 1f;
            dateManager.tick();
            for (BaseController c : controllers) {
                c.tick();
            }
            post(EventType.OnSecondTick);
            prefs.flush();
        }
    }

    public void onNewDay() {
        for (BaseController c : controllers) {
            c.newDay();
        }
        luckySpin.resetAll();
    }

    public void setServerTime(long time) {
        serverTime = currentTime = baseTime = time;
    }

    public void handleVideoResult(AdPlacement placement, boolean rewarded) {
        if (!rewarded) {
            return;
        }
        for (BaseController c : controllers) {
            c.onEvent(placement);
            c.onVideoReward(placement);
        }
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
        prefs.flush();
        dateManager.save();
    }

    public void onResume() {
        for (BaseController c : controllers) {
            c.onResume();
        }
        dateManager.startSync();
        post(EventType.onEnterForeground);
    }

    public void dispose() {
        for (BaseController c : controllers) {
            c.onDispose();
        }
        prefs.flush();
        dateManager.onDispose();
        listeners.clear();
    }

    public boolean isTestMode() {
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

    /** The tip of a refused action, by the result's name in the tips of the global config. */
    public String resolveText(LottoResult result) {
        String text = gameConfig.globalConfig.tipsMap.get(result.name());
        return text == null ? "" : text;
    }

    // events

    private void addListener(Object owner, EventType type, Handler handler, Consumer<AdPlacement> adHandler) {
        Listener l = new Listener();
        l.owner = owner;
        l.type = type;
        l.handler = handler;
        l.adHandler = adHandler;
        listeners.add(l);
    }

    public void listen(Object owner, EventType type, Handler handler) {
        addListener(owner, type, handler, null);
    }

    public void listen(Object owner, EventType type, Runnable run) {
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

    public void unregister(Object owner) {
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

    public String getGoldText() {
        return userSession.getGoldText();
    }

    public boolean exceedsGold(long limit) {
        return getGold() >= limit;
    }

    public boolean exceedsCash(long limit) {
        return getCash() >= limit;
    }

    public RewardAnimation createGoldReward(long amount, boolean animated) {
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
        return RewardConfig.isCashType(rewardType) ? createCashReward(amount, animated) : createGoldReward(amount, animated);
    }

    public RewardAnimation createReward(long gold, boolean animated) {
        return createGoldReward(gold, animated);
    }

    public RewardAnimation createMoneyReward(long cash, boolean animated) {
        return createCashReward(cash, animated);
    }

    public RewardAnimation consumeGold(long gold, boolean animated) {
        return createGoldReward(-gold, animated);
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

    public void grantProp(int count) {
        userSession.addScratchProps(count);
    }

    public void addGold(long gold) {
        createGoldReward(gold, false);
        post(EventType.OnGoldChanged);
    }

    public void addCash(long cash) {
        createCashReward(cash, false);
        post(EventType.OnCashChanged);
    }
}
