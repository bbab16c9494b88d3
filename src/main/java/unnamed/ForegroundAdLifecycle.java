/*
 * Counts the allowed activities that have started, to tell when the app leaves and returns to the
 * foreground, and drives ad slot 511 around those changes. onActivityStarted increments the count
 * and marks a show as pending. onActivityStopped decrements the count; when it reaches zero, it
 * backgrounds the slot, pauses the tracker and records the stop time. onActivityResumed then
 * foregrounds the slot and fires triggers, if a show is pending and canShow agrees. A stop caused
 * by a configuration change skips the next start, so rotation does not change the count.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Bundle;

@TargetApi(14)
class ForegroundAdLifecycle extends AdLifecycleCallbacks {
	private ActivityFilter activityFilter;
	private int activityCount = 0;
	private boolean ignoreNextStart = false;
	private boolean pendingShow = false;
	private boolean shownThisSession = false;
	private long lastStopTime = 0;
	/**
	 * -1 means the interval has not been read yet. After the first read the value is cached, so
	 * later settings changes are not seen.
	 */
	private int cachedIntervalMillis = -1;

	public ForegroundAdLifecycle(ActivityRegistry registry, AdPlacement position) {
		super(registry, position);
	}

	private ActivityFilter getActivityFilter() {
		if (activityFilter == null) {
			activityFilter = AdService.getConfig().getActivityFilter();
		}
		if (activityFilter == null) {
			// The fallback filter excludes nothing and allows everything. Because it is stored in
			// the field, the config is asked only once.
			activityFilter = new ActivityFilter() {
				@Override
				public boolean isExcluded(Activity activity) {
					return false;
				}

				@Override
				public boolean isAllowed(Activity activity) {
					return true;
				}
			};
		}
		return activityFilter;
	}

	// The configured interval is in seconds; the cached value is in milliseconds
	private int getIntervalMillis() {
		if (cachedIntervalMillis >= 0) {
			return cachedIntervalMillis;
		}
		int sec = AdService.getConfig().getSettings().getInt(StringDecoder.decode(""), 30);
		// Negative seconds are clamped to 0. For example, the default of 30 seconds gives 30000
		// ms.
		cachedIntervalMillis = Math.max(0, sec) * 1000;
		return cachedIntervalMillis;
	}

	private AdSlot getAdHolder() {
		// An existing slot is reused, and a new one is created only when the lookup finds none.
		AdSlot holder = AdService.findSlot(511, StringDecoder.decode(""));
		if (holder == null) {
			holder = AdService.createSlot(511, StringDecoder.decode(""));
		}
		return holder;
	}

	@Override
	public void preload() {
		AdSlot holder = getAdHolder();

		holder.load();
	}

	boolean shouldHandle(Activity activity) {
		return getActivityFilter().isAllowed(activity);
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		if (getActivityFilter().isExcluded(activity)) {
			AdService.getLoader(511, StringDecoder.decode("")).trigger();
		}
	}

	@Override
	public void onActivityResumed(Activity activity) {
		if (!shouldHandle(activity)) {
			return;
		}

		if (pendingShow) {
			if (canShow(activity)) {
				shownThisSession = true;
				AdSlot holder = getAdHolder();
				holder.onForeground();

				Dispatcher.dispatch(657);
				AdService.getTracker().resume();
				AdService.getByName(StringDecoder.decode("")).trigger();
				// Integer division by 86,400,000 ms gives a UTC day index. Since lastStopTime
				// starts at 0, the first show compares day 0 with today, so the second trigger
				// always fires then.
				long lastStopDay = lastStopTime / (3600 * 1000 * 24);
				long nowDay = System.currentTimeMillis() / (3600 * 1000 * 24);
				// Trigger again once the interval has passed or a new day has started since the last stop
				if (Math.abs(System.currentTimeMillis() - lastStopTime) >= getIntervalMillis() || lastStopDay != nowDay) {
					AdService.getByName(StringDecoder.decode("")).trigger();
				}
			}
		}

		// The pending flag is cleared only after a show has happened in this session. If canShow
		// refused, the next resume tries again.
		if (shownThisSession) {
			pendingShow = false;
		}
	}

	@Override
	public void onActivityStarted(Activity activity) {
		if (!shouldHandle(activity)) {
			return;
		}

		// A show becomes pending on a start from zero activities, or on any start while nothing
		// has been shown since the last background.
		if (activityCount != 0 && shownThisSession) {
		} else {
			pendingShow = true;
		}

		// This start belongs to an activity recreated after a configuration change, whose stop did
		// not decrement the count, so it is not counted again.
		if (ignoreNextStart) {
			ignoreNextStart = false;
			return;
		}

		// A count pushed below zero is reset to 0, so the next increment gives 1 and not 0.
		if (activityCount < 0) {
			activityCount = 0;
		}
		activityCount++;
	}

	@Override
	public void onActivityStopped(Activity activity) {
		if (!shouldHandle(activity)) {
			return;
		}

		// A configuration change leaves the count unchanged and sets the skip flag for the
		// matching start.
		if (activity.isChangingConfigurations()) {
			ignoreNextStart = true;
			return;
		}

		activityCount--;
		if (activityCount == 0) {
			shownThisSession = false;
			AdSlot holder = getAdHolder();
			holder.onBackground();

			Dispatcher.dispatch(657, this);
			AdService.getTracker().pause();

			lastStopTime = System.currentTimeMillis();
		}
	}

}
