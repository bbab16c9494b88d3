/*
 * Top-level game controller that connects a PlatformBridge host to a GameContext, a
 * FullAdController, a stats reporter and a LanguageManager, and passes its own lifecycle on to
 * them. onInitialize creates the context and the ad controller. onLoad loads GameResources and
 * starts everything. onActivate and onExit resume or pause the context and the current page,
 * onUpdate ticks the context, and onDispose releases the resources and the context. Country,
 * vibration and debug-logging choices come from the host and the settings object. On desktop, or
 * when the host is in test mode, onEnter adds keyboard shortcuts that open debug pages or trigger
 * rewards on the MainScene.
 */
package unnamed;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.brilevia.luluxx.LanguageManager;
import com.brilevia.luluxx.MainScene;
import com.bravotix.layout.DebugLog;
import com.bravotix.layout.GameApplication;
import com.bravotix.layout.HelperStore;
import com.altabex.Club_ScratchData;
import com.altabex.Club_ValueConfig;

public class GameScreen extends GameRoot {
    public PlatformBridge host;
    /**
     * onInitialize and onLoad assign both names to the same GameContext object.
     */
    public GameContext gameScene, gameModel;
    public ObjectMap<String, Object> configMap;
    public HostListener listener;
    /**
     * A single FullAdController held under three names and assigned in onInitialize. It is null
     * before that, so onLoad relies on onInitialize having run first.
     */
    public FullAdController adManager, videoAdManager, manager;
    public HelperStore helperStore = new HelperStore();
    /**
     * Field initializers run before the constructor body, so host is still null when AvatarCache,
     * and Vibrator below, receive this.
     */
    public final AvatarCache avatarCache = new AvatarCache(this);

    public SlotMachineEventSender statsReporter;
    public LanguageManager languageManager = new LanguageManager();
    /**
     * A country override that getCountry returns only while the host's testmode flag is true; null
     * means there is no override.
     */
    public String testValue = null;
    public final GameScreen director = this;
    public final Vibrator vibrator = new Vibrator(this);
    /**
     * Both are aliases of host and are set from the same constructor argument.
     */
    public PlatformBridge platform, bridge;
    /** The top inset (status bar, notch) that the headers move down by. */
    public final BaseDialog.Inset view = new BaseDialog.Inset(), titleActor = view;


    public GameScreen(PlatformBridge p) {
        this.host = this.platform = this.bridge = p;
        this.listener = new HostListener(this);
        this.configMap = host.getExtraData();
        // DebugLog output is on only when the host reports isLog as true; if the flag is absent,
        // logging is off.
        DebugLog.enabled = host.getBoolean("isLog", false);
        // The listener has to exist before it is handed to the host, which is why it is created
        // first.
        this.host.setResultListener(this.listener);

        this.statsReporter = new SlotMachineEventSender(this);
        // Asks Scheduler to run host.checkNetworkAndTime with an interval argument of 6.6 and a
        // repeat argument of -1. The direct call below runs the check once straight away instead
        // of waiting for the scheduler.
        Scheduler.schedule(6.6f, new Runnable() {
            @Override
            public void run() {
                GameScreen.this.host.checkNetworkAndTime();
            }
        }, null, -1);
        this.host.checkNetworkAndTime();
    }

    // Debug shortcuts, registered on desktop builds and, for a device's keyboard, in test mode
    private void setupDesktopKeys() {
        // Shortcuts are added only on desktop builds or when the host reports testmode; device
        // builds without that flag get no handler.
        if (Gdx.app.getType() == Application.ApplicationType.Desktop || this.host.getBoolean("testmode", false)) {
            this.addKeyHandler(new KeyHandler() {
                @Override
                public boolean keyDown(final int keycode) {
                    // Keys are ignored until the screen has started, and while any page other than
                    // MainScene is current, because each shortcut calls MainScene methods.
                    if (!GameScreen.this.started) {
                        return false;
                    }
                    if (!(GameScreen.this.currentPage instanceof MainScene)) {
                        return false;
                    }
                    MainScene cpage = (MainScene) GameScreen.this.director.getCurrentPage();
                    switch (keycode) {
                        case Keys.NUM_1:
                            cpage.showPage(DebugMenu.class, new Object[0]);
                            break;
                        case Keys.NUM_2:
                            GameScreen.this.languageManager.switchToNextLanguage();
                            break;
                        case Keys.NUM_3:
                            cpage.showPage(CountrySelectDialog.class, new Object[0]);
                            break;
                        case Keys.A:
                            // Expects a CardFlopScreen at the path m_mainsHome/m_cardPage; the
                            // cast fails if that path holds another type.
                            final CardFlopScreen m_cardPage = (CardFlopScreen) cpage.findByPath(new String[]{"m_mainsHome", "m_cardPage"});
                            m_cardPage.revealRemainingCards(true);
                            break;
                        case Keys.B:
                            cpage.showPage(ScratchInfoPanel.class, new Object[0]);
                            break;
                        case Keys.C:
                            // Gathers every scratch card from the map and shuffles them, so the
                            // first entry is a random card. If the map is empty, nothing is
                            // dispatched.
                            final Array<Club_ScratchData.Data> c = new Array<>();
                            final ObjectMap<String, Club_ScratchData.Data> all = GameScreen.this.gameScene.scratch.getScratchMap();
                            for (final ObjectMap.Entry<String, Club_ScratchData.Data> item : all) {
                                c.add(item.value);
                            }
                            c.shuffle();
                            if (c.size > 0) {
                                final Club_ScratchData.Data d = c.get(0);
                                GameScreen.this.gameScene.dispatchEvent(GameEvent.OnScratchRewarding, d.scratchId, true, 0);
                                break;
                            }
                            break;
                        case Keys.E:
                            TextFormat.format("0.00", 1.25);
                            break;
                        // F resets the lotto game and presets a normal round before spinning. G
                        // spins with whatever state is already set. H resets and presets a special
                        // round.
                        case Keys.F:
                            GameScreen.this.gameScene.lottoGame.reset();
                            GameScreen.this.gameScene.lottoGame.presetNormalRound();
                            GameScreen.this.gameScene.lottoGame.setSpinning(true);
                            GameScreen.this.gameScene.lottoGame.refresh();
                            cpage.showPage(LottoRewardPage.class, new Object[0]);
                            break;
                        case Keys.G:
                            GameScreen.this.gameScene.lottoGame.setSpinning(true);
                            GameScreen.this.gameScene.lottoGame.refresh();
                            cpage.showPage(LottoRewardPage.class, new Object[0]);
                            break;
                        case Keys.H:
                            GameScreen.this.gameScene.lottoGame.reset();
                            GameScreen.this.gameScene.lottoGame.presetSpecialRound();
                            GameScreen.this.gameScene.lottoGame.setSpinning(true);
                            GameScreen.this.gameScene.lottoGame.refresh();
                            cpage.showPage(LottoRewardPage.class, new Object[0]);
                            break;
                        case Keys.I:
                            cpage.showPage(DebugPopup.class, new Object[0]);
                            break;
                        case Keys.NUMPAD_1:
                            cpage.flyCashReward();
                            break;
                        case Keys.NUMPAD_2:
                            cpage.noop();
                            break;
                        case Keys.NUMPAD_3:
                            // MathUtils.random(1, 100) includes both ends, so 51 to 100 gives type
                            // 1 and 1 to 50 gives type 2, an even split.
                            final int rewardType = (MathUtils.random(1, 100) > 50) ? 1 : 2;
                            cpage.topLayer.flyRewardsAt(new FlyReward(500L, 560L, rewardType));
                            break;
                        case Keys.NUMPAD_4:
                            cpage.showPage(ChestRewardPopup.class, new Object[0]);
                            break;
                        case Keys.NUMPAD_5:
                            cpage.flyGoldReward();
                            break;
                        case Keys.NUMPAD_6:
                            cpage.showPage(ScratchRewardPopup.class, new Object[0]);
                            break;
                        default:
                            break;
                    }
                    // Every key returns false, so no key is ever reported as handled.
                    return false;
                }
            });
        }
    }

    public void setTestValue(final String value) {
        this.testValue = value;
    }

    @Override
    protected void onEnter() {
        this.setupDesktopKeys();
    }

    /**
     * Returns the saved settings country, unless testmode is on and setTestValue has supplied a
     * non-null override.
     */
    public String getCountry() {
        final String country = this.settings.country;
        return this.testValue != null && this.host.getBoolean("testmode", false) ? this.testValue : country;
    }

    /**
     * Fills in the saved country from the host region only when none is stored yet. Once a value
     * is saved, later calls keep it even if the region changes. For example, an empty stored value
     * with region "BR" saves "BR"; a later region "US" leaves "BR" in place.
     */
    public void initCountry() {
        final String region = this.host.getRegion();
        final String fromH5 = this.settings.country;
        if (fromH5 == null || fromH5.length() <= 0) {
            if (region != null && region.length() > 0) {
                this.settings.country = region;
                this.settings.save();
                if (DebugLog.enabled) {
                    DebugLog.log("initCountry", new Object[]{"进入应用后，判定之后，不再更改"});
                }
            }
        }
    }

    @Override
    public void onLoad() {
        super.onLoad();
        (this.resources = new GameResources(this)).load();
        // The context is rebuilt here only after onDispose has set it to null; otherwise the one
        // from onInitialize is reused.
        if (this.gameScene == null) {
            this.gameScene = this.gameModel = new GameContext(this);
        }
        this.gameScene.init();
        // The stats reporter is pointed at the context only after init has run on it.
        this.adManager.start();
        this.statsReporter.setGameState(this.gameScene);
        this.languageManager.init(this);
    }

    @Override
    public void onDispose() {
        // Each release is followed by setting the field to null, so a repeated dispose skips it
        // and onLoad knows to rebuild the context.
        if (this.resources != null) {
            this.resources.dispose();
            this.resources = null;
        }
        if (this.gameScene != null) {
            this.gameScene.dispose();
            this.gameScene = null;
        }
    }

    @Override
    public void onInitialize() {
        new Club_ValueConfig(this);
        this.gameScene = this.gameModel = new GameContext(this);
        this.adManager = this.videoAdManager = this.manager = new FullAdController(this);
        super.onInitialize();
    }

    @Override
    public void onActivate() {
        super.onActivate();
        // The context resumes before the current page reloads through onLoad.
        if (this.gameScene != null) {
            this.gameScene.onResume();
        }

        if (this.getCurrentPage() != null) {
            this.getCurrentPage().onLoad();
        }
    }

    @Override
    public void onExit() {
        super.onExit();
        // Pauses the context and the current page, then asks the host to recheck network and time
        // on the way out.
        if (this.gameScene != null) {
            this.gameScene.onPause();
        }
        if (this.getCurrentPage() != null) {
            this.getCurrentPage().onPause();
        }
        if (this.host != null) {
            this.host.checkNetworkAndTime();
        }
        if (this.currentPage != null) {
            this.currentPage.onPause();
        }
    }

    @Override
    public void onUpdate(final float deltaTime) {
        super.onUpdate(deltaTime);
        // gameScene is null after onDispose; in that case only the base class update runs.
        if (this.gameScene != null) {
            this.gameScene.update(deltaTime);
        }
    }

    public void vibrate(final long[] pattern) {
        // The pattern reaches the host only when vibration is enabled in settings; otherwise the
        // call does nothing.
        if (this.director.settings.vibrationEnabled) {
            this.host.vibrate(pattern);
        }
    }
}
