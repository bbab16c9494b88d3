/*
 * Connects the libGDX game to the Android side: ad loading and showing, analytics events, remote
 * A/B settings, server-time checks, sharing, Facebook login, and mail, browser and store intents.
 * Most calls are posted to the activity's UI thread through runOnUiThreadSafe and are dropped once
 * the activity is finishing. Results therefore reach the game later, through the ShareData
 * callback given to setResultListener, rather than as return values. Two maps hold shared state:
 * boolConfig, fixed at construction, and stateValues, filled by the constructor and refreshed by
 * checkNetworkAndTime. The expected order is constructor, init(), then initAds(), with
 * refreshRemoteConfig rebuilding one RemoteConfig object from cached rule JSON each time it runs.
 */
package com.brilevia.luluxx;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.ObjectMap;
import com.connect.share.ShareMgr;
import com.connect.share.interf.IShareCallback;
import com.facebook.AccessToken;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.funny.party.club.game.R;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONObject;

import unnamed.Actor;
import unnamed.AdContext;
import unnamed.AdData;
import unnamed.AdListener;
import unnamed.AdManager;
import unnamed.AdPlacement;
import unnamed.AnalyticsTracker;
import unnamed.ConfigListener;
import unnamed.ConfigManager;
import unnamed.DeepLinkData;
import unnamed.EventParams;
import unnamed.FeatureFlags;
import unnamed.LanguageHelper;
import unnamed.Logger;
import unnamed.NetworkUtils;
import unnamed.PackageChecker;
import unnamed.PlatformBridge;
import unnamed.RemoteConfig;
import unnamed.RewardEvent;
import unnamed.SdkHelper;
import unnamed.ServerTime;
import unnamed.ShareData;
import unnamed.StringUtils;
import unnamed.ActivityRegistry;

public class SdkBridge implements PlatformBridge {
	final String TAG = SdkBridge.class.getName();

	AppActivity activity;
	public ShareData callback;
	/**
	 * Read once in the constructor; getBoolean answers from this, so a flag that changes later is
	 * not seen here.
	 */
	private final ObjectMap<String, Boolean> boolConfig = new ObjectMap<>();
	private boolean initialized;
	/**
	 * Holds isUpdateUser, isNetworkOK and language from the constructor, and isTimeOk once
	 * checkNetworkAndTime has run. getExtraData returns this same map, so the game sees later
	 * writes to it.
	 */
	private final ObjectMap<String, Object> stateValues = new ObjectMap<>();
	private long startTime;
	private IShareCallback shareCallback;
	/**
	 * Each placement id passed to showFullAd, listed once in first-seen order; initAds and release
	 * both walk this list.
	 */
	private ArrayList<Integer> fullAdIds = new ArrayList<>();
	RemoteConfig remoteConfig = new RemoteConfig();
	/**
	 * Maps a rule name to its fetched JSON. getAbTestJson fills it and switchConfigListener
	 * empties it.
	 */
	HashMap<String, AbTestEntry> abTestCache = new HashMap<>();

	public SdkBridge(AppActivity activity) {
		this.activity = activity;

		boolConfig.put("testmode", FeatureFlags.isEnabled("testmode"));
		boolConfig.put("skipguide", FeatureFlags.isEnabled("skipguide"));
		boolConfig.put("isLog", Logger.isDebug());

		stateValues.put("isUpdateUser", PackageChecker.checkUpdate(activity));
		stateValues.put("isNetworkOK", NetworkUtils.isConnected(this.activity));


		stateValues.put("language", getSystemLanguage());
		// Kept so initAds can register switchConfigListener for this id; a value of 0 or below
		// leaves the listener unregistered.
		switchConfigId = ConfigManager.getInstance().getInt(ConfigHelper.ControlKeys.switchControl);
		// A new switch config is read again from the rules and handed to the game.
		switchConfigListener = (version, success) -> {
			// Clearing first makes getAbTestJson fetch each rule again instead of returning the
			// JSON cached before the change.
			abTestCache.clear();
			refreshRemoteConfig();
		};
	}

	private AdListener rewardVideoListener;
	private AdListener fullAdListener;
	private boolean inGame;
	/**
	 * Whole epoch seconds, with the millisecond part dropped; startTime and reportInGameTime
	 * subtract values from this.
	 */
	public static long currentTimeSeconds() {
		return System.currentTimeMillis() / 1000;
	}

	private AdListener openAdListener;

	/**
	 * Shared guard for the show and load calls, and the same test that runOnUiThreadSafe applies.
	 */
	private boolean isActivityAlive() {
		return activity != null && !activity.isFinishing();
	}

	public void init() {
		// Baseline for the elapsed seconds that reportInGameTime reports.
		startTime = currentTimeSeconds();
		// initialized must be set before checkNetworkAndTime(), which returns immediately while it is
		// false.
		initialized = true;

		// Fills isNetworkOK and isTimeOk in stateValues. This happens asynchronously on the UI
		// thread, so isTimeOk() and isNetworkReady() may still return stale values right after
		// init().
		checkNetworkAndTime();

		// 初始化
		if (Logger.isDebug()) {
			Log.d(TAG, "init > time:" + startTime);
		}

		// 检测开关
		BuySwitchManager.getInstance().startSwitchCheck(ConfigManager.getInstance().getInt(ConfigHelper.ControlKeys.switchControl), activity);

		// 激励
		rewardVideoListener = new AdListener() {
			@Override
			public void onRewarded(AdData data, RewardEvent reward) {
				// The id reported is videoAdId, the placement of the most recent showVideoAd, not
				// anything read from data. A reward that arrives before setResultListener is
				// dropped.
				if (callback != null) {
					if (Logger.isDebug()) Log.d(TAG, "onRewarded video");
					if (callback != null) {
						callback.onRewardEvent(videoAdId, "finish");
					}
				}
			}
		};

		// 全屏
		fullAdListener = new AdListener() {
			@Override public void onAdShowed(AdData data) {
				if (Logger.isDebug()) Log.d(TAG, "onAdShowed FullAd");
			}
		};

		// splash
		AdListener splashListener = new AdListener() {
			@Override public void onAdClosed(AdData data) {
				if (activity != null && activity.adContainer != null) {
					if (!activity.isFinishing()) {

					}
				}
			}
		};

		// open
		openAdListener = new AdListener() {
			@Override public void onAdShowed(AdData data) {
				if (Logger.isDebug()) Log.d(TAG, "onAdShowed OpenAd");
			}
		};
	}

	public void checkSplashLayout() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (activity != null) {
					FrameLayout container = activity.adContainer;
				}
			}
		});
	}

	/**
	 * Returns false without network and before the server clock is ready. Returns true with no
	 * comparison when the abtest flag is on. Otherwise it returns whether device and server time
	 * fall in the same hour of the same day.
	 */
	public boolean isServerTimeCorrect() {
		// 无网断网不判断时区
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			Logger.i("TimeTag", "====无网络状态，无法校验服务器时间");
			return false;
		} else {
			if (isAbTestEnabled()) {
				Logger.i("TimeTag", "isTimeCorrect", "ab下发不需要校验服务器时间");
				return true;
			}

			Logger.i("TimeTag", "isABTest为空默认校验或者ab下发需要校验服务器时间");

			// 第一步：检查时间同步是否完成
			if (!ServerTime.clock.isReady()) {
				Logger.i("TimeTag", "====服务器时间未初始化完成");

				// 最多主动请求10次
				retryCount++;
				if (retryCount <= 10) {
					ConfigManager.getInstance().requestConfig(ConfigManager.getInstance().getInt(ConfigHelper.ControlKeys.switchControl));

					// 临时方案 处理进入无网络再有网络的问题
					Logger.i("TimeTag", "====临时方案 处理进入无网络再有网络的问题 > 主动请求ab | 次数:" + retryCount);
				}

				return false;
			}

			// 第二步：获取时间戳并转换为时区时区
			long localTimestamp = System.currentTimeMillis();
			long serverTimestamp = ServerTime.clock.getServerTimeMillis();

			// Both calendars use the same fixed GMT-7 zone, so the result does not depend on the
			// device's own zone setting, only on its clock.
			Calendar localCal = Calendar.getInstance();
			localCal.setTimeZone(TimeZone.getTimeZone("GMT-7"));
			localCal.setTimeInMillis(localTimestamp);

			Calendar serverCal = Calendar.getInstance();
			serverCal.setTimeZone(TimeZone.getTimeZone("GMT-7"));
			serverCal.setTimeInMillis(serverTimestamp);

			// 获取时间信息
			long localDay = localCal.get(Calendar.DAY_OF_YEAR);
			long localHour = localCal.get(Calendar.HOUR_OF_DAY);
			long serverDay = serverCal.get(Calendar.DAY_OF_YEAR);
			long serverHour = serverCal.get(Calendar.HOUR_OF_DAY);

			// 第三步：比较时间
			boolean isMatch = (localDay == serverDay) && (localHour == serverHour);
			Logger.i("TimeTag", "====本机时间是否正确:" + isMatch + " ===本机时间:" + localDay + "天" + localHour + "小时，服务器时间:" + serverDay + "天" + serverHour + "小时。");

			return isMatch;
		}
	}

	public boolean isAbTestEnabled() {
		return FeatureFlags.isEnabled("abtest");
	}

	@Override
	public void CheckShare() {
		runOnUiThreadSafe(() -> {
			Logger.d(TAG, "CheckShare: ");
			ShareMgr.sInstance.CheckShare();
		});
		// The listener is built and added only on the first CheckShare; later calls reuse
		// shareCallback, so the share library never gets it twice.
		if (shareCallback == null) {
			shareCallback = new IShareCallback() {
				@Override
				public void OnFissionSwitchStateChange(boolean isOpenSwitch, boolean isInstallRed, double moneyGold) {
					// Each of the three methods forwards to the game only while callback is set;
					// events arriving earlier are dropped.
					if (callback != null) callback.OnFissionSwitchStateChange(isOpenSwitch, isInstallRed, moneyGold);
				}

				@Override
				public void ShowFissionRewardAnimation(int coinAmount, double moneyGold) {
					if (callback != null) callback.ShowFissionRewardAnimation(coinAmount, moneyGold);
				}

				@Override
				public void ShowIconAnimation(int num) {
					if (callback != null) callback.ShowIconAnimation(num);
				}
			};
			ShareMgr.sInstance.AddFissionAppListener(shareCallback);
		}
	}

	@Override
	public boolean isUpdateUser() {
		// The constructor writes this key; nothing else in this class changes it afterwards.
		if (stateValues != null && stateValues.containsKey("isUpdateUser")) {
			return (boolean) stateValues.get("isUpdateUser");
		}
		return false;
	}

	/**
	 * Run this only after init(), because the three ad listeners are created there and are null
	 * before. Every id ever passed to showFullAd() gets the full-screen listener.
	 */
	@Override
	public void initAds() {
		// Ids that showFullAd adds after this call are not registered here. showFullAd still sets
		// the listener on the ad itself at each show.
		if (fullAdIds.size() > 0) {
			for (int i = 0; i < fullAdIds.size(); i++) {
				AdManager.getInstance().addListener(fullAdIds.get(i), fullAdListener);
			}
		}

		// open
		AdManager.getInstance().addListener(AdPlacement.OPEN_AD.id, openAdListener);

		// 激励视频
		AdManager.getInstance().addListener(1010, rewardVideoListener);
		AdManager.getInstance().addListener(1011, rewardVideoListener);

		// 配置监听
		if (switchConfigId > 0) {
			// switchConfigId was read in the constructor, and the listener it gets clears
			// abTestCache and reruns refreshRemoteConfig.
			ConfigManager.getInstance().addListener(switchConfigId, switchConfigListener);
		}
	}

	/** Undoes initAds() and takes the banner down, as the activity goes. */
	public void release() {
		// Removes listeners by the same ids initAds used, so registrations made for ids in
		// fullAdIds are matched one for one.
		for (int i = 0; i < fullAdIds.size(); i++) {
			AdManager.getInstance().removeListener(fullAdIds.get(i), fullAdListener);
		}
		AdManager.getInstance().removeListener(AdPlacement.OPEN_AD.id, openAdListener);
		AdManager.getInstance().removeListener(1010, rewardVideoListener);
		AdManager.getInstance().removeListener(1011, rewardVideoListener);
		AdManager.getInstance().getAd(AdManager.BANNER_AD_ID).hide();
	}

	@Override
	public void EnterShare(int para) {
		runOnUiThreadSafe(() -> {
			Logger.d(TAG, "EnterShare: " + para);
			ShareMgr.sInstance.EnterShare(para);
		});
	}

	@Override
	public void SetShareAppSwitch(boolean isOpen) {
		runOnUiThreadSafe(() -> {
			Logger.d(TAG, "SetShareAppSwitch: " + isOpen);
			ShareMgr.sInstance.SetShareAppSwitch(isOpen);
		});
	}

	@Override
	public ObjectMap<String, Object> getExtraData() {
		// Returns the live map, not a copy.
		return stateValues;
	}

	@Override
	public void checkCache() {

	}

	@Override
	public boolean isNetworkReady() {
		// This is the value cached by the constructor or the last checkNetworkAndTime(), not a live
		// check.
		if (stateValues.containsKey("isNetworkOK")) {
			return (boolean) stateValues.get("isNetworkOK");
		}
		return false;
	}

	@Override
	public void loadRewardVideo() {
		runOnUiThreadSafe(() -> {
			// Loads only ad id 1010, where loadVideoAd uses the placement's own id.
			AdContext ad = AdManager.getInstance().getAd(1010);
			ad.setActivity(activity);
			ad.load();
		});
	}

	@Override
	public long requestServerTime() {
		// Before init() nothing is posted, so no onServerTime ever arrives for this call.
		if (!initialized) {
			return 0;
		}

		// The return value is 0 in every case. The time reaches the game only through
		// callback.onServerTime on the UI thread, and not at all if the activity is finishing.
		runOnUiThreadSafe(() -> {
			if (isAbTestEnabled()) {
				long currentTimeMillis = System.currentTimeMillis();
				if (callback != null) {
					callback.onServerTime(currentTimeMillis);
				}
				Logger.i("TimeTag", "ABTest测试模式 - 使用系统时间");
			} else {
				// With the abtest flag off and the clock not yet ready, the game receives 0 rather
				// than the device time.
				long serverTime = ServerTime.clock.isReady() ? ServerTime.clock.getServerTimeMillis() : 0;
				if (callback != null) {
					callback.onServerTime(serverTime);
				}
			}
		});

		return 0;
	}

	@Override
	public void checkNetworkAndTime() {
		if (!initialized) {
			return;
		}

		runOnUiThreadSafe(() -> {
			// Both values are computed on the UI thread, and isServerTimeCorrect may send a config
			// request as part of its retry logic.
			stateValues.put("isNetworkOK", NetworkUtils.isConnected(activity));

			if (initialized) {
				stateValues.put("isTimeOk", isServerTimeCorrect());
			}
		});
	}


	/**
	 * Placement id of the last showVideoAd, read by rewardVideoListener when a reward arrives.
	 */
	private int videoAdId;

	@Override
	public boolean showVideoAd(AdPlacement placement) {
		if (!isActivityAlive()) {
			return false;
		}

		// Set before posting, so if a second show starts before the first reward arrives, that
		// reward reports the second id.
		videoAdId = placement.id;

		runOnUiThreadSafe(() -> {
			if (Logger.isDebug()) Logger.d(TAG, "showVideoAd :" + placement.id);

			EventParams.Builder builder = new EventParams.Builder(null);
			builder.setExtra(placement.extra + "");
			EventParams setting = builder.build();

			AdContext adContext = AdManager.getInstance().getAd(placement.id);
			adContext.setRewardListener(rewardVideoListener);
			adContext.setActivity(activity);
			adContext.showRewardVideo(AnalyticsTracker.toMap(setting));
		});

		// Returns false in every case; a finished video is reported through callback.onRewardEvent
		// instead.
		return false;
	}

	@Override
	public void setResultListener(ShareData cb) {
		callback = cb;
	}

	@Override
	public void reportEvent(int logType, String name, Object value1, Object value2, ObjectMap<String, Object> data) {
		runOnUiThreadSafe(() -> {
			Actor builder = null;

			// logType 512 builds through createEvent and 513 through createSlotEvent. Any other
			// value, or a null builder, sends nothing.
			if (logType == 512) {
				builder = ActivityRegistry.getInstance().createEvent(name);
			}
			else if (logType == 513) {
				builder = ActivityRegistry.getInstance().createSlotEvent(name);
			}

			if (builder == null) {
				return;
			}

			// 基础参数
			if (value1 != null) {
				// Numbers, Booleans and Dates keep their own type, and any other object is sent as
				// its toString. For example, Integer 3 stays numeric while a StringBuilder is sent
				// as text.
				if (value1 instanceof Number) {
					builder.put("eb_key1", (Number) value1);
				} else if (value1 instanceof Boolean) {
					builder.put("eb_key1", (Boolean) value1);
				} else if (value1 instanceof Date) {
					builder.put("eb_key1", (Date) value1);
				} else {
					builder.put("eb_key1", value1.toString());
				}
			}

			if (value2 != null) {
				if (value2 instanceof Number) {
					builder.put("eb_key2", (Number) value2);
				} else if (value2 instanceof Boolean) {
					builder.put("eb_key2", (Boolean) value2);
				} else if (value2 instanceof Date) {
					builder.put("eb_key2", (Date) value2);
				} else {
					builder.put("eb_key2", value2.toString());
				}
			}

			// Extra entries are copied as raw objects into params(), without the type mapping used
			// for the two values above.
			if (data != null && data.size > 0) {
				for (ObjectMap.Entry<String, Object> entry : data) {
					builder.params().put(entry.key, entry.value);
				}
			}

			if (Logger.isDebug()) {
				Logger.i(TAG, "trackEvent:" + builder.toString());
			}

			builder.send();
		});
	}

	// --- --- --- 控制 --- --- ---

	private int switchConfigId; private ConfigListener switchConfigListener;

	// --- --- --- other --- --- ---

	@Override
	public void logEvent(AdPlacement placement) {
		// Unlike the ad calls, this runs on the caller's thread. Because extra is joined with an
		// empty string, a null extra is sent as the text null.
		EventParams.Builder builder = new EventParams.Builder(null);
		builder.setExtra(placement.extra + "");
		EventParams setting = builder.build();

		AnalyticsTracker.logEvent(placement.id, setting);
	}

	@Override
	public void loadFullAd(AdPlacement placement) {
		runOnUiThreadSafe(() -> {
			if (Logger.isDebug()) Logger.d(TAG, "loadFullAd :" + placement.id);
			AdManager.getInstance().getAd(placement.id).load();
		});
	}

	public String getSystemLanguage() {
		// If the lookup throws, the empty start value is what gets lowercased and returned.
		// Otherwise the SDK's chosen code is used, unless the setting follows the system, in which
		// case the device language is used.
		String isoLanguage = "";
		try {
			LanguageHelper languageHelper = LanguageHelper.getInstance();
			LanguageInfo sdkLangInfo = languageHelper.getLanguageInfo();
			isoLanguage = ! sdkLangInfo.isFollowSystem()? sdkLangInfo.getCode(): LanguageHelper.getSystemLanguage(activity);
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
		isoLanguage = isoLanguage.toLowerCase();
		Logger.d(TAG, "GetSysLanguageCode: " + isoLanguage);
		return isoLanguage;
	}

	@Override
	public void loadVideoAd(AdPlacement placement) {
		runOnUiThreadSafe(() -> {
			AdContext ad = AdManager.getInstance().getAd(placement.id);
			ad.setActivity(activity);
			ad.load();

		});
	}

	public static String getDeviceName() {
		// Brand and model joined by a dash, used in the mail subjects and body.
		return Build.BRAND + "-" + Build.MODEL;
	}

	@Override
	public void sendEvent(AdPlacement placement) {
		EventParams.Builder builder = new EventParams.Builder(null);
		builder.setExtra(placement.extra + "");
		EventParams setting = builder.build();

		AnalyticsTracker.sendEvent(placement.id, setting);
	}

	@Override
	public boolean isSupported() {
		return false;
	}

	@Override
	public void showInterstitial() {

	}

	@Override
	public void showOpenAd(AdPlacement placement) {
		runOnUiThreadSafe(() -> {
			// The placement argument is not read; the ad shown is AdPlacement.OPEN_AD, placed
			// inside overlayContainer.
			if (Logger.isDebug()) Logger.d(TAG, "showOpenAd :" + AdPlacement.OPEN_AD.id);
			if (activity.overlayContainer == null) {
				Logger.d(TAG, "showOpenAd :mActivity.mSplashAdLayout == null");
				return;
			}

			EventParams.Builder builder = new EventParams.Builder(null);
			builder.setExtra(AdPlacement.OPEN_AD.extra);
			EventParams setting = builder.build();

			AdManager.getInstance().setListener(AdPlacement.OPEN_AD.id, openAdListener);
			AdContext openAd = AdManager.getInstance().getAd(AdPlacement.OPEN_AD.id);
			openAd.setActivity(activity);
			openAd.setContainer(activity.overlayContainer, 0);
			openAd.show(AnalyticsTracker.toMap(setting));
		});
	}

	@Override
	public void showFullAd(AdPlacement placement) {
		// The id is recorded before the activity check, so initAds() covers it even if
		// this show is dropped. The contains check keeps each id listed once.
		if (!fullAdIds.contains(placement.id)) {
			fullAdIds.add(placement.id);
		}

		if (!isActivityAlive()) {
			return;
		}

		runOnUiThreadSafe(() -> {
			if (Logger.isDebug()) Logger.d(TAG, "showFullAd :" + placement.id);

			EventParams.Builder builder = new EventParams.Builder(null);
			builder.setExtra(placement.extra + "");
			EventParams setting = builder.build();

			AdContext adContext = AdManager.getInstance().getAd(placement.id);
			adContext.setAdListener(fullAdListener);
			adContext.setActivity(activity);
			adContext.show(AnalyticsTracker.toMap(setting));
		});
	}

	@Override
	public void loadOpenAd(AdPlacement placement) {
		if (!isActivityAlive()) {
			return;
		}

		runOnUiThreadSafe(() -> {
			if (Logger.isDebug()) Logger.d(TAG, "loadOpenAd :" + AdPlacement.OPEN_AD.id);
			// Any exception from load is caught and discarded, so a failed preload leaves no log.
			try {
				AdManager.getInstance().getAd(AdPlacement.OPEN_AD.id).load();
			} catch (Exception e) {
			}
		});
	}

	@Override
	public void sendFeedbackMail() {
		// The address is read on the caller's thread before the intent is built on the UI thread.
		String mail = ConfigHelper.getConfig(activity).optString(ConfigHelper.LinkKeys.mail);
		runOnUiThreadSafe(() -> {
			try {
				Intent intent = new Intent(Intent.ACTION_SEND);
				String[] tos = {mail};
				// The rfc822 type asks the chooser for mail-capable apps. Any Throwable from
				// building or starting the intent is caught so the game keeps running.
				intent.setType("message/rfc822");
				intent.putExtra(Intent.EXTRA_EMAIL, tos);
				// Subject format: Feedback_, the app name, _GP_, brand-model, then _V and
				// versionName_versionCode.
				intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback_" + getAppName(activity) + "_GP_" + getDeviceName() + "_V" + getAppVersion(activity));
				intent.putExtra(Intent.EXTRA_TEXT, "");
				activity.startActivity(Intent.createChooser(intent, "Select email application."));
			} catch (Throwable t) {
			}
		});
	}

	@Override
	public void sendContactMail() {
		String mail = ConfigHelper.getConfig(activity).optString(ConfigHelper.LinkKeys.mail);
		runOnUiThreadSafe(() -> {
			try {
				Intent intent = new Intent(Intent.ACTION_SEND);
				String[] tos = {mail};
				intent.setType("message/rfc822");
				intent.putExtra(Intent.EXTRA_EMAIL, tos);
				// Same flow as sendFeedbackMail, but the subject has no Feedback_ prefix.
				intent.putExtra(Intent.EXTRA_SUBJECT, getAppName(activity) + "_GP_" + getDeviceName() + "_V" + getAppVersion(activity));
				intent.putExtra(Intent.EXTRA_TEXT, "");
				activity.startActivity(Intent.createChooser(intent, "Selectemailapplication."));
			} catch (Throwable t) {
			}
		});
	}

	@Override
	public boolean getBoolean(String key, boolean defaultValue) {
		// Only testmode, skipguide and isLog are stored, so any other key returns defaultValue.
		if (boolConfig.containsKey(key)) {
			return boolConfig.get(key);
		}
		return defaultValue;
	}

	@Override
	public void sendRedeemFeedbackMail() {
		String mail = ConfigHelper.getConfig(activity).optString(ConfigHelper.LinkKeys.mail);
		runOnUiThreadSafe(() -> {
			try {
				Intent intent = new Intent(Intent.ACTION_SEND);
				String[] tos = {mail};
				intent.setType("message/rfc822");
				intent.putExtra(Intent.EXTRA_EMAIL, tos);
				// Here the device and version go into the body rather than the subject.
				intent.putExtra(Intent.EXTRA_SUBJECT, "GiftRedeem_Feedback_" + getAppName(activity) + "_GP_");
				// The run of newlines leaves blank space for the user's text above the dashed
				// line, with device and version at the end of the message.
				intent.putExtra(Intent.EXTRA_TEXT, "\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n--------------------------------------------------------\n" + getDeviceName() + "_V" + getAppVersion(activity));
				activity.startActivity(Intent.createChooser(intent, "Selectemailapplication."));
			} catch (Throwable t) {
			}
		});
	}

		@Override
	public boolean isTimeOk() {
			// Returns false until checkNetworkAndTime() has stored a time check result. facebookLogin()
			// uses this as a gate.
			if (stateValues != null && stateValues.containsKey("isTimeOk")) {
				return (boolean) stateValues.get("isTimeOk");
			} else {
				return false;
			}
		}

	@Override
	public void showPayPalAccountDialog(int amount, String channelId, String productId, String accountTypeName) {
		runOnUiThreadSafe(() -> {
			PayPalAccountDialog dialog = new PayPalAccountDialog(activity);
			dialog.bind(this, 0, channelId, accountTypeName);
			dialog.show();

			// This runs on the UI thread already, and Activity.runOnUiThread runs work at once
			// when called from the UI thread, so the event is sent immediately.
			reportEvent(512,"s_enter_mail",
					BuySwitchManager.getInstance().getSwitchResult(),
					0,
					null);

			dialog.setCallback(new PayPalOutListener(this, productId, amount, dialog));
		});
	}

	@Override
	public void openTerms() {
		runOnUiThreadSafe(() -> {
			Uri uri = Uri.parse(ConfigHelper.getConfig(activity).optString(ConfigHelper.LinkKeys.termsUrl));
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(uri);
			try {
				// A failure to start a viewer, for example when no app handles the link, is caught
				// and printed.
				activity.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
	}

	@Override
	public void openPolicy() {
		runOnUiThreadSafe(() -> {
			Uri uri = Uri.parse(ConfigHelper.getConfig(activity).optString(ConfigHelper.LinkKeys.privacyUrl));
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(uri);
			try {
				activity.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
	}

	// 打开 WiFi 设置
	@Override
	public void openWifiSettings() {
		runOnUiThreadSafe(() -> {
			Intent wifiSettingsIntent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
			activity.startActivity(wifiSettingsIntent);
		});
	}

	@Override
	public void fbLogin() {
		Logger.d(TAG, "fbLogin :");
		facebookLogin();
	}

	@Override
	public void refreshRemoteConfig() {
		runOnUiThreadSafe(() -> {
			// facebook 登录状态
			remoteConfig.fbLogged = isFacebookLoggedIn();

			if (remoteConfig.fbLogged) {
				Profile profile = Profile.getCurrentProfile();
				remoteConfig.fbName = profile == null ? null : profile.getName();
				DeepLinkData deepLinkData = activity.sdkHelper.getDeepLink();
				if (deepLinkData != null) {
					remoteConfig.target = deepLinkData.getTarget();
					remoteConfig.label = deepLinkData.getLabel();
				}
			}

			// ab
			boolean oldLuckyGold = remoteConfig.luckyGoldSwitch;
			boolean newLuckyGold = getAbTestBool(ConfigHelper.ControlKeys.switchControl, "lucky_gold_switch", oldLuckyGold);
			showRealMoney = newLuckyGold;
			remoteConfig.luckyGoldSwitch = showRealMoney;
			if (!oldLuckyGold && newLuckyGold) {
				reportInGameTime();
			}

			if (Logger.isDebug()) Logger.i(TAG, "ABtest > moneyJson m_isShowRealMoney:" + showRealMoney);

			// 获取业务配置
			remoteConfig.slotVideoInterval = getAbTestInt(ConfigHelper.ControlKeys.funControl, "slot_video_interval", remoteConfig.slotVideoInterval);
			remoteConfig.slotFullInterval = getAbTestInt(ConfigHelper.ControlKeys.funControl, "slot_full_interval", remoteConfig.slotFullInterval);
			remoteConfig.withdrawShowTime = getAbTestInt(ConfigHelper.ControlKeys.funControl, "withdraw_show_time", remoteConfig.withdrawShowTime);
			remoteConfig.withdrawSplitTime = getAbTestInt(ConfigHelper.ControlKeys.funControl, "withdraw_split_time", remoteConfig.withdrawSplitTime);
			remoteConfig.wheelFullRewardTimes = getAbTestInt(ConfigHelper.ControlKeys.funControl, "wheel_full_reward_times", remoteConfig.wheelFullRewardTimes);
			remoteConfig.taskFullSwitch = getAbTestInt(ConfigHelper.ControlKeys.funControl, "task_full_switch", remoteConfig.taskFullSwitch);
			remoteConfig.cardChestTime = getAbTestInt(ConfigHelper.ControlKeys.funControl, "card_chest_time", remoteConfig.cardChestTime);
			remoteConfig.cardLockTime = getAbTestInt(ConfigHelper.ControlKeys.funControl, "card_lock_time", remoteConfig.cardLockTime);
			remoteConfig.cardFullTime = getAbTestInt(ConfigHelper.ControlKeys.funControl, "card_full_time", remoteConfig.cardFullTime);
			remoteConfig.luckyGiftOpen = getAbTestInt(ConfigHelper.ControlKeys.funControl, "lucky_gift_open", remoteConfig.luckyGiftOpen);
			remoteConfig.cardDoubleSwitch = getAbTestInt(ConfigHelper.ControlKeys.funControl, "card_double_switch", remoteConfig.cardDoubleSwitch);


			remoteConfig.numericalVersion = getAbTestInt(ConfigHelper.ControlKeys.numericalVersion, "numerical_version", remoteConfig.numericalVersion);

			remoteConfig.funRateSwitch = getAbTestInt(ConfigHelper.ControlKeys.funRateSwitch, "fun_rate_switch", remoteConfig.funRateSwitch);

			// 真钱开关
			remoteConfig.buySwitchPending = BuySwitchManager.getInstance().isPending();
			remoteConfig.buySwitchReady = BuySwitchManager.getInstance().isReady();

			// 审核开关
			remoteConfig.auditMode = getAbTestBool(ConfigHelper.ControlKeys.auditMode, "audit_mode_switch", remoteConfig.auditMode);

			// The same RemoteConfig instance is handed over each time and is changed in place by
			// later refreshes.
			if (callback != null) {
				callback.onRemoteConfig(remoteConfig);
			}
		});
	}

	/**
	 * decisionKey and defaultValue are used only in the debug log. A null result is not cached, so
	 * that rule is asked for again on the next call. A non-null result is reused until the cache
	 * is cleared.
	 */
	private JSONObject getAbTestJson(String ruleName, String decisionKey, Object defaultValue) {
		JSONObject ret = null;
		AbTestEntry entry = abTestCache.get(ruleName);
		if (entry == null) {
			ret = ConfigManager.getInstance().getJson(ruleName);
			if (ret != null) {
				entry = new AbTestEntry();
				entry.json = ret;
				abTestCache.put(ruleName, entry);
				if (Logger.isDebug()) Logger.i(TAG, "ABtest :" + ruleName + ", jsonObj:" + ret + ", key:" + decisionKey + ", defaultValue" + defaultValue);
			}
		} else {
			ret = entry.json;
		}
		return ret;
	}

	private int getAbTestInt(String ruleName, String decisionKey, int defaultValue) {
		int ret = defaultValue;
		JSONObject json = getAbTestJson(ruleName, decisionKey, defaultValue);
		if (json != null) {
			// optInt also converts numeric strings, and a value it cannot read as a number yields
			// defaultValue.
			ret = json.optInt(decisionKey, defaultValue);
		}
		return ret;
	}

	private String getAbTestString(String ruleKey, String decisionKey, String defaultValue) {
		String ret = defaultValue;
		JSONObject json = getAbTestJson(ruleKey, decisionKey, defaultValue);
		if (json != null) {
			ret = json.optString(decisionKey, defaultValue);
		}
		return ret;
	}

	private boolean getAbTestBool(String ruleKey, String decisionKey, boolean defaultValue) {
		boolean ret = defaultValue;
		JSONObject json = getAbTestJson(ruleKey, decisionKey, defaultValue);
		if (json != null) {
			// Only a stored 1 means true. With the key missing, a default of true maps to 1 and
			// gives true, while false maps to 2 and gives false. A stored 0 gives false.
			ret = json.optInt(decisionKey, defaultValue ? 1 : 2) == 1;
		}
		return ret;
	}

	/**
	 * Counts isServerTimeCorrect calls made while the server clock was not ready.
	 */
	private int retryCount;
	/**
	 * Mirror of remoteConfig.luckyGoldSwitch, written together with it in refreshRemoteConfig.
	 */
	private boolean showRealMoney;

	private void reportInGameTime() {
		// 只有在游戏中才需要上报
		if (inGame) {
			long currentTimeSec = currentTimeSeconds();

			// The reported value always lies between 1 and 61. For example, 0 s gives 1, 30 gives
			// 31, 60 gives 61, 200 is capped at 61, and a negative -5 becomes -4 and then 1.
			long disS = currentTimeSec - startTime;
			// 最大61秒
			disS = disS > 60 ? 61 : disS + 1;
			// 最小一秒
			disS = disS <= 0 ? 1 : disS;

			int switchResult = BuySwitchManager.getInstance().getSwitchResult();
			// eb_key1 carries the switch result and eb_key2 the clamped seconds.
			reportEvent(513,
					"starup_in_game",
					switchResult,
					(int) disS,
					null);
		}
	}

	public void facebookLogin() {
		runOnUiThreadSafe(() -> {
			// Network is checked live here, while the time gate reads the cached isTimeOk. Login
			// is refused until checkNetworkAndTime has stored a true result.
			boolean isConnected = NetworkUtils.isConnected(activity);
			if (!isConnected) {
				Toast.makeText(activity, R.string.toast_no_network, Toast.LENGTH_SHORT).show();
				return;
			}

			boolean isTimeOk = isTimeOk();
			if (!isTimeOk) {
				Toast.makeText(activity, R.string.toast_time_error, Toast.LENGTH_SHORT).show();
				return;
			}

			if (activity.sdkHelper != null) {
				// prepareLogin runs before LoginManager starts, whenever sdkHelper exists.
				activity.sdkHelper.prepareLogin();
			}

			LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "user_friends"));
			// The sign-in's result reaches the game with the state that refreshRemoteConfig hands over.
			refreshRemoteConfig();
		});
	}

	/**
	 * 判断是否已登录facebook
	 */
	public boolean isFacebookLoggedIn() {
		// An existing, unexpired token counts as logged in, unless sdkHelper reports the in-app
		// logged-out state, which overrides it.
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		boolean loggedIn = accessToken != null && !accessToken.isExpired();

		// 登出 inApp 时再让登录
		SdkHelper sdkHelper = activity.sdkHelper;
		if (sdkHelper != null && sdkHelper.isLoggedOutState()) {
			loggedIn = false;
		}

		return loggedIn;
	}

	public static String getAppVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager().
					getPackageInfo(context.getPackageName(), 1);
			if (packageInfo != null) {
				// Gives versionName and versionCode joined by an underscore, such as 1.2.0_12; any
				// exception leads to unknown.
				return packageInfo.versionName + "_" + packageInfo.versionCode;
			}
		} catch (Exception e) {}
		return "unknown";
	}

	@Override
	public String getRegion() {
		String region;
		try {
			// Falls back to an empty region if the lookup throws.
			region = ConfigManager.getInstance().getRegion();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
			region = "";
		}
		Logger.d(TAG, "GetCurrentRegion: " + region);
		return region;
	}

	public static String getAppName(Context context) {
		String packageName = context.getPackageName();
		try {
			// Returns the launcher label of this package, or an empty string if the package lookup
			// fails.
			return context.getPackageManager().getPackageInfo(packageName, 0).applicationInfo.
					loadLabel(context.getPackageManager()).toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	@Override
	public String getSupportMail() {
		String mail = ConfigHelper.getConfig(activity).optString(ConfigHelper.LinkKeys.mail);
		return mail;
	}

	@Override
	public void vibrate(int duration) {
		Gdx.input.vibrate(duration);
	}

	@Override
	public void vibrate(long[] scores) {
		// A repeat index of -1 plays the pattern once without looping.
		Gdx.input.vibrate(scores, -1);
	}

	@Override
	public void setAppLanguage(String isoLanguage) {
		// A null or empty code is skipped but still logged.
		if (!StringUtils.isNullOrEmpty(isoLanguage)) {
			try {
				LanguageHelper languageHelper = LanguageHelper.getInstance();
				languageHelper.setAppLanguage(activity, isoLanguage);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
			}
		}
		Logger.d(TAG, "SetAppLanguageCode: " + isoLanguage);
	}

	@Override
	public void onGameStarted() {
		runOnUiThreadSafe(() -> {
			if (activity.sdkHelper != null) {
				activity.sdkHelper.onGameStarted();
			}
			AdContext banner = AdManager.getInstance().getAd(AdManager.BANNER_AD_ID);
			banner.setActivity(activity);
			banner.showBanner(activity.adContainer);

			// 游戏才算开始
			inGame = true;

			BuySwitchManager.getInstance().showNetworkDialog(activity);
		});
	}

	@Override
	public void hideBanner() {
		runOnUiThreadSafe(() -> {
			if (activity.sdkHelper != null) {
				activity.sdkHelper.hideBannerAd();
			}
			AdManager.getInstance().getAd(AdManager.BANNER_AD_ID).hide();
		});
	}

	@Override
	public float getNavigationBarHeight() {
		if (ImmersionBar.hasNavigationBar(activity)) {
			float height = ImmersionBar.getNavigationBarHeight(activity);
			// The height is capped at 70, and 0 is returned without a navigation bar.
			return Math.min(height, 70);
		}
		return 0;
	}

	@Override
	public void fetchHeadIcon(String address) {
		runOnUiThreadSafe(() -> {
			// The game only learns that the avatar is ready, and only while the activity is alive;
			// the loader's boolean is not forwarded.
			WxHeadIconLoader.getInstance().fetchHeadIcon(activity, activity.sdkHelper, address ,(boolean isVer)->{
				if (activity == null || activity.isFinishing()) return;
				if (callback != null) callback.onAvatarReady();
			});
		});
	}

	@Override
	public void openStorePage() {
		runOnUiThreadSafe(() -> {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// Tries the store app link first and falls back to the web page. If neither resolves
			// to an activity, nothing happens.
			intent.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
			if (intent.resolveActivity(activity.getPackageManager()) != null) {
				activity.startActivity(intent);
			} else {
				intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
				if (intent.resolveActivity(activity.getPackageManager()) != null) {
					activity.startActivity(intent);
				}
			}
		});
	}

	// 仅在 Activity 存活时切到 UI 线程执行
	private void runOnUiThreadSafe(Runnable runnable) {
		// When the activity is null or finishing, the runnable is dropped silently, so any
		// callback it would send never reaches the game.
		if (activity != null && !activity.isFinishing()) {
			activity.runOnUiThread(runnable);
		}
	}

	/**
	 * Cache holder for one rule's JSON, stored in abTestCache.
	 */
	public static class AbTestEntry {
		JSONObject json;
	}
}
