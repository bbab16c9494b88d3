/*
 * Sets each rating condition in turn through the saved game data and the scratch manager and asks
 * EvaluateGuideState after each one. It then opens the popup, gives five stars and checks the
 * store intent. The language test sets feature.testmode for its run, switches twice from English
 * to French, and checks a task title and a string that falls back to English. It then destroys the
 * activity and enters again to read the language back. enter makes a fresh StartApp each time and
 * keeps it in start, which the tests use for pass and for the activity.
 */
package com.brilevia.luluxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.altabex.Club_GameData;
import com.altabex.Club_ScratchData;
import com.badlogic.gdx.utils.ObjectMap;
import com.bravotix.layout.Label;
import com.bravotix.layout.Scene;
import com.bravotix.layout.TweenNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.EvaluateGuideState;
import unnamed.EvaluatePopup;
import unnamed.GameContext;
import unnamed.GameScreen;
import unnamed.RemoteConfig;
import unnamed.RewardAnimation;
import unnamed.TaskPage;

/**
 * The rating popup asks only after enough play, scratching and a big enough win, at most twice and
 * never again once the store was opened; a language switch changes the texts, English standing in
 * where a language has none, and stays after a restart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class RatingLanguageTest {
    private StartApp start;

    private MainScene enter() {
        start = new StartApp();
        return start.enterMain();
    }

    @Test
    public void theRatingAsksOnlyWhenItsRulesHold() {
        MainScene main = enter();
        GameScreen screen = (GameScreen) Scene.CURRENT;
        GameContext game = screen.gameScene;
        EvaluateGuideState rating = game.evaluateTracker;
        // A fresh start may have no remote config yet, so one is made for the switch to be set on.
        if (screen.listener.remoteConfig == null) screen.listener.remoteConfig = new RemoteConfig();
        screen.listener.remoteConfig.funRateSwitch = 1;
        Club_GameData data = (Club_GameData) game.userSession.dataSaver.getData();
        // 6000 and 100 are the reward values of a big and a small win; once the other rules hold,
        // only big passes.
        RewardAnimation big = new RewardAnimation(0, 6000, false), small = new RewardAnimation(0, 100, false);

        // With 100 or 500 of play time and no scratches yet, even a big win is not enough.
        data.gameTime = 100;
        assertFalse(rating.shouldShowEvaluate(big));
        data.gameTime = 500;
        assertFalse(rating.shouldShowEvaluate(big));

        int scratchId = -1;
        // Keeps the last non-special card in the map's iteration order; scratchId stays -1 only if
        // every card is special.
        for (ObjectMap.Entry<String, Club_ScratchData.Data> e : game.scratch.getScratchMap()) {
            if (!game.scratch.isSpecialMeta(e.value.scratchId)) scratchId = e.value.scratchId;
        }
        while (game.scratch.getCount() <= 5) game.scratch.onScratchPlayed(scratchId);
        assertFalse(rating.shouldShowEvaluate(small));
        assertTrue(rating.shouldShowEvaluate(big));
        // funRateSwitch 0 stops the ask even when every other rule holds; it is set back to 1 for
        // the popup.
        screen.listener.remoteConfig.funRateSwitch = 0;
        assertFalse(rating.shouldShowEvaluate(big));
        screen.listener.remoteConfig.funRateSwitch = 1;

        EvaluatePopup popup = main.openPage(EvaluatePopup.class);
        start.pass(1);
        // Once the popup has shown, the ask stays off for a while; the message names 300 s.
        assertFalse("asked again within 300 s", rating.shouldShowEvaluate(big));

        ((TweenNode) popup.findByPath("star_node", "star_gray5")).click();
        // Tapping the fifth grey star must bring the fifth star to full alpha.
        assertEquals(1f, popup.findByPath("star_node", "star_5").getAlpha(), 0f);
        ((TweenNode) popup.findByPath("m_btnGp")).click();
        start.pass(1);
        Intent started = shadowOf(start.activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("market://details?id=" + start.activity.getPackageName(), started.getDataString());
        // After the store was opened the rating is never asked again, even for a big win.
        assertFalse(rating.shouldShowEvaluate(big));
    }

    @Test
    public void aLanguageSwitchChangesTheTextsAndSurvivesARestart() {
        // The property is cleared in finally so that later tests in the same JVM do not see it.
        System.setProperty("feature.testmode", "true");
        try {
            MainScene main = enter();
            GameScreen screen = (GameScreen) Scene.CURRENT;
            assertEquals("en", screen.currentLanguage());
            ((TweenNode) main.findByPath("m_mainsHome", "m_navLayer", "m_tabTask")).click();
            start.pass(0.5);
            TaskPage tasks = (TaskPage) main.findByPath("m_mainsHome", "m_taskPage").getChild(0);
            assertEquals("Daily tasks", ((Label) tasks.findByPath("m_title")).getText());

            // Two switches lead from en to fr, so one language lies between them in the order.
            screen.languageManager.switchToNextLanguage();
            screen.languageManager.switchToNextLanguage();
            start.pass(0.5);
            assertEquals("fr", screen.currentLanguage());
            assertEquals("Tâches du jour", ((Label) tasks.findByPath("m_title")).getText());
            // a text that the strings hold only in English shows in English
            assertEquals("Scratch cards to open the box", screen.getString("progress_title_scratch_key"));

            // The activity is destroyed and a new StartApp entered, so fr must come back from
            // stored state.
            start.controller.pause().stop().destroy();
            enter();
            assertEquals("fr", ((GameScreen) Scene.CURRENT).currentLanguage());
        } finally {
            System.clearProperty("feature.testmode");
        }
    }
}
