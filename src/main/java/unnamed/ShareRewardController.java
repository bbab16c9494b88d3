/*
 * Drives the share button in the home header. attachScene resolves the scene objects and nodes by
 * path, wires the click, syncs the button once and then subscribes to game events. Every state
 * event ends in updateShareState, which shows the button only when the player's share is open and
 * not done and the last OnShareStateChanged marked it active. attachScene must run before any
 * other method, since every field is set there.
 */
package unnamed;

import com.brilevia.luluxx.MainScene;
import com.bravotix.layout.Label;
import com.bravotix.layout.TweenNode;
import com.bravotix.layout.UiActor;

public class ShareRewardController extends UiActor {
    private GameScreen game;
    private HomeScreen mainsHome;
    private CurrencyRewardPanel headerLayer;
    private GameContext playerData;
    private MainScene scene;
    private TweenNode shareButton;
    private Label coinLabel;
    private double shareAmount;
    /**
     * False until an OnShareStateChanged event says otherwise, so the button starts hidden.
     */
    private boolean shareActive;

    private void updateShareState() {
        boolean shareOpen = this.playerData.player.isShareOpen() && !this.playerData.player.isShareDone();
        boolean visible = shareOpen && this.shareActive;
        // Reporting only on the hidden-to-visible change keeps repeated updates from counting one
        // showing twice.
        if (!this.shareButton.isVisible() && visible) {
            this.game.statsReporter.reportShareShown();
        }
        // The host receives shareOpen regardless of shareActive.
        this.game.host.SetShareAppSwitch(shareOpen);
        this.shareButton.setVisible(visible);
        this.coinLabel.setText("$" + this.shareAmount);
    }

    private void registerListeners() {
        final ShareRewardController self = this;
        this.playerData.listen(this, EventType.OnRealMoneyChanged, () -> self.updateShareState());
        this.playerData.listen(this, EventType.OnAuditModeOpenAB, () -> self.updateShareState());
        this.playerData.listenWithArgs(this.scene, EventType.OnShareRewardIssue, args -> {
            // Events carrying fewer arguments than are read below are ignored.
            if (args.length < 2) return;
            int quality = (int) args[0];
            double amount = (double) args[1];
            // The amount is scaled by 10000 and truncated to long; for example, 0.25 becomes 2500.
            self.playerData.fire(EventType.OnShareRewardIssueAni, (long) (amount * 10000.0));
            // Quality 3 also reopens share with argument 2 after a 2-second delay run on the
            // button.
            if (quality == 3) {
                self.shareButton.addAction(ActionFactory.delayed(2.0f, () -> self.game.host.EnterShare(2)));
            }
        });
        this.playerData.listenWithArgs(this.scene, EventType.OnShareIconShowChanged, args -> {
            if (args.length < 1) return;
            self.shareButton.animator.play("anim", "open");
        });
        this.playerData.listenWithArgs(this.scene, EventType.OnShareStateChanged, args -> {
            if (args.length < 3) return;
            self.shareActive = (boolean) args[0];
            boolean initDone = (boolean) args[1];
            self.shareAmount = (double) args[2];
            self.updateShareState();
        });
    }

    public void attachScene(MainScene scene) {
        this.scene = scene;
        this.game = scene.mainContext;
        this.playerData = this.game.gameScene;
        // Each lookup result is used right away, so a path that does not resolve fails at the next
        // call on it.
        mainsHome = (HomeScreen) game.findByPath(new String[]{"scene", "m_mainsHome", "m_headerLayer"});
        shareButton = (TweenNode) mainsHome.findByPath(new String[]{"share"});
        coinLabel = (Label) shareButton.findByPath(new String[]{"tvCoin"});
        headerLayer = mainsHome.currencyPanel;
        // setCashLabel is skipped only when the home screen has no currency panel.
        if (headerLayer != null) {
            headerLayer.setCashLabel(shareButton);
        }
        this.game.host.CheckShare();
        // A click reports the close, plays the close animation and enters share with argument 1.
        shareButton.setClickListener(n -> {
            game.statsReporter.reportShareClosed();
            shareButton.animator.play("anim", "close");
            game.host.EnterShare(1);
        });
        // The initial sync runs before the subscriptions, so the button reflects current player
        // state even if no event arrives.
        updateShareState();
        registerListeners();
    }

    public void detachScene() {
        // Removes the listeners registered with this controller as owner.
        this.playerData.unregister(this);
    }
}
