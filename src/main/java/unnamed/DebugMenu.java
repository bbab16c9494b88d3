/*
 * Test screen that fills a list with one button per debug action. Each action changes game state
 * directly: gold, cash, props, task counters, scratch cards, lotto, prizes and cooldowns. Others
 * post or dispatch events on the game data, or open popups and ads through the scene and screen.
 * The screen, scene and game data are taken from the shared game object in the constructor, and
 * the list container is looked up in onShow before any button is added.
 */
package unnamed;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.ObjectMap;
import com.brilevia.luluxx.MainScene;
import com.bravotix.layout.UIButton;
import com.altabex.Club_ScratchData;
import com.altabex.Club_TaskConfig;

/**
 * 无用类  测试可用
 */
public class DebugMenu extends com.bravotix.layout.ScreenTransition {

    private final MainScene uiManager;
    private final GameContext gameData;
    private com.bravotix.layout.ListContainer listContainer;
    private final GameScreen gameScreen;

    /**
     * The layout is loaded first, then the screen, current scene and game data are cast from the
     * inherited game object and kept for the button actions.
     */
    public DebugMenu() {
        loadLayout("main/测试功能界面");
        gameScreen = (GameScreen) game;
        uiManager = (MainScene) game.getCurrentScene();
        gameData = gameScreen.gameScene;
    }

    @Override
    protected void onShow() {
        // addButton appends to this container, so it must be assigned before the first addButton
        // call below.
        listContainer = (com.bravotix.layout.ListContainer) findActor("list");
        trackTarget(listContainer);

        long[] GoldTests = new long[]{1000, 10000, 100000, 1000000, 100000000};
        for (int i = 0; i < GoldTests.length; i++) {
            final long amount = GoldTests[i];
            // Each lambda captures its own final copy of the amount, so every button adds the
            // value it is labelled with.
            addButton("+gold:" + amount, clickTarget -> {
                gameData.ledger.addGold(amount);
            });
        }

        addButton("ClearGold", clickTarget -> {
            // The whole current gold is consumed through the ledger, and then the profile value is
            // also set to zero.
            gameData.ledger.consume(gameData.profile.getGold());
            gameData.profile.setGold(0L);
        });

        float[] CashTests = new float[]{0.05f, 0.5f, 10f, 50f, 100f, 1000f, 10000f};
        for (int i = 0; i < CashTests.length; i++) {
            final float amount = CashTests[i];
            addButton("+cash:" + amount, clickTarget -> {
                // Cash is passed to the ledger as a long scaled by 10000; for example 0.05 becomes
                // 500 and 10 becomes 100000.
                gameData.ledger.addReward((long) (amount * 10000.0F));
            });
        }

        addButton("ClearCash", clickTarget -> {
            // Adding the negative of the current cash brings the balance to zero through the same
            // reward path.
            gameData.ledger.addReward(-gameData.profile.getCash());
        });

        addButton("+Prop 10", clickTarget -> {
            gameData.ledger.grantProp(10);
            gameData.dispatch(EventType.showPropRewardAinm, 10);
        });

        addButton("+ClearProp", clickTarget -> {
            // Granting minus the current prop count brings the count back to zero.
            gameData.ledger.grantProp(-gameData.profile.getPropCount());
        });

        addButton("LuckStar", clickTarget -> {
            uiManager.showLuckStar();
        });

        addButton("fullAd", clickTarget -> {
            gameScreen.adManager.showAd(AdPlacement.FullAd_Box);
        });

        addButton("openBox", clickTarget -> {
            uiManager.showPopup(ChestRewardPopup.class);
        });

        addButton("zhuanzhuan", clickTarget -> {
            uiManager.findChild("m_mainSet", "m_btnCashOut").setActive(true);
            dismiss();
        });

        addButton("spin max 10", clickTarget -> {
            // Sets the gold spin limit directly and closes the menu.
            gameData.luckySpin.goldSpinLimit = 10;
            dismiss();
        });

        addButton("Evaluate", clickTarget -> {
            gameScreen.getCurrentScene().showPopup(EvaluatePopup.class);
        });

        addButton("login", clickTarget -> {
            gameScreen.getCurrentScene().showPopup(LoginPage.class, 1);
        });

        addButton("login 2", clickTarget -> {
            gameScreen.getCurrentScene().showPopup(LoginPage.class, 2);
        });

        addButton("Reset all tasks", clickTarget -> {
            gameData.tasks.reset();
        });

        addButton("Complete all tasks", clickTarget -> {
            // Tasks are reset first, then each daily task's counter gets its value1: type 2 feeds
            // scratch, 3 flop, 4 spin, 5 box. Type 1 adds nothing and any other type throws, which
            // stops the loop before the status event is posted.
            gameData.tasks.reset();
            for (IntMap.Entry<Club_TaskConfig.DailyMeta> it : gameData.configs.taskConfig.daily) {
                Club_TaskConfig.DailyMeta meta = it.value;
                switch (meta.type) {
                    case 1:
                        break;
                    case 2:
                        gameData.scratchCounter.add(meta.value1);
                        break;
                    case 3:
                        gameData.flopCounter.add(meta.value1);
                        break;
                    case 4:
                        gameData.spinCounter.add(meta.value1);
                        break;
                    case 5:
                        gameData.boxCounter.add(meta.value1);
                        break;
                    default:
                        throw new IllegalStateException("Unexpected value: " + meta.type);
                }
            }
            gameData.post(EventType.TaskStatusChanged);
        });

        addButton("sub SpecialPlayCount 10", clickTarget -> {
            // The count is lowered by 10 and clamped at zero; for example 7 becomes -3 and is
            // stored as 0.
            int playCount = gameData.scratch.getSpecialPlayCount() - 10;
            gameData.scratch.setSpecialPlayCount(playCount <= 0 ? 0 : playCount);
            uiManager.showToast(gameData.scratch.getSpecialPlayCount() + "");
            // Both count buttons post the same refresh event with 99 after the new value is shown
            // in a toast.
            gameData.post(EventType.OnSpecialRefreshData, 99);
        });

        addButton("add SpecialPlayCount 10", clickTarget -> {
            int playCount = gameData.scratch.getSpecialPlayCount() + 10;
            gameData.scratch.setSpecialPlayCount(playCount);
            uiManager.showToast(gameData.scratch.getSpecialPlayCount() + "");
            gameData.post(EventType.OnSpecialRefreshData, 99);
        });

        addButton("get SpecialPlayCount", clickTarget -> {
            uiManager.showToast(gameData.scratch.getSpecialPlayCount() + "");
        });

        addButton("Lotto-Random", clickTarget -> {
            // Clears, draws random numbers, forces a win and settles before the reward page opens;
            // the SET-win button skips the clear and the draw, and CONF-WIN uses the configured
            // win instead of random numbers.
            gameData.lotto.clear();
            gameData.lotto.randomNumbers();
            gameData.lotto.setWin(true);
            gameData.lotto.settle();
            uiManager.showPopup(LottoRewardPage.class);
        });

        addButton("Lotto-SET-win", clickTarget -> {
            gameData.lotto.setWin(true);
            gameData.lotto.settle();
            uiManager.showPopup(LottoRewardPage.class);
        });

        addButton("Lotto-CONF-WIN", clickTarget -> {
            gameData.lotto.clear();
            gameData.lotto.useConfiguredWin();
            gameData.lotto.setWin(true);
            gameData.lotto.settle();
            uiManager.showPopup(LottoRewardPage.class);
        });

        addButton("SW021ANI:", clickTarget -> {
            int num = gameData.prize.rollRandomPrize();
            KindRecordLog.log(num, gameData.prize.getPrizeProgress(num));
        });

        addButton("Init-SCRATCH", clickTarget -> {
            gameData.scratch.refreshScratchCards(false);
        });

        addButton("RemoveScratchId", clickTarget -> {
            ObjectMap<String, Club_ScratchData.Data> scratchList = gameData.scratch.getScratchMap();
            Array<Club_ScratchData.Data> scratchArray = new Array<>();
            // The scratch map's values are copied into an array so that they can be shuffled; the
            // first element is a random card, so the map must hold at least one entry.
            for (ObjectMap.Entry<String, Club_ScratchData.Data> scr : scratchList) {
                scratchArray.add(scr.value);
            }
            scratchArray.shuffle();
            Club_ScratchData.Data curScratchData = scratchArray.get(0);
            gameData.post(EventType.OnScratchRewarding, curScratchData.scratchId, false, 0);
        });

        addButton("LuckyPackage", clickTarget -> {
            gameData.prize.open();
        });

        addButton("AllPrize99%", clickTarget -> {
            // Progress is set just above 0.99 or 0.90 rather than exactly on it.
            gameData.prize.setAllProgress(0.9901f);
        });

        addButton("AllPrize90%", clickTarget -> {
            gameData.prize.setAllProgress(0.9001f);
        });

        addButton("AllPrize0%", clickTarget -> {
            gameData.prize.setAllProgress(0);
        });

        addButton("+Prize11", clickTarget -> {
            gameData.prize.addBonusProgress(11);
        });

        addButton("Flop Cool", clickTarget -> {
            // The flop count is set to 8 before the cooldown is refreshed.
            gameData.flopModel.setFlopCount(8);
            gameData.flopModel.refreshCooldown();
        });

        addButton("Home Cool", clickTarget -> {
            gameData.scratch.startCooldown();
        });

        addButton("TestFunAb", clickTarget -> {
            gameScreen.host.refreshRemoteConfig();
        });

        addButton("OnGoldAni", clickTarget -> {
            // The random value is multiplied by 20 as an int before the cast; gold spans 2,000,000
            // to 10,000,000, while cash and share span 200 to 1000.
            gameData.post(EventType.OnGoldChangedAni, (long) (MathUtils.random(100_000, 500_000) * 20));
        });

        addButton("OnCashAni", clickTarget -> {
            gameData.post(EventType.OnCashChangedAni, (long) (MathUtils.random(10, 50) * 20));
        });

        addButton("OnShareAni", clickTarget -> {
            gameData.post(EventType.OnShareRewardIssueAni, (long) (MathUtils.random(10, 50) * 20));
        });

        addButton("Share Reward", clickTarget -> {
            // Dispatches a random count from 1 to 3 together with the amount 0.002.
            gameData.dispatch(EventType.OnShareRewardIssue, MathUtils.random(1, 3), 0.002d);
        });
        addButton("Share Show Icon", clickTarget -> {
            gameData.dispatch(EventType.OnShareIconShowChanged, 1);
        });

        addButton("Share Changed", clickTarget -> {
            gameData.dispatch(EventType.OnShareStateChanged, true, true, 505050D);
        });
        
    }

    @Override
    protected void onHide() {}

    @Override
    public boolean onBackPressed() {
        // Closes the menu and returns true to report the back press as handled.
        close();
        return true;
    }

    private void addButton(String title, UIButton.ClickListener listener) {
        UIButton btn = (UIButton) game.widgets.create("main/btn/btn_通用_文本");
        btn.setOnClick(listener);
        btn.setText(title);
        // Spaces are removed from the title to form the actor name, so "spin max 10" is named
        // "spinmax10".
        btn.setName(title.replace(" ", ""));
        listContainer.addItem(btn);
    }

}
