/*
 * Serves a config copy with lucky_gift_open changed from 1 to 4 and waits for the prize activity
 * to turn active. It then drives the activity through taps on printed paths, and video lets each
 * reward video end and closes it. total sums the pieces of every prize, and claim opens the claim
 * dialog from the top page's prize11 entry and confirms it. After the claims the test restarts the
 * app to check that progress is kept. It then reports a server time past the round's end and
 * expects the progress to be empty. ACT is the path prefix shared by the bubble and spin entries
 * tapped below.
 */
package com.brilevia.luluxx;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import backend.LocalBackEnd;
import com.bravotix.layout.Scene;
import com.bravotix.layout.ScreenTransition;
import com.bravotix.layout.TweenNode;
import com.bravotix.layout.UiActor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import unnamed.ClaimDialog;
import unnamed.GameScreen;
import unnamed.RealPrizeActivity;
import unnamed.RealRewardDialog;
import unnamed.TimeUtil;

/**
 * The real-prize activity: the back end's AB config opens it, a bubble video and a spin video give
 * pieces, an incomplete dice is refused and a complete one claimed, the pieces survive a restart
 * and the round ends at its end time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class RealPrizeTest {
    private static final String ACT = "main/主界面/mainLoader/content/containerList/活动内容/";
    private final StartApp start = new StartApp();

    @Test
    public void piecesAreCollectedAndACompleteDiceIsClaimed() throws Exception {
        // lucky_gift_open 4: the dice condition, which opens the activity at once
        Path config = Files.createTempFile("config", ".json");
        // A plain text replace: the default config must hold exactly "lucky_gift_open": 1 with
        // that spacing, or the copy is written unchanged.
        Files.write(config, new String(Files.readAllBytes(Paths.get(LocalBackEnd.DEFAULT_CONFIG)), UTF_8)
                .replace("\"lucky_gift_open\": 1", "\"lucky_gift_open\": 4").getBytes(UTF_8));
        LocalBackEnd backEnd = new LocalBackEnd(0, config, 0).start();
        System.setProperty("backend.url", backEnd.getUrl());
        MainScene main = start.enterMain();
        RealPrizeActivity activity = ((GameScreen) Scene.CURRENT).gameScene.prizeActivity;
        // Polls at most 100 times, 50 ms of real time and 0.1 s of game time each, since
        // activation comes from the back end's answer.
        for (int i = 0; i < 100 && !activity.isActive(); i++) {
            Thread.sleep(50);
            start.pass(0.1);
        }
        assertTrue(activity.isActive());
        // the activity's start video, then the pages opened by themselves
        video();
        // Dismisses every page through the copy made by toArray.
        for (UiActor page : main.pages.toArray(UiActor.class)) ((ScreenTransition) page).dismiss();
        start.pass(1);

        start.act("tap main/主界面/m_mainsHome/m_homePage/m_homeList/step5");
        assertTrue(main.getTopPage() instanceof RealRewardDialog);
        video();
        // The first bubble's prize is read before the tap so its progress can be compared
        // afterwards.
        int bubblePrize = activity.bubbleMgr.getBubble(1).prizeId;
        float before = activity.getPrizeProgress(bubblePrize);
        start.act("tap " + ACT + "bubbleGroup/item1");
        video();
        assertTrue(activity.getPrizeProgress(bubblePrize) > before);
        start.act("tap main/主界面/m_btnClose");
        // Only the sum over all prizes is compared around the spin video, because which prize
        // gains is not fixed.
        float total = total(activity);
        start.act("tap " + ACT + "spinGroup/m_btnSpin");
        video();
        assertTrue(total(activity) > total);

        // an incomplete dice is refused; a complete one is claimed, keeps its overflow and spins
        int dice = RealPrizeActivity.prizeCount;
        float progress = activity.getPrizeProgress(dice);
        // A claim made with the progress as it stands must leave it unchanged.
        claim(main);
        assertEquals(progress, activity.getPrizeProgress(dice), 0.0001f);
        // Adds just enough to put the dice 0.5 above its target. Example: target 10 and progress
        // 3.2 add 7.3, giving 10.5.
        activity.addPiece(dice, activity.getPrizeTarget(dice) + 0.5f - progress);
        total = total(activity);
        claim(main);
        float left = activity.getPrizeProgress(dice);
        // What is left is at least the 0.5 overflow and below one target, so the claim took one
        // target.
        assertTrue(left >= 0.5f && left < activity.getPrizeTarget(dice));
        // The sum must fall by less than one target, so the claim has to give pieces back through
        // its spin.
        assertTrue(total(activity) > total - activity.getPrizeTarget(dice));

        start.act("restart");
        start.pass(2);
        activity = ((GameScreen) Scene.CURRENT).gameScene.prizeActivity;
        assertEquals(left, activity.getPrizeProgress(dice), 0.0001f);

        // the host reports a time after the round's end: the next round starts empty
        ((GameScreen) Scene.CURRENT).listener.onServerTime(TimeUtil.endOf(System.currentTimeMillis() / 1000L) * 1000L + 1000L);
        start.pass(1.5);
        assertEquals(0f, activity.getPrizeProgress(dice), 0.0001f);
        backEnd.stop();
        // Cleared so later tests do not reach this stopped back end.
        System.clearProperty("backend.url");
    }

    /** Lets the reward video run to its end and closes it. */
    private void video() {
        // pass(6) lets the video reach its end before its close button is clicked.
        start.pass(6);
        start.act("click closeButton");
        start.pass(2);
    }

    private void claim(MainScene main) {
        ((TweenNode) find(main.getTopPage(), "prize11").findByPath("m_btnClaim")).click();
        start.pass(0.5);
        assertTrue(main.getTopPage() instanceof ClaimDialog);
        start.act("tap main/主界面/m_btnClaim");
        start.pass(2);
    }

    private static UiActor find(UiActor actor, String name) {
        // Depth-first and pre-order: the first actor whose name matches is returned, and null if
        // none matches.
        if (name.equals(actor.getName())) return actor;
        for (UiActor child : actor.getChildren()) {
            UiActor found = find(child, name);
            if (found != null) return found;
        }
        return null;
    }

    private static float total(RealPrizeActivity activity) {
        float sum = 0;
        // Prize ids run from 1 to prizeCount inclusive.
        for (int i = 1; i <= RealPrizeActivity.prizeCount; i++) sum += activity.getPrizeProgress(i);
        return sum;
    }
}
