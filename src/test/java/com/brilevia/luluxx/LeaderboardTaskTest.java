/*
 * Checks the leaderboard, the Facebook-linked profile and the daily-task reward through the real
 * game under Robolectric. Each test first calls enter, which sets the start field that tap uses to
 * advance game time, so enter must run before any tap. Rankings are read straight from
 * buildRanking and compared with what the leaderboard page lists after a tap on its tab. place
 * turns a ranking into the player's 1-based position.
 */
package com.brilevia.luluxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.bravotix.layout.Image;
import com.bravotix.layout.Label;
import com.bravotix.layout.Scene;
import com.bravotix.layout.ScrollGroup;
import com.bravotix.layout.UiActor;
import com.facebook.AccessToken;
import com.facebook.Profile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.DailyTaskManager;
import unnamed.EvaluatePopup;
import unnamed.GameContext;
import unnamed.GameScreen;
import unnamed.LeaderboardManager;
import unnamed.LeaderboardScreen;
import unnamed.LottoResult;
import unnamed.RewardRankItem;
import unnamed.ScratchCardDialog;

/**
 * The day's board ranks robots and player by gold, and the player climbs with the gold won; a
 * Facebook sign-in names the player's row and shows its picture; a daily task pays once it is
 * finished, and only once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class LeaderboardTaskTest {
    private StartApp start;

    private MainScene enter() {
        start = new StartApp();
        return start.enterMain();
    }

    /** A finger down and up on the actor's centre, as the engine's input gets it. */
    private void tap(UiActor actor) {
        Vector2 stage = actor.localToStage(actor.getWidth() / 2, actor.getHeight() / 2);
        Vector3 window = actor.stage.camera.project(new Vector3(stage.x, stage.y, 0));
        int x = (int) window.x, y = (int) (Gdx.graphics.getHeight() - window.y);
        // Unlike a same-frame tap, 0.1 s passes while the finger is down and 0.5 s after release,
        // so the game handles each event before the next step.
        Scene.CURRENT.input.touchDown(x, y, 0, 0);
        start.pass(0.1);
        Scene.CURRENT.input.touchUp(x, y, 0, 0);
        start.pass(0.5);
    }

    private static int place(Array<LeaderboardManager.RankEntry> ranking) {
        // Positions are 1-based; -1 means the player is not on the board.
        for (int i = 0; i < ranking.size; i++) if (ranking.get(i).isSelf) return i + 1;
        return -1;
    }

    @Test
    public void theBoardRanksByGoldAndThePlayerClimbs() {
        MainScene main = enter();
        GameContext game = ((GameScreen) Scene.CURRENT).gameScene;

        Array<LeaderboardManager.RankEntry> ranking = game.leaderboardManager.buildRanking();
        // Before any gold is won, the board has 51 rows sorted by gold from high to low, and the
        // player is not among them.
        assertEquals(51, ranking.size);
        for (int i = 1; i < ranking.size; i++) assertTrue(ranking.get(i - 1).gold >= ranking.get(i).gold);
        assertEquals(-1, place(ranking));

        // The added gold is more than the 16th row holds, so the player enters the board; the
        // assertion accepts any place from 2 to 21 rather than an exact one.
        game.addGold(ranking.get(15).gold + 1);
        start.pass(1.5);
        int entered = place(game.leaderboardManager.buildRanking());
        assertTrue(entered > 1 && entered <= 21);
        // the tab names the player's place on the board, whichever of the 21 it is
        assertEquals("Rank " + entered, ((Label) main.findByPath("m_mainsHome", "m_navLayer", "m_tabLeaderboard", "title")).getText());

        // Twice the leader's gold is added, so the player's place improves and the order by gold
        // still holds.
        game.addGold(ranking.get(0).gold * 2);
        ranking = game.leaderboardManager.buildRanking();
        assertTrue(place(ranking) < entered);
        for (int i = 1; i < ranking.size; i++) assertTrue(ranking.get(i - 1).gold >= ranking.get(i).gold);

        main.hideDialog(ScratchCardDialog.class);
        start.pass(1);
        tap(main.findByPath("m_mainsHome", "m_navLayer", "m_tabLeaderboard"));
        LeaderboardScreen board = (LeaderboardScreen) main.getTopPage();
        int items = 0;
        for (UiActor item : ((ScrollGroup) board.findByPath("m_panel").getChild(0).findByPath("m_rankList")).getItems()) {
            if (item instanceof RewardRankItem) items++;
        }
        // The page lists 52 rank items, one more than the 51 rows of the first ranking.
        assertEquals(52, items);
    }

    @Test
    public void aFacebookSignInShowsTheProfilesNameAndPicture() {
        MainScene main = enter();
        GameScreen screen = (GameScreen) Scene.CURRENT;
        GameContext game = screen.gameScene;
        // A fresh AccessToken is made current, and the profile's name is read so the player's row
        // can be found later.
        AccessToken.setCurrentAccessToken(new AccessToken());
        String name = Profile.getCurrentProfile().getName();
        try {
            // the host reports the sign-in, then fetches the picture and saves it
            screen.host.refreshRemoteConfig();
            // Up to 600 steps of 0.1 s, 60 s of game time, wait for the avatar to be enabled.
            for (int i = 0; i < 600 && !game.userSession.avatarEnabled; i++) start.pass(0.1);
        } finally {
            // The token is cleared even if the wait fails, so the static current token does not
            // stay set.
            AccessToken.setCurrentAccessToken(null);
        }
        String picture = screen.avatarCache.getPath();
        // Gold above the leader's puts the player's row on the board before the page opens.
        game.addGold(game.leaderboardManager.buildRanking().get(0).gold + 1);
        main.hideDialog(ScratchCardDialog.class);
        start.pass(1);
        tap(main.findByPath("m_mainsHome", "m_navLayer", "m_tabLeaderboard"));
        LeaderboardScreen board = (LeaderboardScreen) main.getTopPage();
        UiActor own = null;
        for (UiActor item : ((ScrollGroup) board.findByPath("m_panel").getChild(0).findByPath("m_rankList")).getItems()) {
            // The player's row is the rank item whose title equals the profile name; if several
            // match, the last one is kept.
            if (item instanceof RewardRankItem && name.equals(((Label) item.findByPath("title")).getText())) own = item;
        }
        assertNotNull(own);
        assertEquals(picture, ((Image) own.findByPath("m_userAvatar")).getDrawable().file);

        EvaluatePopup rating = main.openPage(EvaluatePopup.class);
        start.pass(1);
        // The rating popup's head image uses the same saved picture file.
        assertEquals(picture, ((Image) rating.findByPath("star_node", "m_head", "img")).getDrawable().file);
    }

    @Test
    public void aFinishedTaskIsClaimedOnce() {
        enter();
        GameContext game = ((GameScreen) Scene.CURRENT).gameScene;
        DailyTaskManager tasks = game.tasks;

        // buildItem(2) describes the task at index 2, whose progress follows scratchCounter.
        DailyTaskManager.DailyTaskItem scratch = tasks.buildItem(2);
        assertFalse(scratch.completed);
        long gold = game.getGold();
        // Claiming before the task is complete returns notTask and pays nothing.
        assertEquals(LottoResult.notTask, tasks.claimReward(2, scratch.gold).result);
        assertEquals(gold, game.getGold());

        // Adding the target to the counter makes progress equal the target and marks the task
        // completed.
        game.scratchCounter.add(scratch.target);
        scratch = tasks.buildItem(2);
        assertEquals(scratch.target, scratch.progress);
        assertTrue(scratch.completed);

        assertEquals(LottoResult.Ok, tasks.claimReward(2, scratch.gold).result);
        assertEquals(gold + scratch.gold, game.getGold());
        assertTrue(tasks.buildItem(2).received);

        // A second claim after the reward was received also returns notTask, and the gold stays at
        // the starting gold plus one reward.
        assertEquals(LottoResult.notTask, tasks.claimReward(2, scratch.gold).result);
        assertEquals(gold + scratch.gold, game.getGold());
    }
}
