/*
 * Sends analytics events through named trackers from ActivityRegistry. When AppSettings enables
 * them, trackEvent also sends to AppsFlyer and Adjust. trackEvent first asks DeviceIdManager for
 * an id asynchronously, then sends the event name, that id and the time since launch. The other
 * methods post to a tracker directly. Tracker and field names come from StringDecoder.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.appsflyer.AppsFlyerLib;
import com.support.from.StringDecoder;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsEvents {

	private static Actor getEventTracker(String name) {
		return ActivityRegistry.getInstance().getTracker(name);
	}
	
	public static void sendEvent() {
		getEventTracker(StringDecoder.decode("")).send();
	}

	public static void flush() {
		try {
			// Any exception is swallowed, so a missing registry, dispatcher or queue never reaches
			// the caller.
			ActivityRegistry.getInstance().getDispatcher().getQueue().flush();
		} catch (Exception e) {
		}
	}
	
	public static void trackSimpleEvent(final String name) {
		Actor biLogger = ActivityRegistry.getInstance()
				.getTracker(StringDecoder.decode(""));
		biLogger.putString(StringDecoder.decode(""), name);
		biLogger.send();
	}

	public static void trackEvent(final Context context, final String eventName) {
		// The event goes out only when the id callback fires, which may be after this method
		// returns.
		DeviceIdManager.requestId(context, new ResultCallback() {
			@Override
			public void onResult(String deviceId) {
				trackEventInternal(eventName, context, deviceId);
			}
		});
	}

	private static void trackEventInternal(String eventName, Context context, String deviceId) {

		// abs covers a launch time later than now, and min caps the value at one hour. For
		// example, 5,400,000 ms online is sent as 3,600,000.
		final long online = Math.abs(System.currentTimeMillis() - AppSettings.getInstance().getLaunchTime());
		long distance = Math.min(online, 3600000L);

		Actor biLogger = getEventTracker(StringDecoder
				.decode(""));
		biLogger.putString(StringDecoder.decode(""), eventName);
		biLogger.putString(StringDecoder.decode(""), deviceId);
		biLogger.putNumberField(StringDecoder.decode(""),
				distance);

		biLogger.send();

		if (AppSettings.isAppsFlyerEnabled()) {

			Map<String, Object> props = new HashMap<>();
			props.put(StringDecoder.decode(""), eventName);
			props.put(StringDecoder.decode(""), deviceId);
			AppsFlyerLib.getInstance().trackEvent(context, StringDecoder.decode(""), props);
		}

		if (AppSettings.isAdjustEnabled()) {
			String adjustToken = AdjustManager.getInstance().getEventToken();
			// Adjust stays silent when no event token is configured, even if it is enabled.
			if (!TextUtils.isEmpty(adjustToken)) {
				AdjustEvent ae = new AdjustEvent(adjustToken);
				ae.addCallbackParameter(StringDecoder.decode(""), eventName);
				ae.addCallbackParameter(StringDecoder.decode(""), deviceId);
				Adjust.trackEvent(ae);
			}
		}
	}

}
