/*
 * Enters the main scene, resets the spin controller's counts and progress, adds gold and opens the
 * wheel page. It then spins through the page's buttons and directly through the wheel controller.
 * After each spin, collect waits for the reward page, closes it and checks that the wheel has
 * stopped. spinAndCollect also checks that gold plus cash moved by the drawn slot's prize less the
 * spin's cost. The fields start, main and game are set by the test method and read by both
 * helpers, so the helpers work only after it has set them.
 */
package com.brilevia.luluxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bravotix.layout.Scene;
import com.bravotix.layout.TweenNode;
import com.bravotix.layout.UiActor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.AdPlacement;
import unnamed.GameContext;
import unnamed.GameScreen;
import unnamed.LuckySpinController;
import unnamed.LuckySpinRewardPage;
import unnamed.LuckyWheelPage;
import unnamed.ScratchCardDialog;
import unnamed.WheelRewardTipsPage;

/**
 * The spin tab: a gold, a daily-free and a video spin each land on a drawn slot and pay on the
 * result page, a prop spin without props is refused, and the 15th spin opens the bonus.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class LuckyWheelTest {
    private StartApp start;
    private MainScene main;
    private GameContext game;

    @Test
    public void spinsPayAndTheFifteenthOpensTheBonus() {
        start = new StartApp();
        main = start.enterMain();
        game = ((GameScreen) Scene.CURRENT).gameScene;
        main.hideDialog(ScratchCardDialog.class);
        start.pass(1);
        LuckySpinController spin = game.luckySpin;
        // The resets start progress from zero, so the first gold spin below leaves it at 1.
        spin.resetAll();
        spin.resetProgress();
        // Fifteen gold spins at 2000 cost 30000, so 50000 covers them before any prize is added.
        game.addGold(50000);
        ((TweenNode) main.findByPath("m_mainsHome", "m_homePage", "m_sidebar", "m_btnSpin")).click();
        start.pass(1.5);
        LuckyWheelPage page = main.findByPath("m_mainsHome", "m_spinPage");

        spinAndCollect(page, "m_btnGold", 2000);
        assertEquals(1, spin.getCurProgressCount());

        int daily = spin.getDailyFreeCount();
        // With daily free spins left, m_btnVideo costs nothing and uses up one daily spin.
        spinAndCollect(page, "m_btnVideo", 0);
        assertEquals(daily - 1, spin.getDailyFreeCount());

        // the video gives three spins; the video button uses the daily ones first
        game.handleVideoResult(AdPlacement.Video_Lucky_Spin, true);
        assertEquals(3, spin.getVideoFreeCount());
        // requestSpin(1) draws on the three video spins just granted, leaving 2.
        assertTrue(page.wheelController.requestSpin(1));
        collect();
        assertEquals(2, spin.getVideoFreeCount());

        // no prop: refused, nothing spent
        int plays = spin.getPlaySpinCount();
        // requestSpin(4) with no prop returns false, and the play count and spinning flag must
        // stay untouched.
        assertFalse(page.wheelController.requestSpin(4));
        assertEquals(plays, spin.getPlaySpinCount());
        assertFalse(spin.isSpinning());

        // Starting at the current progress makes exactly the spins still missing, so the last one
        // is the 15th.
        for (int i = spin.getCurProgressCount(); i < 15; i++) {
            spinAndCollect(page, "m_btnGold", 2000);
        }
        // pass(3) gives the bonus page time to come up on top.
        start.pass(3);
        UiActor bonus = main.getTopPage();
        assertTrue(bonus instanceof WheelRewardTipsPage);
        long before = game.getGold();
        ((TweenNode) bonus.findByPath("m_closeBtn")).click();
        start.pass(1);
        assertTrue(game.getGold() > before);
        // Closing the bonus pays something and sets progress back to 0.
        assertEquals(0, spin.getCurProgressCount());
    }

    /** Taps the button, lets the wheel turn and collects on the result page. */
    private void spinAndCollect(LuckyWheelPage page, String button, long cost) {
        // Gold and cash are summed because a slot's prize may pay into either.
        long total = game.getGold() + game.getCash();
        ((TweenNode) page.findByPath(button)).click();
        // Read after the click, the pending slot is the one this spin pays, which the balance
        // check below depends on.
        LuckySpinController.SpinSlot slot = game.luckySpin.getOrRollPendingSlot();
        assertTrue(game.luckySpin.isSpinning());
        collect();
        // Example: total 50000, cost 2000 and a prize of 500 must leave 48500.
        assertEquals(total - cost + slot.prize.getValue(), game.getGold() + game.getCash());
    }

    private void collect() {
        // pass(5) covers the wheel's turn before the reward page is expected on top.
        start.pass(5);
        UiActor result = main.getTopPage();
        assertTrue(result instanceof LuckySpinRewardPage);
        ((TweenNode) result.findByPath("m_closeBtn")).click();
        start.pass(1);
        assertFalse(game.luckySpin.isSpinning());
    }
}
