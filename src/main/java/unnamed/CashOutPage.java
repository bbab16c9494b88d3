/*
 * Builds the cash-out dialog: a balance label, a rotating broadcast line, and one tappable entry
 * per configured amount, sorted by id. A tap goes to CashOutController, which asks for the account
 * when the balance covers the amount; otherwise a tip is shown on the main scene. Cash or gold
 * changes refresh the label, and every third second tick shows a new broadcast. onDestroy removes
 * every listener registered under this dialog.
 */
package unnamed;

import com.altabex.Club_CashOutConfig;
import com.badlogic.gdx.utils.Array;
import com.bravotix.layout.Label;
import com.bravotix.layout.ScrollPane;
import com.bravotix.layout.TweenNode;
import com.brilevia.luluxx.MainScene;

/**
 * The cash-out page: the balance, the channel that pays and the amounts of the cash-out config.
 * An amount that the balance covers asks for the account on the Android side.
 */
public class CashOutPage extends BaseDialog {
    private final GameContext game;
    private final PaymentChannel channel = PaymentChannel.PayPal;
    private Label cashLabel;
    private Label broadcastLabel;
    private int seconds;

    public CashOutPage() {
        GameDirector.loadUi("res/cashOut.fui");
        setPageName("cashOut/提现页面");
        // The stage must be a GameScreen, or this cast throws ClassCastException.
        game = ((GameScreen) stage).gameScene;
    }

    @Override
    protected void onBind() {
        cashLabel = findByPath("m_cash");
        broadcastLabel = findByPath("m_broadcast");
        ((Label) findByPath("m_channel")).setText(channel.label);
        ScrollPane list = findByPath("m_list");
        Array<Club_CashOutConfig.CashOutItem> items = game.gameConfig.cashOutConfig.cashOut300.values().toArray();
        // Subtracting ids sorts ascending, which gives the list a fixed order regardless of the
        // map's iteration order.
        items.sort((a, b) -> a.id - b.id);
        for (Club_CashOutConfig.CashOutItem item : items) {
            TweenNode view = (TweenNode) stage.pool.obtain("cashOut/组件_提现金额");
            view.setName("item_" + item.id);
            view.setTitle(item.formatValue(item.rewardType));
            // Each lambda captures its own item, so a tap acts on the amount shown on that entry.
            view.setOnClick(c -> onItemTap(item));
            list.addItem(view);
        }
        refreshCash();
        showBroadcast();
        game.analytics.showCash();
    }

    @Override
    protected void bindButtons() {
        ((TweenNode) findByPath("m_btnClose")).setOnClick(c -> close());
        game.listen(this, EventType.OnCashChanged, this::refreshCash);
        game.listen(this, EventType.OnGoldChanged, this::refreshCash);
        game.listen(this, EventType.OnSecondTick, () -> {
            // The counter starts at zero, so new broadcasts appear on ticks 3, 6, 9 and so on,
            // after the one shown at bind.
            if (++seconds % 3 == 0) showBroadcast();
        });
    }

    private void onItemTap(Club_CashOutConfig.CashOutItem item) {
        if (game.cashOutController.canCashOut(item)) {
            game.analytics.withdraw(item.id);
            game.cashOutController.request(item, channel);
        } else {
            ((MainScene) stage.getCurrentPage()).showTip(game.getText("cash_out_not_enough"));
        }
    }

    private void refreshCash() {
        cashLabel.setParam("cash", MoneyFormat.formatCash(game.getCash()));
        cashLabel.setParam("gold", RewardFormat.formatGold(game.getGold()));
        cashLabel.refresh();
    }

    /** A line of the broadcast: another player's cash-out of one of the amounts. */
    private void showBroadcast() {
        Club_CashOutConfig config = game.gameConfig.cashOutConfig;
        // Array.random returns null on an empty array, so both lists must be non-empty before
        // picking.
        if (config.broadcast.size == 0 || config.cashOut300.size == 0) {
            return;
        }
        // User and amount are picked independently, so any user can be paired with any amount.
        Club_CashOutConfig.BroadcastItem who = config.broadcast.values().toArray().random();
        Club_CashOutConfig.CashOutItem item = config.cashOut300.values().toArray().random();
        broadcastLabel.setParam("user", who.userId);
        broadcastLabel.setParam("amount", MoneyFormat.formatCash(item.cash));
        broadcastLabel.refresh();
    }

    @Override
    public boolean onBackPressed() {
        // Closing and returning true consumes the back key.
        close();
        return true;
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops the cash, gold and tick listeners from updating labels of a
        // destroyed view.
        game.unregister(this);
        super.onDestroy();
    }
}
