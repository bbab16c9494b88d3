/*
 * Debug panel listing buttons that change gold, cash, spin counters and forced slot results.
 * onShow finds the item list and the game context from the stage. It adds buttons only when the
 * platform bridge reports testmode as true; otherwise the list stays empty. Each button is a fresh
 * node loaded through addTestButton, and its click runs the given action on the wallet, player or
 * slot controller captured at show time.
 */
package unnamed;

import com.bravotix.layout.ScreenTransition;
import com.bravotix.layout.ScrollLayout;
import com.bravotix.layout.TweenNode;

public class SlotTestPanel extends ScreenTransition {
    private GameContext game;
    private ScrollLayout itemList;

    public SlotTestPanel() {
        setLayoutPath("slot_machine/测试界面");
        setSize(GameDirector.getDesignWidth(), GameDirector.getDesignHeight());
    }

    @Override
    protected void onShow() {
        itemList = (ScrollLayout) this.findByPath(new String[]{"itemList"});
        // The stage must be a GameScreen, since the cast throws otherwise.
        GameScreen currentScreen =  (GameScreen)this.stage;
        this.game = currentScreen.gameScene;
        PlatformBridge bridge = game.adManager.bridge;
        // The return comes after itemList is set, so outside test mode the panel opens with an
        // empty list.
        if (!bridge.getBoolean("testmode", false)) return;
        final SlotMachineController slot = game.slotController;

        // 快速增加金币
        long[] goldVals = {1000L, 10000L, 100000L, 1000000L};
        for (int i = 0; i < goldVals.length; i++) {
            // Copied into a final local so each lambda keeps its own amount.
            final long goldVal = goldVals[i];
            addTestButton("+gold:" + goldVal, () -> {
                game.wallet.addGold(goldVal);
            });
        }

        // 清空金币
        addTestButton("ClearGold", () -> {
            // The negated gold goes through the wallet, and the player is then set to 0 directly.
            game.wallet.addGold(game.player.getGold() * -1L);
            game.player.setGold(0L);
        });

        // 快速增加现金
        float[] cashVals = {0.05f, 0.5f, 10f, 50f, 100f, 1000f, 10000f};
        for (int i = 0; i < cashVals.length; i++) {
            final float cashVal = cashVals[i];
            addTestButton("+cash:" + cashVal, () -> {
                // Cash is passed in units of 1/10000, so 0.05 adds 500 and 10000 adds 100000000.
                game.wallet.addCash((long) (cashVal * 10000f));
            });
        }
        // 清空现金
        addTestButton("ClearCash", () -> {
            // Unlike ClearGold, only the wallet adjustment is applied here.
            game.wallet.addCash(game.player.getCash() * -1L);
        });
        // 清0 本日总Spin
        addTestButton("ClearTodaySpin", () -> {
            slot.setTodaySpinTotal(0);
        });
        // 增加 本日Spin
        addTestButton("AddTodaySpin+1", () -> {
            slot.setTodaySpinTotal(slot.getTodaySpinTotal() + 1);
        });
        // 增减 Spin 次数
        addTestButton("AddSlotSpin+1", () -> {
            slot.addSpinCount(1);
        });
        addTestButton("AddSlotSpin-1", () -> {
            slot.addSpinCount(-1);
        });
        addTestButton("SlotSpine-x30", () -> {
            // Each forced-result button passes an array of result indices to the slot controller,
            // and its label names the outcome.
            slot.setForcedResults(new int[]{0});
        });
        addTestButton("SlotSpine-x20", () -> {
            slot.setForcedResults(new int[]{1});
        });
        addTestButton("SlotSpine-x15", () -> {
            slot.setForcedResults(new int[]{2});
        });
        addTestButton("SlotSpine-x10", () -> {
            slot.setForcedResults(new int[]{3});
        });
        addTestButton("SlotSpine-x7", () -> {
            slot.setForcedResults(new int[]{4});
        });
        addTestButton("SlotSpine-x5", () -> {
            slot.setForcedResults(new int[]{5});
        });
        addTestButton("SlotSpine-x4", () -> {
            slot.setForcedResults(new int[]{6});
        });
        addTestButton("SlotSpine-x3", () -> {
            // The x3 and x2 buttons pass three indices each, while WinRandom passes all sixteen
            // from 0 to 15.
            slot.setForcedResults(new int[]{7,8,9});
        });
        addTestButton("SlotSpine-x2", () -> {
            slot.setForcedResults(new int[]{10,11,12});
        });
        addTestButton("SlotSpine-$15", () -> {
            slot.setForcedResults(new int[]{13});
        });
        addTestButton("SlotSpine-$3", () -> {
            slot.setForcedResults(new int[]{14});
        });
        addTestButton("SlotSpine-$0.15", () -> {
            slot.setForcedResults(new int[]{15});
        });
        addTestButton("SlotSpine-WinRandom", () -> {
            slot.setForcedResults(new int[]{0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15});
        });

        addTestButton("SlotCoolDownDialog", () -> {
            GameDirector.popups().show(NoSpinPopup.class, new Object[0]);
        });
        addTestButton("SlotNoLimit", () -> {
            slot.lockSpin();
        });
        addTestButton("ReduceSpinCDTime-600", () -> {
            slot.reduceCooldown(600L);
        });
        addTestButton("StartSpin", () -> {
            // Spins at the current bet index only when canSpin allows it; otherwise the click does
            // nothing.
            if (slot.canSpin()){
                slot.spin(slot.getBetIndex());
            }
        });

        addTestButton("ClearRoundSpinCount", () -> {
            slot.setRoundSpinCount(0);
        });

        addTestButton("AddRoundSpin+1", () -> {
            slot.setRoundSpinCount(slot.getRoundSpinCount()+1);
        });

    }

    @Override
    protected void bindCloseButton() {
        TweenNode closeBtn = (TweenNode)this.findByPath(new String[]{"closeBtn"});
        closeBtn.addClickListener(button -> {
            // The close button dismisses the panel.
            this.dismiss();
        });
    }
    private TweenNode addTestButton(String txt,Runnable callback) {
        // A new node is loaded on every call, so each button carries its own click listener.
        TweenNode btn = (TweenNode) GameDirector.popups().loadNode("slot_machine/btns/测试项按钮");
        btn.addClickListener(clicked -> {
            callback.run();
        });
        btn.setTitle(txt);
        // Buttons appear in the list in the order they are added.
        itemList.addItem(btn);
        return btn;
    }
}
