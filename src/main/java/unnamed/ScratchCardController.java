/*
 * Builds and maintains the scratch-card home list, a header that stretches as the list is pulled
 * down, a reward progress bar for the current box, and a repeating zoom pulse on the list's top
 * layer. bindViews must run first: it finds the list and header, creates the progress node,
 * installs the scroll listener, builds the list through initList and registers the event handlers.
 * Handlers on gameContext either rebuild the list through initList or refresh the cards in place,
 * while onSizeChanged keeps the progress bar's visibility in step with whether ScratchCardDialog
 * is showing. The methods share currentCard, cardLayer, foundCard, zoomAnimating, rewardPending,
 * boxOpen and pendingRefresh.
 */
package unnamed;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.brilevia.luluxx.MainScene;
import com.bravotix.layout.AuditLog;
import com.bravotix.layout.Event;
import com.bravotix.layout.HeaderAnim;
import com.bravotix.layout.ScreenTransition;
import com.bravotix.layout.ScrollView;
import com.bravotix.layout.TransitionHooks;
import com.bravotix.layout.TweenNode;
import com.bravotix.layout.UiActor;
import com.altabex.Club_BoxConfig;
import com.altabex.Club_ScratchData;

public class ScratchCardController extends UiActor {
    /**
     * The zoom pulse scales cardLayer down to 0.9 and back to 1.0, each half taking
     * ZOOM_HALF_DURATION, so one full pulse lasts one second.
     */
    private static final float ZOOM_MIN_SCALE = 0.9f;
    private static final float ZOOM_MAX_SCALE = 1.0f;
    private static final float ZOOM_HALF_DURATION = 0.5f;
    private static final float ZOOM_CHECK_DELAY_SEC = 2.0f;
    private static final float HEADER_BASE_HEIGHT = 369;
    private static final float INIT_AUTO_SHOW_DELAY_SEC = 0.2f;
    /**
     * REWARD_POPUP_DELAY_SEC is the delay passed to the named checkZoomAni timer, and
     * TIME_DELAY_SEC is the interval in seconds at which onSizeChanged calls onTimerTick.
     */
    private static final int REWARD_POPUP_DELAY_SEC = 4, TIME_DELAY_SEC = 1;
    /**
     * Height of the rectangle tested for each list item in findVisibleCard.
     */
    private static final int LIST_ITEM_BOTTOM_BAR_HEIGHT = 540;
    /**
     * The first ten cards in sorted order are always added to the list; after those, only special
     * cards are added.
     */
    private static final int SPECIAL_CARD_MAX_ORDER = 10;
    private ScratchCard currentCard;
    private ProgressRewardNode rewardProgress;
    private UiActor homeGroup;
    private ScrollView homeList;
    private HeaderAnim headerAnim;
    private CardLayer cardLayer;
    private float tickTimer;
    /**
     * True from the moment a full progress bar starts its final fill until the reward popup
     * finishes; it blocks a second popup and keeps the bar visible outside the card dialog.
     */
    private boolean rewardPending = false;
    /**
     * Set by refreshRewardProgress to whether there is a box to show progress for.
     */
    private boolean boxOpen = false;
    private boolean auditMode = true;
    /**
     * Set when the audit flag changes while ScratchCardDialog is showing; the rebuild is then done
     * when that dialog's transition ends, and initList clears it.
     */
    private boolean pendingRefresh = false;
    MainScene host;
    GameContext gameContext;
    private ScratchCardManager dataModel;
    private CoolingScreen cardSwitcher;
    private ScrollView.FrameListener scratchListener;
    private boolean zoomAnimating;
    private ScratchCard foundCard;

    /**
     * Takes the game context from the stage, then the scratch data model and the audit flag from
     * that context.
     */
    public ScratchCardController(MainScene host) {
        this.host = host;
        this.gameContext = ((GameScreen) stage).gameScene;
        this.dataModel = gameContext.scratchController;
        this.auditMode = gameContext.auditConfig.isAuditOpen();
        this.cardSwitcher = new CoolingScreen(this.host, this.homeList);
        acquireEventHandle();
    }
    /**
     * Starts the first zoom check two seconds after the call, through an action on host.
     */
    private void scheduleZoomCheck() {
        host.runAction(ActionFactory.delay(ZOOM_CHECK_DELAY_SEC, () -> {
            checkZoomAni();
        }));
    }

    /**
     * Walks the list content in child order, maps each child's scaled origin into host.topLayer
     * coordinates and makes a rectangle of stage width and 540 high at that point. It returns the
     * first ScratchCard whose rectangle overlaps the band from y 600 to 1200, skipping non-card
     * items; for example, a child at local y 100 spans 100 to 640 and overlaps. It returns null
     * when no card overlaps.
     */
    private ScratchCard findVisibleCard() {
        for (UiActor x : homeList.getContent().getChildren()) {
            Vector2 pos = x.getScaledOrigin();
            Vector2 localPos = host.topLayer.stageToLocal(pos.x, pos.y);
            Rectangle rect = new Rectangle(localPos.x, localPos.y, stage.getWidth(), LIST_ITEM_BOTTOM_BAR_HEIGHT);
            Rectangle visibleRect = new Rectangle(0, 600, stage.getWidth(), 600);
            if (rect.overlaps(visibleRect)) {
                if (x instanceof ScratchCard) {
                    return (ScratchCard) x;
                }
            }
        }
        return null;
    }

    /**
     * Rebuilds the whole list from the model's sorted cards, in this order: card layer, entry
     * items, effect, cards, bottom layer. With refresh true the current card is not auto-opened,
     * but the first-scratch dialog can still open.
     */
    private void initList(boolean refresh) {
        pendingRefresh = false;
        currentCard = null;
        // The zoom pulse runs on the old cardLayer, so it is stopped before the items are cleared
        // and a new layer is made.
        stopZoomAni();
        homeList.clearItems();
        Array<ScratchCardManager.CardInfo> showList = dataModel.getCardsSorted();
        if (AuditLog.enabled) {
            // Audit logging only: copies the model's map values and sorts them by index so the
            // logged order is stable.
            Array<Club_ScratchData.Data> logList = new Array<>();
            for (ObjectMap.Entry<?, Club_ScratchData.Data> entry : dataModel.getScratchMap()) {
                logList.add(entry.value);
            }
            logList.sort((o1, o2) -> o1.index - o2.index);
            String str = "========================  初始化列表 开始 ==========================\n";
            for (Club_ScratchData.Data o : logList) {
                str += "index:" + o.index + ", scratchId:" + o.scratchId + ", cardId:" + o.cardId + ", unlockedCount:" + o.unlockedCount + " \n";
            }
            str += "========================  初始化列表 结束 ==========================\n";
            AuditLog.log("AutoCardSwitch - showList", "showListCount:" + showList.size + ", logListCount:" + logList.size);
            AuditLog.log("AutoCardSwitch - showList", "logStr:" + str);
        }
        cardLayer = new CardLayer();
        cardLayer.setWidth(stage.getWidth());
        homeList.addItem(cardLayer);
        // When the layer's show animation ends, the current card is opened only if it is still
        // available at that moment; the model's pending count is reset first.
        cardLayer.setOnShowEnd(new TweenNode.Listener() {
            @Override
            public void run(Event event) {
                if (currentCard != null && currentCard.isAvailable()) {
                    gameContext.scratchController.resetPendingCount();
                    currentCard.autoOpen();
                    stage.audio.play("common/sound/sound_pop");
                }
            }
        });

        // Records whether any dialog was opened during this build; if none was, ScratchCardDialog
        // is hidden near the end.
        boolean isAutoOpened = false;
        if (auditMode && AuditLog.enabled) {
            AuditLog.log("[AuditMode]:", "屏蔽老虎机入口");
        }
        // The step 4 entry is added only outside audit mode.
        if (!auditMode) {
            homeList.addItem(new ScratchStepAction(4));
        }

        ScratchStepAction step1Ani = new ScratchStepAction(1);
        homeList.addItem(step1Ani);

        ScratchStepAction step2Ani = new ScratchStepAction(2);
        homeList.addItem(step2Ani);

        // Step 5 is shown while the prize activity is active, and step 99 otherwise.
        if (gameContext.prizeActivity.isActive()) {
            homeList.addItem(new ScratchStepAction(5));
        } else {
            homeList.addItem(new ScratchStepAction(99));
        }

        UiActor tipsAni = new ScratchHomeEffect();
        tipsAni.setWidth(stage.getWidth());
        homeList.addItem(tipsAni);
        ScratchCard validCard = null;
        int normalCardCount = 0;

        for (int i = 0; i < showList.size; i++) {
            // index is the 1-based position in the sorted list and is passed to each ScratchCard.
            int index = i + 1;
            ScratchCardManager.CardInfo cardInfo = showList.get(i);
            // Example: with 12 sorted cards of which only the 12th is special, positions 1 to 10
            // and 12 get cards and position 11 is skipped.
            if (index <= SPECIAL_CARD_MAX_ORDER || cardInfo.isSpecial) {
                ScratchCard scratchCard = new ScratchCard(cardInfo.scratchId, index);
                scratchCard.setWidth(stage.getWidth());
                homeList.addItem(scratchCard);

                // When a first scratch is allowed, the dialog for the first sorted card opens
                // during the build, whether or not refresh is set.
                if (gameContext.evaluateTracker.isFirstScratchAllowed() && i == 0) {
                    Integer scratchId = cardInfo.scratchId;
                    host.openDialog(ScratchCardDialog.class, scratchId, scratchCard.getWorldPosition(), 1);
                    isAutoOpened = true;
                }
                if (!cardInfo.isSpecial) {
                    normalCardCount++;
                }

                ScratchCardManager.UnlockState unlockState = dataModel.buildUnlockState(cardInfo.scratchId);
                // The card at position 1 becomes current if it is not special, or if it is special
                // and can be unlocked.
                if (index == 1) {
                    if (unlockState.isSpecial) {
                        if (unlockState.canUnlock) {
                            this.currentCard = scratchCard;
                        }
                    } else {
                        this.currentCard = scratchCard;
                    }
                    if (AuditLog.enabled && this.currentCard != null) {
                        AuditLog.log("AutoCardSwitch - 第一张卡", "m_index:" + currentCard.index);
                        AuditLog.log("AutoCardSwitch - 第一张卡", "str:" + currentCard.getCardInfo().toString());
                    }
                }
                // Keeps the first added card that is special and can be unlocked, which becomes
                // current only when position 1 did not.
                if (unlockState.isSpecial && unlockState.canUnlock && validCard == null) {
                    validCard = scratchCard;
                }
            }
        }
        if (currentCard == null && validCard != null) {
            currentCard = validCard;
        }
        // Auto-open happens only on a non-refresh build and only for an available card.
        if (currentCard != null && currentCard.isAvailable()) {
            if (!refresh) {
                currentCard.autoOpen();
                isAutoOpened = true;
            }
        }
        if (!isAutoOpened) host.hideDialog(ScratchCardDialog.class);
        if (AuditLog.enabled) {
            AuditLog.log("AutoCardSwitch - 初始化HomeLIst", "新手引导:" + gameContext.evaluateTracker.isFirstScratchAllowed());
            AuditLog.log("AutoCardSwitch - 初始化HomeLIst", "普通刮刮数量:" + normalCardCount);
            AuditLog.log("AutoCardSwitch - 初始化HomeLIst", "刮刮卡数量:" + showList.size);
            AuditLog.log("AutoCardSwitch - 初始化HomeLIst", "是否自动打开:" + isAutoOpened);
            if (isAutoOpened) {
                ScratchCardManager.CardInfo cardInfo = currentCard.getCardInfo();
                AuditLog.log("AutoCardSwitch - 初始化HomeLIst", "自动打开 > scratchId:" + currentCard.scratchId + " index:" + currentCard.index);
                AuditLog.log("AutoCardSwitch - 初始化HomeLIst", "自动打开 > STR:" + cardInfo.toString());
            }
        }
        // The bottom layer is named scratchBottom so the handlers that walk the items can skip it
        // by name.
        UiActor bottomLayer = stage.mainScene.loadActor("scratch/刮刮卡封面-底部");
        bottomLayer.setName("scratchBottom");
        homeList.addItem(bottomLayer);
    }

    private void setupListener() {
        // Runs each frame on homeList and is removed in onDeactivate.
        scratchListener = new ScrollView.FrameListener() {
            @Override
            public void run() {
                // The list pulled down by a non-negative value stretches the header down from its
                // top by that much; for example, 50 gives 419. Scrolled up, the header keeps its
                // base height of 369 and moves up with the list.
                float actualHeaderHeight = -homeList.getContent().getY();
                if (actualHeaderHeight >= 0) {
                    headerAnim.setY(-actualHeaderHeight);
                    headerAnim.setHeight(actualHeaderHeight + HEADER_BASE_HEIGHT);
                } else {
                    headerAnim.setHeight(HEADER_BASE_HEIGHT);
                    headerAnim.setY(-actualHeaderHeight);
                }
                if (AuditLog.enabled) {
                }
            }
        };
        homeList.addListener(scratchListener);
    }

    /**
     * Every handler is registered with this as owner, so gameContext.unlistenAll in onDeactivate
     * removes them together.
     */
    private void registerEvents() {
        // Arguments are the reward animation, the count, the effect flag and an optional clear
        // flag, which defaults to true and clears the current reward effects first.
        gameContext.listen(this, EventType.OnRewardingAni, args -> {
            if (args != null && args.length > 0) {
                RewardAnimation o = (RewardAnimation) args[0];
                int count = (int) args[1];
                boolean showEffect = (boolean) args[2];
                boolean clear = true;
                if (args.length > 3) clear = (boolean) args[3];
                if (clear) host.clearRewardEffects();
                host.flyRewardsWithExplosion(20, count, o, showEffect);
            }
        });
        gameContext.listen(this, EventType.showPropRewardAinm, args -> {
            if (args != null && args.length > 0) {
                int type = (int) args[0];
                host.topLayer.playPropAnim(type);
            }
        });
        // Refreshes each card in place without rebuilding the list.
        gameContext.listen(this, EventType.OnSpecialRefreshData, args -> {
            if (args != null && args.length > 0) {
                for (UiActor x : homeList.getItems()) {
                    Object tag = x.getName();
                    if (!"scratchBottom".equals(tag)) {
                        if (x instanceof ScratchCard) {
                            ((ScratchCard) x).refresh();
                        }
                    }
                }
            }
        });
        // Forces the bar visible, then recomputes its box and progress.
        gameContext.listen(this, EventType.OnBoxShow, args -> {
            if (args != null && args.length > 0) {
                setRewardVisible(true);
                refreshRewardProgress();
            }
        });
        // Arguments are scratch id, settled flag and index; the settled flag becomes the refresh
        // argument of initList when a card reports a match.
        gameContext.listen(this, EventType.OnScratchRewarding, args -> {
            if (args != null && args.length > 0) {
                int scratchId = (int) args[0];
                boolean settled = (boolean) args[1];
                int index = (int) args[2];
                scratchMatching(scratchId, 1, settled);
                if (AuditLog.enabled) {
                    AuditLog.log("AutoCardSwitch - 校验删除", "index:" + index, "scratchId:" + scratchId);
                }
            }
        });
        // Both reward popups are hidden before the rewards fly.
        gameContext.listen(this, EventType.OnBoxRewarding, args -> {
            if (args != null && args.length > 0) {
                int count = (int) args[0];
                RewardAnimation o = (RewardAnimation) args[1];
                host.hideDialog(ChestRewardPopup.class);
                host.hideDialog(ScratchRewardPopup.class);
                host.flyRewardsWithExplosion(30, count, o, false);
            }
        });
        // Reset and kind changes rebuild with refresh true, so no card is auto-opened.
        gameContext.listenRun(this, EventType.OnScratchReset, () -> {
            // 刮刮卡 初始化
            initList(true);
        });
        gameContext.listenRun(this, EventType.OnKindOpenChanged, () -> {
            initList(true);
        });
        gameContext.listenRun(this, EventType.OnHomeZoomAniStop, () -> {
            stopZoomAni();
        });
        // Rebuilds only when the audit flag actually changed, and defers the rebuild while the
        // card dialog is showing.
        gameContext.listenRun(this, EventType.OnAuditModeOpenAB, () -> {
            boolean auditOpen = gameContext.auditConfig.isAuditOpen();
            if (auditMode != auditOpen) {
                auditMode = auditOpen;
                if (host.isShowing(ScratchCardDialog.class)) {
                    pendingRefresh = true;
                } else {
                    initList(true);
                }
            }
        });
        // Runs at the end of a ScratchCardDialog transition and performs the rebuild deferred by
        // the audit handler.
        TransitionHooks.addListener(new TransitionHooks.Listener() {
            @Override
            public void onTransition(ScreenTransition node, boolean start) {
                if (!start) {
                    if (node != null && node instanceof ScratchCardDialog) {
                        if (pendingRefresh) {
                            initList(true);
                        }
                    }
                }
            }
        });
    }

    /**
     * Cancels any existing checkZoomAni timer so only one is scheduled, then schedules a task with
     * the 4-second delay and -1 as its last argument. Each run stops the pulse while any popup
     * shows, and acts only on tab 1 when the list is not being dragged and no pulse is running. It
     * records the visible card and, unless the model reports a cooling state, starts an endless
     * 0.9 to 1.0 pulse on cardLayer.
     */
    public void checkZoomAni() {
        if (gameContext.timer.has("checkZoomAni")) {
            gameContext.timer.cancel("checkZoomAni");
        }
        gameContext.timer.schedule(REWARD_POPUP_DELAY_SEC, () -> {
            if (host.isPopupShowing()) {
                stopZoomAni();
                return;
            }
            if (gameContext.currentTab == 1) {
                if (homeList.isDragging() || zoomAnimating) {
                    return;
                }
                foundCard = findVisibleCard();
                ScratchCardManager.StatusInfo unlock = dataModel.buildStatus();
                if (cardLayer != null) {
                    if (!unlock.isCool) {
                        Tween zoomIn = ActionFactory.scaleTo(ZOOM_HALF_DURATION, ZOOM_MIN_SCALE);
                        Tween zoomOut = ActionFactory.scaleTo(ZOOM_HALF_DURATION, ZOOM_MAX_SCALE);
                        Tween forever;
                        forever = ActionFactory.sequence(zoomIn, zoomOut);
                        forever.setRepeat(-1);
                        cardLayer.runAction(forever);
                        zoomAnimating = true;
                    }
                }
                if (foundCard == null) return;
            }
        }, "checkZoomAni", -1);
    }

    /**
     * Clears zoomAnimating, removes the running cardLayer or recorded card, and scales it back to
     * 1.0 over 0.1 seconds (0.5 times 0.2).
     */
    public void stopZoomAni() {
        if (zoomAnimating) {
            zoomAnimating = false;
            if (cardLayer != null) {
                cardLayer.remove();
                cardLayer.runAction(ActionFactory.scaleTo(ZOOM_HALF_DURATION * 0.2f, ZOOM_MAX_SCALE));
            }
        }
        // When a visible card was recorded, its scale is reset too and the zoom check is armed
        // again through checkZoomAni.
        if (foundCard != null) {
            zoomAnimating = false;
            foundCard.remove();
            foundCard.runAction(ActionFactory.scaleTo(ZOOM_HALF_DURATION * 0.2f, ZOOM_MAX_SCALE));
            checkZoomAni();
        }
    }

    @Override
    protected void onDeactivate() {
        // The scroll listener and every event handler owned by this controller are removed before
        // the parent deactivates.
        if (scratchListener != null) {
            homeList.removeUpdateListener(scratchListener);
        }
        gameContext.unlistenAll(this);
        super.onDeactivate();
    }

    /**
     * Uses the current box, or the next one once the current box has been rewarded; with no box
     * the bar is hidden and boxOpen cleared. Progress is the day's play count over the box count,
     * so 3 of 5 gives 0.6 and the label "3/5", and a count of 0 gives 0. Only exact equality
     * counts as full, so 6 of 5 is drawn as a partial bar.
     */
    public void refreshRewardProgress() {
        Club_BoxConfig.BoxMeta box = gameContext.boxConfig.getCurrentReward();
        if (gameContext.boxConfig.isRewarded(box)) {
            box = gameContext.boxConfig.findNextReward();
        }
        if (box != null) {
            boxOpen = true;
            int currentValue = dataModel.getDayPlayCount();
            int maxValue = box.count;
            long rewardValue = box.rewardValue;
            float progress = maxValue == 0 ? 0 : (currentValue * 1.0f) / maxValue;
            boolean isFullValue = currentValue == maxValue;
            if (rewardProgress != null) {
                // This copy exists because box is reassigned above, and a Java lambda may only
                // capture effectively final locals.
                Club_BoxConfig.BoxMeta currentBox = box;
                // The bar is updated inside a zero-delay action on host, and rewardProgress is
                // checked again there.
                host.runAction(ActionFactory.delay(0, () -> {
                    if (rewardProgress == null) return;
                    rewardProgress.setReward(currentBox.rewardType, currentBox.rewardValue);
                    rewardProgress.setTitle(stage.getString("progress_title_scratch_key"));
                    // On a full bar with no popup pending, the bar fills to 1, then after 0.6
                    // seconds the box is marked rewarded and a popup opens. The guide chest popup
                    // is used when the tracker asks for it, and the scratch reward popup
                    // otherwise.
                    if (isFullValue && !rewardPending) {
                        rewardPending = true;
                        rewardProgress.setProgress(1, currentValue + "/" + maxValue, () -> {
                            host.runAction(ActionFactory.delay(0.6f, () -> {
                                gameContext.boxConfig.markRewarded(currentBox);
                                ScreenTransition dialog;
                                if (!gameContext.evaluateTracker.shouldShowGuideBox()) {
                                    dialog = (ScreenTransition) host.openDialog(ScratchRewardPopup.class);
                                } else {
                                    dialog = (ScreenTransition) host.openDialog(ChestRewardPopup.class);
                                }
                                dialog.setDepth(999);
                                // When the popup finishes, the pending flag is cleared and
                                // progress recomputed, which moves on to the next box.
                                dialog.setOnFinish(t -> {
                                    rewardPending = false;
                                    refreshRewardProgress();
                                });
                            }));
                        });
                    } else {
                        rewardProgress.setProgress(progress, currentValue + "/" + maxValue, null);
                        // A partial bar stays visible only while the card dialog is showing.
                        setRewardVisible(host.isShowing(ScratchCardDialog.class));
                    }
                }));
            }
        } else {
            boxOpen = false;
            setRewardVisible(false);
        }
    }

    /**
     * Order matters: the views are looked up before setupListener and initList use homeList and
     * headerAnim, and the handlers are registered after the first build.
     */
    public void bindViews() {
        homeGroup = host.findByPath("m_mainsHome");
        homeList = (ScrollView) this.host.findByPath("m_mainsHome", "m_homePage", "m_homeList");
        homeList.setY(162);
        HomeScreen m_headerLayer = (HomeScreen) homeGroup.findByPath("m_headerLayer");
        headerAnim = (HeaderAnim) homeGroup.findByPath("header_ani", "img_ani");
        rewardProgress = new ProgressRewardNode();
        host.addActor(rewardProgress);
        rewardProgress.setZIndex(900);
        rewardProgress.setVisible(false);
        rewardProgress.setOffsetAndEnabled(0.5f, 0.5f, true);
        // Places the bar at the host's horizontal middle, half its own height below the host's top
        // edge.
        rewardProgress.setPosition(host.getWidth() * 0.5f, host.getHeight() - rewardProgress.getHeight() / 2);
        scheduleZoomCheck();
        cardSwitcher.showHomePage();
        setupListener();
        initList(true);
        registerEvents();
        // The first progress refresh runs 0.2 seconds after binding.
        host.runAction(ActionFactory.delay(INIT_AUTO_SHOW_DELAY_SEC, () -> {
            refreshRewardProgress();
        }));
    }

    /**
     * delta is summed as seconds; each time the total reaches one second, onTimerTick runs and one
     * second is subtracted so the remainder carries over. Example: 0.6 then 0.6 gives 1.2, one
     * tick, and 0.2 kept. At most one tick happens per call.
     */
    @Override
    public void onSizeChanged(float delta) {
        super.onSizeChanged(delta);
        tickTimer += delta;
        if (tickTimer >= TIME_DELAY_SEC) {
            onTimerTick();
            tickTimer -= TIME_DELAY_SEC;
        }
        if (rewardProgress != null) {

            // While the card dialog shows, the bar's visibility follows boxOpen and the bar is
            // hidden while the info panel is open; otherwise it stays visible only while a reward
            // is pending.
            if (host.isShowing(ScratchCardDialog.class)) {
                setRewardVisible(boxOpen);
                if (host.isShowing(ScratchInfoPanel.class)) {
                    rewardProgress.hide();
                } else {
                    rewardProgress.show();
                }
            } else if (rewardPending) {
                setRewardVisible(true);
            } else {
                setRewardVisible(false);
            }

        }
    }

    private void onTimerTick() {
    }

    /**
     * Showing is immediate at full alpha; hiding fades to alpha 0 over 0.2 seconds and then sets
     * the bar invisible.
     */
    public void setRewardVisible(boolean mark) {
        if (rewardProgress != null) {
            if (mark) {
                rewardProgress.setAlpha(1f);
                rewardProgress.setVisible(true);
            } else {
                rewardProgress.runAction(ActionFactory.sequence(ActionFactory.fadeTo(0.2f, 0f), ActionFactory.callback(() -> {
                    rewardProgress.setVisible(false);
                })));
            }
        }
    }

    /**
     * Hides the card dialog and asks each card whether the given scratch id and progress complete
     * it. A card that reports true causes a relayout and a full rebuild with isOpen as the refresh
     * flag, and every other card is refreshed in place.
     */
    private void scratchMatching(int scratchId, float progress, boolean isOpen) {
        host.hideDialog(ScratchCardDialog.class);
        for (UiActor x : homeList.getItems()) {
            Object tag = x.getName();
            if (!"scratchBottom".equals(tag)) {
                if (x instanceof ScratchCard) {
                    ScratchCard scratchCard = (ScratchCard) x;
                    if (scratchCard.scratchProgress(scratchId, progress)) {
                        homeList.relayout();
                        initList(isOpen);
                    } else {
                        scratchCard.refresh();
                    }
                }
            }
        }
    }
}
