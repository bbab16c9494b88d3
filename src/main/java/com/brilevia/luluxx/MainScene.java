/*
 * Runs the home scene, its popups and its coin-flight reward animation. Once the layout is
 * applied, onDrawableApplied looks up the header, tab bar and top layer, and takes the game
 * context from the stage for use as the event hub. onActivate then starts the services and
 * subscribes to reward, lotto, spin and cash-out events, so the layout step must come first. The
 * handlers open pages or start a flight, in which coins spawn one by one on the top layer,
 * scatter, fly to a currency icon and update its text. Every coin in a flight shares the goldTitle
 * and goldLabel fields.
 */
package com.brilevia.luluxx;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.bravotix.layout.AuditLog;
import com.bravotix.layout.BaseScene;
import com.bravotix.layout.CurrencyWidget;
import com.bravotix.layout.LayoutDrawable;
import com.bravotix.layout.ParticleNode;
import com.bravotix.layout.PrizeValue;
import com.bravotix.layout.ScreenTransition;
import com.bravotix.layout.StreakEffect;
import com.bravotix.layout.TweenNode;
import com.bravotix.layout.UiActor;

import unnamed.ActionFactory;
import unnamed.RewardFormat;
import unnamed.CashOutPage;
import unnamed.CashOutSuccessPage;
import unnamed.Easing;
import unnamed.EvaluatePopup;
import unnamed.EventType;
import unnamed.GameContext;
import unnamed.GameScreen;
import unnamed.HomeScreen;
import unnamed.LottoResult;
import unnamed.LottoMainDialog;
import unnamed.LottoRewardPage;
import unnamed.HomeTabBar;
import unnamed.RewardAnimation;
import unnamed.RewardClaimPage;
import unnamed.ScratchCardController;
import unnamed.ShareRewardController;
import unnamed.TipLabel;
import unnamed.TopLayer;
import unnamed.Tween;

public class MainScene extends BaseScene {
    public HomeScreen headerLayer;
    public HomeTabBar navLayer;
    public TopLayer topLayer;
    public GameScreen mainContext;
    public ScratchCardController scratchCardController;
    /**
     * The game context read from the stage's gameScene. It acts as the event hub and also supplies
     * the lotto, rewards, lucky-spin and evaluate state used below.
     */
    private GameContext eventBus;
    public NavLayerHelper navLayerHelper;
    /**
     * Only one tip is kept. showTip removes the previous one, and clearRewardEffects leaves this
     * one in place.
     */
    public TipLabel currentTip;
    /**
     * Replaced on every flyRewardCoins call. Coins still in flight read goldLabel when they
     * arrive, so they write to the title made by the most recent call.
     */
    private UiActor goldTitle;
    private CurrencyWidget goldLabel;
    /**
     * Attached to this scene in onActivate and detached in onDeactivate.
     */
    private ShareRewardController shareRewardSender = new ShareRewardController();

    public MainScene() {
        super();
        setName("main/主界面");
    }

    /**
     * Every subscription uses this scene as its owner, which is what lets onDeactivate drop them
     * with one unregister(this).
     */
    private void registerEvents() {
        eventBus.register(this, EventType.CreateUfo, this::noop);
        eventBus.register(this, EventType.LuckySpinChanged, this::refreshSpinState);
        // The payload is read as an int amount at index 0 and an account string at index 1. Both
        // are passed on to the success page.
        eventBus.listen(this, EventType.OnCashOutOk, (Object... data) -> {
            if (data != null && data.length > 0) {
                int amount = (int) data[0];
                String accountNumber = (String) data[1];
                openPage(CashOutSuccessPage.class, amount, accountNumber);
            }
        });
        // A completed lotto set opens the reward page only if it stays under both caps. The gold
        // cap is checked before the cash cap, and going over either one logs the cap, resets the
        // lotto and skips the page. An unfinished set is always reset.
        eventBus.register(this, EventType.onLottoLotteryChanged, () -> {
            if (eventBus.lotto.isSetCompleted()) {
                if (eventBus.rewards.exceedsGold(28_200_000L)) {
                    AuditLog.log("lotto", new Object[]{"MAX_28200000_GOLD"});
                    eventBus.lotto.resetLotto();
                    return;
                } else if (eventBus.rewards.exceedsCash(2_820_000L)) {
                    AuditLog.log("lotto", new Object[]{"MAX_282_CASH"});
                    eventBus.lotto.resetLotto();
                    return;
                }
                openPage(LottoRewardPage.class);
            } else {
                AuditLog.log("lotto", new Object[]{"重置乐透数据"});
                eventBus.lotto.resetLotto();
            }
        });
        // The payload order is: instant flag, limited-time flag, reward type, and count as a long.
        eventBus.listen(this, EventType.appSendReward, (Object... data) -> {
            if (data != null && data.length > 0) {
                boolean instant = (boolean) data[0];
                boolean isLimitedTimeReceipt = (boolean) data[1];
                int rewardType = (int) data[2];
                long count = (long) data[3];
                // An instant reward skips the animation and opens the claim page with the type and
                // count.
                if (instant) {
                    openPage(RewardClaimPage.class, rewardType, count);
                    return;
                }
                // RewardConfig.isCashType picks whether a cash or a gold reward is built. A null
                // result posts nothing.
                RewardAnimation reward = RewardConfig.isCashType(rewardType) ?
                        eventBus.rewards.createCashReward(count, true) : eventBus.rewards.createGoldReward(count, true);
                if (reward != null) {
                    eventBus.post(EventType.OnRewardingAni,reward,rewardType,Boolean.FALSE,Boolean.FALSE);
                }
            }
        });
    }

    private void initScratchCardController() {
        scratchCardController = new ScratchCardController(this);
    }

    /**
     * The order matters here. The layout is applied before the country and services start, events
     * are registered before the scratch card binds its views, and the stats reporter is started,
     * flushed with sendPending, then finished.
     */
    @Override
    protected void onActivate() {
        super.onActivate();
        applyLayout();
        mainContext.initCountry();
        mainContext.statsReporter.start();
        mainContext.host.checkNetworkAndTime();
        mainContext.vibrator.init();
        registerEvents();
        scratchCardController.bindViews();
        mainContext.statsReporter.sendPending();
        mainContext.statsReporter.finish();
        shareRewardSender.attachScene(this);
    }

    /**
     * Runs before onActivate. It sets mainContext and eventBus, which onActivate and every event
     * handler use.
     */
    @Override
    protected void onDrawableApplied(LayoutDrawable drawable) {
        super.onDrawableApplied(drawable);
        mainContext = (GameScreen) stage;
        eventBus = mainContext.gameScene;
        findByPath("m_mainsHome");
        findByPath("m_mainsHome", "m_homePage");
        headerLayer = findByPath("m_mainsHome", "m_headerLayer");
        // The header, nav bar and top layer each get their back-reference or context here, before
        // NavLayerHelper is built and shown.
        headerLayer.setSceneManager(this);
        navLayer = (HomeTabBar) findByPath("m_mainsHome", "m_navLayer");
        navLayer.bindScene(this);
        this.topLayer = findByPath("m_topLayer");
        this.topLayer.bindContext(eventBus);
        navLayerHelper = new NavLayerHelper(this);
        navLayerHelper.showNavLayer(eventBus);
        // The scratch card controller is created here. onActivate calls bindViews on it, so this
        // must run first.
        initScratchCardController();
        bindMainSet();
        // The main-set buttons are wired only after the page lookups above have succeeded.
        acquireEventHandle();
    }

    @Override
    protected void onDeactivate() {
        // Drops every subscription registered with this scene as owner. Because onActivate
        // registers again each time, this keeps handlers from piling up across activations.
        eventBus.unregister(this);
        if (shareRewardSender != null) {
            shareRewardSender.detachScene();
        }
        super.onDeactivate();
    }

    /**
     * Removes any earlier tip before adding the new one to the top layer, so at most one tip is
     * ever on screen.
     */
    public TipLabel showTip(String text) {
        if (currentTip != null) {
            currentTip.removeFromParent();
            currentTip = null;
        }
        currentTip = new TipLabel(text);
        this.topLayer.addChild(currentTip);
        
        return currentTip;
    }

    /**
     * A failed result also plays the error sound and writes a log entry. If the resolved text is
     * empty, the tip falls back to "Key:" plus the result's toString.
     */
    public TipLabel showTipFor(LottoResult result) {
        if (!result.isSuccess()) {
            mainContext.soundPlayer.playSound("common/sound/sound_error");
            AuditLog.log("错误提示音乐", new Object[0]);
        }
       
        String tip = eventBus.resolveText(result);
        return showTip(tip.isEmpty() ? "Key:" + result.toString() : tip);
    }

    /**
     * Hides the nav bar while the lucky spin is turning and shows it again otherwise. It runs on
     * LuckySpinChanged.
     */
    public void refreshSpinState() {
        if (eventBus.luckySpin.isSpinning()) {
            navLayer.setVisible(false);
        } else {
            navLayer.setVisible(true);
        }
    }

    /**
     * Also resets the header, which can be null if the layout has not been applied yet.
     */
    @Override
    public void resetLayout() {
        super.resetLayout();
        if (headerLayer != null) {
            headerLayer.resetLayout();
        }
    }

    /**
     * A fixed demo flight: 30 cash coins (type 2) carrying a 100-unit cash reward, with no VIP
     * title.
     */
    public void flyCashReward() {
        flyRewardsWithExplosion(30, 2, this.eventBus.rewards.createCashReward(100L, true),false);
    }

    /**
     * Only calls super. Exiting the scene needs no cleanup of its own.
     */
    @Override
    protected void onExit() {
        super.onExit();
    }

    /**
     * Per-frame work is all done by tweens, so this only calls super.
     */
    @Override
    public void update(float delta) {
        super.update(delta);
    }

    /**
     * 飞金币
     */
    public void flyGoldReward() {
        // Works the same way as flyCashReward, but uses gold (type 2 is replaced by type 1).
        flyRewardsWithExplosion(30, 1, this.eventBus.rewards.createGoldReward(100L, true),false);
    }

    /**
     * Type 2 picks the cash particle file, and any other type picks gold. The burst is centred on
     * the scene.
     */
    public void playExplosion(int type) {
        String particleFile = type == 2 ? "explosion_cash.plist" : "explosion_gold.plist";
        ParticleNode ps = new ParticleNode(particleFile);
        ps.setPosition(this.getWidth() * 0.5f, this.getHeight() * 0.5f);
        topLayer.addChild(ps);
    }

    /**
     * 金币或者钞票飞行动画。
     * 
     * @param count              动画数量
     * @param rewardType         金币类型 1金币 2钞票
     * @param startPos           起始位置，为空或为零时使用屏幕中心
     * @param endPos             目标位置，为空或为零时飞向对应图标
     * @param rewardAnimation    奖励
     * @param isVip              为 true 时显示金币标题并飞向标题图标
     */
    public void flyRewardCoins( int count, int rewardType, Vector2 startPos, Vector2 endPos,
            final RewardAnimation rewardAnimation,boolean isVip) {
 
        // The delay grows by 0.05 s per coin. With count 30, coin 1 starts at 0.05 s and coin 30
        // at about 1.5 s.
        float delay = 0.0f;
        // A null start or end becomes a zero vector. A zero start means the screen centre, and a
        // zero end later means "fly to the icon". A non-null zero start passed in is overwritten
        // in place.
        final Vector2 start = startPos == null ? new Vector2(0, 0) : startPos;
        final Vector2 end = endPos == null ? new Vector2(0, 0) : endPos;
        if (start.isZero()) {
             start.set(this.getWidth() * 0.5f, this.getHeight() * 0.5f);
        }
        // Instant rewards get the arrival sound, and all others get the gold gain sound. The sound
        // plays once per flight, not once per coin.
        if (rewardAnimation.isInstant()) {
            stage.soundPlayer.playSound("common/sound/sound_到账啦");
        } else {
            stage.soundPlayer.playSound("common/sound/sound_金币获取&消费音效");
        }
        final float startX = start.x;
        final float startY = start.y;
        goldTitle = topLayer.createGoldTitle(rewardAnimation);
        this.goldLabel = goldTitle.findByPath("m_goldTitle");
        // In VIP mode the new gold title slides 365 units left, waits 2 s, then slides back.
        if(isVip) {
        goldTitle.addTween(ActionFactory.sequence(ActionFactory.moveBy(0.3f, -365.0f, 0.0f, Easing.BounceIn),
                ActionFactory.delay(2.f),
                ActionFactory.moveBy(0.3f, 365.0f, 0.0f, Easing.BackOut),
                ActionFactory.empty()));
        }
        for (int k = 0; k < count; k++) {
            delay = (float) (delay + 0.05);
            // The index is 1-based, so the code that spawns each coin can spot the first coin
            // (index 1) and the last one (index == count).
            final int index = k + 1;
            this.addTween(ActionFactory.runAfter(delay, () -> spawnRewardCoin(count, index, rewardType, startX,
                    startY, end, rewardAnimation, isVip)));
        }
      
    }

    /**
     * Each coin lives in two phases. First it scatters for 0.5 s: a 0.3 s bezier, then a 0.2 s
     * jump. At 0.8 s it starts its flight to the target, which is 0.1 s scale, 0.3 s move and 0.1
     * s fade, and then it updates the label.
     */
    public void spawnRewardCoin(final int count, final int index, final int rewardType, final float startX,
            final float startY, final Vector2 endPos,
            final RewardAnimation rewardAnimation,boolean isVip) {
        // Type 2 uses the cash coin image, and every other type uses the gold image.
        final String coinImage = rewardType == 2 ? "main/img/gold_usb" : "main/img/gold";
        // Each coin carries its own prize value, taken from the reward for this index out of
        // count.
        final PrizeValue reward = rewardAnimation.createPrize(count, index);
        final UiActor coinholder = new UiActor();
        topLayer.addChild(coinholder);
        coinholder.setUniformScale(MathUtils.random(0.8f, 0.9f));
        UiActor coin = coinholder.addChildFromPool(coinImage);
        coin.setOffsetAndEnabled(0.5f, 0.5f, true);
        coin.setZIndex(99);
        // The spawn point is jittered by up to ±80 on x and ±10 on y. The side of the jitter sets
        // which way the coin curves.
        float startX2 = startX + MathUtils.random(-80, 80);
        float startY2 = startY + MathUtils.random(-10, 10);
        Vector2 coinStartPos = new Vector2(startX2, startY2);
        coinholder.setPositionFromVector(coinStartPos);

        
        boolean leftOfStart = startX2 < startX;
        // MathUtils.random(int) is inclusive, so width is 0..120. If it falls below a second roll
        // of 0..50, it shrinks to 0..10, which keeps some coins nearly vertical.
        int width = MathUtils.random((int)(300 * 0.4));
        if (width < MathUtils.random(50)) {
            width = MathUtils.random(10);
        }

        // Example: start (540, 960) jittered to (500, 955) is left of start. With width 60, mid is
        // (440, 955 - 100..200), and the end is mid.x minus 0..80, at mid.y + 300.
        float x = startX2 + (leftOfStart ? -width : width);
        float y = startY2 + MathUtils.random(-200, -100);
        Vector2 midPos = new Vector2(x, y);

        int random = MathUtils.random(80);
        float x2 = midPos.x + (leftOfStart ? -random : random);
        float y2 = midPos.y + 300;
        Vector2 endPos2 = new Vector2(x2, y2);

        coinholder.addTween(ActionFactory.sequence(new Tween[] {
                ActionFactory.bezierTo(0.3f, coinStartPos, midPos, endPos2),
                ActionFactory.jumpTo(0.2f, endPos2.x, endPos2.y, -20, 1),
        }));
        coinholder.addTween(ActionFactory.runAfter(0.8f, () -> {
            coinholder.moveInto(topLayer);
            UiActor streak = new StreakEffect("common/BulletStreak", 4.0f, 10.0f, 120.0f);
            streak.setOffsetAndEnabled(0.5f, 1.0f, true);
            streak.setPosition(coinholder.getWidth() * 0.5f, coinholder.getHeight() * 0.5f);
            streak.setRotation(180.0f);
            streak.setZIndex(-1);
            coinholder.addChild(streak);
            streak.play();
            // The gold icon is the default, and type 2 switches to the cash icon. In VIP mode the
            // target is the gold title's icon instead.
            CurrencyWidget icon = findByPath("m_mainsHome", "m_headerLayer", "m_goldIcon");
            UiActor iconImage = icon.findByPath("icon");
            if (rewardType == 2) {
                icon = findByPath("m_mainsHome", "m_headerLayer", "m_usdIcon");
                iconImage = icon.findByPath("icon");
            }
            final UiActor target = isVip ? goldLabel.findByPath("icon") : iconImage;
            Vector2 targetPos = new Vector2();
            // An explicit non-zero end point is used as it is. Otherwise the target's world
            // position is converted into top-layer coordinates.
            if (!endPos.isZero()) {
                targetPos = endPos;
            } else {
                targetPos = topLayer.stageToLocal(target.getWorldPosition().x, target.getWorldPosition().y);
            }
            // Only the first coin adds the star burst, 0.3 s later. The burst fades after count ×
            // 0.02 + 0.5 s, which is 1.1 s for 30 coins.
            if (index == 1) {
                addTween(ActionFactory.runAfter(0.3f, () -> {
                    UiActor star = new ParticleNode("res/particles/gold_star.plist");
                    star.setZIndex(-1);
                    star.setOffsetAndEnabled(0.5f, 0.5f, true);
                    star.setPosition(target.getWidth() * 0.5f, target.getHeight() * 0.5f);
                    star.setUniformScale(1.0f);
                    target.addChild(star);
                    star.addTween(ActionFactory.sequence(new Tween[] {ActionFactory.delay(count * 0.02f + 0.5f),
                            ActionFactory.fadeTo(0.1f, 0.0f), ActionFactory.empty()}));
                }));
            }
            final CurrencyWidget currencyIcon = icon;
            coinholder.addTween(ActionFactory.sequence(new Tween[] {
                    ActionFactory.scaleTo(0.1f, 1.0f, Easing.BackOut),
                    ActionFactory.moveTo(0.3f, targetPos.x, targetPos.y), ActionFactory.fadeTo(0.1f, 0.0f),
                    ActionFactory.run(() -> {
                        // Each coin writes its own prize value, so the label shows the value of
                        // the latest coin to arrive.
                        if (isVip) {
                            goldLabel.setText(RewardFormat.format(reward.getValue(), rewardType));
                        } else {
                            currencyIcon.setText(RewardFormat.format(reward.getValue(), rewardType));
                        }
                        // 最后一枚到达时刷新数值并播放闪光
                        if (index == count) {
                            // The last coin's arrival triggers the end-of-flight work: the flash,
                            // the gold and cash change events, the top layer's arrival hook, the
                            // optional evaluate popup and the log entry.
                            UiActor flash = currencyIcon.addChildFromPool(
                                    "effect/\u95ea\u5149\u6a21\u677f/\u95ea\u5149\u6a21\u677f_1");
                            flash.setOffsetAndEnabled(0.5f, 0.5f, true);
                            flash.setUniformScale(2.0f);
                            flash.setPosition(target.getWidth() * 0.5f, target.getHeight() * 0.4f);
                            flash.addTween(ActionFactory.fadeOut(1.0f));
                            eventBus.dispatch(EventType.OnGoldChanged, new Object[0]);
                            eventBus.dispatch(EventType.OnCashChanged, new Object[0]);
                            topLayer.onRewardArrived(target, rewardAnimation);
                            if (eventBus.evaluateTracker.shouldShowEvaluate(rewardAnimation)) {
                                openPage(EvaluatePopup.class).setZIndex(999);
                            }
                            AuditLog.log("\u589e\u52a0\u503c", new Object[]{rewardAnimation.getIncrement()});
                        }
                        // 0.2 秒内只震动一次
                        if (!mainContext.scheduler.isScheduled("CheckShake")) {
                            mainContext.vibrator.vibrate(15);
                            mainContext.scheduler.schedule(0.2f, () -> {}, "CheckShake");
                        }
                    }),
                    ActionFactory.empty()}));
            // The coin sound plays 0.5 s after the flight phase begins. Cash plays at volume 0.3
            // and gold at 0.6, and both pass 4 as the last argument.
            addTween(ActionFactory.runAfter(0.5f, () -> {
                if (rewardType == 2) {
                    stage.soundPlayer.playSoundWithVolume("common/sound/sound_\u94bb\u77f3\u76f8\u5173", 0.3f, 4);
                } else {
                    stage.soundPlayer.playSoundWithVolume("common/sound/sound_\u91d1\u5e01", 0.6f, 4);
                }
            }));
        }));
    }

    /**
     * Spawns a single coin with the caller's index and count, with no stagger, sound or gold title
     * setup.
     */
    public void flyRewardsAt(final int count,final int index,final int rewardType,final float startX,final float startY,final Vector2 end,
            RewardAnimation rewardAnimation,boolean isVip) {
        this.spawnRewardCoin(count, index, rewardType, startX, startY, end, rewardAnimation,isVip);
    }

    /**
     * 在屏幕中心播放爆炸动画并飞出对应的奖励
     */
    public void flyRewardsWithExplosion(final int count,final int rewardType, final RewardAnimation rewardAnimation,boolean isVip) {
        // The explosion and the first coins start together, because the first coin is only delayed
        // by 0.05 s.
        playExplosion(rewardType);
        flyRewardCoins(count, rewardType, null, null, rewardAnimation,isVip);
    }


    /**
     * The handler for CreateUfo. This scene subscribes to the event but takes no action itself.
     */
    public void noop() {
    }

    /** The main scene's own buttons: cash-out and lotto. */
    private void bindMainSet() {
        // Both buttons are found under m_mainSet. Cash-out opens its page directly, and lotto goes
        // through openLotto.
        UiActor mainSet = findByPath("m_mainSet");
        ((TweenNode) mainSet.findByPath("m_btnCashOut")).setOnClick(c -> openPage(CashOutPage.class));
        ((TweenNode) mainSet.findByPath("m_btnLotto")).setOnClick(c -> openLotto());
    }

    /** The lotto tab: its dialog opens over the main scene. */
    public void openLotto() {
        // The home container's tab binding is set to lotto before the dialog opens.
        findByPath("m_mainsHome").clipBinding.set("tab", "lotto");
        openPage(LottoMainDialog.class);
    }

    /** The lotto dialog's close button: back to the home tab. */
    public void onCloseTap() {
        // Selects tab 1 on the nav bar.
        navLayer.selectTab(1, 1);
    }

    /** The lucky star: the flying object that the UFO event sends. */
    public void showLuckStar() {
        // Posts CreateUfo through the event hub. This scene's own handler for that event is noop.
        eventBus.post(EventType.CreateUfo);
    }

    /**
     * A public wrapper around openPage that passes the arguments straight through.
     */
    public <T> T open(Class<T> type, Object... args) {
        return openPage(type, args);
    }

    /**
     * Returns true if any open page is an instance of the type, which includes subclasses.
     */
    public boolean isShowing(Class<?> type) {
        for (UiActor page : pages) {
            if (type.isInstance(page)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts every open page, so any popup at all makes this true.
     */
    public boolean isPopupShowing() {
        return pages.size > 0;
    }

    public void hideDialog(Class<?> type) {
        // Loops over a snapshot of pages, so the loop does not rely on pages staying the same
        // while dismiss runs. Every match is cast to ScreenTransition.
        for (UiActor page : pages.toArray(UiActor.class)) {
            if (type.isInstance(page)) {
                ((ScreenTransition) page).dismiss();
            }
        }
    }

    /** Takes the coins and bursts of earlier flights off the top layer; the tip stays. */
    public void clearRewardEffects() {
        // Uses a snapshot for the same reason as hideDialog. Everything except currentTip is
        // removed, including a gold title from an earlier flight.
        for (UiActor child : topLayer.getChildren().toArray(UiActor.class)) {
            if (child != currentTip) {
                child.removeFromParent();
            }
        }
    }

    /**
     * Another name for showTip that drops the returned label.
     */
    public void showToast(String text) {
        showTip(text);
    }
}
