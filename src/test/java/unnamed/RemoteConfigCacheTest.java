/*
 * Checks two caches across a simulated restart done with NetTestSupport.newProcess.
 * ConfigManager's answer from the local back end, fetched with one request, is read back by a new
 * manager with no server. An AdConfig saved in ConfigCache is found again by its id after the
 * reset. On the second start, the switch config's reward switch, its load time and the audit_mode
 * JSON all come from what the first start stored.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import backend.LocalBackEnd;

import com.brilevia.luluxx.SwitchConfig;

import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RemoteConfigCacheTest {

    @Test
    public void switchConfigComesFromTheServerAndFromTheCacheAtTheNextStart() throws Exception {
        NetTestSupport.newProcess();
        LocalBackEnd backEnd = new LocalBackEnd(0, Paths.get(LocalBackEnd.DEFAULT_CONFIG), 0).start();
        System.setProperty("backend.url", backEnd.getUrl());
        ConfigManager.init(RuntimeEnvironment.getApplication());
        int id = ConfigManager.getInstance().getInt("ji_ab");
        final boolean[] answered = new boolean[2];
        // The callback records that it ran and its success flag in a two-slot array, because a
        // lambda can't assign a local variable. The final true is passed as it stands.
        ConfigManager.getInstance().requestConfig(id, (version, success) -> {
            answered[0] = true;
            answered[1] = success;
        }, true);
        // Polls up to 100 times at 50 ms, idling the main looper so a callback posted there can
        // run.
        for (int i = 0; i < 100 && !answered[0]; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        backEnd.stop();
        assertTrue(answered[1]);
        // A successful answer also leaves ServerTime.clock ready.
        assertTrue(ServerTime.clock.isReady());
        assertEquals(1, backEnd.getConfigRequests());

        // next start: a new manager, no server, the stored answer
        NetTestSupport.newProcess();
        ConfigManager.init(RuntimeEnvironment.getApplication());
        SwitchConfig config = ConfigManager.getInstance().getConfig(id, SwitchConfig.class);
        assertTrue(config.isRewardSwitchOn());
        // The load time of 8 and the audit_mode_switch of 2 were served by the back end in the
        // first half and are now read from the stored answer.
        assertEquals(8, config.getLoadTime());
        assertEquals(2, ConfigManager.getInstance().getJson("audit_mode").getInt("audit_mode_switch"));
    }

    @Test
    public void adConfigsAreKeptForTheNextStart() throws Exception {
        NetTestSupport.newProcess();
        AdsContext.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
        ConfigCache.getInstance().save(AdConfig.fromJson(new JSONObject().put("id", 7).put("unitId", "unit-7")));

        NetTestSupport.newProcess();
        assertEquals("unit-7", ConfigCache.getInstance().get(7).unitId);
        // An id that was never saved gives null, not a default config.
        assertEquals(null, ConfigCache.getInstance().get(8));
    }
}
