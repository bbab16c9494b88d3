/*
 * Drives a card-flop page: it deals a shuffled deck animation, flips cards on tap, reveals the
 * rest, and shows a cooldown countdown with video-ad buttons. onActivate looks up the labels,
 * progress bar and card list, syncs the cards, buttons and timer from the shared flop model, then
 * subscribes to model events. Ticks, cooldown changes, card changes and video rewards arrive as
 * events and re-run the refresh methods. Several methods read the "page" and "hasChance" values
 * from the clip bindings to decide what to show or whether to open an ad. The inputLocked,
 * flopAnimating and pending flags are shared between click handlers and delayed tweens.
 */
package unnamed;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.brilevia.luluxx.MainScene;
import com.brilevia.luluxx.RewardConfig;
import com.bravotix.layout.AuditLog;
import com.bravotix.layout.CardAnim;
import com.bravotix.layout.ChangeEvents;
import com.bravotix.layout.InputEvent;
import com.bravotix.layout.InputListener;
import com.bravotix.layout.Label;
import com.bravotix.layout.ParticleEffect;
import com.bravotix.layout.ProgressBar;
import com.bravotix.layout.ScrollList;
import com.bravotix.layout.TweenNode;
import com.bravotix.layout.UiActor;

/**
 * Card flop screen — dealing, flipping, countdown.
 */
public class CardFlopScreen extends UiActor {

    /**
     * Taken from the stage in onActivate, so every method that uses it needs activation to have
     * run first.
     */
    private GameScreen context;
    private MainScene mainScene;
    /** Set once the chance-video click has been reported; cleared when that video reward arrives. */
    private boolean chanceVideoPending;
    /** Set once the cooldown-video click has been reported; cleared when that video reward arrives. */
    private boolean cdVideoPending;
    /**
     * True while revealRemainingCards is running; the chance-video and refuse buttons ignore
     * clicks until its final delayed step clears it.
     */
    private boolean inputLocked;
    /**
     * Guards dealCards against starting a second deal while one is still running, even when
     * forced.
     */
    private boolean flopAnimating;
    /**
     * Keeps the countdown-appear sound to once per stay on the "cd" page; refreshVideoButtons
     * clears it when the page changes.
     */
    private boolean cdSoundPlayed;

    private GameContext gameModel;
    private ScrollList cardList;
    private UiActor listAnim;
    /**
     * Set when the last card of a deal is shown; without force, it stops a second deal.
     */
    private boolean cardsDealt;
    /**
     * Reset at the start of each deal so that only the first card to finish its wait plays the
     * final deal sound.
     */
    private boolean finalDealSoundPlayed;

    private Label hourLabel;
    private Label minuteLabel;
    private Label secondLabel;
    private ProgressBar cdBar;

    @Override
    protected void onActivate() {
        this.context = (GameScreen) stage;
        this.mainScene = (MainScene) context.getMainScene();
        this.gameModel = context.gameModel;

        // All widget lookups run before the refresh calls below, because those calls write to
        // these labels, the bar and the list.
        UiActor cdContainer = findByPath("cdGroup", "container");
        hourLabel = (Label) cdContainer.findByPath("hour");
        minuteLabel = (Label) cdContainer.findByPath("min");
        secondLabel = (Label) cdContainer.findByPath("sec");
        cdBar = (ProgressBar) findByPath("cdGroup", "cdBar");

        UiActor cardArea = findByPath("cardGroup");
        cardList = (ScrollList) cardArea.findByPath("list");
        cardList.setScrollEnabled(false);
        listAnim = cardArea.findByPath("m_listAni");

        // Shifts the title by the app title actor's scaled origin.
        findByPath("m_title").translate(0, gameModel.app.titleActor.getScaledOrigin());

        bindCardClicks();
        // The particle tail is attached after a 0.1 s delay instead of straight away.
        runTween(Tweens.delay(0.1f, this::addBarTail));
        // Any change on this actor's own clip binding re-checks whether the cooldown ad should
        // open.
        clipBinding.setChangeHandler(new ChangeEvents.Handler() {
            @Override
            public void onChanged(UiActor w, String prop, int vi, String vs, int prevInt, boolean changed) {
                showCdTip();
            }
        });
        findByPath("cardGroup").clipBinding.setChangeHandler(new ChangeEvents.Handler() {
            @Override
            public void onChanged(UiActor w, String prop, int vi, String vs, int prevInt, boolean changed) {
                showChanceTip();
            }
        });
        // The progress bar is set without a tween here because there is no earlier value to
        // animate from.
        refreshCardStates();
        refreshVideoButtons();
        refreshCardInfo();
        refreshCdTimer(false);
        bindVideoButtons();
        // Subscribed last, so no event handler runs before the fields and widgets above exist.
        registerEvents();
    }

    @Override
    protected void onDispose() {
        super.onDispose();
        // Drops every handler that registerEvents added with this screen as owner.
        gameModel.off(this);
    }

    @Override
    protected void onRemoved() {
        super.onRemoved();
        checkBindings();
    }

    /**
     * Unless forced, a deal needs the model to be dealing and no earlier deal done; a deal already
     * running blocks even a forced call.
     */
    public void dealCards(boolean force) {
        if (!gameModel.flopModel.isDealing() && !force) {
            AuditLog.log("intiCardListAni", "已有打开的动画", "动画正在进行中");
            return;
        }
        if (cardsDealt && !force) {
            AuditLog.log("intiCardListAni", "已执行过动画");
            return;
        }
        if (flopAnimating) {
            AuditLog.log("intiCardListAni", "动画正在进行中");
            return;
        }

        flopAnimating = true;
        // Each real card is hidden and covered by a pooled animation at its centre until the deal
        // puts the card back.
        Array<UiActor> cards = cardList.getItems();
        Array<CardAnim> anims = new Array();

        Array<Integer> order = new Array();
        for (int j = 0; j < cards.size; ++j) {
            order.add(j);
        }
        // The slot shown on each animation comes from this shuffled order, so the faces show up on
        // random positions during the shuffle.
        order.shuffle();

        for (int i = 0; i < cards.size; ++i) {
            UiActor card = cards.get(i);
            card.setVisible(false);
            CardAnim anim = (CardAnim) listAnim.addChildFromPool("flop/牌子动画");
            anim.initPivot(0.5f, 0.5f, true);
            anims.add(anim);
            float halfW = card.getWidth() * 0.5F;
            float halfH = card.getHeight() * 0.5F;
            anim.setPosition(card.getX() + halfW, card.getY() + halfH);
            anim.clipBinding.play("stand1", 0.0f, 1);
            // The animation starts on "stand1" and switches to "change" after 0.5 s.
            anim.runTween(Tweens.delay(0.5f, () -> anim.clipBinding.play("change", 0.0f, 1)));
            FlopModel.FlopSlot slot = gameModel.flopModel.getSlot(order.get(i));
            if (slot != null) {
                anim.onSizeChanged(slot.value);
                if (slot.title != null) anim.onNameChanged(slot.title);
            }
        }

        // Deal sound after 0.6 s; the gathering phase starts after 2 s.
        runTween(Tweens.delay(0.6f, () -> stage.audio.play("common/sound_new/sound_发牌一声")));

        float listHalfW = cardList.getWidth() * 0.5F;
        float listHalfH = cardList.getHeight() * 0.5F;

        runTween(Tweens.delay(2.0f, () -> {
            float totalTime = 0.0f;

            finalDealSoundPlayed = false;
            stage.audio.play("common/sound_new/sound_洗牌1");

            for (int i = 0; i < anims.size; ++i) {
                // Start times go up by 0.08 s per card, so card 1 starts at 0.08 s and card 5 at
                // 0.40 s after the 2 s delay.
                totalTime = (float) (totalTime + 0.08D);
                int fi = i + 1;
                CardAnim anim = anims.get(i);
                UiActor card = cards.get(i);
                Vector2 origPos = new Vector2(anim.getX(), anim.getY());
                // Each animation flies to the list centre, 5 px higher per index (card 3 sits at
                // centre minus 15), and tilts at once to a random whole angle from -5 to 5. The
                // 0.8 s face change runs as a separate tween, so it does not hold up the 2.5 s
                // wait.
                runTween(Tweens.delay(totalTime, () -> anim.runTween(Tweens.sequence(
                        Tweens.moveTo(0.3f, listHalfW, listHalfH - fi * 5),
                        Tweens.rotateTo(0.0F, MathUtils.random(-5, 5)),
                        Tweens.run(() -> anim.runTween(Tweens.delay(0.8f, () -> {
                            // Z index fi + 99 stacks later cards above earlier ones.
                            anim.setZIndex(fi + 99);
                            anim.clipBinding.play("change2", 0.0f, 1);
                            anim.findByPath("m_bright").clipBinding.play("stand", 0.0f, 1);
                        }))),
                        Tweens.wait(2.5f),
                        Tweens.run(() -> {
                            if (!finalDealSoundPlayed) {
                                finalDealSoundPlayed = true;
                                stage.audio.play("common/sound_new/sound_最后发牌时");
                            }
                        }),
                        Tweens.parallel(Tweens.moveTo(0.3f, origPos.x, origPos.y), Tweens.fadeTo(0.3f, 0.0F)),
                        Tweens.run(() -> {
                            card.setVisible(true);
                            UiActor bright = card.findByPath("m_bright");
                            bright.setVisible(true);
                            bright.clipBinding.play("stand", 0.0f, 1);
                            // All cards share the same durations, so the last index also finishes
                            // last; with 5 cards that is 2 + 0.40 + 0.3 + 2.5 + 0.3 = 5.5 s after
                            // the call.
                            if (anims.size == fi) {
                                flopAnimating = false;
                                cardsDealt = true;
                                cardList.setVisible(true);
                            }
                        }),
                        Tweens.done()))));
            }
        }));
    }

    protected void bindVideoButtons() {
        TweenNode cardVideo = (TweenNode) findByPath("cardGroup", "videoBtn");
        // The click is reported once per reward cycle because the pending flag is only cleared
        // when the chance reward arrives. The ad itself is requested on every click.
        cardVideo.setClickListener(c -> {
            if (!inputLocked) {
                if (!chanceVideoPending) {
                    chanceVideoPending = true;
                    gameModel.app.statsReporter.logEvent(AdPlacement.Video_Flop_Chance);
                }
                context.adManager.showAd(AdPlacement.Video_Flop_Chance);
            }
        });

        TweenNode refuseBtn = (TweenNode) findByPath("cardGroup", "refuseBtn");
        refuseBtn.setClickListener(c -> {
            if (!inputLocked) {
                // byVideo is true, so this skips the canFlipAll check.
                revealRemainingCards(true);
            }
        });

        TweenNode cdVideo = (TweenNode) findByPath("cdGroup", "videoBtn");
        // Unlike the chance button, this one is not blocked by inputLocked.
        cdVideo.setClickListener(c -> {
            if (!cdVideoPending) {
                cdVideoPending = true;
                gameModel.app.statsReporter.logEvent(AdPlacement.Video_Flop_Cd);
            }
            context.adManager.showAd(AdPlacement.Video_Flop_Cd);
        });
    }

    private void bindCardClicks() {
        for (int i = 0; i < cardList.getChildCount(); i++) {
            UiActor card = cardList.getChild(i);
            // The index is copied into a final local so that each listener keeps its own card
            // slot.
            int index = i;
            card.addInputListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event) {
                    // The pressed look only applies to cards whose state is "off". Returning true
                    // keeps touchUp and clicked coming to this listener.
                    if (card.clipBinding.get("state").equals("off")) {
                        card.clipBinding.set("isChoose", "yes");
                    }
                    return true;
                }

                @Override
                public void touchUp(InputEvent event) {
                    card.clipBinding.set("isChoose", "no");
                }

                @Override
                public void clicked(InputEvent event) {
                    card.clipBinding.set("isChoose", "no");
                    // The model decides whether the flip succeeds; the card only animates on
                    // success.
                    FlopModel.FlopCard ch = CardFlopScreen.this.gameModel.flopModel.flip(index, false);
                    if (ch.result.isSuccess()) {
                        CardFlopScreen.this.context.statsReporter.record(CardFlopScreen.this.gameModel.flopModel.getRound(), CardFlopScreen.this.gameModel.flopModel.getCount());
                        CardFlopScreen.this.flipCard(index, false);
                        // Special cards get the reveal sound and, after 0.3 s, either a piece
                        // added through layoutHelper with its value logged, or five reward coins
                        // flown from the card's bottom centre.
                        if (ch.special) {
                            CardFlopScreen.this.stage.audio.play("common/sound/sound_翻牌瞬间");
                            CardFlopScreen.this.runTween(Tweens.delay(0.3f, () -> {
                                if (RewardConfig.isKindType(ch.kind)) {
                                    float f = CardFlopScreen.this.gameModel.layoutHelper.addPiece(ch.index, ch.amount);
                                    KindRecordLog.record(ch.index, f);
                                } else {
                                    CardFlopScreen.this.mainScene.flyRewardCoins(5, ch.reward.rewardType,
                                            CardFlopScreen.this.mainScene.topLayer.convertPointFrom(card, 0.5f, 0.0f),
                                            null, ch.reward, false);
                                }
                            }));
                        } else {
                            CardFlopScreen.this.stage.audio.play("common/sound_new/sound_翻到哭脸");
                        }
                    } else if (ch.result == LottoResult.LackFlopableCount) {
                        // When there are no flips left, the chance video button pulses to point
                        // the player at it.
                        CardFlopScreen.this.shakeVideoButton();
                    }
                }

                @Override
                public void touchDragged(InputEvent event) {
                }
            });
        }
    }

    private void checkBindings() {
        // Has no effect.
        if (clipBinding == null) {
        }
    }

    private void refreshCard(int index) {
        // A slot that findSlot cannot find leaves the card untouched.
        FlopModel.FlopSlot front = gameModel.flopModel.findSlot(index);
        if (front != null) {
            UiActor card = cardList.getChild(index);
            card.clipBinding.set("state", front.state);
            card.onSizeChanged(front.value);
            if (front.title != null) card.onNameChanged(front.title);
            if (front.icon != null) card.findByPath("iconChip").onNameChanged(front.icon);
        }
    }

    private void refreshCardStates() {
        for (int i = 0; i < cardList.getChildCount(); i++) {
            refreshCard(i);
        }
    }

    private void refreshVideoButtons() {
        // Each null check returns early, so the method can run before activation or after the
        // widgets are gone without touching them.
        if (clipBinding == null) return;
        if (gameModel == null) return;
        if (gameModel.flopModel == null) return;
        UiActor cdVideo = findByPath("cdGroup", "videoBtn");
        checkBindings();
        if (cdVideo == null) return;
        if (cdVideo.clipBinding == null) return;
        FlopModel.FlopInfo info = gameModel.flopModel.getInfo();
        cdVideo.clipBinding.set("isLessThan1h", info.isLessThan1h);
        // Once the cooldown is finished, the cooldown button and its text are hidden; nothing here
        // shows them again.
        if (gameModel.flopModel.isCdFinished()) {
            cdVideo.setVisible(false);
            UiActor txt = findByPath("cdGroup", "text");
            if (txt != null) txt.setVisible(false);
        }
        clipBinding.set("page", info.page);
        if (info.page.equals("cd")) {
            if (!cdSoundPlayed) {
                stage.audio.play("common/sound_new/sound_计时出现");
                cdSoundPlayed = true;
            }
        } else {
            cdSoundPlayed = false;
        }
    }

    /**
     * Pulse the chance video button repeatedly.
     */
    private void shakeVideoButton() {
        UiActor videoBtn = findByPath("cardGroup", "videoBtn");
        // Three pulses up to 1.2 and back to 1.0, 0.3 s each, 1.8 s in all.
        videoBtn.runTween(Tweens.sequence(
                Tweens.pulse(0.3f, 1.2f), Tweens.pulse(0.3f, 1.0f),
                Tweens.pulse(0.3f, 1.2f), Tweens.pulse(0.3f, 1.0f),
                Tweens.pulse(0.3f, 1.2f), Tweens.pulse(0.3f, 1.0f)
        ));
    }

    private void registerEvents() {
        gameModel.on(this, EventType.OnSecondTick, () -> refreshCdTimer(true));
        gameModel.on(this, EventType.OnFlopCdChanged, () -> refreshCdTimer(true));
        // Any card change in the model redraws the buttons and cards, then forces a new deal.
        gameModel.on(this, EventType.OnFlopCardChanged, () -> {
            refreshVideoButtons();
            refreshCardStates();
            dealCards(true);
        });
        // Video reward handler: a chance reward resets the flop model, and a cooldown reward sets
        // the countdown to 3600. Each one clears its pending flag so the next click is reported
        // again.
        gameModel.on(this, (adpl) -> {
            if (AdPlacement.Video_Flop_Chance == adpl) {
                gameModel.flopModel.reset();
                gameModel.flopModel.markDirty();
                refreshCardInfo();
                chanceVideoPending = false;
            } else if (AdPlacement.Video_Flop_Cd == adpl) {
                gameModel.flopModel.markDirty();
                gameModel.flopModel.setCountdown(3600);
                refreshCdTimer(true);
                refreshCardInfo();
                cdVideoPending = false;
                if (gameModel.flopModel.isCdRunning()) {
                    showCdTip();
                }
            }
        });
        gameModel.onWithArgs(this, EventType.OnTabChange, (varArgs) -> {
            // Tab 3 is also the tab on which refreshCdTimer plays its tick sound.
            if (varArgs != null && varArgs.length > 0 && (Integer) varArgs[0] == 3) {
                showChanceTip();
                showCdTip();
            }
        });
    }

    /**
     * 在冷却页且冷却视频按钮可见时弹广告
     */
    private void showCdTip() {
        String page = clipBinding.get("page");
        UiActor cdVideo = findByPath("cdGroup", "videoBtn");
        // The ad opens only when both checks hold: the page is "cd" and the cooldown button is
        // still visible.
        if ("cd".equals(page) && cdVideo != null && cdVideo.isVisible()) {
            AuditLog.log("看见翻牌冷却页");
            context.adManager.showAd(AdPlacement.Video_Flop_Cd);
        }
    }

    /**
     * 依据翻拍机会判断是否弹广告
     */
    private void showChanceTip() {
        String hasChance = findByPath("cardGroup").clipBinding.get("hasChance");
        // While the cooldown page has its video button showing, the chance ad is held back so the
        // two ads do not both open.
        boolean cdOpen = "cd".equals(clipBinding.get("page")) && findByPath("cdGroup", "videoBtn").isVisible();
        if ("no".equals(hasChance) && !cdOpen) {
            AuditLog.log("看见翻牌次数广告");
            context.adManager.showAd(AdPlacement.Video_Flop_Chance);
        }
    }

    private void refreshCardInfo() {
        FlopModel.FlopInfo info = gameModel.flopModel.getInfo();
        findByPath("cardGroup").clipBinding.set("hasChance", info.hasChance);
        findByPath("cardGroup", "videoBtn").setVideoVisible(info.showVideo);
        findByPath("cdGroup", "videoBtn").clipBinding.set("isLessThan1h", info.isLessThan1h);
    }

    private void refreshCdTimer(boolean useTween) {
        // Does nothing off the "cd" page. The countdown text is split at fixed positions 0–1, 3–4
        // and 6–7, so "01:23:45" gives 01, 23 and 45.
        if (clipBinding.get("page").equals("cd")) {
            String text = gameModel.flopModel.getCountdownText();
            hourLabel.setTitle(text.substring(0, 2));
            minuteLabel.setText(text.substring(3, 5));
            secondLabel.setText(text.substring(6, 8));
            if (useTween) {
                // Progress is elapsed / flop_cd as a float; for example, an elapsed of 900 with a
                // flop_cd of 3600 gives 0.25.
                cdBar.runTween(Tweens.progressTo(0.2F, gameModel.flopModel.getElapsed() * 1.0F / (float) gameModel.config.flop.flop_cd));
            } else {
                cdBar.setProgress(gameModel.flopModel.getElapsed() * 1.0F / (float) gameModel.config.flop.flop_cd);
            }
            if (gameModel.currentTab == 3) {
                stage.audio.play("common/sound/sound_翻牌倒计时每秒一响循环");
            }
        }
    }

    /**
     * Add particle tail effect to CD bar.
     */
    private void addBarTail() {
        ParticleEffect tail = new ParticleEffect("res/particles/bar_tail_short.plist");
        cdBar.findByPath("m_tailNode").addChild(tail);
    }

    /**
     * Reveal all unflipped cards with staggered animation.
     * Total: (n-1)*0.25 + 0.75 + 0.5 seconds.
     */
    public void revealRemainingCards(boolean byVideo) {
        // A player tap (byVideo false) only reveals everything when the model allows it; the
        // refuse button skips this check.
        if (!byVideo && !gameModel.flopModel.canFlipAll()) {
            return;
        }
        inputLocked = true;
        int count = 0;
        for (int i = 0; i < cardList.getChildCount(); i++) {
            if (!gameModel.flopModel.isFlipped(i)) {
                int idx = i;
                // Unflipped cards flip 0.25 s apart, in index order.
                float dly = count * 0.25f;
                runTween(Tweens.delay(dly, () -> {
                    // The flip is passed true, and flipCard is called silent, so these flips never
                    // start another reveal.
                    gameModel.flopModel.flip(idx, true);
                    flipCard(idx, true);
                    stage.audio.play("common/sound/sound_翻牌瞬间");
                }));
                count++;
            }
        }
        // Waits for the last flip's 0.75 s animation plus 0.5 s. With 3 cards this is 2 × 0.25 +
        // 1.25 = 1.75 s; with none it comes to 1.0 s.
        float totalDur = (count - 1) * 0.25f + 0.75f + 0.5f;
        runTween(Tweens.delay(totalDur, () -> {
            gameModel.flopModel.finishFlip();
            refreshVideoButtons();
            refreshCardInfo();
            inputLocked = false;
        }));
    }

    /**
     * Flip a single card: hide original, show flop animation,
     * after delay show the card again and, unless silent, try to reveal the remaining cards.
     */
    private void flipCard(int index, boolean silent) {
        // refreshCard runs before the state is read, so the animation's texture matches the card's
        // new state.
        refreshCardInfo();
        UiActor card = cardList.getChild(index);
        refreshCard(index);
        card.setVisible(false);
        UiActor flopAnim = addChildFromPool("flop/牌子动画");
        // A "null" state gets the grey light; any other state gets the yellow one.
        String texSuffix = card.clipBinding.get("state").equals("null") ? "light_grey" : "light_yellow";
        flopAnim.findByPath("light").onNameChanged("flop/img/" + texSuffix);
        flopAnim.onNameChanged(card.getDefaultText());
        flopAnim.onSizeChanged(((Label) card.findByPath("title")).getContentWidth());
        flopAnim.runTween(createFlipTween(card));
        flopAnim.clipBinding.play("change", 0.0f, 1);
        // 0.75 s matches the flip tween (0.35 + 0.4), so the real card reappears just as the
        // animation ends.
        runTween(Tweens.delay(0.75f, () -> {
            if (!silent) {
                revealRemainingCards(false);
            }
            flopAnim.removeFromParent();
            card.setVisible(true);
        }));
    }

    /**
     * Puts the flip animation over the card and turns it: it shrinks and grows again, 0.75 s in
     * all.
     */
    private Tween createFlipTween(UiActor card) {
        // The card's bottom-left corner, converted into this screen's coordinates, is where the
        // animation starts before it shrinks to 0.1 and grows back.
        Vector2 pos = convertPointFrom(card, 0f, 0f);
        return Tweens.sequence(
                Tweens.moveTo(0f, pos.x, pos.y),
                Tweens.scaleTo(0.35f, 0.1f),
                Tweens.scaleTo(0.4f, 1f));
    }
}
