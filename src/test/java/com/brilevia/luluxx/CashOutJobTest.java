/*
 * Walks a cash-out through the game UI under Robolectric. The player is given exactly the second
 * cash-out item's value, picks that item and enters a PayPal account, and the cash drops by that
 * value. The same account is then offered prefilled, and with no active network the confirm button
 * opens a network tip instead of paying. Actions go through StartApp's text commands and the path
 * helper, and the text returned by app.screen() is searched for what should be visible.
 */
package com.brilevia.luluxx;

import static com.brilevia.luluxx.LottoJobTest.path;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.altabex.Club_CashOutConfig;
import com.bravotix.layout.Scene;
import com.funny.party.club.game.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import unnamed.GameContext;
import unnamed.GameScreen;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class CashOutJobTest {
    @Test
    public void cashGoesOutToAPayPalAccountThatIsKeptForNextTime() {
        StartApp app = new StartApp();
        LottoJobTest.mainScene(app);
        GameContext game = ((GameScreen) Scene.CURRENT).gameScene;
        // Index 1 is the second entry of the cashOut300 list; its value is the amount added, spent
        // and added again.
        Club_CashOutConfig.CashOutItem item = game.gameConfig.cashOutConfig.cashOut300.get(1);
        game.addCash(item.value);
        long cash = game.getCash();

        app.act("tap " + path(app, "m_mainSet/m_btnCashOut"));
        app.act("tap " + path(app, "item_1"));
        assertTrue(app.screen().contains("dialog: PayPalAccountDialog"));
        app.act("type tv_cash_edit not-an-email");
        // The confirm button stays disabled while the typed text is not an email address.
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).isEnabled());
        app.act("type tv_cash_edit player@example.com");
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).isEnabled());
        app.act("click btn_ok");
        app.pass(1);

        // The first cash-out takes exactly the item's value.
        assertEquals(cash - item.value, game.getCash());
        String screen = app.screen();
        assertTrue(screen.contains("CashOutSuccessPage"));
        assertTrue(screen.contains("$100.00 is on its way to player@example.com"));
        app.act("tap " + path(app, "m_btnOk"));
        app.pass(1);

        // the account is filled in next time
        game.addCash(item.value);
        // The item is tapped again with enough cash for it, and the dialog that opens already
        // holds the address used before.
        app.act("tap " + path(app, "item_1"));
        EditText account = ShadowDialog.getLatestDialog().findViewById(R.id.tv_cash_edit);
        assertEquals("player@example.com", account.getText().toString());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).isEnabled());

        // offline the network dialog shows instead, and its button opens the Wi-Fi settings
        ConnectivityManager network = (ConnectivityManager) app.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        app.act("click btn_ok");
        assertTrue(app.screen().contains("dialog: NetworkTipDialog"));
        app.act("click tv_go_setting");
        assertTrue(app.screen().contains("android.settings.WIFI_SETTINGS"));
        // The cash was lowered by the value and then raised by it again, so matching cash shows
        // that the offline attempt paid nothing.
        assertEquals(cash, game.getCash());
    }
}
