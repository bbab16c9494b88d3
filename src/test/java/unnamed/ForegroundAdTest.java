/*
 * Follows the app-open ad slot 511 through an activity's lifecycle after ActivityRegistry.init.
 * Setting up an activity creates the slot's context and delivers one message to the listener
 * registered with Dispatcher under 657. Stopping the activity delivers a second message.
 * Restarting and resuming it then shows the loaded ad once through the AdListener on slot 511.
 * Both observers record into lists, so the asserts can count calls after each step.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ForegroundAdTest {

    @Test
    public void theAppOpenAdFollowsTheAppToTheForegroundAndBack() throws Exception {
        NetTestSupport.newProcess();
        List<Object> heard = new ArrayList<>();
        Dispatcher.register(657, (what, data) -> heard.add(data));
        List<Integer> shown = new ArrayList<>();
        AdManager.getInstance().addListener(511, new AdListener() {
            @Override
            public void onAdShowed(AdData data) {
                shown.add(data.id);
            }
        });
        // the event registry, set up as the app starts, follows the app's activities
        ActivityRegistry.init(RuntimeEnvironment.getApplication());
        // Before any activity exists, slot 511 has no context, so the slot comes from the activity
        // lifecycle and not from init alone.
        assertNull(AdManager.getInstance().getContext(511));

        // the app comes up: the app-open slot is made and loads, the foreground is announced
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        // Idling runs what the lifecycle callbacks posted to the main looper before the slot and
        // the listener counts are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(AdManager.getInstance().getContext(511));
        assertEquals(1, heard.size());
        assertEquals(0, shown.size());

        // it goes to the background (announced) and comes back: the loaded ad shows
        activity.pause().stop();
        // No idle comes before this assert, so the background message reaches the Dispatcher
        // listener within the stop call itself.
        assertEquals(2, heard.size());
        activity.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shown.size());
    }
}
