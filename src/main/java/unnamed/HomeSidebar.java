/*
 * Wires three side buttons when the sidebar becomes active: two switch the main scene's tabs and
 * post OnTabChange, and one opens a slot machine over the current page. Each opened slot brings
 * its own back-key listener, which is removed when the slot is disposed.
 */
package unnamed;

import com.bravotix.layout.Scene;
import com.bravotix.layout.SceneBase;
import com.bravotix.layout.TweenNode;
import com.bravotix.layout.UiActor;
import com.brilevia.luluxx.MainScene;

/**
 * The home page's side buttons: the card and spin tabs, which the tab bar has no buttons for,
 * and the slot machine where it is offered.
 */
public class HomeSidebar extends UiActor {
    @Override
    protected void onActivate() {
        super.onActivate();
        ((TweenNode) findByPath("m_btnCard")).setOnClick(element -> selectTab(3));
        ((TweenNode) findByPath("m_btnSpin")).setOnClick(element -> selectTab(2));
        ((TweenNode) findByPath("m_btnSlot")).setOnClick(element -> openSlotMachine());
        // no slot machine entry in audit mode, as the home list leaves out its step
        findByPath("m_btnSlot").setVisible(((GameScreen) stage).gameScene.isSlotEnabled());
    }

    /**
     * The slot machine covers the home page until the back key closes it, once a spin has paid and
     * no page is open over it.
     */
    private void openSlotMachine() {
        SlotMachineScreen slot = new SlotMachineScreen();
        slot.setName("slot_machine");
        SceneBase home = stage.getCurrentPage();
        home.addNode(slot);
        // The listener returns true in every case, so the back key counts as used even when the
        // slot stays open.
        Scene.KeyListener back = keyCode -> {
            // A page opened over the slot (a win page, a tip) leaves it open until the page closes;
            // a closing page takes no more touches.
            UiActor top = home.getTopPage();
            boolean pageOver = top != null && top.isTouchable()
                    && home.getChildren().indexOf(top, true) > home.getChildren().indexOf(slot, true);
            if (!slot.isSpinning() && !pageOver) slot.dispose();
            return true;
        };
        stage.addBackKeyListener(back);
        // Removing the listener on dispose keeps a closed slot from still reacting to the back
        // key.
        slot.addDisposeListener(actor -> actor.stage.removeBackKeyListener(back));
    }

    private void selectTab(int mode) {
        ((MainScene) stage.getCurrentPage()).navLayer.selectTab(mode, 0);
        ((GameScreen) stage).gameScene.post(EventType.OnTabChange, mode);
    }
}
