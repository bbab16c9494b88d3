/*
 * Runs BuySwitchManager's first-launch switch check under three config setups and checks the
 * result each gives. With no config server the result is 2, an organic install after its load time
 * gives 3, and an attributed install gives 4 once the config arrives. A later check in the same
 * process gives 0. firstLaunch resets the manager and the default shared preferences so each call
 * looks like a first launch. It then waits for ConfigManager's listener to fire and advances the
 * main looper's clock by the given seconds. At the end the event queue is flushed, and three
 * starup_enter events must reach the back end.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import backend.LocalBackEnd;

import com.brilevia.luluxx.BuySwitchManager;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BuySwitchResultTest {
    /**
     * Counts ConfigManager listener calls, whatever their outcome. It is static so that the lambda
     * and firstLaunch share it; firstLaunch compares it with its earlier value to know that a
     * fresh answer came.
     */
    private static int answers;

    @Test
    public void firstLaunchSwitchResultsFollowTheConfigServer() throws Exception {
        NetTestSupport.newProcess();
        Application app = RuntimeEnvironment.getApplication();
        ConfigManager.init(app);
        ActivityRegistry.init(app);
        int id = ConfigManager.getInstance().getInt("ji_ab");
        ConfigManager.getInstance().addListener(id, (version, success) -> answers++);

        // no config server, nothing cached: the time config times out
        System.setProperty("backend.url", "http://127.0.0.1:1");
        assertEquals(2, firstLaunch(app, id, 5));

        // a later launch finishes at once
        BuySwitchManager.getInstance().startSwitchCheck(id, app);
        // isReady is asserted with no looper idling at all, which shows the check completes within
        // the startSwitchCheck call here.
        assertTrue(BuySwitchManager.getInstance().isReady());
        assertEquals(0, BuySwitchManager.getInstance().getSwitchResult());

        LocalBackEnd backEnd = new LocalBackEnd(0, Paths.get(LocalBackEnd.DEFAULT_CONFIG), 0).start();
        System.setProperty("backend.url", backEnd.getUrl());
        // organic install: the switch waits for its load_time (8 s) and is off
        assertEquals(3, firstLaunch(app, id, 8));
        // bought install with reward_switch 1: on as soon as the config arrives
        ScrollMode.get(app).setAttribution("some_network", "some_campaign");
        assertEquals(4, firstLaunch(app, id, 0));

        // Flushing the queue pushes the stored events to the back end. The loop then polls up to
        // 400 times at 25 ms, about 10 s, idling the main looper each turn so callbacks posted to
        // it can run.
        ActivityRegistry.getInstance().getQueue().flush();
        for (int i = 0; i < 400 && backEnd.countEvents("starup_enter") < 3; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        backEnd.stop();
        assertEquals(3, backEnd.countEvents("starup_enter"));
    }

    private static int firstLaunch(Application app, int id, int waitSeconds) throws Exception {
        // Clears the app's default shared-preferences file (package name plus _preferences) with
        // commit, which writes synchronously, so nothing saved by an earlier launch is left when
        // the manager starts.
        app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit().clear().commit();
        // Sets the private static instance field to null by reflection, so getInstance builds a
        // fresh manager as it would in a new process.
        Field instance = BuySwitchManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        BuySwitchManager manager = BuySwitchManager.getInstance();
        int before = answers;
        manager.startSwitchCheck(id, app);
        // the config's answer (or failure) arrives before any of the switch's timeouts
        for (int i = 0; i < 400 && answers == before; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // idleFor moves the looper's fake clock forward by waitSeconds, firing delayed tasks due
        // in that span, such as the switch's timeouts. A value of 0 runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(waitSeconds, TimeUnit.SECONDS);
        assertTrue(manager.isReady());
        return manager.getSwitchResult();
    }
}
