/*
 * Starts a ShareServer and a LocalBackEnd and points the app at both through system properties. It
 * then enters the main scene and drives the share flow through the header's share node and the
 * Android dialogs that the share pages show. until advances game time in 0.1 s steps and sleeps 20
 * ms of real time between them, so answers from the real servers can arrive. shown finds the
 * latest showing dialog that holds a view id, and clickOk presses that dialog's OK button. Each
 * reward is checked through the header's tvCoin label. A restart then repeats the entry with a new
 * main scene, and both servers are stopped in finally.
 */
package com.brilevia.luluxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.bravotix.layout.Label;
import com.bravotix.layout.TweenNode;
import com.bravotix.layout.UiActor;
import com.connect.share.ShareMgr;
import com.landetro.android.R;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import backend.LocalBackEnd;
import backend.ShareServer;
import unnamed.ScratchCardDialog;
import unnamed.ShareManager;

/**
 * The header's share button: the share sheet, the activation reward, the cross-promotion that counts
 * down before it closes, and an invite that pays once; every reward lands in the header's share label.
 * After a restart the button comes back, and the app can close while a share is still reported.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ShareFlowTest {
    private StartApp start;

    /** Lets time pass, as the share server answers, until done holds (at most 10 s of game time). */
    private boolean until(BooleanSupplier done) throws InterruptedException {
        // At most 100 steps, 10 s of game time and about 2 s of sleep; the condition is read once
        // more after the loop, so one that turns true on the last step still counts.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            start.pass(0.1);
            Thread.sleep(20);
        }
        return done.getAsBoolean();
    }

    /** The latest showing dialog that holds the view id (share pages can stack). */
    private static Dialog shown(int id) {
        Dialog found = null;
        // A later match overwrites an earlier one, so the last shown dialog wins; dialogs no
        // longer showing are skipped.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) if (dialog.isShowing() && dialog.findViewById(id) != null) found = dialog;
        return found;
    }

    private void clickOk(int pageView) {
        // shown returns null when no page holds the view, so every call is preceded by an until
        // that waits for the page.
        shown(pageView).findViewById(R.id.share_btn_ok).performClick();
        start.pass(0.2);
    }

    @Test
    public void aShareAndAnInvitePayIntoTheHeaderOnce() throws Exception {
        ShareServer server = new ShareServer(0).start();
        // Set before the StartApp is made, so the app reads the share server's URL.
        System.setProperty("share.server", server.getUrl());
        // the served config's real-money switch, which the share button is shown with
        LocalBackEnd backEnd = new LocalBackEnd(0, Paths.get(LocalBackEnd.DEFAULT_CONFIG), 0).start();
        System.setProperty("backend.url", backEnd.getUrl());
        try {
            start = new StartApp();
            MainScene main = start.enterMain();
            main.hideDialog(ScratchCardDialog.class);
            TweenNode share = main.findByPath("m_mainsHome", "m_headerLayer", "share");
            Label coin = share.findByPath("tvCoin");
            assertTrue(until(share::isVisible));
            share.click();
            assertTrue(until(() -> shown(R.id.share_sheet_send) != null));
            start.act("click share_sheet_send");
            // Sending from the share sheet must start a chooser intent.
            assertEquals(Intent.ACTION_CHOOSER, shadowOf(start.activity).getNextStartedActivity().getAction());
            assertTrue(until(() -> shown(R.id.share_reward_tip_val) != null));
            clickOk(R.id.share_reward_tip_val);
            // The activation reward brings the label to $1.0.
            assertTrue(until(() -> "$1.0".equals(coin.getText())));
            // its coins fly to the header, and the amount floats up once
            int floating = 0;
            // Counts the " $ " labels in the top layer at each of 30 steps of 0.1 s and keeps the
            // highest count, so two floating at once would read 2.
            for (int i = 0; i < 30; i++) {
                start.pass(0.1);
                int now = 0;
                for (UiActor text : main.topLayer.getChildren()) if (text instanceof Label && ((Label) text).getText().startsWith(" $ ")) now++;
                floating = Math.max(floating, now);
            }
            assertEquals(1, floating);

            // the cross-promotion offered after the first reward closes only after its countdown
            assertTrue(until(() -> shown(R.id.share_bar_close) != null));
            Dialog cross = shown(R.id.share_bar_close);
            // Neither back nor a click before the countdown ends may close the cross-promotion.
            start.act("back");
            start.act("click share_bar_close");
            assertTrue(cross.isShowing());
            // pass(5) runs out the countdown, after which the close works and the reward page
            // shows.
            start.pass(5);
            start.act("click share_bar_close");
            assertTrue(until(() -> shown(R.id.share_reward_val) != null));

            // a friend opens the share link: the invite is recorded once and comes with the next state
            String link = ShareManager.getInstance().buildReport().getShareUrl() + "&friend=friend-1";
            assertTrue(open(link).contains("Invite recorded"));
            assertTrue(open(link).contains("Already invited"));
            clickOk(R.id.share_reward_val);
            // The invite's reward brings the label to $2.0; the success and reward pages must then
            // both show.
            assertTrue(until(() -> "$2.0".equals(coin.getText())));
            assertTrue(until(() -> shown(R.id.share_reward_val) != null && shown(R.id.share_success_val) != null));
            clickOk(R.id.share_success_val);
            clickOk(R.id.share_reward_val);
            // After both pages' OK, the label reads $4.0.
            assertTrue(until(() -> "$4.0".equals(coin.getText())));
            // asked again after the invite reward: the reward picker
            assertTrue(until(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
            // A second CheckShare must not bring up another reward page.
            ShareMgr.sInstance.CheckShare();
            assertFalse(until(() -> shown(R.id.share_reward_val) != null));
            // The server's balance for this user must match the header's 4.0.
            assertEquals(4.0, server.getBalance(ShareManager.getInstance().getUserId()), 0);

            // restarted, the new header hears the share state again, and the gone activity hears nothing
            start.controller.pause().stop().destroy();
            TweenNode again = start.enterMain().findByPath("m_mainsHome", "m_headerLayer", "share");
            assertTrue(until(again::isVisible));
            // the app closed while a share's success report still waits
            again.click();
            assertTrue(until(() -> shown(R.id.share_sheet_send) != null));
            start.act("click share_sheet_send");
            // The activity is destroyed while the success report is pending; the pass after it
            // must run without failing.
            start.controller.pause().stop().destroy();
            start.pass(1);
        } finally {
            backEnd.stop();
            server.stop();
        }
    }

    private static String open(String link) throws Exception {
        try (InputStream in = new URL(link).openStream()) {
            // The whole response body is read as UTF-8 text for the checks on the invite.
            return new String(in.readAllBytes(), "UTF-8");
        }
    }
}
