/*
 * Checks how ActivityLauncher starts an ad activity and reports to a MaActivity.LifecycleListener,
 * with MaActivity.instance set by hand between launches. With no instance, a launch starts an
 * activity, and when the wait runs out with none created, the listener hears only resumed. With an
 * instance set, created is heard at once. When a second launch comes during the first one's wait,
 * only the newer listener hears its timeout.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.widget.activity.MaActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ActivityLauncherTest {

    @Test
    public void anAdActivityIsStartedAndGivenUpOnAfterTheTimeout() {
        List<String> heard = new ArrayList<>();
        MaActivity.LifecycleListener listener = new MaActivity.LifecycleListener() {
            @Override
            public void onActivityCreated(Activity activity) {
                heard.add("created");
            }

            @Override
            public void onResumed() {
                heard.add("resumed");
            }
        };
        Application app = RuntimeEnvironment.getApplication();
        // instance is static, so it is cleared before the first launch in case another test left
        // one set.
        MaActivity.instance = null;
        new ActivityLauncher().launch(app, listener);
        // idle runs the posted start without moving the clock, and the started intent is then read
        // from the application.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        // Within 5 s the wait runs out with no activity created, so the listener hears resumed
        // once and never created.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, heard.size());
        assertEquals("resumed", heard.get(0));

        // with the ad activity up, it is handed over at once
        MaActivity.instance = Robolectric.buildActivity(Activity.class).setup().get();
        new ActivityLauncher().launch(app, listener);
        assertEquals("created", heard.get(1));
        // Cleared again so that the next launches take the timed path.
        MaActivity.instance = null;

        // a second launch within the first one's timeout: only the second hears its own timeout
        List<String> second = new ArrayList<>();
        new ActivityLauncher().launch(app, listener);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        new ActivityLauncher().launch(app, new MaActivity.LifecycleListener() {
            @Override
            public void onActivityCreated(Activity activity) {
                second.add("created");
            }

            @Override
            public void onResumed() {
                second.add("resumed");
            }
        });
        // The first launch has waited 2 s when the second begins. Five seconds later heard is
        // still only two long, so the first launch heard nothing more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(2, heard.size());
        assertEquals("[resumed]", second.toString());
    }
}
