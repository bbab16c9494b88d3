/*
 * Runs the app against a LocalBackEnd built from a chosen config file and clock offset. The
 * backEnd helper points the app at it through the backend.url property, which has to be set before
 * the app is entered. The first test serves a config copy with audit mode on and plays a video
 * spin. It then polls the back end's recorded events, rewrites the file and requests the config
 * again so that audit mode turns off. The second test sets the back end's clock three hours off
 * and expects sign-in to be refused with a toast. event picks a recorded event by name, ignoring
 * anything stamped before the test began.
 */
package com.brilevia.luluxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import backend.LocalBackEnd;

import com.bravotix.layout.Scene;
import com.bravotix.layout.TweenNode;
import com.facebook.AccessToken;
import com.funny.party.club.game.R;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import unnamed.ConfigManager;
import unnamed.GameContext;
import unnamed.GameScreen;
import unnamed.LoginPage;
import unnamed.ServerTime;

/**
 * The app and its back end: the first launch reports its buy switch, play events arrive in a batch,
 * the served AB config sets the game, also when it changes later, and a wrong server clock refuses
 * sign-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class NetworkJobTest {
    private final StartApp app = new StartApp();

    @Test
    public void theFirstLaunchSwitchAndASpinArriveAndTheServedConfigSetsTheGame() throws Exception {
        JSONObject config = new JSONObject(new String(Files.readAllBytes(Paths.get(LocalBackEnd.DEFAULT_CONFIG)), "UTF-8"));
        // Switch value 1 turns audit mode on for the game below; the value 2, written later, turns
        // it off.
        config.getJSONObject("rules").getJSONObject("audit_mode").put("audit_mode_switch", 1);
        // A temporary copy is served so it can be rewritten mid-test without touching the default
        // config.
        Path file = Files.createTempFile("config", ".json");
        Files.write(file, config.toString().getBytes("UTF-8"));
        LocalBackEnd backEnd = backEnd(file, 0);
        // Events stamped before this moment are ignored by event.
        long since = System.currentTimeMillis();

        MainScene main = app.enterMain();
        assertTrue(((GameScreen) Scene.CURRENT).gameScene.isAuditMode());
        // a new player is no upgraded one: audit mode reaches the session and closes the share
        assertTrue(((GameScreen) Scene.CURRENT).gameScene.userSession.isAuditMode());
        // audit mode leaves out the slot machine's entry; the wheel is spun
        assertFalse(main.findByPath("m_mainsHome", "m_homePage", "m_sidebar", "m_btnSlot").isVisible());
        ((TweenNode) main.findByPath("m_mainsHome", "m_homePage", "m_sidebar", "m_btnSpin")).click();
        app.pass(1.5);
        ((TweenNode) main.findByPath("m_mainsHome", "m_spinPage", "m_btnVideo")).click();
        // pass(35) lets the video spin run to its end.
        app.pass(35);
        JSONObject spin = null;
        // Polls at most 200 times, each time sleeping 50 ms of real time and passing 0.1 s of game
        // time, because the event reaches the back end over a real connection.
        for (int i = 0; i < 200 && spin == null; i++) {
            Thread.sleep(50);
            app.pass(0.1);
            spin = event(backEnd, since, "spin_wheel");
        }
        // The startup event is looked up once, after the spin has arrived.
        JSONObject buySwitch = event(backEnd, since, "starup_enter");
        // a config that the server sends later reaches the game at once
        config.getJSONObject("rules").getJSONObject("audit_mode").put("audit_mode_switch", 2);
        Files.write(file, config.toString().getBytes("UTF-8"));
        // requestConfig is given the ji_ab value the app already holds, so the same config is
        // fetched again from the rewritten file.
        ConfigManager.getInstance().requestConfig(ConfigManager.getInstance().getInt("ji_ab"));
        GameContext game = ((GameScreen) Scene.CURRENT).gameScene;
        // At most 100 polls while audit mode holds; the assertion after the back end stops tells
        // whether it changed.
        for (int i = 0; i < 100 && game.isAuditMode(); i++) {
            Thread.sleep(50);
            app.pass(0.1);
        }
        backEnd.stop();
        assertFalse(game.isAuditMode());
        assertNotNull(spin);
        // an organic install waits for the switch's load time and plays with it off
        assertEquals("3", buySwitch.getJSONObject("params").getString("eb_key1"));
    }

    @Test
    public void aWrongServerTimeRefusesSignIn() throws Exception {
        // 3 * 3600 * 1000 ms sets the back end's clock three hours off.
        LocalBackEnd backEnd = backEnd(Paths.get(LocalBackEnd.DEFAULT_CONFIG), 3 * 3600 * 1000L);
        // With the token cleared, any token found afterwards could only come from this sign-in.
        AccessToken.setCurrentAccessToken(null);
        MainScene main = app.enterMain();
        // pass(7) gives the server time a chance to arrive before the clock must be ready.
        app.pass(7);
        assertTrue(ServerTime.clock.isReady());

        LoginPage login = main.showPopup(LoginPage.class, 1);
        app.pass(1);
        ((TweenNode) login.findByPath("m_btnFeaceBook")).click();
        app.pass(0.5);
        backEnd.stop();
        // The expected text is read from the app's own resources rather than written out.
        assertEquals(app.activity.getString(R.string.toast_time_error), ShadowToast.getTextOfLatestToast());
        assertNull(AccessToken.getCurrentAccessToken());
    }

    private static JSONObject event(LocalBackEnd backEnd, long since, String name) throws Exception {
        for (JSONObject event : backEnd.getEvents()) {
            // optString lets an event without a name be skipped, while getLong requires every
            // event to carry a time.
            if (event.getLong("time") >= since && name.equals(event.optString("name"))) return event;
        }
        return null;
    }

    private static LocalBackEnd backEnd(Path config, long clockOffset) throws Exception {
        LocalBackEnd backEnd = new LocalBackEnd(0, config, clockOffset).start();
        // getUrl is read after start, and the property is set before the app is entered.
        System.setProperty("backend.url", backEnd.getUrl());
        return backEnd;
    }
}
