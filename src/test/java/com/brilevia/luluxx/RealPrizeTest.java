package com.brilevia.luluxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bravotix.layout.Scene;
import com.bravotix.layout.SceneBase;
import com.bravotix.layout.ScreenTransition;
import com.bravotix.layout.TweenNode;
import com.bravotix.layout.UiActor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.AdPlacement;
import unnamed.ClaimDialog;
import unnamed.GameContext;
import unnamed.GameScreen;
import unnamed.LoginState;
import unnamed.PrivacyDialogScreen;
import unnamed.RealPrizeActivity;
import unnamed.RealRewardDialog;
import unnamed.SpinMgr;
import unnamed.TimeUtil;

/**
 * The real-prize activity: opened from its home entry, a bubble video and a spin video give
 * pieces, an incomplete dice is refused and a complete one claimed, the pieces survive a restart
 * and the round ends at its end time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class RealPrizeTest {
    private StartApp start;

    @Test
    public void piecesAreCollectedAndACompleteDiceIsClaimed() {
        start = new StartApp();
        start.start();
        GameContext game = ((GameScreen) Scene.CURRENT).gameScene;
        RealPrizeActivity activity = game.prizeActivity;
        // at launch the host reports the server time and the activity open for the player
        game.dateManager.onTimeResponse(System.currentTimeMillis());
        LoginState state = new LoginState();
        state.kind = SpinMgr.DICE_CONDITION;
        game.userSession.applyLoginState(state);
        for (int i = 0; i < 40 && !(Scene.CURRENT.getCurrentPage() instanceof MainScene); i++) {
            UiActor top = Scene.CURRENT.getCurrentPage() == null ? null : Scene.CURRENT.getCurrentPage().getTopPage();
            if (top instanceof PrivacyDialogScreen) ((TweenNode) top.findByPath("main", "yesBtn")).click();
            start.pass(0.5);
        }
        MainScene main = (MainScene) Scene.CURRENT.getCurrentPage();
        start.pass(1.5);
        assertTrue(activity.isActive());
        // the activity's start played its video; the first card opened by itself: both are closed
        start.act("click closeButton");
        for (UiActor page : main.pages.toArray(UiActor.class)) ((ScreenTransition) page).dismiss();
        start.pass(1);

        // the home list's real-prize entry opens the activity
        start.act("tap " + path(find(main, "step5")));
        assertTrue(main.getTopPage() instanceof RealRewardDialog);

        // a bubble's video gives pieces of its prize, a spin's video pieces of a slot's prize
        int bubblePrize = activity.bubbleMgr.getBubble(1).prizeId;
        float before = activity.getPrizeProgress(bubblePrize);
        activity.bubbleMgr.select(1);
        game.handleVideoResult(AdPlacement.Video_Real_Bubble, true);
        start.pass(1);
        assertTrue(activity.getPrizeProgress(bubblePrize) > before);

        float total = total(activity);
        game.handleVideoResult(AdPlacement.Video_Real_Spin, true);
        assertTrue(total(activity) > total);

        // an incomplete dice is refused; a complete one is claimed, keeps its overflow and spins
        int dice = RealPrizeActivity.prizeCount;
        int target = activity.getPrizeTarget(dice);
        float progress = activity.getPrizeProgress(dice);
        claim(main, activity, dice);
        assertEquals(progress, activity.getPrizeProgress(dice), 0.0001f);
        activity.addPiece(dice, target + 0.5f - progress);
        total = total(activity);
        claim(main, activity, dice);
        assertTrue(total(activity) > total - target);
        float left = activity.getPrizeProgress(dice);
        assertTrue(left >= 0.5f && left < target);

        // the pieces survive a restart; the round ends at its end time
        RealPrizeActivity again = new RealPrizeActivity();
        again.attach(game);
        assertEquals(left, again.getPrizeProgress(dice), 0.0001f);

        game.dateManager.onTimeResponse(TimeUtil.endOf(System.currentTimeMillis() / 1000L) * 1000L);
        start.pass(1.5);
        assertEquals(0f, activity.getPrizeProgress(dice), 0.0001f);
    }

    private void claim(SceneBase main, RealPrizeActivity activity, int prizeId) {
        ClaimDialog dialog = main.openPage(ClaimDialog.class, activity, prizeId);
        ((TweenNode) dialog.findByPath("m_btnClaim")).click();
        start.pass(0.5);
    }

    private static float total(RealPrizeActivity activity) {
        float sum = 0;
        for (int i = 1; i <= RealPrizeActivity.prizeCount; i++) sum += activity.getPrizeProgress(i);
        return sum;
    }

    private static UiActor find(UiActor actor, String name) {
        if (name.equals(actor.getName())) return actor;
        for (UiActor child : actor.getChildren()) {
            UiActor found = find(child, name);
            if (found != null) return found;
        }
        return null;
    }

    private static String path(UiActor actor) {
        String p = actor.getName();
        for (UiActor a = actor.getParent(); a != null; a = a.getParent()) {
            if (a.getName() != null && !a.getName().isEmpty()) p = a.getName() + "/" + p;
        }
        return p;
    }
}
