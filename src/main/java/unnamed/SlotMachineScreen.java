/*
 * Runs a three-reel slot machine screen on top of a shared slot controller. onInit wires the
 * controller, buttons, reels and listeners. trySpin asks the controller to approve and compute a
 * spin, then starts the reels. stopReel brings the reels to a staggered halt and polls
 * checkSpinFinish, which re-highlights the pay-table slots as each reel lands and finally runs
 * onSpinResult to open win dialogs, grant the reward and advance the progress bar. All delayed
 * work goes through one ActionTimer advanced in onUpdate; named tasks are cancelled by name. The
 * spinning flag gates betting, spinning and stopping, and onDispose undoes every registration made
 * in onInit.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.brilevia.luluxx.MainScene;
import com.bravotix.layout.ActionTimer;
import com.bravotix.layout.AuditLog;
import com.bravotix.layout.DialogManager;
import com.bravotix.layout.GoldLabel;
import com.bravotix.layout.ParticleNode;
import com.bravotix.layout.SceneBase;
import com.bravotix.layout.ScreenTransition;
import com.bravotix.layout.TweenNode;
import com.bravotix.layout.UiActor;
import com.altabex.Club_SlotMachineData;

/**
 * Slot machine screen: three reels, bet controls and a progress reward bar.
 *
 * Loads the slot machine package in the constructor and wires up its nodes,
 * buttons and listeners in {@link #onInit()}.
 */
public class SlotMachineScreen extends SceneBase {

    /**
     * Static counter of accepted spins, shared by all instances; it is read only by the audit log
     * line in onSpinResult.
     */
    static int spinCount;
    /**
     * Per-level win tally, filled only while AuditLog is enabled; result level n lands at index
     * n-1, and its 12 entries line up with the 12 names logged.
     */
    static int[] bonusCounts = new int[12];

    private GameContext gameContext;
    private SlotMachineController slotController;

    // Three reel views (one per column)
    private ReelView[] reels = new ReelView[3];
    /**
     * Set per reel by checkSpinFinish the first time that reel reports stopped, so highlighting
     * re-runs once per landing; cleared at the start of each accepted spin.
     */
    private boolean[] reelStopped = new boolean[]{false, false, false};

    /**
     * True from an accepted spin in trySpin until onSpinResult; bet buttons, the stop path and the
     * no-spin popup all check it.
     */
    private boolean spinning;
    /**
     * The twelve pay-table entries under ruleNode, bound to item1..item12 in initSlots.
     */
    private ReelSlot[] slots = new ReelSlot[12];

    private TweenNode addBetBtn;
    private TweenNode reduceBetBtn;

    private GoldLabel betGoldLabel;

    private UiActor ruleNode;

    private ActionTimer timer = new ActionTimer();

    /**
     * Computed in trySpin before the reels start and read later by stopReel, the highlighting and
     * onSpinResult.
     */
    private SpinResult spinResult;

    /**
     * Result of applyProgressReward; when non-null, the bar is filled to full and a tips page is
     * shown before moving to the next target.
     */
    private RewardTable.ProgressConfig pendingReward;
    private ProgressRewardNode progressReward;

    private UiActor.ResizeListener resizeListener;

    /**
     * Mirrored into the controller on every change through setBetLevel.
     */
    private int betLevel = 0;

    private CoinDropLayer coinDropLayer;

    /**
     * kind is the symbol id compared against reel results. lit records the value last passed to
     * setGrayState, so true means grayed. glowEffect holds at most one particle at a time.
     */
    public class ReelSlot {
        int kind;
        UiActor slotNode;
        ParticleNode glowEffect;
        UiActor lightNode;

        boolean lit;

        public void setKind(int kind) {
            this.kind = kind;
        }
    }

    /**
     * The package must be loaded before loadComponent can resolve the component from it; the size
     * then matches the director's current screen.
     */
    SlotMachineScreen() {
        director.loadPackage("res/slot_machine.fui");
        loadComponent("slot_machine/老虎机");
        setSize(director.getWidth(), director.getHeight());
    }

    /**
     * Must run after onInit has set ruleNode and gameContext. Kinds run 0 to 7, then 10, 13, 14,
     * 15; kinds 7 and 10 each stand for three winning line ids in isSlotWinning.
     */
    private void initSlots() {
        for (int i = 1; i <= 12; i++) {
            ReelSlot slot = new ReelSlot();
            slot.slotNode = ruleNode.findByPath("item" + i);
            slot.slotNode.findByPath("black");
            slot.lightNode = slot.slotNode.findByPath("light", "star");
            slots[i - 1] = slot;
        }

        slots[0].setKind(0);
        slots[1].setKind(1);
        slots[2].setKind(2);
        slots[3].setKind(3);
        slots[4].setKind(4);
        slots[5].setKind(5);
        slots[6].setKind(6);
        slots[7].setKind(7);
        slots[8].setKind(10);
        slots[9].setKind(13);
        slots[10].setKind(14);
        slots[11].setKind(15);

        // load coin pile icons from config
        Array<RewardTable.BonusConfig> bonusConfigs = gameContext.slotController.getBonusConfigList();
        // For these three slots, the bonus config index equals the slot's kind (13, 14, 15), and
        // their icons replace the drawables from the package.
        slots[9].slotNode.setDrawable(RewardIcons.loadIcon(bonusConfigs.get(13).iconName));
        slots[10].slotNode.setDrawable(RewardIcons.loadIcon(bonusConfigs.get(14).iconName));
        slots[11].slotNode.setDrawable(RewardIcons.loadIcon(bonusConfigs.get(15).iconName));

    }

    /**
     * Shows the controller's money index with a plus sign, e.g. 3 becomes "+3"; it is re-run
     * through listenMoneyIndex whenever that index changes.
     */
    private void refreshAdReward() {
        String rewardValue = "+" + slotController.getMoneyIndex();
        UiActor adText = findByPath("spinAdBtn", "adReward");
        adText.setText(rewardValue);
    }

    private boolean isSpinValid() {
        return !spinning && slotController.canSpin();
    }

    /**
     * Both bet guards also require !spinning, so the bet buttons lock for the whole spin.
     */
    private boolean canReduceBet() {
        return slotController.isMultiple(betLevel) && !spinning;
    }

    private boolean canAddBet() {
        return slotController.hasMoneyLevel(betLevel) && !spinning;
    }

    /**
     * The stats report uses 2 for a decrease and 1 for an increase.
     */
    private void reduceBet() {
        if (slotController.isMultiple(betLevel)) {
            director.audio.playSound("slot_machine/sound/投币减");
            gameContext.screen.statsReporter.reportBetChange(2);
            setBetLevel(this.betLevel - 1, true);
            refreshBetButtons();
        }
    }

    private void addBet() {
        if (slotController.hasMoneyLevel(betLevel)) {
            director.audio.playSound("slot_machine/sound/投币加");
            gameContext.screen.statsReporter.reportBetChange(1);
            // Checked before the increment, so the particle plays when moving up to level 7 or
            // higher.
            if (betLevel >= 6) {
                UiActor betNode = findByPath("betNode");
                UiActor betEffect = new ParticleNode("slot_bet_change");
                betEffect.setPosition(betNode.getWidth() * 0.5f, betNode.getHeight() * 0.5f);
                betNode.addChild(betEffect);
            }
            // The button states are refreshed afterwards because the new level may have hit a
            // limit.
            setBetLevel(this.betLevel + 1, true);
            refreshBetButtons();
        }
    }

    /**
     * With a pending reward, the bar is driven to 1 with a label like "10/10". Half a second later
     * a tips page opens, and when it closes the bar jumps without animation to the next target's
     * data. Without a pending reward, the bar animates to the current data.
     */
    private void playProgressReward() {
        if (progressReward == null || progressReward.isDisposed()) {
            return;
        }

        if (pendingReward != null) {
            int total = pendingReward.total;
            progressReward.setProgress(1, total + "/" + total, () -> {
                runAction(ActionFactory.delay(0.5f, () -> {
                    RewardTipsPage page = director.getScreenManager().openPage(
                            RewardTipsPage.class,
                            pendingReward.rewardType,
                            pendingReward.rewardValue);
                    // refresh the bar once the tips page closes
                    page.addListener(t -> this.checkProgressUpdate(false));
                }));

            });

        } else {
            checkProgressUpdate(true);
        }
    }

    /**
     * Opens the popup when spins are blocked, the daily limit is reached or no spins remain, but
     * never in the middle of a spin.
     */
    private void showNoSpinPopupIfNeeded() {
        if (slotController.isSpinBlocked() || slotController.isDailySpinLimitReached() || slotController.getSpinCount() <= 0) {
            if (!spinning) {
                director.getScreenManager().openPage(NoSpinPopup.class);
            }
        }
    }

    /**
     * Polled every 0.2 s, starting 2 s after a spin begins. Once no reel reports rolling or
     * stopping, it cancels its own poll and switches spin_state to "spinning".
     */
    private void checkSpinning() {
        if (areReelsSteady()) {
            timer.cancel("CheckSpinning");
            clipBinding.setState("spin_state", "spinning");
        }
    }

    /**
     * Gray look and touchability are set together, so a grayed button also ignores taps.
     */
    private void refreshBetButtons() {
        boolean canAdd = canAddBet(), canReduce = canReduceBet();
        addBetBtn.setGrayed(!canAdd);
        addBetBtn.setTouchable(canAdd);
        reduceBetBtn.setGrayed(!canReduce);
        reduceBetBtn.setTouchable(canReduce);
    }

    /**
     * Polled every 0.2 s after stopReel. When all reels have stopped, it cancels the poll and
     * schedules the result 0.8 s later. The loop below still runs on that tick, so the last reel's
     * highlight happens before onSpinResult.
     */
    private void checkSpinFinish() {
        if (allReelsFinished()) {
            timer.cancel("CheckSpinFinish");
            timer.schedule(0.8f, this::onSpinResult);

        }
        for (int i = 0; i < reelStopped.length; i++) {
            if (!reelStopped[i] && reels[i].isStopped()) {
                reelStopped[i] = true;
                highlightWinningSlots();
            }
        }
    }

    /**
     * Slots that the controller still reports as winning for the partial result stay light and the
     * rest turn gray, so the lit set narrows as each reel lands. A glow particle is added only
     * once all three symbols are known.
     */
    private void highlightWinningSlots() {
        // a symbol of 0 means the reel has not stopped yet
        int leftResult = reelStopped[0] ? spinResult.getReelSymbol(0) : 0;
        int mainResult = reelStopped[1] ? spinResult.getReelSymbol(1) : 0;
        int rightResult = reelStopped[2] ? spinResult.getReelSymbol(2) : 0;

        for (int i = 0; i < slots.length; i++) {
            ReelSlot slot = slots[i];
            if (isSlotWinning(i, leftResult, mainResult, rightResult)) {
                if (leftResult != 0 && mainResult != 0 && rightResult != 0) {
                    // Any earlier glow is removed before a new one is attached, which keeps one
                    // particle per slot.
                    if (slot.glowEffect != null) {
                        slot.glowEffect.removeFromParent();
                        slot.glowEffect = null;
                    }
                    ParticleNode glow = new ParticleNode("slot_reward_light.plist");
                    glow.setPosition(slot.lightNode.getWidth() * 0.5f, slot.lightNode.getHeight() * 0.5f);
                    slot.lightNode.addChild(glow);
                    slot.glowEffect = glow;
                }
                setGrayState(i, false);
            } else {
                setGrayState(i, true);
            }
        }
    }

    private boolean areReelsSteady() {
        for (int i = 0; i < reels.length; i++) {
            if (reels[i].isRolling() || reels[i].isStopping()) {
                return false;
            }
        }
        return true;
    }

    /**
     * spinning is cleared first so that the state and button refreshes below see the machine as
     * idle. bonusType 1 opens the normal win dialog and bonusType 2 the big win dialog; any other
     * type skips straight to the popup check and the progress bar.
     */
    private void onSpinResult() {
        SpinResult result = spinResult;
        // Levels 1 to 12 map to indices 0 to 11.
        if (AuditLog.enabled && result.level > 0) {
            bonusCounts[result.level - 1]++;
        }

        spinning = false;

        updateSpinValidState();
        refreshSpinState();
        refreshBetButtons();

        // apply progress reward
        pendingReward = slotController.applyProgressReward(result);

        // check for win popup
        long currentGold = slotController.getGoldValue(betLevel);
        ScreenTransition winPage = null;
        if (result.bonusType == 1) {
            winPage = (ScreenTransition) director.getScreenManager().openPage(SlotMachineWinDialog.class,
                    result.rewardType, result.rewardAmount, result.multiple, currentGold);
            // The vibration repeats 10 times at 0.05 s intervals; the big win below repeats it 20
            // times.
            timer.schedule(0.05f, () -> gameContext.screen.adManager.vibrate(15), null, 10);
        } else if (result.bonusType == 2) {
            winPage = (ScreenTransition) director.getScreenManager().openPage(SlotBigWinDialog.class,
                    result.rewardType, result.rewardAmount, result.multiple, currentGold);
            timer.schedule(0.05f, () -> gameContext.screen.adManager.vibrate(15), null, 20);
        }

        if (winPage != null) {
            // The ad countdown is stopped while a win dialog is up.
            gameContext.screen.adManager.stopCountdown();
            if (result.moneyAmount > 0) {
                gameContext.screen.statsReporter.playWinEffect(result.bonusType, slotController.getGoldValue(betLevel), result.level);
            } else {
                gameContext.screen.statsReporter.playWinEffect(result.bonusType, slotController.getGoldValue(betLevel), result.level);
            }

            slotController.notifyEvent(6);
            // On close, the bar is set to full if a reward is pending and the reward is granted.
            // The bet level is then re-read from the controller, the lights are reset after 2 s
            // unless a new spin has started, the coin node plays, and the progress bar advances.
            winPage.addListener(t -> {
                if (pendingReward != null && progressReward != null) {
                    progressReward.setProgressValue(1);
                }

                // The closing page is finished when the video doubled its reward.
                boolean doubled = t.finished;
                slotController.grantReward(result, doubled);

                showNoSpinPopupIfNeeded();

                setBetLevel(slotController.getBetIndex(), true);

                timer.schedule(2, () -> {
                    if (!spinning) {
                        resetSlotLights();
                    }
                });

                UiActor goldGenerate = findByPath("downDropGoldNode");
                goldGenerate.setVisible(true);
                goldGenerate.clipBinding.play("come");
                goldGenerate.clipBinding.playTween("come", 0.2f, 0);

                playProgressReward();
            });
        } else {
            showNoSpinPopupIfNeeded();
            playProgressReward();
        }

        // Runs immediately, while grantReward for a dialog win runs later, when that dialog
        // closes.
        slotController.clearSpinState(result);

        // Removes the gray highlighting that was applied while the reels landed.
        setAllSlotsGray(false);

        // Builds "name=count" pairs joined by commas with no trailing comma, e.g. two entries with
        // counts 4 and 0 give "a=4,b=0".
        if (AuditLog.enabled) {
            String[] NAMES = new String[]{"数字7", "铃铛", "西瓜", "葡萄", "香蕉", "橙子", "樱桃3", "樱桃2", "樱桃1", "大堆钱", "中堆钱", "小堆钱"};
            IntArray countList = new IntArray(bonusCounts);

            String logText = "";
            for (int i = 0; i < countList.size; i++) {
                int count = countList.get(i);
                logText = logText + ("" + NAMES[i] + "=" + count + (i == countList.size - 1 ? "" : ","));
            }
            AuditLog.log("SlotMachine", "BonusResult 总次数:" + spinCount + ", 分别次数:" + logText);
        }

        // The lights return to normal speed, the spin music stops, and the background music
        // restarts 0.5 s later.
        setSpinLightSpeed(1);
        toggleSpinMusic(false);
        timer.schedule(0.5f, () -> playBgMusic(true));

    }

    /**
     * The parameter shadows the spinning field; only the argument decides which branch runs.
     */
    private void toggleSpinMusic(boolean spinning) {
        if (spinning) {
            director.audio.playMusic("slot_machine/music/老虎机转动");
        } else {
            director.audio.stopMusic();
        }
    }

    private void playBgMusic(boolean playFlag) {
        if (playFlag) {
            director.audio.playMusic("slot_machine/music/老虎机背景音乐");
        } else {
            director.audio.stopMusic();
        }
    }

    /**
     * Called by the resize listener registered in onInit.
     */
    private void fitToScreen() {
        setSize(director.getWidth(), director.getHeight());
    }

    /**
     * The count shows in parentheses, e.g. 3 shows as "(3)". spin_count is "yes" while spins
     * remain, a spin is running or spinning is blocked.
     */
    private void refreshSpinState() {
        int spinCount = slotController.getSpinCount();
        TweenNode spinCountText = (TweenNode) findByPath("spinBtn");
        spinCountText.setText("(" + spinCount + ")");

        if (spinCount > 0 || spinning || slotController.isSpinBlocked()) {
            clipBinding.setState("spin_count", "yes");
        } else {
            clipBinding.setState("spin_count", "no");
        }

        if (!spinning) {
            updateSpinValidState();
        }
    }

    /**
     * Does nothing during a spin. The invalid state is first tried with trySetState and forced
     * with setState only if that returns false.
     */
    private void updateSpinValidState() {
        if (!spinning) {
            if (isSpinValid()) {
                clipBinding.setState("spin_state", "spin_valid");
            } else if (!clipBinding.trySetState("spin_state", "spin_invalid")) {
                clipBinding.setState("spin_state", "spin_invalid");
            }
        }
    }

    /**
     * Order matters: guards, reel flags reset, controller check, then the spin itself. Reels start
     * 0, 0.5 and 1.0 s apart. An automatic stop fires after 6 s unless a manual stop cancels it.
     */
    private void trySpin() {

        if (spinning) {
            return;
        }

        // check spin block
        if (slotController.isSpinBlocked()) {
            director.getScreenManager().openPage(NoSpinPopup.class);
            return;
        }

        for (int i = 0; i < reelStopped.length; i++) {
            reelStopped[i] = false;
        }
        gameContext.screen.statsReporter.resetAutoSpin();

        LottoResult result = slotController.checkSpin(betLevel);
        AuditLog.log("allowSpin", result);
        // A rejected check shows a tip only when the screen manager is a MainScene, and returns
        // before any state changes.
        if (result.isRejected()) {
            DialogManager screen = director.getScreenManager();
            if (screen instanceof MainScene) {
                ((MainScene) screen).showTipFor(result);
            }
            return;
        }
        director.audio.playSound("slot_machine/sound/转动按钮");
        spinning = true;
        spinCount++;

        slotController.spin(betLevel);
        gameContext.screen.adManager.cancelCountdown();
        // The local shadows the field; it is stored in the field before the reels are given their
        // targets.
        SpinResult spinResult = slotController.computeSpinResult(betLevel);
        if (AuditLog.enabled) { // 只在开启时
            AuditLog.log("BonusResult", spinResult);
        }
        this.spinResult = spinResult;

        // start reel spin
        for (int i = 0; i < reels.length; i++) {
            reels[i].spinTo(spinResult.getReelSymbol(i), i * 0.5f);
        }

        // Named so that stopReel can cancel it; source 1 marks an automatic stop.
        timer.schedule(6, () -> stopReel(1), "CheckStopSpin");
        AuditLog.log("Bonus:", spinResult.multiple, spinResult.moneyAmount);

        clipBinding.setState("spin_state", "start_loading");
        timer.schedule(2, () -> {
            // A repeat count of -1 keeps the poll running until checkSpinning cancels it.
            timer.schedule(0.2f, this::checkSpinning, "CheckSpinning", -1);
        });

        resetSlotLights();
        refreshBetButtons();

        setSpinLightSpeed(1);
        // Runs 11 times at 0.1 s intervals; each run sets the light speed to the remaining repeat
        // count, so the lights slow step by step and are left alone once that count reaches 0.
        timer.schedule(0.1f, () -> {
            if (timer.getRepeatsLeft("LightSpeed") > 0) {
                setSpinLightSpeed(timer.getRepeatsLeft("LightSpeed"));
            }
        }, "LightSpeed", 11);
        toggleSpinMusic(true);
    }

    private boolean allReelsFinished() {
        return reels[0].isStopped() && reels[1].isStopped() && reels[2].isStopped();
    }

    /**
     * Fades and shrinks each glow over 0.3 s and drops the reference, so a later highlight starts
     * fresh.
     */
    private void resetSlotLights() {
        for (int i = 0; i < slots.length; i++) {
            ReelSlot slot = slots[i];
            if (slot.glowEffect != null) {
                slot.glowEffect.runAction(ActionFactory.fadeOut(0.3f, 0));
                slot.glowEffect.runAction(ActionFactory.scaleBack(0.3f));
                slot.glowEffect = null;
            }
        }
    }

    /**
     * Order matters: gameContext, slotController, ruleNode and betGoldLabel must be set before
     * initSlots and setBetLevel read them.
     */
    @Override
    protected void onInit() {
        super.onInit();
        gameContext = ((GameRoot) this.director).gameContext;
        gameContext.screen.statsReporter.reportOpen();
        this.director.getScreenManager().register("slotWorld", this);
        slotController = gameContext.slotController;
        betGoldLabel = (GoldLabel) findByPath("betNode", "betGold");
        findByPath("bonusNode", "point");
        ruleNode = findByPath("ruleNode");
        addBetBtn = (TweenNode) findByPath("addBetBtn");
        reduceBetBtn = (TweenNode) findByPath("reduceBetBtn");
        progressReward = (ProgressRewardNode) findByPath("progressRewardNode");
        initSlots();
        // During the first guide step, before guide 1 is done, the bet starts at level 1;
        // otherwise it starts at the controller's saved index.
        if (slotController.getGuideStep() == 0 && !slotController.isGuideDone(1)) {
            setBetLevel(1, false);
        } else {
            setBetLevel(slotController.getBetIndex(), false);
        }
        UiActor.ResizeListener listener = actor -> fitToScreen();
        director.addResizeListener(listener);
        // Kept so that onDispose can remove the same listener.
        resizeListener = listener;
        ((TweenNode) findByPath("spinBtn")).addClickListener(button -> {
            trySpin();
            gameContext.screen.statsReporter.reportSpinClick();
        });
        TweenNode spinAdBtn = (TweenNode) findByPath("spinAdBtn");
        spinAdBtn.addClickListener(button -> {
            // The ad click is reported only when the button is in state 1, but the ad is requested
            // either way.
            if (spinAdBtn.getButtonState() == 1) {
                gameContext.screen.statsReporter.reportAdClick(AdPlacement.Video_Slot_Spin);
            }
            gameContext.screen.adManager.showAd(AdPlacement.Video_Slot_Spin);
        });
        ((TweenNode) findByPath("stopBtn")).addClickListener(button -> {
            gameContext.screen.statsReporter.reportStopClick();
            // Source 2 marks a manual stop, which also plays the stop sound.
            stopReel(2);
        });
        addBetBtn.addClickListener(button -> addBet());
        reduceBetBtn.addClickListener(button -> reduceBet());
        // The test button shows only with the host's testmode flag, and the flag is checked again
        // on each click.
        if (gameContext.screen.host.getBoolean("testmode", false)) {
            ((TweenNode) findByPath("testBtn")).setVisible(true);
            ((TweenNode) findByPath("testBtn")).addClickListener(button -> {
                if (gameContext.screen.host.getBoolean("testmode", false)) {
                    this.director.getScreenManager().openPage(SlotTestPanel.class);
                }
            });
        } else {
            ((TweenNode) findByPath("testBtn")).setVisible(false);
        }
        for (int i = 0; i < 3; i++) {
            reels[i] = (ReelView) findByPath("bonusNode", "entry" + (i + 1));
            // vibrate on reel ticks, at most once every 0.1 seconds
            reels[i].setTickListener(() -> {
                // The empty named task only marks a 0.1 s window; while it is scheduled, further
                // ticks do not vibrate.
                if (!timer.isScheduled("RollTickShock")) {
                    timer.schedule(0.1f, () -> {}, "RollTickShock");
                    gameContext.screen.adManager.vibrate(5);
                }
            });
        }
        // Sets the initial display, then subscribes to controller changes keyed by this screen;
        // removeListeners in onDispose drops them.
        updateSpinValidState();
        refreshLayout();
        refreshSpinState();
        refreshAdReward();
        slotController.listenMoneyIndex(this, this::refreshAdReward);
        slotController.listenSpinCount(this, this::refreshSpinState);
        slotController.listenBetIndex(this, () -> setBetLevel(slotController.getBetIndex(), true));
        timer.schedule(1, () -> {
            // The no-spin popup is checked 1 s after opening, and only once the screen has been
            // opened more than twice.
            if (slotController.getOpenCount() > 2L) {
                showNoSpinPopupIfNeeded();
            }
        });
        // Guide step 0 with guide 1 unfinished drops reward kind 1001; any other non-zero step
        // drops the step itself as the kind.
        if (slotController.getGuideStep() == 0) {
            if (!slotController.isGuideDone(1)) {
                playCoinDrop(1001, 0.3f);
            }
        } else {
            playCoinDrop(slotController.getGuideStep(), 0.3f);
        }
        setAllSlotsGray(false);
        refreshBetButtons();
        playBgMusic(true);
        // The first progress refresh is deferred by 0.01 s through an action rather than the
        // timer.
        runAction(ActionFactory.delay(0.01f, () -> checkProgressUpdate(true)));
    }

    public boolean isSpinning() {
        return spinning;
    }

    /**
     * Reverses onInit: removes the coin layer, the "slotWorld" registration, the resize listener
     * and the controller listeners, then unloads both packages.
     */
    @Override
    public void onDispose() {
        super.onDispose();
        if (coinDropLayer != null) {
            coinDropLayer.removeFromParent();
            coinDropLayer = null;
        }
        director.getScreenManager().unregister("slotWorld");
        if (resizeListener != null) {
            director.removeResizeListener(resizeListener);
            resizeListener = null;
        }
        if (slotController != null) {
            slotController.removeListeners(this);
        }
        director.unloadPackage("res/slot_machine.fui");
        director.unloadPackage("res/slot_machine_win.fui");
    }

    private void setAllSlotsGray(boolean gray) {
        for (int i = 0; i < slots.length; i++) {
            setGrayState(i, gray);
        }
    }

    /**
     * Does nothing when the level is unchanged. Otherwise the controller is updated and the label
     * either counts up to the new gold value over 0.5 s or is set directly; clearActions stops any
     * count already running.
     */
    private void setBetLevel(int level, boolean animated) {
        if (betLevel == level) {
            return;
        }
        betLevel = level;
        slotController.setBetIndex(level);
        long gold = slotController.getGoldValue(betLevel);
        betGoldLabel.clearActions();
        if (animated) {
            betGoldLabel.runAction(ActionFactory.countTo(0.5f, gold));
        } else {
            betGoldLabel.setValueText("" + slotController.getGoldValue(betLevel));
        }
    }

    /**
     * Acts only during a spin while no reel is rolling or stopping, so a second stop request
     * during the stop phase returns early. Source 1 is the 6 s auto stop and 2 is the stop button.
     */
    private void stopReel(int source) {
        if (!areReelsSteady()) {
            return;
        }
        if (!spinning) {
            return;
        }
        if (source == 2) {
            director.audio.playSound("slot_machine/sound/停止按钮");
        }
        timer.cancel("CheckStopSpin");
        // Each later reel takes more steps until its stop position is at least 1 past the previous
        // reel's. For example, if the first stops at 3.2 and the second would stop at 3.6 after
        // one step, the second is retried with two steps, e.g. 4.6, which is accepted.
        float firstStop = reels[0].getStopPosition(1);
        float secondStop = reels[1].getStopPosition(1);
        float thirdStop = reels[2].getStopPosition(1);
        // each reel stops at least one position after the one before it
        int secondSteps = 1;
        while (secondStop - firstStop < 1.0f) {
            secondSteps++;
            secondStop = reels[1].getStopPosition(secondSteps);
        }
        int thirdSteps = 1;
        while (thirdStop - secondStop < 1.0f) {
            thirdSteps++;
            thirdStop = reels[2].getStopPosition(thirdSteps);
        }
        reels[0].stopAt(1, 0, null);
        reels[1].stopAt(secondSteps, 0, null);
        // Only the last reel carries a callback; on a losing spin (bonusType 0) it plays the
        // consolation sound 0.5 s after that reel stops.
        reels[2].stopAt(thirdSteps, 4, () -> {
            if (spinResult.bonusType == 0) {
                timer.schedule(0.5f, () -> director.audio.playSound("slot_machine/sound/很遗憾"));
            }
        });
        clipBinding.setState("spin_state", "stopping");
        gameContext.screen.statsReporter.reportSpinStop();
        // Runs until checkSpinFinish sees every reel stopped and cancels it.
        timer.schedule(0.2f, this::checkSpinFinish, "CheckSpinFinish", -1);
        // The stop result is reported as 1 for a win and 2 for no win.
        gameContext.screen.statsReporter.reportStopResult(source, spinResult.bonusType != 0 ? 1 : 2);
        slotController.notifyEvent(5);
        // The lights ramp down from speed 8 to 5 after 0.5 s and to 3 after 1 s.
        setSpinLightSpeed(8);
        timer.schedule(0.5f, () -> setSpinLightSpeed(5));
        timer.schedule(1, () -> setSpinLightSpeed(3));
    }

    /**
     * This is the only place the timer advances, so every scheduled task here runs on frame
     * updates and pauses when updates stop.
     */
    @Override
    public void onUpdate(float delta) {
        super.onUpdate(delta);
        timer.update(delta);
    }

    /**
     * The layer is created on first use and added to the screen manager. Its dispose listener
     * clears the field, so the next call creates a new one.
     */
    private void playCoinDrop(int rewardKind, float delay) {
        if (coinDropLayer == null) {
            coinDropLayer = new CoinDropLayer();
            director.getScreenManager().addNode(coinDropLayer);
            coinDropLayer.addDisposeListener(__ -> coinDropLayer = null);
        }
        timer.schedule(delay, () -> coinDropLayer.drop(rewardKind));
    }

    /**
     * Returns early when the bar is gone or the controller has no data or config. The ratio guards
     * a zero target, e.g. 3 of 10 gives 0.3 and the label "3/10", while a target of 0 gives 0.
     */
    private void checkProgressUpdate(boolean animated) {
        if (progressReward == null || progressReward.isDisposed()) {
            return;
        }
        if (!progressReward.isVisible()) {
            progressReward.setVisible(true);
        }

        Club_SlotMachineData.ProgressRewardData progressData = slotController.getProgressRewardData();
        RewardTable.ProgressConfig config = slotController.getCurrentProgressConfig();

        if (progressData == null || config == null) {
            if (AuditLog.enabled) {
                AuditLog.log("SlotMachine", "checkProgressUpdate  failed ");
            }
            return;
        }

        int curCount = progressData.curCount;
        int targetCount = progressData.rewardCount;
        int targetId = progressData.targetId;
        float progress = targetCount == 0 ? 0 : curCount * 1f / targetCount;

        progressReward.setAnimated(animated);
        progressReward.setProgress(progress, curCount + "/" + targetCount, null);
        String iconHint = slotController.getIconName(targetId);

        // The icon path is the fixed big_icon folder plus the controller's icon name for the
        // target id.
        progressReward.setRewardIcon(director.getString("get_key"), "x" + progressData.rewardCount, "slot_machine/img/big_icon/" + iconHint);
        progressReward.setRewardText(config.rewardType, gameContext.formatReward(config.rewardType, config.rewardValue));
    }

    /**
     * Changes only those children of bgLight whose names contain "light_".
     */
    private void setSpinLightSpeed(float speed) {
        UiActor lightsNode = findByPath("bgLight");
        for (UiActor light : lightsNode.getChildren()) {
            if (light.getName().contains("light_")) {
                light.clipBinding.setSpeed(speed);
            }
        }
    }

    private void setGrayState(int slotIdx, boolean gray) {
        ReelSlot slot = slots[slotIdx];
        // Returns early when the state is unchanged, so a repeated call neither fades the glow
        // again nor resets the clip state.
        if (slot.lit == gray) return;

        slot.lit = gray;

        if (gray) {
            if (slot.glowEffect != null) {
                slot.glowEffect.runAction(ActionFactory.fadeOut(0.3f, 0));
                slot.glowEffect.runAction(ActionFactory.scaleBack(0.3f));
                slot.glowEffect = null;
            }
        }

        slot.slotNode.clipBinding.setState("gray_state", gray ? "gray" : "light");

    }

    /**
     * Kinds 7 and 10 win when any of their three line ids matches; every other kind is checked
     * directly as its own line id.
     */
    private boolean isSlotWinning(int idx, int leftResult, int mainResult, int rightResult) {
        ReelSlot slot = slots[idx];
        int symbol = slot.kind;

        // kinds 7 and 10 each cover three winning line ids
        if (symbol == 7) {
            if (slotController.isWinningLine(7, leftResult, mainResult, rightResult) ||
                    slotController.isWinningLine(8, leftResult, mainResult, rightResult) ||
                    slotController.isWinningLine(9, leftResult, mainResult, rightResult)) {
                return true;
            }
        } else if (symbol == 10) {
            if (slotController.isWinningLine(10, leftResult, mainResult, rightResult) ||
                    slotController.isWinningLine(11, leftResult, mainResult, rightResult) ||
                    slotController.isWinningLine(12, leftResult, mainResult, rightResult)) {
                return true;
            }
        } else {
            return slotController.isWinningLine(symbol, leftResult, mainResult, rightResult);
        }
        return false;
    }
}
