/*
 * Handles the money side of a cash-out. canCashOut compares the item's value with cash or gold,
 * chosen by its reward type. request opens the account dialog with the item's cash amount and id.
 * onPayResult looks the item up again by that id, re-checks the balance, deducts the value,
 * records the cash-out under a time-and-id key, saves, and posts OnCashOutOk. onEnter must run
 * first, because it loads the record map that onPayResult writes to.
 */
package unnamed;

import com.altabex.Club_CashOutConfig;
import com.altabex.Club_CashOutData;
import com.bravotix.layout.PrizeValue;
import com.brilevia.luluxx.RewardConfig;

/**
 * The cash-outs of the cash-out config. The account is asked for on the Android side
 * (PlatformBridge.showPayPalAccountDialog); once it is submitted, the item's value leaves the balance, the
 * cash-out is kept in the saved records and OnCashOutOk hands (amount, account) to the main scene.
 */
public class CashOutController extends BaseController {
    private DataSaver dataSaver;
    private Club_CashOutData outData;

    @Override
    void onEnter() {
        dataSaver = context.prefs.load("CashOutData", Club_CashOutData.class);
        outData = (Club_CashOutData) dataSaver.load();
    }

    public boolean canCashOut(Club_CashOutConfig.CashOutItem item) {
        long balance = RewardConfig.isCashType(item.rewardType) ? context.getCash() : context.getGold();
        return balance >= item.value;
    }

    /** Asks the Android side for the account: the amount, the channel and the item's id. */
    public void request(Club_CashOutConfig.CashOutItem item, PaymentChannel channel) {
        // item.cash is cast to int, which drops any fraction. The id travels as text and returns
        // as productId.
        context.screen.host.showPayPalAccountDialog((int) item.cash, channel.label, String.valueOf(item.id), channel.label);
    }

    /** The account was submitted for the item whose id is productId. */
    public void onPayResult(String payapp, String account, String productId) {
        // A non-numeric productId throws NumberFormatException here. An unknown id gives null and
        // ends the call.
        Club_CashOutConfig.CashOutItem item = gameConfig.cashOutConfig.cashOut300.get(Integer.parseInt(productId));
        // The balance is checked again because it may have changed while the dialog was open.
        if (item == null || !canCashOut(item)) {
            return;
        }
        if (RewardConfig.isCashType(item.rewardType)) {
            context.addCash(-item.value);
        } else {
            context.addGold(-item.value);
        }
        Club_CashOutData.Data data = new Club_CashOutData.Data();
        data.id = item.id;
        data.rewardType = item.rewardType;
        data.icon = item.icon;
        data.outVal = new PrizeValue(item.value);
        data.cash = new PrizeValue(item.cash);
        data.payapp = payapp;
        data.centerText = account;
        data.createTime = TimeUtil.nowSeconds();
        // Example: created at second 1000 for item 3, the key is "1000_3". Two cash-outs of one
        // item in the same second share a key, so the later one replaces the earlier.
        data.orderKey = data.createTime + "_" + item.id;
        outData.outMap.put(data.orderKey, data);
        dataSaver.save(true);
        context.post(EventType.OnCashOutOk, (int) item.cash, account);
    }
}
