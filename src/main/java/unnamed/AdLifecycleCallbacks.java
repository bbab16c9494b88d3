/*
 * Base for an ad that reacts to activity lifecycle events. Every callback is empty, so a subclass
 * overrides only the ones it needs, and preload is left to the subclass. canShow checks an
 * activity and records it in AdsContext as the ads' activity.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * An ad that follows the app's activities (registered with the Application): its placement, and
 * the event registry that it reports to.
 */
public abstract class AdLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    protected final ActivityRegistry registry;
    protected final AdPlacement position;

    public AdLifecycleCallbacks(ActivityRegistry registry, AdPlacement position) {
        this.registry = registry;
        this.position = position;
    }

    public abstract void preload();

    /** The ad may show over this activity, which then is the ads' activity. */
    protected boolean canShow(Activity activity) {
        // A finishing activity is rejected before AdsContext is touched, so this method never
        // records one that is finishing.
        if (activity.isFinishing()) {
            return false;
        }
        AdsContext.setActivity(activity);
        return true;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
