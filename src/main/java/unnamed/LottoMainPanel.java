/*
 * Binds the lotto panel's layout to the game's LottoController. open marks the first run finished,
 * subscribes to lotto-value changes and the per-second tick, then ticks once so the panel is
 * filled at once. Each tick may trigger the draw, updates the countdown label and redraws the
 * numbers. refresh writes each number into its button and switches the layout state between
 * waiting and selecting. Listeners are keyed by this panel and dropped on dispose.
 */
package unnamed;

import com.bravotix.layout.Label;
import com.bravotix.layout.TweenNode;
import com.bravotix.layout.UiActor;
import com.brilevia.luluxx.MainScene;

/**
 * The body of the lotto dialog: the player's ticket, the time left to the daily draw and the
 * button that opens the number picker. Once the draw time has passed it lets the lotto draw.
 */
public class LottoMainPanel extends UiActor {
    private final GameContext game;
    private final LottoController lotto;
    private final UiActor numberGroup;
    private final Label timeLabel;

    public LottoMainPanel() {
        game = ((GameScreen) stage).gameScene;
        lotto = game.lotto;
        loadLayout("main_lotto/乐透主页面");
        numberGroup = findByPath("m_numberGroup");
        timeLabel = findByPath("m_time");
        ((TweenNode) findByPath("m_btnSelect")).setOnClick(c -> scene().openPage(LottoSelectPage.class));
    }

    private MainScene scene() {
        return (MainScene) stage.getCurrentPage();
    }

    public void open() {
        lotto.finishFirstRun();
        game.listen(this, EventType.onLottoValueChanged, this::refresh);
        game.listen(this, EventType.OnSecondTick, this::tick);
        tick();
    }

    private void tick() {
        // The reward page stays until its prize is collected; the drawn round is not drawn again.
        if (lotto.remainingTime() <= 0 && !scene().isShowing(LottoRewardPage.class)) {
            lotto.refresh();
        }
        timeLabel.setParam("time", lotto.getStatusText());
        timeLabel.refresh();
        refresh();
    }

    public void refresh() {
        for (LottoController.LottoNumber number : lotto.buildNumberList()) {
            // A negative value marks an unchosen number and leaves its button empty; for example,
            // value 7 at index 2 sets btnLottery_2 to "7".
            numberGroup.findByPath("btnLottery_" + number.index).setText(number.value < 0 ? "" : "" + number.value);
        }
        clipBinding.set("state", lotto.isSetCompleted() ? "wait" : "select");
    }

    @Override
    protected void onDispose() {
        game.unregister(this);
        super.onDispose();
    }
}
