/*
 * Checks how often interstitials show by driving the game's FullAdController directly and
 * recording the id of every ad that reports onAdShowed. The test starts a local back end, enters
 * the main scene, disposes its pages and waits for the remote config that carries the rules. It
 * then registers the listener for the slot and scratch placements. After each trigger, closeShown
 * waits for exactly the expected number of new shows and closes the ad, so each step starts with
 * no dialog showing.
 */
package com.brilevia.luluxx;

import static org.junit.Assert.assertEquals;

import com.bravotix.layout.Scene;
import com.bravotix.layout.UiActor;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import backend.LocalBackEnd;
import unnamed.AdData;
import unnamed.AdListener;
import unnamed.AdManager;
import unnamed.AdPlacement;
import unnamed.FullAdController;
import unnamed.GameScreen;

/**
 * Interstitials ("full ads") show where the rules allow and not more often: the one after a slot win
 * once more wins than the config's interval (slot_full_interval 5) have been counted, then the count
 * starts again; the one of the scratch cards after more cards than card_full_time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class FullAdRulesTest {
    private final StartApp start = new StartApp();
    /**
     * Ids of every ad shown, in order; closeShown compares the list's size before and after each
     * trigger.
     */
    private final List<Integer> shown = new ArrayList<>();

    @Test
    public void interstitialsShowOnlyWhereTheRulesAllow() throws Exception {
        LocalBackEnd backEnd = new LocalBackEnd(0, Paths.get(LocalBackEnd.DEFAULT_CONFIG), 0).start();
        System.setProperty("backend.url", backEnd.getUrl());
        MainScene main = start.enterMain();
        GameScreen screen = (GameScreen) Scene.CURRENT;
        for (UiActor page : main.pages.toArray(UiActor.class)) page.dispose();
        // the rules come with the remote config
        for (int i = 0; i < 100 && screen.listener.remoteConfig == null; i++) {
            Thread.sleep(50);
            start.pass(0.1);
        }
        AdListener listener = new AdListener() {
            @Override
            public void onAdShowed(AdData data) {
                shown.add(data.id);
            }
        };
        AdManager.getInstance().addListener(AdPlacement.FullAd_SlotReward.id, listener);
        FullAdController ads = screen.adManager;

        // slot wins: each win counts a round, the ad follows the 6th and the 12th
        for (int win = 1; win <= 12; win++) {
            // Each pass stands for one win: the countdown is stopped and showPending is called,
            // and only the 6th and 12th passes may produce an ad.
            ads.stopCountdown();
            ads.showPending();
            closeShown(win == 6 || win == 12 ? 1 : 0);
        }
        assertEquals(2, shown.size());

        // scratch cards in the player's level: the first card's opening counted a round, the ad
        // follows the 5th (card_full_time 4)
        AdManager.getInstance().addListener(AdPlacement.FullAd_Scratch.id, listener);
        // Rounds are numbered from 2 because the first card's opening was already counted; only
        // round 5 is past card_full_time 4.
        for (int round = 2; round <= 5; round++) {
            ads.show(AdPlacement.FullAd_Scratch);
            closeShown(round == 5 ? 1 : 0);
        }
        backEnd.stop();
    }

    // the ad network's SDK may start on a worker thread the first time
    private void closeShown(int expected) throws InterruptedException {
        int before = shown.size();
        // An expected ad is awaited for up to 60 polls, about 3 s of real time and 12 s of game
        // time; when none is expected, 5 polls still give a stray ad the chance to appear and fail
        // the count.
        for (int i = 0; i < (expected > 0 ? 60 : 5) && shown.size() == before; i++) {
            Thread.sleep(50);
            start.pass(0.2);
        }
        assertEquals(before + expected, shown.size());
        if (expected > 0) {
            start.act("click closeButton");
            // After closeButton is clicked, no dialog may still be showing.
            assertEquals(0, ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing()).count());
        }
    }
}
