/*
 * Checks the app's start through StartApp, with each test given its own local back end, started
 * before it and stopped after it, and its URL set in backend.url. The tests cover a first and a
 * second launch, the layout on a wide view, the test mode's key-opened pages, the end of the first
 * loading, and the privacy page together with a balance that lasts across a restart. All of them
 * are judged by printed screens, found pages and Android state.
 */
package com.brilevia.luluxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import backend.LocalBackEnd;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector3;
import com.bravotix.layout.Scene;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import unnamed.CountrySelectDialog;
import unnamed.DebugMenu;
import unnamed.ScrollMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartTest {
    /**
     * A new back end for each test. Port 0 is passed, and the real URL is read back with getUrl.
     */
    private LocalBackEnd backEnd;

    // the remote config as the README's start serves it
    @Before
    public void startTheBackEnd() throws IOException {
        backEnd = new LocalBackEnd(0, Paths.get(LocalBackEnd.DEFAULT_CONFIG), 0).start();
        System.setProperty("backend.url", backEnd.getUrl());
    }

    @After
    public void stopTheBackEnd() {
        backEnd.stop();
    }

    @Test
    public void theAppStartsToTheLoadingSceneAndASecondLaunchMakesNoGame() {
        StartApp start = new StartApp();
        start.start();
        // The ad container and the overlay container must share one parent.
        assertSame(start.activity.adContainer.getParent(), start.activity.overlayContainer.getParent());
        assertTrue(start.activity.sdkHelper != null);
        assertTrue(start.screen().startsWith("scene: LoadingScene"));
        // AppsFlyer has started with the app: its id is kept with the install's attribution
        assertFalse(ScrollMode.get(start.activity).getAppsFlyerUid().isEmpty());

        // A second launch that is not the task root must finish during create and never set
        // sdkBridge.
        ActivityController<AppActivity> second = Robolectric.buildActivity(AppActivity.class, StartApp.launcher());
        shadowOf(second.get()).setIsTaskRoot(false);
        second.create();
        assertTrue(second.get().isFinishing());
        assertNull(second.get().sdkBridge);
    }

    @Test
    public void aViewWiderThanTheDesignShowsTheMainPageInItsMiddle() {
        StartApp start = new StartApp();
        MainScene main = start.enterMain();
        start.pass(1);
        // the banner below leaves the game a view wider than the design's shape
        assertTrue(Gdx.graphics.getWidth() * 1920f / Gdx.graphics.getHeight() > 1080);
        // The main scene's centre is projected through the scene's camera, and its x must fall
        // within 1 pixel of the view's middle. Example: a view 1080 wide and 1800 high gives 1080
        // × 1920 / 1800 = 1152, which is over 1080.
        Vector3 centre = Scene.CURRENT.camera.project(new Vector3(main.getWidth() / 2, main.getHeight() / 2, 0));
        assertEquals(Gdx.graphics.getWidth() / 2f, centre.x, 1);
    }

    @Test
    public void theTestModesDebugMenuAndCountryDialogCloseByBackOrATapOutside() {
        // Set before the app starts and cleared in finally, so later tests in the same JVM start
        // without test mode.
        System.setProperty("feature.testmode", "true");
        try {
            StartApp start = new StartApp();
            MainScene main = start.enterMain();
            // Keys 1 and 3 each open a page that must be the debug menu or the country dialog, and
            // back must close it.
            for (String key : new String[]{"1", "3"}) {
                start.act("key " + key);
                assertTrue(main.getTopPage() instanceof DebugMenu || main.getTopPage() instanceof CountrySelectDialog);
                start.act("back");
                start.pass(1);
                assertFalse(main.getTopPage() instanceof DebugMenu || main.getTopPage() instanceof CountrySelectDialog);
            }
            start.act("key 1");
            start.pass(1);
            assertTrue(main.getTopPage() instanceof DebugMenu);
            // a tap above the menu's list
            Scene.CURRENT.input.touchDown(Gdx.graphics.getWidth() / 2, 20, 0, 0);
            Scene.CURRENT.input.touchUp(Gdx.graphics.getWidth() / 2, 20, 0, 0);
            start.pass(1);
            assertFalse(main.getTopPage() instanceof DebugMenu);
        } finally {
            System.clearProperty("feature.testmode");
        }
    }

    @Test
    public void theFirstLoadingEndsOnceTheBuySwitchIsReady() {
        StartApp start = new StartApp();
        start.start();
        // an organic install: the switch is ready at its load_time (8 s), or at the time config's
        // timeout (5 s), well before the first launch's 15 s
        start.act("11");
        assertTrue(start.screen().startsWith("scene: MainScene"));
    }

    @Test
    public void theLoadingSceneWaitsForThePolicyAndBalancesSurviveARestart() {
        StartApp start = new StartApp();
        start.start();
        // Tapping m_textBtn/m_btn and waiting 20 s must still leave the loading scene, with the
        // privacy page on top.
        start.act("tap m_textBtn/m_btn");
        start.act("20");
        assertTrue(start.screen().startsWith("scene: LoadingScene\npages: PrivacyDialogScreen"));
        start.act("tap main/yesBtn");
        start.act("20");
        start.act("tap main/主界面/m_header/m_backBtn");
        start.act("tap main/主界面/m_mainsHome/m_navLayer/m_tabTask");
        start.act("tap main/主界面/m_mainsHome/m_taskPage/m_taskList/m_task1/m_btnGet");
        start.act("3");
        // where the header sits depends on whether the banner has come yet
        Pattern gold = Pattern.compile("m_goldIcon/title \\(\\d+,\\d+\\) \"500\"");
        assertTrue(gold.matcher(start.screen()).find());
        // After a restart and 20 s, the app must reach the main scene directly and still show 500
        // gold.
        start.act("restart");
        start.act("20");
        assertTrue(start.screen().startsWith("scene: MainScene") && gold.matcher(start.screen()).find());
    }
}
