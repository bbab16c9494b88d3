/*
 * Runs one scratch card popup. notifyArgs takes the card id, position and index and loads
 * cardConfig, which onShow and addShowActions both read, so it has to come first. onShow binds the
 * views, builds the hidden symbols and attaches the eraser listener, and that listener drives
 * everything after. Starting to scratch disables the back button and removes the card from the
 * manager. Finishing animates the matching symbols, then after one second opens the no-chance
 * popup or the prize popup, or hands the reward to the manager.
 */
package unnamed;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.brilevia.luluxx.RewardConfig;
import com.bravotix.layout.AuditLog;
import com.bravotix.layout.ScrollList;
import com.bravotix.layout.TweenNode;
import com.bravotix.layout.UiActor;
import com.bravotix.layout.UiBackground;
import com.bravotix.layout.UiEffect;
import com.bravotix.layout.UiImage;
import com.bravotix.layout.UiPanel;
import com.bravotix.layout.UiText;

/**
 * 刮刮卡弹窗
 */
public class ScratchCardDialog extends com.bravotix.layout.ScreenTransition {

    private UiImage bannerImage;
    private UiPanel winLabel;
    private UiText winTitle;
    private UiImage winIcon;

    /**
     * Third notifyArgs argument, passed to ExitDialog only when the manager reports an unlock
     * turn.
     */
    private int cardIndex;
    /**
     * Opening position from notifyArgs, already moved up by 90 there; addShowActions starts the
     * dialog at its y.
     */
    private Vector2 position;
    private UiActor header;

    private ScratchCardManager scratchManager;


    /**
     * Taken in notifyArgs from the first-scratch check; together with a special card it enables
     * doubling in revealItems.
     */
    private boolean hasFreeReward;

    private GameScreen gameScreen;
    private GameContext gameData;

    /**
     * Number of symbols equal to the winning id, counted in initItems; three or more makes
     * revealItems pulse those symbols.
     */
    private int matchCount;

    private ScrollList itemList;
    /**
     * One entry per list cell, shuffled before each is bound to a cell by index.
     */
    private Array<ScratchItem> items;

    /**
     * Set when scratching starts; from then on isBlocking returns false and leaves the dialog
     * open.
     */
    private boolean scratching;

    /**
     * Finger hint, created at most once by showGuideHand.
     */
    private UiActor guideHand;

    private com.brilevia.luluxx.MainScene mainScene;
    /**
     * Reward drawn in initItems; it decides which symbols match and what the bonus cell shows.
     */
    private ScratchCardManager.RewardResult rewardResult;
    private TweenNode backButton;
    private UiActor gameInfoButton;

    void loadScratchInfo() {
        // Builds cardConfig from scratchId, so scratchId has to be set first.
        this.cardConfig = scratchManager.buildCardInfo(scratchId);
    }

    private int scratchId;

    private ScratchEraser bigScratch;

    /**
     * The stage is cast to GameScreen and its current page to MainScene, so both types are
     * required; the extra package loads only in test mode.
     */
    public ScratchCardDialog() {
        super();
        this.stage.loadPackage("res/tips.fui");
        this.setPageName("scratch/刮刮卡页面");
        gameScreen = (GameScreen) this.stage;
        gameData = gameScreen.gameScene;
        scratchManager = this.gameData.scratchManager;
        this.setSize(this.stage.getWidth(), this.stage.getHeight());
        mainScene = (com.brilevia.luluxx.MainScene) gameScreen.getCurrentPage();

        if (gameData.isTestMode()) {
            this.stage.loadPackage("res/st_real_0310.fui");
        }
    }

    private ScratchCardManager.CardInfo cardConfig;

    @Override
    protected void onHideStart() {
        super.onHideStart();
    }

    private void refreshGuideHand() {
        if (guideHand != null) {
            // The hint stays visible only while the first scratch is still allowed.
            guideHand.setVisible(this.gameData.evaluateTracker.isFirstScratchAllowed());
        }
    }

    /**
     * Decides whether the prize popup opens. The first check that fails logs its reason and
     * returns false. The order is: AB flag, non-zero id, a drawn reward, big cash above the level
     * limit or big gold above 100000, then prop and kind rewards. For example, a big gold reward
     * of 150000 returns false.
     */
    private boolean canScratch() {
        if (!gameData.getAbConfig().enabled) {
            AuditLog.log("scratch double", "ab 关");
            return false;
        }

        if (scratchId == 0) {
            AuditLog.log("scratch double", "scratchId error");
            return false;
        }

        if (rewardResult == null) {
            AuditLog.log("scratch double", "m_rewardResult == null");
            return false;
        }

        if (rewardResult.isBig) {
            if (RewardConfig.isCashType(rewardResult.rewardType)) {
                if (rewardResult.rewardValue > RewardConfig.getDoubleLimit(gameData.getCurrentLevel())) {
                    AuditLog.log("scratch double", "isBigPrize 大奖 美元大于 1， 不弹", rewardResult.rewardValue);
                    return false;
                }
            }
            if (RewardConfig.isGoldType(rewardResult.rewardType)) {
                if (rewardResult.rewardValue > 100000) {
                    AuditLog.log("scratch double", "isBigPrize 大奖 金币大于 20000， 不弹", rewardResult.rewardValue);
                    return false;
                }
            }
        }

        if (RewardConfig.isPropType(rewardResult.rewardType)) {
            AuditLog.log("scratch double", "isScratchProp");
            return false;
        }

        if (RewardConfig.isKindType(rewardResult.rewardType)) {
            AuditLog.log("scratch double", "isScratchKind");
            return false;
        }

        return true;
    }

    private void revealItems() {

        // Big wins get the ribbon burst, which plays its own sound; other results get the reveal
        // sound.
        if (rewardResult.isBig) {
            playRibbonEffect();
        } else {
            this.stage.audio.play("common/sound_new/sound_刮出奖励", 0.6f, 4);
        }

        for (ScratchItem item : items) {
            UiPanel itemView = item.itemView;

            // With three or more matches, each winning symbol's guideSlot scales to 1.2x and back,
            // three times; otherwise only a bonus cell changes, switching to its active tab and
            // starting its win animation.
            if (matchCount >= 3 && item.cardType == cardConfig.winId) {
                UiActor elf = itemView.findByPath("guideSlot");
                Tween s = Tweens.sequence(Tweens.scaleTo(0.35f, 1.2f), Tweens.scaleTo(0.35f, 1.0f));
                s.setLoops(3);
                elf.addAction(s);

            } else if (item.bonus) {
                itemView.tabs.set("tab", "active");

                UiPanel title = (UiPanel) itemView.findByPath("m_activeTitle");
                title.tabs.set("winAni", 0f, -1);
            }
        }

        // After one second, a reached daily limit opens only the no-chance popup and the play is
        // not recorded. Otherwise the play is recorded, and the reward goes to the prize popup
        // when canScratch allows it, or to the manager when it does not.
        addAction(Tweens.delay(1.0f, () -> {

            if (scratchManager.hasReachedDayLimit()) {
                mainScene.openPopup(NoChanceDialog.class, 2);
                return;
            }
            scratchManager.onScratchPlayed(scratchId);

            // Doubling is offered for special cards, or when the first scratch was free at the
            // time the dialog opened.
            boolean canDouble = cardConfig.isSpecial || hasFreeReward;

            if (canScratch()) {
                PrizeDialog page = mainScene.openPopup(PrizeDialog.class, rewardResult, canDouble);
                page.showAt(100);
            } else {
                scratchManager.showReward(1f, canDouble);
            }
        }));
    }

    private void onScratchStart() {
        scratching = true;
        backButton.setEnabled(false);
        backButton.addAction(Tweens.fadeTo(0.3f, 0f));

        // The pre-increment stores the new pending count on the manager before it is logged.
        int cardCount = ++scratchManager.pendingCount;
        AuditLog.log("ScratchDialog", "pendingCount:" + cardCount);

        if (cardConfig.isSpecial) {
            // A limit value of 3 reports type 1 and any other value type 2, the same mapping
            // onShow uses.
            int type = cardConfig.meta.limitVal == 3 ? 1 : 2;
            gameScreen.statsReporter.specialScratch(type);

            scratchManager.resetSpecialProgress(scratchId);
        }
        // The card is removed as soon as scratching starts, before anything is revealed.
        scratchManager.removeScratch(scratchId);

    }

    private void playRibbonEffect() {
        stage.audio.play("common/sound_new/sound_彩带出现", 0.6f, 4);
        // Spawns six ribbon effects 0.15 s apart, from 0 to 0.75 s, each at the horizontal centre
        // and 30 percent of the height, scaled 1.8x.
        for (int i = 0; i < 6; i++) {
            addAction(Tweens.delay(i * 0.15f, () -> {
                UiActor bg = new UiEffect("ribbon.plist");
                bg.setPosition(getWidth() * 0.5f, getHeight() * 0.3f);
                bg.setScale(1.8f);
                addChild(bg);
            }));
        }
    }


    private void initItems() {

        rewardResult = scratchManager.drawReward(scratchId, true);

        items = new Array<>();

        for (int i = 0; i < itemList.getItems().size; i++) {
            ScratchItem item = new ScratchItem();

            int type = cardConfig.winId;

            // A big win fixes the first three cells to the winning symbol; every other cell draws
            // a random symbol from 1 to 6 other than the winning one.
            if (rewardResult.isBig && i < 3) {
                item.cardType = type;
                item.imageName = cardConfig.name + type;
            } else {
                int random = MathUtils.random(1, 6);
                while (random == type) {
                    random = MathUtils.random(1, 6);
                }

                // Without a big win, cells 3 and 4 each have a 50 percent chance (a roll of 51 to
                // 100) of turning into the winning symbol, so at most two match. Even if both hit,
                // matchCount is 2, one short of the pulse.
                if (!rewardResult.isBig && (i == 3 || i == 4)) {
                    if (MathUtils.random(1, 100) > 50) {
                        random = type;
                    }
                }
                item.cardType = random;
                item.imageName = cardConfig.name + random;
            }

            if (item.cardType == type) {
                matchCount++;
            }

            // A small reward makes cell 3 the bonus cell and gives it the reward's value text.
            if (rewardResult.isSmall && i == 3) {
                item.bonus = rewardResult.isSmall;
                item.bonusLabel = rewardResult.valueText;
            }

            items.add(item);
        }

        items.sort((o1, o2) -> {
            return (int) Math.random() * items.size;
        });

        // Shuffling moves the matches and the bonus cell to random positions before they are
        // bound.
        items.shuffle();

        // Items were made one per list child, so pairing them by index covers every cell.
        for (int i = 0; i < items.size; i++) {
            ScratchItem item = items.get(i);
            UiPanel itemView = (UiPanel) itemList.getItems().get(i);
            item.itemView = itemView;


            itemView.setImage(item.imageName + ".png");

            if (item.bonus) {
                itemView.tabs.set("tab", "active");
                UiPanel title = (UiPanel) itemView.findByPath("m_activeTitle");
                title.tabs.set("tab", rewardResult.typeName);
                title.setTitle(item.bonusLabel);

                // Cash rewards widen bigLabel to 80; kind rewards show the picked card's icon and
                // chip, and replace the title with the ratio.
                if (RewardConfig.isCashType(rewardResult.rewardType)) {
                    title.findByPath("bigLabel").setWidth(80f);
                } else if (RewardConfig.isKindType(rewardResult.rewardType)) {
                    UiImage icon = (UiImage) title.findByPath("kind_icon");
                    icon.setImage(rewardResult.pickedCard.iconPath);

                    UiImage iconChip = (UiImage) title.findByPath("iconChip");
                    iconChip.setImage(rewardResult.pickedCard.chipIconPath);

                    title.setTitle("" + rewardResult.ratio);
                }


            }
        }
    }


    private void initDebugUi() {
        // The host's testmode flag controls whether the test button and the index text are
        // visible; the click handler reads the flag again.
        boolean testMode = this.gameScreen.host.getBoolean("testmode", false);

        if (testMode) {
            TweenNode testBtn = (TweenNode) findByPath("testBtn");
            testBtn.setVisible(testMode);
            testBtn.setEnabled(testMode);
            testBtn.addClickListener(target -> {
                if (gameScreen.host.getBoolean("testmode", false)) {
                    // Runs the whole start and reveal sequence at once and hides the eraser layer.
                    onScratchStart();
                    revealItems();
                    bigScratch.setAlpha(0f);
                }

            });
        }
        UiText indexText = (UiText) findByPath("m_index");
        indexText.setVisible(testMode);
        indexText.setText("index:" + cardConfig.index);

    }

    private void initScratchListener() {

        this.bigScratch.addScratchListener(new ScratchEraser.ScratchListener() {
            @Override
            public void onScratchStart() {
                ScratchCardDialog.this.onScratchStart();
            }

            @Override
            public void complete() {//刮卡回调
                ScratchCardDialog.this.revealItems();
            }

            @Override
            public void onProgress(float progress) {
                // The named delayed task acts as a 0.2 s gate: while it is pending no new sound
                // starts, so progress events start the scratching sound at most once every 0.2 s.
                if (!gameScreen.scheduler.hasEffect("CheckScratchPar")) {
                    stage.audio.play("common/sound_new/sound_刮卡时沙沙声-循环", 0.3f, 4);
                    gameScreen.scheduler.delayed(0.2f, () -> {

                    }, "CheckScratchPar");
                }
            }
        });
    }


    private void initWinPanel() {

        winLabel.setTitle(cardConfig.prizeText);

        // The count argument is fixed at 3, the number of matches that triggers the pulse in
        // revealItems.
        winTitle.setTextArg("count", 3);
        winTitle.refresh();

        winIcon.setImage(cardConfig.winIconPath);

        winLabel.tabs.set("tab", cardConfig.typeLabel);

    }

    private void showGuideHand(UiActor parent) {
        if (this.guideHand != null) {
            return;
        }

        // The hand appears at (202,192), then moves in 0.3 s steps to (678,192), (202,667) and
        // (678,667), fades out, waits one second and loops forever.
        this.guideHand = stage.factory.create("main/指引/手指");
        this.guideHand.setPosition(202f, 192f);
        Tween s = Tweens.sequence(Tweens.moveTo(0f, 202f, 192f), Tweens.fadeTo(0f, 1f), Tweens.delay(0.3f),
                Tweens.moveTo(0.3f, 678f, 192f), Tweens.moveTo(0.3f, 202f, 667f),
                Tweens.moveTo(0.3f, 678f, 667f), Tweens.fadeTo(0.1f, 0f), Tweens.delay(1f)
        );
        s.setLoops(-1);
        guideHand.addAction(s);
        refreshGuideHand();

        parent.addChild(this.guideHand);
    }

    @Override
    protected void createOverlay() {

    }

    @Override
    protected void onShow() {
        // cardConfig is read right away, so notifyArgs has to have run. The views are looked up
        // before the init steps because those steps use them.
        gameScreen.statsReporter.showScratchcard();

        com.bravotix.layout.AuditLog.log("ScratchDialog", "打开刮刮卡弹窗 " + "第" + cardConfig.index + "张");
        header = findByPath("m_header");
        backButton = (TweenNode) header.findByPath("m_backBtn");
        backButton.setVisible(true);
        gameInfoButton = this.header.findByPath("m_btnGameInfo");
        this.gameInfoButton.setVisible(false);
        this.gameInfoButton.setAlpha(0f);
        this.gameInfoButton.setEnabled(false);
        itemList = (ScrollList) findByPath("m_guagua");
        itemList.setScrollEnabled(false);
        bigScratch = (ScratchEraser) findByPath("m_scratchGrid", "m_bigScratch");
        winLabel = (UiPanel) findByPath("m_winLabel");
        winIcon = (UiImage) winLabel.findByPath("m_winIcon");
        winTitle = (UiText) winLabel.findByPath("m_winTitle");

        gameScreen.adManager.show(AdPlacement.FullAd_Scratch);

        // Must run before the listener can fire, because revealItems reads items, matchCount and
        // rewardResult.
        initItems();

        initScratchListener();

        initWinPanel();
        initDebugUi();

        if (gameData.evaluateTracker.isFirstScratchAllowed()) {
            showGuideHand(bigScratch);
        }

        if (cardConfig.isSpecial) {
            int type = cardConfig.meta.limitVal == 3 ? 1 : 2;
            gameScreen.statsReporter.showSpecialScratch(type);
        }
    }

    /**
     * State of one cell: its symbol id, whether it shows the bonus reward and its label, its image
     * name, and the view bound in initItems.
     */
    class ScratchItem {
        public int cardType;
        public boolean bonus;
        public String bonusLabel;
        public String imageName;
        public UiPanel itemView;


    }

    @Override
    protected void onDismiss() {
        // Only hooks the back button's click up to dismiss; addShowActions calls it when the show
        // animation ends, so the button does nothing before that.
        backButton.addClickListener(target -> dismiss());
    }

    @Override
    public boolean isBlocking() {
        // Before scratching starts, a back request opens ExitDialog, closes this dialog and
        // returns true; once scratching has started it returns false.
        if (scratching) {
            return false;
        }
        mainScene.openPopup(ExitDialog.class);
        dismiss();
        return true;
    }

    @Override
    protected void onHidden() {
        gameData.emit(EventType.OnHomeZoomAniStop);
        gameData.scratchManager.reset();
        super.onHidden();
    }

    @Override
    protected void addHideActions() {
        // Fades out over 0.3 s and then disposes, and onDispose unregisters the dialog from
        // gameData.
        addAction(Tweens.sequence(Tweens.fadeTo(0.3f, 0f, Easing.Linear), Tweens.run(this::dispose)));
    }

    @Override
    protected void addShowActions() {

        // Starting at the stored y and moving to (0,0) over 0.4 s slides the dialog from the
        // card's spot into place.
        setY(position.y);

        setScale(1f);
        setAlpha(1f);

        tabs.set("open", 0f, 1);

        this.bannerImage = (UiImage) this.findByPath("m_banner");
        this.bannerImage.setImage(cardConfig.coverUrl);
        UiBackground bg = (UiBackground) findByPath("m_bg");
        header = findByPath("m_header");
        addAction(Tweens.sequence(
                Tweens.moveTo(0.4f, 0f, 0f, Easing.Linear),
                Tweens.run(() -> {
                    onDismiss();
                    onShowFinished();
                    header.setVisible(true);
                })));
    }

    @Override
    public void onDispose() {
        gameData.unregister(this);
        super.onDispose();
    }

    @Override
    public void notifyArgs(Object[] params) {
        super.notifyArgs(params);
        // params has to hold an Integer id, a Vector2 and an Integer index in that order, or these
        // casts throw.
        this.scratchId = (int) params[0];
        this.position = (Vector2) params[1];
        this.cardIndex = (int) params[2];

        // The caller's Vector2 is changed in place, so the caller also sees it moved up by 90.
        this.position.y -= 90;

        loadScratchInfo();

        hasFreeReward = gameData.evaluateTracker.isFirstScratchAllowed();

        // Special cards only log. Other cards mark the manager unlocked, then either open
        // ExitDialog with the card index or play the pop sound.
        if (scratchManager.isSpecialMeta(scratchId)) {
            AuditLog.log("特殊刮刮卡");
        } else {
            scratchManager.markUnlocked();

            if (scratchManager.isUnlockTurn()) {
                mainScene.openPopup(ExitDialog.class, cardIndex);
            } else {
                stage.audio.playSound("common/sound/sound_pop");
            }
        }

        // The card summary is built and logged only when audit logging is enabled.
        if (com.bravotix.layout.AuditLog.enabled) {
            String cardInfo = "\n" +
                    "================== 下标 begin:" + cardConfig.index + " ====================\n";
            {
                cardInfo += "scratchId:" + cardConfig.scratchId + " \n";
                cardInfo += "配置ID:" + cardConfig.cardMeta.id + " \n";
                cardInfo += "类型:" + cardConfig.typeLabel + " \n";
                cardInfo += "大奖值:" + cardConfig.prizeText + " \n";
                cardInfo += "大奖几率:" + cardConfig.bigProb + " \n";
                cardInfo += "特殊:" + cardConfig.isSpecial + " \n";
            }
            cardInfo += "================== 下标 end:" + cardConfig.index + " ====================\n\n";
            com.bravotix.layout.AuditLog.log("ScratchCard-基础", cardInfo);
        }
    }
}
