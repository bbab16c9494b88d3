/*
 * Page for a lucky-spin wheel. Once the layout is applied it looks up its child nodes, wraps the
 * wheel node in a LuckyWheelPanel and wires two buttons; on activation it subscribes to game
 * events, which onDispose unbinds. Button handlers act on a state string in each button's
 * clipBinding, rewritten every second by refreshButtons. A progress count out of 15 drives the
 * bar, and onProgressCheck opens a reward dialog once it is full.
 */
package unnamed;

import com.brilevia.luluxx.MainScene;
import com.bravotix.layout.AuditLog;
import com.bravotix.layout.ComponentFactory;
import com.bravotix.layout.TipsActor;
import com.bravotix.layout.TweenNode;
import com.bravotix.layout.UiActor;

/**
 * 幸运转盘
 *
 */
public class LuckyWheelPage extends UiActor {

    public static String PAGE_TAG = "LuckyWheelPage";

    /**
     * Field initializers read the inherited stage, so the UiActor constructor must already have
     * set it to a GameScreen.
     */
    private GameScreen gameScreen = (GameScreen) stage;
    private GameContext gameData = gameScreen.gameScene;

    private UiActor wheelNode;//转盘
    private TweenNode videoButton;//视频
    private TweenNode goldButton;
    private LuckySpinController wheelState;
    private LuckyWheelDialog callback;

    private float elapsedTime;
    private TipsActor tipsNode;
    private ProgressRewardNode progressNode;

    /**
     * 表示进度是否完成
     */
    private boolean progressComplete;

    public LuckyWheelPage() {
        wheelState = gameData.spinController;
    }

    /**
     * Fades the buttons and tips out over 0.3 seconds and disables input while the wheel spins,
     * and reverses both when it stops.
     */
    private void refreshTips() {
        boolean busy = wheelState.isSpinning();
        videoButton.runAction(ActionFactory.fadeTo(0.3f, busy ? 0f : 1f));
        goldButton.runAction(ActionFactory.fadeTo(0.3f, busy ? 0f : 1f));
        tipsNode.runAction(ActionFactory.fadeTo(0.3f, busy ? 0f : 1f));
        setButtonsEnabled(!busy);
    }

    /**
     * Both handlers ignore a missing state and the close state, so tapping a closed button does
     * nothing.
     */
    private void bindButtons() {
        videoButton.setClickListener(e -> {
            AuditLog.log(PAGE_TAG, "m_btnVideo");
            String s = videoButton.clipBinding.getValue("state");
            if (s == null) {
                return;
            }
            if (s.equals("close")) {
                return;
            }
            if ("normal".equals(s)) {
                // The daily-free check wins over the video-free one, requesting 3 or 1;
                // setOpen(false) runs only if the panel accepts the request.
                boolean can = false;
                if (wheelState.hasDailyFree()) {
                    can = wheelController.requestSpin(3);
                } else if (wheelState.hasVideoFree()) {
                    can = wheelController.requestSpin(1);
                }
                if (can) {
                    setOpen(false);
                }
                return;
            }
            if ("ad".equals(s)) {//广告
                LottoResult result = wheelState.checkSpinAllowed(1);
                // adClaimed tracks the placement once per ad cycle and is reset when the reward
                // listener fires. A refused check is handed to the current scene, which must be a
                // MainScene, to show a tip.
                if (result.isSuccess()) {
                    if (!adClaimed){
                        adClaimed = true;
                        gameData.adManager.statsReporter.trackPlacement(AdPlacement.Video_Lucky_Spin);
                    }
                    gameScreen.videoAdManager.showAd(AdPlacement.Video_Lucky_Spin);
                } else {
                    ((MainScene) stage.currentScene()).showTipFor(result);
                }
                return;
            }
        });
        goldButton.setClickListener(e -> {
            AuditLog.log(PAGE_TAG, "m_btnGold");
            String s = goldButton.clipBinding.getValue("tab");
            if (s == null) {
                return;
            }
            if (s.equals("close")) {
                return;
            }
            boolean can = false;
            // The props tab requests 4 and the gold tab 2; any other tab value requests nothing.
            if ("props".equals(s)) {
                can = wheelController.requestSpin(4);
            } else if ("gold".equals(s)) {
                can = wheelController.requestSpin(2);
            }
            if (can) {
                setOpen(false);
            }
        });
    }

    /**
     * Gold button priority: owned props first, then the 2000 purchase when not in audit mode and
     * under the gold limit, else closed. Example: 0 props, audit off and limit not reached gives
     * tab gold titled 2000.
     */
    private void refreshButtons() {
        int count = gameData.userSession.getScratchPropCount();
        boolean hasProps = count > 0;
        boolean canBuy = !wheelState.isGoldLimitReached();

        //金币购买按钮
        if (hasProps) {
            goldButton.clipBinding.setValue("tab", "props");
            goldButton.setTitle(count + "");
        } else if (!auditMode && canBuy) {
            goldButton.clipBinding.setValue("tab", "gold");
            goldButton.setTitle("2000");
        } else {
            goldButton.clipBinding.setValue("tab", "close");
            goldButton.setTitle("");
        }

        //视频按钮
        boolean freeSpinUsedUp = wheelState.getAvailableFreeSpins() == 0 && wheelState.canUnlockExtraSpin();
        boolean hasFreeSpin = wheelState.getAvailableFreeSpins() > 0;
        if (freeSpinUsedUp) {
            //没有免费转盘次数了，视频按钮关闭
            videoButton.clipBinding.setValue("state", "close");
            tipsNode.setVisible(false);
            adRequested = false;
        } else {
            if (hasFreeSpin) {//免费次数
                videoButton.clipBinding.setValue("state", "normal");
                tipsNode.setVisible(true);
                tipsNode.setTitle(stage.getString("lucky_whell_normal_spin_key"));
                tipsNode.setTextValue("freecount", wheelState.getAvailableFreeSpins() + "");
                tipsNode.animateIn();
                adRequested = false;
            } else {//广告播放可获得次数
                // Because this method runs every second, adRequested keeps the ad to one preload
                // until a free-spin or closed state clears the flag.
                if (!adRequested){
                    adRequested = true;
                    gameScreen.videoAdManager.preloadAd(AdPlacement.Video_Lucky_Spin);
                }
                videoButton.clipBinding.setValue("state", "ad");
                UiActor ad = videoButton.findByPath("title_ad1");
                ad.setTitle("+3");
                tipsNode.setVisible(true);
                tipsNode.setTitle(stage.getString("lucky_whell_ad_get_spin_key"));
                tipsNode.setTextValue("count", "3");
                tipsNode.animateIn();
            }
        }
    }

    /**
     * Progress is a count out of 15: 6 gives a bar of 0.4 labelled 6/15. Reaching 15 sets
     * progressComplete, which onProgressCheck consumes.
     */
    private void updateProgress(boolean anim) {
        if (progressNode != null && !progressNode.isVisible()) {
            progressNode.setVisible(true);
        }
        int progress = wheelState.getCurProgressCount();
        float v = progress * 1f / 15;
        if (progress >= 15) {
            progressComplete = true;
        }

        progressNode.setAnimated(anim);
        progressNode.setProgress(v, progress + "/15", null);
        progressNode.setProgressTitle(stage.getString("progress_title_whell_key"));

        // Audit mode shows the tips for 500 ms; otherwise the game setting is read with a
        // 30-second default.
        if (auditMode) {
            progressNode.showTips(1, 500);
        } else {
            progressNode.showTips(1, gameData.getSettingLong(1, 30 * 1000));
        }

    }

    /**
     * Created in createWheel and used by the button handlers and listeners, so it is null until
     * the layout is applied.
     */
    public LuckyWheelPanel wheelController;

    private void createWheel() {
        wheelController = new LuckyWheelPanel(wheelNode);
        wheelController.setListener(this);
    }

    /**
     * Every listener is registered with this as owner, matching the unbind(this) call in
     * onDispose.
     */
    private void registerListeners() {
        //用户数据改变
        gameData.addEventListener(this, EventType.LuckySpinChanged, () -> {
            refreshTips();
        });

        //开始转盘
        gameData.addEventListener(this, EventType.LuckySpinRewarding, () -> {
            startRewarding();
        });

        gameData.addEventListener(this, EventType.LuckySpinProgressCheckShow, () -> {
            onProgressCheck();
        });

        //广告回调
        gameData.addAdPlacementListener(this, placementId -> {
            // A finished lucky-spin video grants a chance, redraws the buttons at once instead of
            // on the next second, and lets the next ad be tracked.
            if (AdPlacement.Video_Lucky_Spin == placementId) {
                wheelState.addVideoChance();
                refreshButtons();
                adClaimed = false;
            }
        });


        gameData.addEventListenerWithArgs(this, EventType.OnTurntableKindBonusEnd, (args) -> {
            if (args != null && args.length > 0) {
                int index = (int) args[0];
                wheelController.refreshItem(index);
            }
        });

        // Audit mode is read now and again on OnAuditModeOpenAB, whose refresh shows or hides the
        // gold purchase at once.
        auditMode = gameData.userSession.isAuditMode();
        if (auditMode && AuditLog.enabled) {
            AuditLog.log("[AuditMode]:", "转盘 屏蔽转盘中金币抽奖功能");
        }
        gameData.addEventListener(this, EventType.OnAuditModeOpenAB, () -> {
            auditMode = gameData.userSession.isAuditMode();
            refreshButtons();
        });

    }

    private void onOneSecond() {
        refreshButtons();
    }

    /**
     * 进度检查，进度满时发放进度奖励
     */
    private void onProgressCheck() {
        // The count is rechecked because progressComplete is set only by updateProgress, which may
        // not have run since the count reached 15. When full, progress is reset first and the
        // captured old count labels the full bar; after 0.6 s the bar fills, after another 0.6 s
        // the dialog opens, and its finish restores bar, buttons and page.
        int progress = wheelState.getCurProgressCount();
        if (progress >= 15) {
            progressComplete = true;
        }
        if (progressComplete) {
            progressComplete = false;
            wheelState.resetProgress();
            setButtonsEnabled(false);
            setOpen(false);
            runAction(ActionFactory.afterDelay(0.6f, () -> {
                // If no progress node was found, the animation and reward dialog are skipped.
                if (progressNode == null) {
                    return;
                }
                progressNode.setProgress(1, progress + "/" + 15, () -> {
                    progressNode.runAction(ActionFactory.afterDelay(0.6f, () -> {
                        long autoHideMS = gameData.getSettingLong(1, 30 * 1000);
                        long delay = auditMode ? 500 : autoHideMS;
                        WheelRewardTipsPage dlg = stage.currentScene().openDialog(WheelRewardTipsPage.class, 1, delay);
                        dlg.addFinishListener(t -> {
                            updateProgress(false);
                            setButtonsEnabled(true);
                            setOpen(true);
                        });
                    }));
                });
            }));
            return;
        } else {
            updateProgress(true);
        }
    }

    private void setButtonsEnabled(boolean enable) {
        goldButton.setInteractive(enable);
        videoButton.setInteractive(enable);
    }

    private void startRewarding() {
        wheelController.startSpin();
    }


    /**
     * 记录是否已经统计过广告点击、是否已经预加载过广告
     */
    private boolean adClaimed, adRequested;

    private boolean auditMode;

    @Override
    protected void onActivate() {
        super.onActivate();
        registerListeners();
        AuditLog.log(PAGE_TAG, "onEnter");

        findByPath("m_title").translate(0, gameData.adManager.view.getScaledOrigin());
    }

    @Override
    protected void onDrawableApplied(ComponentFactory f) {
        super.onDrawableApplied(f);
        AuditLog.log(PAGE_TAG, "afterFuiComponent");
        // The casts require these paths to hold nodes of those types; createWheel must follow the
        // lookup because it wraps wheelNode, and bindButtons uses the wheelController it creates.
        wheelNode = findByPath("m_wheelNode");
        videoButton = (TweenNode) findByPath("m_btnVideo");
        goldButton = (TweenNode) findByPath("m_btnGold");
        tipsNode = (TipsActor) findByPath("m_tips");
        progressNode = (ProgressRewardNode) findByPath("progressRewardNode");

        auditMode = gameData.userSession.isAuditMode();

        acquireEventHandle();
        createWheel();
        bindButtons();
        refreshButtons();
        //延迟一会再更新进度条
        runAction(ActionFactory.afterDelay(0.01f, () -> {
            updateProgress(true);
        }));
    }

    @Override
    protected void onDispose() {
        gameData.unbind(this);
        super.onDispose();
    }

    public void setOpen(boolean value) {
        if (null != callback) {
            callback.animateVisibility(value);
        }
    }

    @Override
    public void onSizeChanged(float delta) {
        super.onSizeChanged(delta);
        // delta is summed as seconds; subtracting 1 keeps the remainder, so 1.2 leaves 0.2, and at
        // most one tick fires per call.
        elapsedTime += delta;
        if (elapsedTime >= 1.0f) {
            onOneSecond();
            elapsedTime -= 1;
        }
    }


    public void setCallback(LuckyWheelDialog callback) {
        this.callback = callback;
    }


}
