/*
 * Drives the card-flop tab end to end through the real game, a local back end and taps sent
 * through the game's input, with Robolectric standing in for Android. Before each test,
 * openTheCardTab starts the back end, points the app at it through the backend.url property,
 * enters the main scene and opens the card page; the fields it sets are shared by the tests, and
 * stopTheBackEnd stops the server afterwards. Game time advances only through start.pass, so each
 * check follows a pass long enough for the screen to react. Offered videos are counted from
 * Robolectric's record of shown dialogs, which only grows, so the tests compare against a count
 * taken earlier.
 */
package com.brilevia.luluxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.LocalBackEnd;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.bravotix.layout.Label;
import com.bravotix.layout.Scene;
import com.bravotix.layout.ScrollList;
import com.bravotix.layout.TweenNode;
import com.bravotix.layout.UiActor;
import com.altabex.Club_FlopData;
import com.applovin.mediation.ads.MaxRewardedAd;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AdPlacement;
import unnamed.CardFlopScreen;
import unnamed.FlopModel;
import unnamed.GameContext;
import unnamed.GameScreen;
import unnamed.ScratchCardDialog;

/**
 * The card tab: three cards flipped by taps each show and pay their reward, a fourth is refused,
 * the video deals a new round, refusing it reveals the rest and starts the cooldown, which runs on
 * the game's clock. Each turn of the page, and each return to the tab, offers one video, and a
 * restart offers none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class CardFlopTest {
    /**
     * The server the app talks to; started before each test and stopped after it.
     */
    private LocalBackEnd backEnd;
    private final StartApp start = new StartApp();
    private MainScene main;
    private GameContext game;
    private CardFlopScreen screen;
    /**
     * The card list; child i is card i, so taps and flip checks use the same index.
     */
    private ScrollList list;

    /** The README's config and the back end's clock: the first day begins on the card tab. */
    @Before
    public void openTheCardTab() throws Exception {
        // The property is set before the main scene is entered, so the app built there reads this
        // server's URL.
        backEnd = new LocalBackEnd(0, Paths.get(LocalBackEnd.DEFAULT_CONFIG), 0).start();
        System.setProperty("backend.url", backEnd.getUrl());
        main = start.enterMain();
        game = ((GameScreen) Scene.CURRENT).gameScene;
        main.hideDialog(ScratchCardDialog.class);
        start.pass(1);
        // the videos that the page offers by itself stay open; the test grants them
        MaxRewardedAd.VIDEO_MILLIS = 3_600_000L;
        ((TweenNode) main.findByPath("m_mainsHome", "m_homePage", "m_sidebar", "m_btnCard")).click();
        // Eight seconds of game time let the card page open before its actors are looked up by
        // path.
        start.pass(8);
        screen = main.findByPath("m_mainsHome", "m_cardPage");
        list = screen.findByPath("cardGroup", "list");
    }

    @After
    public void stopTheBackEnd() {
        backEnd.stop();
    }

    @Test
    public void cardsAreFlippedPaidAndTheCooldownFollows() throws Exception {
        FlopModel flop = game.flopModel;
        assertEquals("card", screen.clipBinding.get("page"));
        // Baseline of rewarded videos already shown; later assertions add to it.
        int videos = videos();

        for (int i = 0; i < FlopModel.CHANCES; i++) {
            FlopModel.FlopSlot face = flop.getSlot(i);
            // The reward is checked on the sum of gold and cash, which must grow by exactly the
            // slot's value.
            long total = game.getGold() + game.getCash();
            tap(list.getChild(i));
            start.pass(2);
            assertTrue(flop.isFlipped(i));
            // The card's clip binding must show the state the slot held before the tap.
            assertEquals(face.state, list.getChild(i).clipBinding.get("state"));
            assertEquals(total + (long) face.value, game.getGold() + game.getCash());
        }
        assertEquals("no", screen.findByPath("cardGroup").clipBinding.get("hasChance"));
        // A tap on the card after the last chance flips nothing and instead offers one video.
        tap(list.getChild(FlopModel.CHANCES));
        start.pass(1);
        assertFalse(flop.isFlipped(FlopModel.CHANCES));
        assertEquals(videos + 1, videos());

        // the chance video deals a new round
        int round = flop.getRound();
        // Reporting the chance video as watched deals the next round: the round number rises by
        // one and all nine cards are face down.
        game.handleVideoResult(AdPlacement.Video_Flop_Chance, true);
        start.pass(8);
        assertEquals(round + 1, flop.getRound());
        assertEquals("yes", screen.findByPath("cardGroup").clipBinding.get("hasChance"));
        for (int i = 0; i < 9; i++) assertFalse(flop.isFlipped(i));

        // refusing the next video reveals the rest and starts the cooldown
        for (int i = 0; i < FlopModel.CHANCES; i++) {
            tap(list.getChild(i));
            start.pass(1);
        }
        // one video of the two is used: the second is offered
        assertTrue(screen.findByPath("cardGroup", "videoBtn").isVisible());
        ((TweenNode) screen.findByPath("cardGroup", "refuseBtn")).click();
        start.pass(4);
        assertEquals(videos + 3, videos());
        for (int i = 0; i < 9; i++) assertTrue(flop.isFlipped(i));
        assertEquals("cd", screen.clipBinding.get("page"));
        assertTrue(flop.isCdRunning());

        // the cooldown counts down on the game's clock, and the screen shows it
        long left = flop.getRemaining();
        start.pass(30);
        // After 30 s the remaining time has dropped by 30, within one second of tolerance; the
        // seconds label shows it modulo 60 in two digits, so 3599 shows as 59.
        assertEquals(left - 30, flop.getRemaining(), 1);
        assertEquals(String.format("%02d", flop.getRemaining() % 60), ((Label) screen.findByPath("cdGroup", "container", "sec")).getText());
        // back to the card tab by the sidebar: the cooldown's video is offered again
        ((TweenNode) main.findByPath("m_mainsHome", "m_navLayer", "m_tabHome")).click();
        ((TweenNode) main.findByPath("m_mainsHome", "m_homePage", "m_sidebar", "m_btnCard")).click();
        // Coming back to the tab offers the cooldown video again, bringing the count to videos +
        // 4.
        start.pass(1);
        assertEquals(videos + 4, videos());

        // the saved state, as a restart reads it
        game.prefs.flush();
        // After the flush the saved data is read back as a restart would read it: still in
        // cooldown, with the ninth card, index 8, open.
        Club_FlopData saved = (Club_FlopData) game.prefs.load("FlopData", Club_FlopData.class).getData();
        assertTrue(saved.isInCd);
        assertTrue(saved.cardList[8].isOpen);

        // the cooldown video takes an hour off: the next round is dealt
        game.handleVideoResult(AdPlacement.Video_Flop_Cd, true);
        start.pass(8);
        assertEquals("card", screen.clipBinding.get("page"));
        // The new round starts on the card page with card 0 face down.
        assertFalse(flop.isFlipped(0));

        // the flips used up, the video offered once, a restart shows the page without a video
        for (int i = 0; i < FlopModel.CHANCES; i++) {
            tap(list.getChild(i));
            start.pass(1);
        }
        // The count is taken after the flips, so only the restart could add to it; twenty seconds
        // later the main scene is current and no video has been added.
        videos = videos();
        start.act("restart");
        start.pass(20);
        assertTrue(Scene.CURRENT.getCurrentPage() instanceof MainScene);
        assertEquals(videos, videos());
    }

    @Test
    public void aRoundPastItsChanceVideosOffersTheCooldownVideoAlone() {
        // Each pass of the loop flips the allowed cards, and every pass but the last reports a
        // chance video, so the round rises by CHANCE_VIDEOS and the last pass finds no chance
        // video left.
        int round = game.flopModel.getRound();
        for (int video = 0; video <= FlopModel.CHANCE_VIDEOS; video++) {
            for (int i = 0; i < FlopModel.CHANCES; i++) {
                tap(list.getChild(i));
                start.pass(1);
            }
            if (video < FlopModel.CHANCE_VIDEOS) game.handleVideoResult(AdPlacement.Video_Flop_Chance, true);
            start.pass(8);
        }
        // both chance videos used: the rest is revealed and only the cooldown's video is offered
        assertEquals("cd", screen.clipBinding.get("page"));
        assertEquals("yes", screen.findByPath("cardGroup").clipBinding.get("hasChance"));
        // One offer per exhausted round before the last, plus the cooldown's offer, gives
        // CHANCE_VIDEOS + 1; with two chance videos that is 3.
        assertEquals(FlopModel.CHANCE_VIDEOS + 1, videos());
        assertEquals(round + FlopModel.CHANCE_VIDEOS, game.flopModel.getRound());
    }

    /** The rewarded videos shown so far, whatever other ads came between. */
    private static int videos() {
        int count = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dialogs without a close button are skipped; for the rest, the title is the first
            // child of the close button's parent.
            TextView title = dialog.findViewById(android.R.id.closeButton) == null ? null
                    : (TextView) ((ViewGroup) dialog.findViewById(android.R.id.closeButton).getParent()).getChildAt(0);
            if (title != null && title.getText().toString().startsWith("Rewarded video")) count++;
        }
        return count;
    }

    /** A finger on the actor's centre, through the game's input. */
    private static void tap(UiActor actor) {
        Vector2 stage = actor.localToStage(actor.getWidth() / 2, actor.getHeight() / 2);
        Vector3 window = actor.stage.camera.project(new Vector3(stage.x, stage.y, 0));
        // project returns window coordinates with y up, while the input expects y down from the
        // top, so y is flipped with the screen height: at a height of 1920, a window y of 400
        // becomes 1520.
        int x = (int) window.x, y = (int) (Gdx.graphics.getHeight() - window.y);
        // Down and up arrive in the same frame, with no game time between them.
        Scene.CURRENT.input.touchDown(x, y, 0, 0);
        Scene.CURRENT.input.touchUp(x, y, 0, 0);
    }
}
