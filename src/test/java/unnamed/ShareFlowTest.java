package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.connect.share.ShareMgr;
import com.connect.share.interf.IShareCallback;
import com.landetro.android.R;
import com.landetro.android.dialog.BaseDialog;
import com.landetro.android.dialog.DialogBuilder;
import com.landetro.android.page.ShareActivateRewardDialog;
import com.landetro.android.page.ShareCrossInfoDialog;
import com.landetro.android.page.ShareFissionRewardDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import backend.ShareServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShareFlowTest {
    private final List<String> told = new ArrayList<>();
    private final Map<Integer, FissionReward> rewards = new HashMap<>();

    private void waitForServer() throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!ShareManager.getInstance().isBusy()) {
                return;
            }
            Thread.sleep(20);
        }
    }

    @Test
    public void aShareAndAnInvitePayTheirRewardsOnce() throws Exception {
        ShareServer server = new ShareServer(0).start();
        System.setProperty("share.server", server.getUrl());
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            ShareMgr.sInstance.OnActivityCreate(activity);
            ShareMgr.sInstance.AddFissionAppListener(new IShareCallback() {
                @Override
                public void OnFissionSwitchStateChange(boolean isOpenSwitch, boolean isInstallRed, double moneyGold) {
                    told.add("state " + isOpenSwitch + " " + moneyGold);
                }

                @Override
                public void ShowFissionRewardAnimation(int coinAmount, double moneyGold) {
                    told.add("reward " + coinAmount + " " + moneyGold);
                }

                @Override
                public void ShowIconAnimation(int num) {
                }
            });
            ShareManager.getInstance().addListener(new FissionEventListener() {
                @Override
                public void onCrossInfo(CrossInfo crossInfo) {
                }

                @Override
                public void onSwitchChanged(boolean open) {
                }

                @Override
                public void onFinished(boolean success, int id, String msg) {
                }

                @Override
                public void onRewardMap(Map<Integer, FissionReward> map) {
                    rewards.putAll(map);
                }

                @Override
                public void onFissionRewardBalanceChange() {
                }
            });
            ShareMgr.sInstance.SetShareAppSwitch(true);
            waitForServer();
            assertTrue(told.contains("state true 0.0"));

            // the header's share button: the share sheet opens, the player shares
            ShareMgr.sInstance.EnterShare(1);
            Dialog sheet = ShadowDialog.getLatestDialog();
            sheet.findViewById(R.id.share_sheet_send).performClick();
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            waitForServer();
            FissionReward activate = rewards.get(2);
            assertNotNull(activate);

            // the activation page (FissionController2 opens it once the ad manager lets it) pays
            DialogBuilder builder = new DialogBuilder(activity);
            builder.setReward(activate);
            BaseDialog page = builder.show(ShareActivateRewardDialog.class);
            page.findViewById(R.id.share_btn_ok).performClick();
            waitForServer();
            assertTrue(page.isFinishing());
            assertTrue(told.contains("reward 2 1.0"));
            assertTrue(told.contains("state true 1.0"));
            String user = new FissionDataStore(activity).getUserId();
            assertEquals(1.0, server.getBalance(user), 0);

            // a friend opens the share link: the invite is recorded once
            String link = ShareManager.getInstance().buildReport().getShareUrl();
            assertEquals("Invite recorded", open(link + "&friend=friend-1"));
            assertEquals("Already invited", open(link + "&friend=friend-1"));
            ShareMgr.sInstance.CheckShare();
            waitForServer();
            FissionReward invite = rewards.get(3);
            assertEquals(ShareServer.INVITE_REWARD, invite.getAmount());
            builder.setReward(invite);
            BaseDialog invitePage = builder.show(ShareFissionRewardDialog.class);
            invitePage.findViewById(R.id.share_btn_ok).performClick();
            waitForServer();
            assertTrue(invitePage.isFinishing());
            assertEquals(3.0, server.getBalance(user), 0);

            // claiming the same invite again pays nothing
            ShareManager.getInstance().handleResult(invite);
            waitForServer();
            assertEquals(3.0, server.getBalance(user), 0);
            assertFalse(told.contains("state true 5.0"));

            // the cross-promotion that the server offers after the first reward counts down before
            // it closes; closing it then pays the cross reward
            CrossInfo cross = ShareManager.getInstance().getPendingList().get(0);
            // no cover: Glide's view targets need com.bumptech.glide.R, which the build does not make yet
            cross.coverUrl = "";
            builder.setCrossInfo(cross);
            BaseDialog crossPage = builder.show(ShareCrossInfoDialog.class);
            crossPage.getDialog().onBackPressed();
            crossPage.findViewById(R.id.share_bar_close).performClick();
            assertFalse(crossPage.isFinishing());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
            crossPage.findViewById(R.id.share_bar_close).performClick();
            assertTrue(crossPage.isFinishing());
            waitForServer();
            Dialog crossReward = ShadowDialog.getLatestDialog();
            crossReward.findViewById(R.id.share_btn_ok).performClick();
            waitForServer();
            assertFalse(crossReward.isShowing());
            assertEquals(4.0, server.getBalance(user), 0);
            ShareMgr.sInstance.OnActivityDestroy();
        } finally {
            server.stop();
        }
    }

    private static String open(String link) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(link).openConnection();
        try (InputStream in = connection.getInputStream()) {
            String page = new String(in.readAllBytes(), "UTF-8");
            return page.replaceAll("<[^>]+>", "");
        }
    }
}
