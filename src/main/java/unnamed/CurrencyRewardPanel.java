/*
 * Keeps the home screen's cash and gold counters in step with the wallet and plays the reward
 * animation when an amount is granted. bind must run first: it takes the model and the two icon
 * nodes from the home screen, fills both displays and subscribes to the model's change, animation
 * and foreground events. An animated reward plays a particle burst and spawns coins that scatter
 * from the screen centre and fly to an icon. Each landing coin rolls the counter toward the wallet
 * value and lowers that currency's in-flight count; while that count is above zero, plain change
 * events leave the display alone, so the number climbs as coins arrive.
 */
package unnamed;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.brilevia.luluxx.MainScene;

// 现金、金币显示，以及奖励到账时的爆炸特效和飞币动画
public class CurrencyRewardPanel {

    /**
     * The home screen's stage, cast in bind; it supplies the model and gives the explosion its
     * centre.
     */
    private GameScreen rootPage;

    // 分享奖励飞币的目标
    private com.bravotix.layout.TweenNode cashLabel;
    // 现金数字滚动
    private RollingCounter cashCounter = new RollingCounter(1);

    // 现金图标
    private com.bravotix.layout.TweenNode cashIcon;

    // 金币数字滚动
    private RollingCounter goldCounter = new RollingCounter(1);

    private com.bravotix.layout.TweenNode goldIcon;

    private MainScene app;
    private GameContext model;
    private com.bravotix.layout.UiActor homeScreen;

    /**
     * Gold coins still in flight: playGoldReward adds 20 and each landing subtracts one. While it
     * is nonzero, OnGoldChanged and the foreground refresh skip the immediate update.
     */
    public int goldQueue = 0;
    public void onGoldChanged() {
        refreshGoldDisplay();
    }
    /**
     * Sets the counter without rolling and rewrites the icon text straight from the wallet.
     */
    public void refreshGoldDisplay() {
        goldCounter.setValue(model.wallet.getGold());
        goldIcon.setText(model.wallet.getGoldText());
    }
    /**
     * Cash counterpart of goldQueue, raised by 10 for each cash reward.
     */
    public int cashQueue = 0;

    /**
     * Must be called before any other method, because every other member reads the fields assigned
     * here; each subscription passes this as its owner.
     */
    public void bind(MainScene app, HomeScreen p) {
        rootPage = (GameScreen) p.stage;
        this.app = app;
        this.model = rootPage.gameScene;
        this.homeScreen = p;
        this.cashIcon = homeScreen.findByPath("m_usdIcon");
        this.goldIcon = homeScreen.findByPath("m_goldIcon");
        refreshAll();
        cashCounter.setValue(model.wallet.getCash());
        goldCounter.setValue(model.wallet.getGold());
        model.subscribe(this, EventType.OnCashChanged, () -> {
            if (cashQueue == 0) {
                onCashChanged();
            }
        });
        model.subscribe(this, EventType.OnGoldChanged, () -> {
            if (goldQueue == 0) {
                onGoldChanged();
            }
        });
        // The first event argument is the reward amount; with no argument the animation still
        // plays and floats an amount of 0.
        model.subscribeWithArgs(this, EventType.OnCashChangedAni, vs -> {
            if (vs.length > 0) {
                playCashReward((long) vs[0]);
            } else {
                playCashReward(0);
            }
        });
        model.subscribeWithArgs(this, EventType.OnGoldChangedAni, vs -> {
            long val = 0;
            if (vs.length > 0) {
                val = (long) vs[0];
            }
            playGoldReward(val);
        });
        // Unlike the other two animation events, a share event with no argument plays nothing.
        model.registerWithArgs(this,EventType.OnShareRewardIssueAni, vs -> {
            if (vs.length > 0) {
                playShareReward((long) vs[0]);
            }
        });
        // After returning to the foreground, waits 0.2s before re-reading the wallet, and
        // refreshes only a currency with no coins in flight.
        model.subscribe(this, EventType.onEnterForeground, () -> {
            app.mainContext.scheduler.runLater(0.2f, () -> {
                if (cashQueue == 0) {
                    onCashChanged();
                }
                if (goldQueue == 0) {
                    onGoldChanged();
                }
            });
        });
    }

    public void refreshCashDisplay() {
        long wealth = model.wallet.getCash();
        cashCounter.setValue(wealth);
        // The cash value is widened to double for MoneyFormat.formatCash.
        cashIcon.setText(MoneyFormat.formatCash((double) wealth));
    }

    /**
     * Runs once per landed cash coin, so the counter rolls toward the current wallet value in
     * steps as the coins arrive.
     */
    public void onCashCoinLanded() {
        cashCounter.rollTo(model.wallet.getCash());
        cashQueue--;
    }

    public void onGoldCoinLanded() {
        goldCounter.rollTo(model.wallet.getGold());
        goldQueue--;
    }

    public void onCashChanged() {
        refreshCashDisplay();
    }

    /**
     * 现金奖励：爆炸特效 + 飞币，全部落地后飘出金额
     */
    private void playCashReward(long value) {
        playExplosion(2);
        model.platform.sound.load("common/sound/sound_\u5230\u8d26\u5566");
        // The count is raised before spawning, so a change event fired before the first landing is
        // already held back.
        cashQueue += 10;
        spawnCoins(2, app.topLayer, 10,
                app.mainContext.getWidth() * 0.5f, app.mainContext.getHeight() * 0.5f, () -> {
                    onCashCoinLanded();
                    // With overlapping cash rewards the shared count reaches zero only once, so
                    // only the coin that lands last shows text, with the amount of its own reward.
                    if (cashQueue <= 0) {
                        app.topLayer.showFloatingText(cashIcon,
                                MoneyFormat.formatCash((double) value), 2);
                    }
                });
    }

    public void refreshAll() {
        refreshCashDisplay();
        refreshGoldDisplay();
    }

    public void setCashLabel(com.bravotix.layout.TweenNode label) {
        cashLabel = label;
    }

    /**
     * Type 2 picks the cash particle effect and any other value the gold one; the effect sits at
     * the centre of rootPage and removes itself after 2s.
     */
    public void playExplosion(int type) {
        com.bravotix.layout.UiActor explosion = new com.bravotix.layout.ParticleNode(type == 2 ? "explosion_cash.plist" : "explosion_gold.plist");
        explosion.setPosition(rootPage.getWidth() * 0.5f, rootPage.getHeight() * 0.5f);
        app.topLayer.addChild(explosion);
        explosion.addAction(ActionFactory.removeAfter(2));
    }

    // ─────────────────────────────
    // 飞币动画：分批生成硬币，散开后飞向对应图标
    // ─────────────────────────────
    public void spawnCoins(int type, com.bravotix.layout.UiActor parent, int count, float x, float y, Runnable onLanded) {
        // Coin i is scheduled on parent after 0.05 + 0.02·i seconds and gets a scatter time of 0.1
        // + 0.01·i. For 10 coins the last one starts at 0.23s and scatters for 0.39s (flyCoin adds
        // 0.2), then flies 0.8s, so it lands about 1.42s after the call. onLanded runs once per
        // coin that lands.
        for (int i = 0; i < count; i++) {
            float delay = 0.1f + i * 0.01f;
            parent.addAction(
                    ActionFactory.delayRun(0.05f + i * 0.02f, () -> flyCoin(type, parent, delay, x, y, onLanded)));
        }
    }

    /**
     * Builds one coin on parent and moves it twice: outward to a random point around (x, y), then
     * to the centre of the target icon. Type 1 flies to the gold icon, 2 to the cash icon and 4 to
     * cashLabel; any other type leaves target null. Every early return happens before the
     * animation is added, so landed never runs for that coin.
     */
    public void flyCoin(int type, com.bravotix.layout.UiActor parent, float spreadTime, float x, float y, Runnable landed) {
        if (parent == null)
            return;
        if (parent.clipBinding == null)
            return;
        com.bravotix.layout.UiActor coin = new com.bravotix.layout.UiActor();
        parent.addChild(coin);
        com.bravotix.layout.UiActor target = null;
        // The default image serves types 2 and 4; type 1 replaces it with the gold image.
        String coinUrl = "main/img/gold_usb";
        // 按类型找到硬币要飞向的图标节点
        if (type == 1) {
            target = homeScreen.findByPath("m_goldIcon", "icon");
            coinUrl = "main/img/gold";
        } else if (type == 2) {
            target = homeScreen.findByPath("m_usdIcon", "icon");
        } else if (type == 4) {
            target = cashLabel;
            if (target == null) {
                return;
            }
        } else {
            coinUrl = "";
        }
        if (target == null)
            return;
        // The target centre is converted into parent's coordinates once, when the coin is created.
        Vector2 targetPos = parent.convertPointFrom(target, 0.5f, 0.5f);
        coin.loadImage(coinUrl)
                .setAnchor(0.5f, 0.5f, true);
        coin.setPosition(x, y);
        // MathUtils.random(18) returns an integer from 0 to 18, so the direction is a multiple of
        // 20° between 0° and 360°.
        float angle = MathUtils.random(18) * 20 * MathUtils.degreesToRadians;
        // The horizontal radius runs from 80 to 250 and the vertical from 48 to 150, so the
        // scatter is an ellipse wider than tall. For example, angle 40°, r 200 and r2 120 give an
        // offset of about 153 along x and 77 along y.
        float r = MathUtils.random(8, 25) * 10f;
        float r2 = MathUtils.random(8, 25) * 6f;
        float spreadX = x + MathUtils.cos(angle) * r;
        float spreadY = y + MathUtils.sin(angle) * r2;
        // 0.6s after creation, a 0.1s delay repeated through setRepeat(4) tries to vibrate. The
        // "RewardShock" timer, scheduled for 0.1s, acts as a shared gate, so at most one vibration
        // starts per 0.1s however many coins are moving.
        coin.addAction(
                ActionFactory.delayRun(
                        0.6f,
                        () -> {
                            Tween t= ActionFactory.delayRun(0.1f, () -> {
                                if (!model.timers.isScheduled("RewardShock")) {
                                    model.timers.schedule(0.1f, () -> {}, "RewardShock");
                                    model.platform.vibrate(new long[]{0, 5, 10, 1});
                                }
                            });
                            t.setRepeat(4);
                            coin.addAction(t);
                        }));
        // The scatter lasts 0.2 + spreadTime with jitter of −10..10 on x and −2..4 on y; the
        // flight to the target then takes 0.8s. Both moves use QuartOut easing.
        coin.addAction(
                ActionFactory.sequence(
                        ActionFactory.moveTo(
                                0.2f + spreadTime,
                                spreadX + MathUtils.random(-10, 10),
                                spreadY + MathUtils.random(-2, 4),
                                Easing.QuartOut),
                        ActionFactory.moveTo(
                                0.8f,
                                targetPos.x,
                                targetPos.y,
                                Easing.QuartOut),
                        ActionFactory.run(
                                () -> {
                                    // The landing vibration goes through the same 0.1s gate.
                                    if (!model.timers.isScheduled("RewardShock")) {
                                        model.timers.schedule(0.1f, () -> {}, "RewardShock");
                                        model.platform.vibrate(new long[]{0, 5, 10, 1});
                                    }
                                    // landed runs before the fade, so counters and floating text
                                    // update the moment the coin arrives.
                                    if (landed != null) {
                                        landed.run();
                                    }
                                    // The 0.2s fade and the 0.3s growth to double size run
                                    // together; the sequence's final removeAfter(0.3) then takes
                                    // the coin off parent.
                                    coin.addAction(ActionFactory.fadeTo(0.2f, 0));
                                    coin.addAction(
                                            ActionFactory.scaleTo(0.3f, 2));
                                    // Type 4 shares the cash landing sound.
                                    if (type == 1) {
                                        model.platform.sound.play("common/sound/sound_\u91d1\u5e01"
                                                , 0.6f, 4);
                                    } else if (type == 2 || type == 4) {
                                        model.platform.sound.play("common/sound/sound_\u94bb\u77f3\u76f8\u5173"
                                                , 0.3f, 4);
                                    }
                                }),
                        ActionFactory.removeAfter(0.3f)));
    }

    private void playGoldReward(long value) {
        playExplosion(1);
        model.platform.sound.load("common/sound/sound_\u91d1\u5e01\u83b7\u53d6&\u6d88\u8d39\u97f3\u6548");
        // Gold uses twenty coins against ten for cash; the count is again raised before spawning.
        goldQueue += 20;
        spawnCoins(1, app.topLayer, 20, app.mainContext.getWidth() * 0.5f, app.mainContext.getHeight() * 0.5f, () -> {
            onGoldCoinLanded();
            if (goldQueue <= 0) {
                // The gold amount is formatted by PrizeValue, where cash uses MoneyFormat.
                app.topLayer.showFloatingText(goldIcon,
                        new com.bravotix.layout.PrizeValue(value).toText(), 1);
            }
        });
    }

    private void playShareReward(long value) {
        // A share reward needs cashLabel both as the coin target and as the anchor of the floating
        // text.
        if (cashLabel == null) {
            return;
        }
        playExplosion(2);
        model.platform.sound.load("common/sound/sound_\u5230\u8d26\u5566");
        // The amount floats up once, when the last of the 10 coins lands.
        int[] landed = {0};
        spawnCoins(4, app.topLayer, 10, app.mainContext.getWidth() * 0.5f, app.mainContext.getHeight() * 0.5f, () -> {
            // The value is scaled before "0.000" formatting: 12345 becomes 1.23451. A value of 0
            // or less still spawns coins but shows no text.
            if (++landed[0] == 10 && value > 0) {
                app.topLayer.showFloatingTextOffset(cashLabel,
                        " $ " + com.bravotix.layout.Username.format("0.000", (value * 0.0001) + 0.00001), 2, -150);
            }
        });
    }

}
