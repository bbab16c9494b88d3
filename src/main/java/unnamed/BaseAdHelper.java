/*
 * Activity-bound helpers for ads, covering number formatting for display and running code on the
 * main thread once an ad of a given type is available. runIfAvailable asks AdManager about the ad
 * type. When AdManager calls back, it posts a task to the main-thread handler that hides the
 * loading indicator and then runs the caller's target. The formatting helpers are static and share
 * a suffix table built on first use and a decimal separator detected once.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.landetro.android.StringUtil;

import java.text.DecimalFormat;

public class BaseAdHelper {
	protected Activity activity;
	protected static DecimalFormat decimalFormat;

	public BaseAdHelper(Activity activity) {
		this.activity = activity;
		// Bound to the main looper, so every runnable posted through post runs on the UI thread
		// whatever the calling thread.
		mainHandler = new Handler(Looper.getMainLooper());
	}

	static {
		decimalFormat = new DecimalFormat(StringUtil.decode(""));
	}

	public static String formatShortDouble(double value){
		// The fraction is dropped toward zero before shortening, e.g. 12345.9 becomes 12345 and
		// then 12.3K.
		return formatShortNumber(new Double(value).longValue());
	}

	private static void hideLoadingAndRun(Runnable target) {
		AdManager.getInstance().hideLoading();
		if (target != null) target.run();
	}

	public static String formatNumber(double value) {
		return formatDecimal(value);
	}

	public static String formatDecimal(double value) {
		return "" + decimalFormat.format(value);
	}

	public static String formatShortNumber(long value) {
		// The suffix table is built on first use; index 0 is a blank placeholder, so K to T sit at
		// indices 1 to 4.
		if (suffixes == null) {
			suffixes = new char[]{' ', 'K', 'M', 'B', 'T'};
		}
		char[] units = suffixes;
		// 不超过4位不缩减
		String digits = String.valueOf(value);
		int len = digits.length();
		// Values of four digits or fewer are returned as they are, e.g. 9999.
		if (len <= 4) return digits;
		int defaultLength = 0;

		// units_len counts groups of three digits and number0Cnt the digits left in front of them;
		// the result keeps three significant digits plus one suffix.
		int units_len = len/3;
		if (units_len < units.length) {
			char[] chars = new char[8];
			int number0Cnt = len - units_len*3;
			// For example, 123456 has six digits, two groups and none left over, so the first
			// three digits plus units[1] give 123K.
			if (number0Cnt == 0) {
				// 1234/ 12.3/ 1.23
				chars[0] = digits.charAt(0);
				chars[1] = digits.charAt(1);
				chars[2] = digits.charAt(2);
				defaultLength = 4;
				chars[3] = units[units_len-1];
			} else if (number0Cnt == 1) {
				// For example, 1234567 has one leading digit, so 1, the separator, 23 and units[2]
				// give 1.23M.
				chars[0] = digits.charAt(0);
				chars[1] = getDecimalSeparator();
				chars[2] =  digits.charAt(1);
				chars[3] =  digits.charAt(2);
				defaultLength = 5;
				chars[4] = units[units_len];
			} else if (number0Cnt == 2) {
				// For example, 12345 has two leading digits, so 12, the separator, 3 and units[1]
				// give 12.3K.
				chars[0] = digits.charAt(0);
				chars[1] = digits.charAt(1);
				chars[2] = getDecimalSeparator();
				chars[3] =  digits.charAt(2);
				defaultLength = 5;
				chars[4] = units[units_len];
			}
			return new String(chars, 0, defaultLength);
		} else {
			// With fifteen or more digits, the last twelve are dropped and T is appended, e.g.
			// 123456789012345 becomes 123T.
			return digits.substring(0, digits.length() - (units.length - 1)*3) + units[units.length - 1];
		}
	}

	static char[] suffixes = null;

	private static boolean decimalSeparatorDetected = false;
	private static char decimalSeparator = '.';

	public static char getDecimalSeparator()
	{
		// Detected once by formatting a sample number with DecimalFormat; a comma in the output
		// switches the separator to comma, otherwise the period stays.
		if (!decimalSeparatorDetected)
		{
			decimalSeparatorDetected = true;
			DecimalFormat df = new DecimalFormat(StringUtil.decode(""));
			String value = df.format(3.1415);
			int pos = value.indexOf(',');
			if (pos != -1) decimalSeparator = ',';
		}

		return decimalSeparator;
	}
	protected Handler mainHandler;

	/**
	 * Defers hiding the loading indicator and running target to the main thread through post, so
	 * nothing runs if the activity or handler is null.
	 */
	private void postHideLoadingAndRun(final Runnable target) {
		post(new Runnable() {
			public void run() {
				BaseAdHelper.hideLoadingAndRun(target);
			}
		});
	}

	public boolean isShowingFullScreenAd() {
		return AdManager.getInstance().isShowingFullScreenAd();
	}

	public boolean isActivityAlive() {
		// Only checks that an activity was given; it does not look at the activity's lifecycle.
		if (activity == null) {
			Logger.e(StringUtil.decode(""), StringUtil.decode(""));
			return false;
		}
		return true;
	}

	/**
	 * 获取 adConfig 根据广告类型
	 * 如果广告存在，再执行target
	 */
	public boolean runIfAvailable(Class adType, final Runnable target) {
		// Returns false without asking AdManager when there is no activity; otherwise it returns
		// AdManager's answer.
		if (!isActivityAlive()) return false;
		final BaseAdHelper helper = this;
		return AdManager.getInstance().runIfAvailable(adType, new Runnable() {
			@Override
			public void run() {
				helper.postHideLoadingAndRun(target);
			}
		});
	}

	public boolean post(Runnable runnable) {
		return post(runnable, 0);
	}

	public boolean postDelayed(Runnable runnable, long delay) {
		return post(runnable, delay);
	}

	public boolean post(Runnable runnable, long delay) {
		// Returns false when there is no activity, handler or runnable; a delay of zero or less
		// posts at once.
		if (activity == null || mainHandler == null) {
			return false;
		}
		if (runnable == null) {
			return false;
		}
		if (delay>0) {
			mainHandler.postDelayed(runnable, delay);
		} else {
			mainHandler.post(runnable);
		}
		return true;
	}
}
