/*
 * Checks that AdConfigManager sends a config request only when the version saved in the shared
 * prefs is older than the current one. A first init with the current version sends nothing. After
 * an older version is written, a second init sends exactly one request to the local back end. The
 * test waits on the back end's request counter and stops the server before asserting, so no
 * request can arrive after the count is read.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import backend.LocalBackEnd;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdConfigRequestTest {

    @Test
    public void anUpgradedVersionAsksTheBackEndForTheConfigOfTheClientIds() throws Exception {
        LocalBackEnd backEnd = new LocalBackEnd(0, Paths.get(LocalBackEnd.DEFAULT_CONFIG), 0).start();
        System.setProperty("backend.url", backEnd.getUrl());
        Application app = RuntimeEnvironment.getApplication();
        ActivityRegistry.init(app);
        SharedPrefs prefs = PrefsFactory.open(app, "ad_config_test");

        // same version as last time: no request
        AdConfigManager manager = new AdConfigManager();
        manager.init(app, prefs);
        // an older version was saved (the version key is a hidden string, blank here)
        prefs.putInt("", -1);
        manager.init(app, prefs);
        // Polls up to 100 times at 50 ms, about 5 s, and stops at the first counted request. The
        // further 200 ms sleep gives a second, unwanted request time to show up, so the assert of
        // exactly 1 can catch it.
        for (int i = 0; i < 100 && backEnd.getConfigRequests() == 0; i++) {
            Thread.sleep(50);
        }
        Thread.sleep(200);
        backEnd.stop();

        assertEquals(1, backEnd.getConfigRequests());
        // the answer holds no config under the (blank) keys, so none is taken into use
        assertFalse(AdConfigManager.configApplied);
    }
}
