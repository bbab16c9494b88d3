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
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ForegroundAdTest {

    @Test
    public void theAppOpenAdFollowsTheAppToTheForegroundAndBack() {
        List<Object> heard = new ArrayList<>();
        Dispatcher.register(657, (what, data) -> heard.add(data));
        ForegroundAdLifecycle lifecycle = new ForegroundAdLifecycle(null, AdPlacement.OPEN_AD);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertNull(AdManager.getInstance().getContext(511));

        // the app comes up: the app-open slot is made and loads, the foreground is announced
        lifecycle.onActivityStarted(activity);
        lifecycle.onActivityResumed(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(AdManager.getInstance().getContext(511));
        assertEquals(1, heard.size());

        // it goes to the background: announced with the lifecycle
        lifecycle.onActivityStopped(activity);
        assertEquals(2, heard.size());
        assertEquals(lifecycle, heard.get(1));
    }
}
