/*
 * Builds analytics events through ActivityRegistry and sends them. Each tracking method asks the
 * registry for a new Actor under one of the EVENT_ constants, puts its arguments under fixed field
 * keys, and calls send. Every key comes from Decryptor.decrypt once, when the class loads.
 * trackWithTime and trackSwitch also stamp TimeSource.now(), and setLevel only forwards a level to
 * the registry.
 */
package unnamed;

import android.text.TextUtils;

public class EventTracker {

    private static final String EVENT_DEFAULT = Decryptor.decrypt("");
    private static final String EVENT_ACTION = Decryptor.decrypt("");
    private static final String EVENT_SECOND = Decryptor.decrypt("");
    private static final String EVENT_SWITCH = Decryptor.decrypt("");

    private static final String KEY_TYPE = Decryptor.decrypt("");
    private static final String KEY_NAME = Decryptor.decrypt("");
    private static final String KEY_VALUE = Decryptor.decrypt("");
    private static final String KEY_EXTRA = Decryptor.decrypt("");
    private static final String KEY_MODE = Decryptor.decrypt("");
    private static final String KEY_SWITCH = Decryptor.decrypt("");
    private static final String KEY_LABEL = Decryptor.decrypt("");
    private static final String KEY_ID = Decryptor.decrypt("");
    private static final String KEY_SOURCE = Decryptor.decrypt("");
    private static final String KEY_TIME = Decryptor.decrypt("");
    private static final String KEY_DATA = Decryptor.decrypt("");

    // 埋点,带上自定义参数
    public static void trackWithExtra(String action, String label,
                                      String extra) {
        Actor builder = ActivityRegistry.getInstance().newEvent(EVENT_DEFAULT);
        builder.put(KEY_NAME, action);
        builder.put(KEY_LABEL, label);
        // TextUtils.isEmpty is true for both null and "", so in either case the extra field is
        // left out rather than sent empty.
        if (!TextUtils.isEmpty(extra)) {
            builder.put(KEY_EXTRA, extra);
        }
        builder.send();
    }


    /**
     * Makes the same registry call that trackWithExtra and track make inline; trackWithTime and
     * trackSwitch both go through it.
     */
    private static Actor createEvent(String key) {
        return ActivityRegistry.getInstance().newEvent(key);
    }

    public static void setLevel(int level) {
        ActivityRegistry.getInstance().setLevel(level);
    }

    public static void track(String event, String name) {
        Actor builder = ActivityRegistry.getInstance().newEvent(EVENT_SECOND);
        builder.put(KEY_NAME, event);
        builder.put(KEY_VALUE, name);
        builder.send();
    }

    public static void trackWithTime(String type, String eventId,
                                     String value) {
        Actor builder = createEvent(EVENT_ACTION);
        builder.put(KEY_TYPE, type);
        // The arguments cross over: value is stored under KEY_ID, while eventId is stored under
        // KEY_NAME.
        builder.put(KEY_ID, value);
        builder.put(KEY_NAME, eventId);
        builder.put(KEY_TIME, TimeSource.now());
        builder.send();
    }

    public static void trackSwitch(String eventId, String switchName,
                                   String desc, boolean enabled, boolean isActive) {
        Actor builder = createEvent(EVENT_SWITCH);
        builder.put(KEY_NAME, eventId);
        // Both flags are sent as 1 for true and 2 for false, never 0. For example, enabled=false
        // and isActive=true give mode 2 and switch 1.
        builder.put(KEY_MODE, enabled ? 1 : 2);
        builder.put(KEY_SWITCH, isActive ? 1 : 2);
        builder.put(KEY_SOURCE, switchName);
        builder.put(KEY_DATA, desc);
        builder.put(KEY_TIME, TimeSource.now());
        builder.send();
    }
}
