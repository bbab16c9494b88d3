/*
 * Drives the slot machine end to end inside Robolectric through StartApp. A local back end is
 * started and its URL set as a system property before the app starts. The test then enters the
 * main scene, clears its pages, funds the account and waits for the network time. Each spin goes
 * through spinAndCollect, which forces the rolled line on the controller, clicks spin, stop and
 * the win page's buttons, and checks gold and spin counts against values read just before that
 * spin. Time moves only when start.pass idles the main looper, so every wait is a bounded loop of
 * passes that ends early once its condition holds.
 */
package com.brilevia.luluxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bravotix.layout.Label;
import com.bravotix.layout.Scene;
import com.bravotix.layout.TweenNode;
import com.bravotix.layout.UiActor;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.LocalBackEnd;
import unnamed.GameContext;
import unnamed.GameScreen;
import unnamed.ReelView;
import unnamed.SlotMachineController;
import unnamed.SlotMachineScreen;
import unnamed.SlotMachineWinDialog;

/**
 * The slot machine opened from the home page, spun at two bets: each spin takes its stake and a
 * spin, the reels rest on the rolled symbols and the win collected from its page is paid, once doubled by the
 * rewarded video (through the ad layer and the MAX stand-in); a video closed early pays nothing.
 * A second stop once the reels rest gives no second result.
 * The back key leaves the slot only once a spin has paid and no page is open over it, and the slot
 * opens again.
 * The app quits and starts again with the machine open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SlotMachineTest {
    /**
     * One StartApp drives the whole test: enterMain sets its activity and controller, and every
     * later pass and act runs on that same app.
     */
    private final StartApp start = new StartApp();

    @Test
    public void spinsAtTwoBetsAndCollects() throws Exception {
        // Started before enterMain, with its URL put into backend.url. StartApp.run reads that
        // same property for its own back end's port.
        LocalBackEnd backEnd = new LocalBackEnd(0, Paths.get(LocalBackEnd.DEFAULT_CONFIG), 0).start();
        System.setProperty("backend.url", backEnd.getUrl());
        MainScene main = start.enterMain();
        // The cast to GameScreen holds only because enterMain has already reached the main scene.
        GameContext game = ((GameScreen) Scene.CURRENT).gameScene;
        // Every page open at entry is disposed, so later checks of getTopPage see only pages that
        // the slot opens.
        for (UiActor page : main.pages.toArray(UiActor.class)) page.dispose();
        // A large balance keeps every stake affordable. The gold checks all work on differences
        // from values read just before each spin, so the starting amount does not matter.
        game.addGold(1000000);
        // a spin needs the network time, which the back end's clock gives
        for (int i = 0; i < 100 && game.currentTime == 0; i++) {
            // The real sleep lets the back end answer on its own threads, and the pass runs the
            // looper that handles the answer. After 100 rounds the loop ends even if currentTime
            // is still 0.
            Thread.sleep(50);
            start.pass(0.1);
        }

        // back at once leaves the slot, and none of its tasks outlive it
        openSlot(main);
        // The screen from this first opening is dropped. The second openSlot returns whichever
        // SlotMachineScreen is then among main's children.
        start.act("back");
        start.pass(1);
        SlotMachineScreen screen = openSlot(main);
        start.pass(1);
        // The controller is read only after the slot has opened again, and all bet, spin and
        // forced-result calls below go to it.
        SlotMachineController slot = game.slotController;

        // bet 1, a x5 line collected as it is
        assertEquals(1, slot.getBetIndex());
        spinAndCollect(screen, game, slot, 5, 5, false);

        // bet 2, a x4 line doubled by the video
        ((TweenNode) screen.findByPath("addBetBtn")).click();
        start.pass(1);
        assertEquals(2, slot.getBetIndex());
        spinAndCollect(screen, game, slot, 6, 4, true);

        // back during a spin leaves the slot open until the spin has paid; back right after that
        // closes it, and it opens again
        slot.setForcedResults(5);
        ((TweenNode) screen.findByPath("spinBtn")).click();
        // Back is pressed while the reels still turn. The loop waits up to 15 s for the win page,
        // and the screen must still be open afterwards.
        start.act("back");
        for (int i = 0; i < 30 && !(main.getTopPage() instanceof SlotMachineWinDialog); i++) start.pass(0.5);
        assertFalse(screen.isDisposed());
        start.pass(3);
        // back on the win page leaves it and the slot open, and the win is still paid
        start.act("back");
        assertFalse(screen.isDisposed());
        // The expected balance is computed while the win page is open and unpaid, adding five
        // times the current bet's stake. It is compared only after noThanks, back and 3 s.
        long gold = game.getGold() + slot.getGoldValue(slot.getBetIndex()) * 5;
        ((TweenNode) main.getTopPage().findByPath("main", "content", "noThanks")).click();
        // With the win page closed by noThanks, a single back now closes the slot screen itself.
        start.act("back");
        assertTrue(screen.isDisposed());
        start.pass(3);
        assertEquals(gold, game.getGold());
        openSlot(main);

        // the app quits with the slot machine open and starts again
        start.act("restart");
        assertTrue(start.screen().startsWith("scene: LoadingScene"));
        backEnd.stop();
    }

    /**
     * Clicks the slot button under the home page's sidebar, then scans main's direct children for
     * the slot screen. It fails at assertNotNull when the click opened none.
     */
    private SlotMachineScreen openSlot(MainScene main) {
        ((TweenNode) main.findByPath("m_mainsHome", "m_homePage", "m_sidebar", "m_btnSlot")).click();
        SlotMachineScreen screen = null;
        // If several SlotMachineScreen children exist, the last one in child order is returned.
        for (UiActor child : main.getChildren()) if (child instanceof SlotMachineScreen) screen = (SlotMachineScreen) child;
        assertNotNull(screen);
        return screen;
    }

    /**
     * Runs one spin with a forced line and checks each step against balances read before it. The
     * stake leaves the gold and one spin is used within 0.2 s; the reels stop on symbol line+1;
     * the win page pays stake × multiple, or twice that when video is true. Example with a stake
     * of 100, multiple 4 and video: gold falls by 100 at the spin, stays there after the early
     * close, and rises by 800 after the full video.
     */
    private void spinAndCollect(SlotMachineScreen screen, GameContext game, SlotMachineController slot, int line, int multiple, boolean video) {
        long stake = slot.getGoldValue(slot.getBetIndex());
        long gold = game.getGold();
        int spins = slot.getSpinCount();
        slot.setForcedResults(line);
        ((TweenNode) screen.findByPath("spinBtn")).click();
        start.pass(0.2);
        assertTrue(screen.isSpinning());
        assertEquals(gold - stake, game.getGold());
        // One spin is used up per click, so the controller's spin count falls by exactly one.
        assertEquals(spins - 1, slot.getSpinCount());
        start.pass(3);
        ((TweenNode) screen.findByPath("stopBtn")).click();
        // entry3 is taken as the last reel, and only its stop is waited for, up to 5 s.
        ReelView lastReel = (ReelView) screen.findByPath("bonusNode", "entry3");
        for (int i = 0; i < 50 && !lastReel.isStopped(); i++) start.pass(0.1);
        ((TweenNode) screen.findByPath("stopBtn")).click();
        // The main scene is read again through Scene.CURRENT, as this method is not given it.
        MainScene main = (MainScene) Scene.CURRENT.getCurrentPage();
        for (int i = 0; i < 30 && !(main.getTopPage() instanceof SlotMachineWinDialog); i++) start.pass(0.5);

        int symbol = line + 1;
        for (int i = 1; i <= 3; i++) assertEquals("" + symbol, labelOf(screen, i));
        SlotMachineWinDialog page = (SlotMachineWinDialog) main.getTopPage();
        start.pass(3);
        if (!video) {
            ((TweenNode) page.findByPath("main", "content", "noThanks")).click();
            start.pass(3);
            assertEquals(gold - stake + stake * multiple, game.getGold());
            assertFalse(main.getTopPage() instanceof SlotMachineWinDialog);
            return;
        }
        // the rewarded video closed early pays nothing and leaves the page open
        TweenNode claim = (TweenNode) page.findByPath("main", "content", "claimBtn", "btn");
        claim.click();
        start.pass(1);
        // closeButton is an Android view in the ad's window, clicked by its id through act one
        // second into the video.
        start.act("click closeButton");
        start.pass(2);
        assertSame(page, main.getTopPage());
        assertEquals(gold - stake, game.getGold());
        // watched to its end it doubles the win
        claim.click();
        // Seven seconds let the video run to its end before it is closed. With a stake of 100 and
        // multiple 4, the balance ends at gold − 100 + 800.
        start.pass(7);
        start.act("click closeButton");
        start.pass(3);
        assertEquals(gold - stake + 2 * stake * multiple, game.getGold());
    }

    /**
     * Reads the symbol label's text on reel n, with reels numbered 1 to 3 under bonusNode.
     */
    private static String labelOf(SlotMachineScreen screen, int reel) {
        return ((Label) screen.findByPath("bonusNode", "entry" + reel, "symbol")).getText();
    }
}
