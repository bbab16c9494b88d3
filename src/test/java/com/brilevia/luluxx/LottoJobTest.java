/*
 * Drives the lotto through the UI of a started app. It opens the lotto dialog and the selection
 * page by tapping printed component paths, then picks six numbers against the day's winning
 * numbers from the game config. An incomplete set must be refused and a complete one accepted; the
 * draw is then forced and the payout and the reset are checked. The static helper path reads the
 * text that StartApp.screen prints and is also used by ScratchCardTest, so every tap depends on an
 * earlier act or pass having brought the wanted component onto the screen.
 */
package com.brilevia.luluxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.altabex.Club_LottoConfig;
import com.bravotix.layout.Scene;
import com.bravotix.layout.ScreenTransition;
import com.bravotix.layout.UiActor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.GameContext;
import unnamed.GameScreen;
import unnamed.LottoController;
import unnamed.LottoRewardPage;
import unnamed.TimeUtil;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class LottoJobTest {
    @Test
    public void aTicketIsPickedDrawnAndPaidByItsMatches() {
        StartApp app = new StartApp();
        mainScene(app);
        // The cast holds only once start-up has reached the game screen, which mainScene waits
        // for.
        GameContext game = ((GameScreen) Scene.CURRENT).gameScene;
        LottoController lotto = game.lotto;

        app.act("tap " + path(app, "m_mainSet/m_btnLotto"));
        String screen = app.screen();
        assertTrue(screen, screen.contains("LottoMainDialog"));
        app.act("tap " + path(app, "m_btnSelect"));
        screen = app.screen();
        assertTrue(screen, screen.contains("LottoSelectPage"));

        // three of today's five numbers, two others and a special number that misses
        int[] win = game.gameConfig.lotto.win.get(TimeUtil.format(TimeUtil.now(), "MM-dd")).winNum;
        // picks[3] is the smallest non-winning number from 0 up; picks[4] and picks[5] each take
        // the next one above the previous pick, so the last three differ and all miss. Example:
        // winNum {1, 2, 3, 4, 5} gives picks 1, 2, 3, 0, 6, 7; the two zeros are only placeholders
        // until other has picks[3].
        int[] picks = {win[0], win[1], win[2], other(win, -1), 0, 0};
        picks[4] = other(win, picks[3]);
        picks[5] = other(win, picks[4]);
        // Only five balls are tapped, so the submit below sees an incomplete set.
        for (int i = 0; i < 5; i++) tapBall(app, picks[i]);

        // one number left out: the page refuses
        app.act("tap " + path(app, "m_btnSubmit"));
        assertFalse(lotto.isSetCompleted());
        assertEquals("Choose all numbers first", ((MainScene) Scene.CURRENT.getCurrentPage()).currentTip.getText());

        // The sixth ball completes the set, and getNumberAt(5) must then report it.
        tapBall(app, picks[5]);
        app.act("tap " + path(app, "m_btnSubmit"));
        assertTrue(lotto.isSetCompleted());
        assertEquals(picks[5], lotto.getNumberAt(5));

        // the draw opens the reward page; collecting pays three matches in gold
        lotto.drawLottery();
        app.pass(1);
        assertEquals(3, lotto.countWins());
        assertTrue(((MainScene) Scene.CURRENT.getCurrentPage()).isShowing(LottoRewardPage.class));
        long gold = game.getGold();
        app.act("tap " + path(app, "m_btnClose")); // the reward page's, over the lotto dialog
        // Three matches pay 2000 gold in audit mode and 200000 otherwise.
        assertEquals(game.isAuditMode() ? 2000 : 200000, game.getGold() - gold);
        // Collecting clears the set: slot 0 reads -1 again.
        assertFalse(lotto.isSetCompleted());
        assertEquals(-1, lotto.getNumberAt(0));
    }

    /**
     * Starts the app up to the main scene, with the pages that open by themselves closed, and the
     * scratch card's interstitial that the first card may bring.
     */
    static MainScene mainScene(StartApp app) {
        // The loop waits at most 60 half-second steps, 30 s of game time, for MainScene to be the
        // current page; pass(3) then lets the pages that open on entry appear.
        app.start();
        for (int i = 0; i < 60 && !(Scene.CURRENT.getCurrentPage() instanceof MainScene); i++) app.pass(0.5);
        app.pass(3);
        MainScene scene = (MainScene) Scene.CURRENT.getCurrentPage();
        // Iterates the copy made by toArray rather than the live pages list while dismissing.
        for (UiActor page : scene.pages.toArray(UiActor.class)) ((ScreenTransition) page).dismiss();
        app.pass(1);
        // The interstitial is recognised by "[closeButton]" in the printed screen and is closed
        // only when it is there.
        if (app.screen().contains("[closeButton]")) app.act("click closeButton");
        return scene;
    }

    /** A number that is none of the day's numbers and above the given one. */
    private static int other(int[] win, int above) {
        // The scan has no upper bound; it ends at the first number from above + 1 up that is not
        // in win, which a finite win always leaves.
        for (int n = above + 1; ; n++) {
            boolean used = false;
            // With |= the whole of win is checked for every candidate; a duplicate in win changes
            // nothing.
            for (int w : win) used |= w == n;
            if (!used) return n;
        }
    }

    private static void tapBall(StartApp app, int number) {
        // A ball is addressed by its number as the last path segment under m_lotteryList.
        app.act("tap " + path(app, "m_lotteryList/" + number));
    }

    /** The printed path of the last visible component whose path ends so. */
    static String path(StartApp app, String suffix) {
        // Each line is trimmed and cut before its first " ("; the part before the cut is the
        // component's path.
        String found = null;
        for (String line : app.screen().split("\n")) {
            String l = line.trim();
            int cut = l.indexOf(" (");
            // cut > 0 skips lines with no " (" or starting with it. A later match overwrites an
            // earlier one, so the last match on the screen wins. Example: with a/m_btnClose and
            // then b/m_btnClose printed, b/m_btnClose is returned; this is how the reward page's
            // close button is found over the lotto dialog's.
            if (cut > 0 && l.substring(0, cut).endsWith(suffix)) found = l.substring(0, cut);
        }
        // A missing component fails the test with the suffix named.
        if (found == null) throw new AssertionError("no " + suffix + " on the screen");
        return found;
    }
}
