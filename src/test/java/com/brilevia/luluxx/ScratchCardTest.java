/*
 * Starts a LocalBackEnd on the default config before each test and stops it after each test, with
 * backend.url pointing the app at it. The first test plays a card by simulated touches on the
 * eraser and draws the reward from the manager to predict the balance. The other tests drive the
 * scratch page through StartApp.act commands and paths found with LottoJobTest.path. Each test
 * makes its own StartApp and reads the game state only after enterMain.
 */
package com.brilevia.luluxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import backend.LocalBackEnd;
import com.bravotix.layout.Scene;
import com.bravotix.layout.ScrollView;
import com.bravotix.layout.TouchEvent;
import com.bravotix.layout.TweenNode;
import com.bravotix.layout.UiActor;

import java.io.IOException;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.AdPlacement;
import unnamed.GameContext;
import unnamed.GameScreen;
import unnamed.ScratchCard;
import unnamed.ScratchCardManager;
import unnamed.ScratchCardDialog;
import unnamed.ScratchEraser;

/**
 * A card from the home list, scratched until it reveals and collected: the balance grows by the
 * prize, the day's plays advance and the card leaves the list. A deal that ends on a special card
 * cools down. Only the page's Back button closes it. The box that the first card fills counts as
 * opened when its reward is claimed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ScratchCardTest {
    private LocalBackEnd backEnd;

    // the remote config as the README's start serves it
    @Before
    public void startTheBackEnd() throws IOException {
        // The property is set before any StartApp is made, so the app reads this back end's URL.
        backEnd = new LocalBackEnd(0, Paths.get(LocalBackEnd.DEFAULT_CONFIG), 0).start();
        System.setProperty("backend.url", backEnd.getUrl());
    }

    @After
    public void stopTheBackEnd() {
        // @After runs even when the test fails, so the back end is always stopped.
        backEnd.stop();
    }

    @Test
    public void aCardGoesFromTapToCollect() {
        StartApp start = new StartApp();
        MainScene main = start.enterMain();
        GameContext game = ((GameScreen) Scene.CURRENT).gameScene;
        // The scratch page that opens on entry is hidden so the home list can be tapped; pass(1)
        // lets it go.
        main.hideDialog(ScratchCardDialog.class);
        start.pass(1);

        ScrollView list = main.findByPath("m_mainsHome", "m_homePage", "m_homeList");
        ScratchCard card = null;
        // The card == null check keeps the first available card in list order.
        for (UiActor item : list.getItems()) if (card == null && item instanceof ScratchCard && ((ScratchCard) item).isAvailable()) card = (ScratchCard) item;
        assertNotNull(card);
        int scratchId = card.scratchId;
        // Gold and cash are summed because the prize may pay into either.
        long before = game.getGold() + game.getCash();
        int plays = game.scratch.getDayPlayCount();

        ((TweenNode) card.findByPath("m_cover")).click();
        start.pass(1);
        ScratchCardDialog dialog = (ScratchCardDialog) main.getTopPage();
        ScratchEraser eraser = dialog.findByPath("m_scratchGrid", "m_bigScratch");
        // Touches fall at the centres of 160-unit cells, starting at 80. Example: a 480 by 320
        // eraser gets x 80, 240, 400 and y 80, 240, six touches in all.
        for (float y = 80; y < eraser.getHeight(); y += 160) {
            for (float x = 80; x < eraser.getWidth(); x += 160) {
                TouchEvent touch = new TouchEvent();
                touch.x = x;
                touch.y = y;
                eraser.onTouchDown(touch);
            }
        }
        // The reward drawn for the card with false gives the rewardValue by which the balance must
        // rise.
        ScratchCardManager.RewardResult prize = game.scratch.drawReward(scratchId, false);
        start.pass(1.5);
        UiActor prizePage = main.getTopPage();
        // The collect button is tapped only when a prize page, not the scratch dialog, is on top.
        if (!(prizePage instanceof ScratchCardDialog)) ((TweenNode) prizePage.findByPath("m_btnCollect")).click();
        start.pass(4);

        assertEquals(before + prize.rewardValue, game.getGold() + game.getCash());
        assertEquals(plays + 1, game.scratch.getDayPlayCount());
        // Once collected, the card's data is gone and it counts as played.
        assertFalse(game.scratch.hasScratchData(scratchId));
        assertTrue(game.scratch.isPlayed(scratchId));
    }

    @Test
    public void onlyTheBackButtonClosesTheScratchPage() {
        StartApp start = new StartApp();
        MainScene main = start.enterMain();
        // This test relies on the scratch page being on top right after entry.
        assertTrue(main.getTopPage() instanceof ScratchCardDialog);
        // a tap that no button takes leaves the page as it is
        start.act("tap " + LottoJobTest.path(start, "m_winLabel"));
        start.pass(1);
        assertTrue(main.getTopPage() instanceof ScratchCardDialog);
        start.act("tap " + LottoJobTest.path(start, "m_header/m_backBtn"));
        start.pass(1);
        assertFalse(main.getTopPage() instanceof ScratchCardDialog);
    }

    @Test
    public void aDealThatEndsOnASpecialCardCoolsDown() {
        StartApp start = new StartApp();
        MainScene main = start.enterMain();
        GameContext game = ((GameScreen) Scene.CURRENT).gameScene;
        main.hideDialog(ScratchCardDialog.class);
        // "Lucky Play" is ready after its plays and keeps the cooldown off while the normal cards go
        game.scratch.setSpecialPlayCount(10);
        assertTrue(game.scratch.isReadyToUnlock(102));
        game.scratch.resetAll();
        start.pass(1);
        main.hideDialog(ScratchCardDialog.class);
        start.pass(1);
        assertFalse(game.scratch.buildStatus().isCool);

        ScrollView list = main.findByPath("m_mainsHome", "m_homePage", "m_homeList");
        TweenNode special = null;
        // Takes the cover of card 102; special stays null if that card is not in the list.
        for (UiActor item : list.getItems()) if (item instanceof ScratchCard && ((ScratchCard) item).scratchId == 102) special = item.findByPath("m_cover");
        special.click();
        start.act("2");
        start.act("drag main/主界面/m_scratchGrid/m_bigScratch 300 300");
        assertTrue(game.scratch.buildStatus().isCool);
        // The remaining cooldown must be 1800, within 1.
        assertEquals(1800, game.scratch.getRemainingCd(), 1);
    }

    @Test
    public void theBoxThatTheFirstCardFillsIsCountedAsClaimed() {
        StartApp start = new StartApp();
        start.enterMain();
        GameContext game = ((GameScreen) Scene.CURRENT).gameScene;
        start.act("2");
        // The eraser is dragged by six x and y offsets in turn, so the drags run in different
        // directions.
        for (String by : new String[]{"-300 -300", "300 300", "300 -300", "-300 300", "500 0", "-500 0"}) {
            start.act("drag main/主界面/m_scratchGrid/m_bigScratch " + by);
        }
        start.act("3");
        start.act("tap main/主界面/m_btnCollect");
        start.act("5");
        // The chest popup is found by its name in the printed screen text.
        assertTrue(start.screen().contains("ChestRewardPopup"));

        // collected doubled after the video: claim_box reads one box and one video
        game.handleVideoResult(AdPlacement.Video_Box_Double, true);
        assertEquals(1, game.boxConfig.getDayOpenBoxCount());
        assertEquals(1, game.boxConfig.getDayVideoCount());
    }
}
