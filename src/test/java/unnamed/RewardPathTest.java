/*
 * Plays the rewarded video of slot 10 twice through AdContext in a Robolectric activity. Closed
 * early, the listener hears only the close. Left to run six fake seconds before closing, it hears
 * the reward from source MAX, then the close. The player appears as a dialog, so waitForVideo
 * waits for a new showing dialog, close clicks its close button, and idle advances the main
 * looper's fake clock.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RewardPathTest {

    @Test
    public void aRewardedVideoPaysOnlyWhenWatchedToItsEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        AdListener listener = new AdListener() {
            @Override
            public void onRewarded(AdData data, RewardEvent reward) {
                events.add("reward " + data.source);
            }

            @Override
            public void onAdClosed(AdData data) {
                events.add("closed");
            }
        };
        AdContext video = AdManager.getInstance().getAd(10); // Video_Slot_Double
        video.setActivity(activity);
        video.setRewardListener(listener);

        // closed before the video ends: no reward
        video.showRewardVideo(new HashMap<>());
        waitForVideo();
        close();
        // Ten more fake seconds after the early close show that no reward arrives late.
        idle(10);
        assertEquals("[closed]", events.toString());

        // watched to the end: the reward comes before the close
        video.showRewardVideo(new HashMap<>());
        waitForVideo();
        // Six fake seconds let the video reach its end before the close, whereas the first play
        // was closed after only the one second that waitForVideo idles.
        idle(6);
        close();
        assertEquals("[closed, reward MAX, closed]", events.toString());
    }

    // the network's SDK starts on a worker thread the first time
    private static void waitForVideo() {
        Dialog shown = ShadowDialog.getLatestDialog();
        // A dialog counts as the player only when it differs from the one seen on entry and is
        // showing. Up to 100 turns of idling plus 50 ms of real sleep allow about 5 s for it to
        // appear.
        for (int i = 0; i < 100 && (ShadowDialog.getLatestDialog() == shown || !ShadowDialog.getLatestDialog().isShowing()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One more fake second runs what the new dialog posted as it appeared, before the caller
        // goes on.
        idle(1);
    }

    private static void close() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(android.R.id.closeButton).performClick();
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
