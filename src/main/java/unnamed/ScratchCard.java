/*
 * Shows one card of the home list, built from the shared ScratchCardManager. The constructor loads
 * the cover layout, names the card by its list index and calls refresh, which fills the name,
 * prize and state from buildCardInfo. A tap opens ScratchCardDialog through the current MainScene
 * when isAvailable passes and that dialog is not already showing.
 */
package unnamed;

import com.brilevia.luluxx.MainScene;
import com.bravotix.layout.TweenNode;
import com.bravotix.layout.UiActor;

/**
 * One card of the home list: its cover, name and big prize. A tap opens the card's dialog; a
 * special card opens only once it is ready to unlock and shows the plays left until then.
 */
public class ScratchCard extends UiActor {
    public final int scratchId;
    public final int index;
    private final ScratchCardManager dataModel;

    public ScratchCard(int scratchId, int index) {
        this.scratchId = scratchId;
        this.index = index;
        // The manager comes from the stage's game scene, so the stage has to be a GameScreen.
        this.dataModel = ((GameScreen) stage).gameScene.scratchController;
        loadLayout("scratch/刮刮卡封面");
        setName("card" + index);
        TweenNode cover = findByPath("m_cover");
        cover.addClickListener(b -> {
            if (isAvailable()) {
                autoOpen();
            }
        });
        refresh();
    }

    public ScratchCardManager.CardInfo getCardInfo() {
        return dataModel.buildCardInfo(scratchId);
    }

    /** The card is still dealt and, when special, ready to unlock. */
    public boolean isAvailable() {
        if (!dataModel.hasScratchData(scratchId)) {
            return false;
        }
        return !dataModel.isSpecialMeta(scratchId) || dataModel.isReadyToUnlock(scratchId);
    }

    public void autoOpen() {
        MainScene host = (MainScene) stage.getCurrentPage();
        if (host.isShowing(ScratchCardDialog.class)) {
            return;
        }
        // The dialog receives the id, the card's world position and its list index.
        host.openDialog(ScratchCardDialog.class, scratchId, getWorldPosition(), index);
    }

    public void refresh() {
        if (!dataModel.hasScratchData(scratchId)) {
            return;
        }
        ScratchCardManager.CardInfo info = getCardInfo();
        UiActor cover = findByPath("m_cover");
        cover.setTitle(info.name);
        UiActor prize = findByPath("m_prize");
        prize.setText(info.prizeText);
        UiActor state = findByPath("m_state");
        // Example: a special card with 2 unlocks left shows "2 more plays", while a ready or
        // normal card shows nothing.
        state.setText(info.isSpecial && !info.isReady ? info.unlockLeft + " more plays" : "");
        clipBinding.set("state", info.stateText);
    }

    /** Whether this is the card that was scratched; its place in the list is then gone. */
    public boolean scratchProgress(int scratchId, float progress) {
        // Example: the matching id at progress 0.9 gives false, and at 1 or more it gives true.
        return this.scratchId == scratchId && progress >= 1f;
    }
}
