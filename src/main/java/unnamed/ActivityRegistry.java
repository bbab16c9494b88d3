/*
 * Holds one process-wide instance, built by init from the application context and returned by
 * getInstance, which gives null before init. It creates events of two types and keeps a
 * per-install sampling bucket and the player level. submit turns an event into a JSON record
 * queued on the AnalyticsHub. Several getters return this same object under other names.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

import org.json.JSONObject;

/**
 * Entry point of event reporting: makes the events and queues the sent ones for the back end.
 */
public class ActivityRegistry {
    public static final String TAG = "ActivityRegistry";
    static final int EVENT = 512;
    static final int SLOT_EVENT = 513;

    private static ActivityRegistry instance;

    private final AppEnvironment environment;
    private AnalyticsHub hub;
    private final int bucketValue;
    private int level;

    /**
     * The bucket, from 0 to 9999, is drawn once and stored, so later launches read the same value.
     * apply writes in the background, but the getInt right after it already sees the new value.
     */
    private ActivityRegistry(Context context) {
        environment = new AppEnvironment(context);
        SharedPreferences prefs = context.getSharedPreferences("event_registry", Context.MODE_PRIVATE);
        if (!prefs.contains("bucket")) {
            prefs.edit().putInt("bucket", new Random().nextInt(10000)).apply();
        }
        bucketValue = prefs.getInt("bucket", 0);
    }

    /**
     * Synchronized, so concurrent first calls build only one instance. Later calls ignore the
     * context they are given.
     */
    public static synchronized ActivityRegistry init(Context context) {
        if (instance == null) {
            instance = new ActivityRegistry(context.getApplicationContext());
            instance.hub = AnalyticsHub.init(context);
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new ForegroundAdLifecycle(instance, AdPlacement.OPEN_AD));
        }
        return instance;
    }

    public static ActivityRegistry getInstance() {
        return instance;
    }

    public Actor createEvent(String name) {
        return new Actor(EVENT, name);
    }

    public Actor createSlotEvent(String name) {
        return new Actor(SLOT_EVENT, name);
    }

    public Actor newEvent(String name) {
        return createEvent(name);
    }

    public Actor getTracker(String name) {
        return createEvent(name);
    }

    public CacheEntry getCacheEntry(String name) {
        return new CacheEntry(EVENT, name);
    }

    /** The player's level, put on every event sent afterwards. */
    public void setLevel(int level) {
        this.level = level;
    }

    public ActivityRegistry getManager() {
        return this;
    }

    public ActivityRegistry getDispatcher() {
        return this;
    }

    public ActivityRegistry getSamplingSource() {
        return this;
    }

    /** A number fixed for this install, for sampling events by probability. */
    public int getBucketValue() {
        return bucketValue;
    }

    public AppEnvironment getEnvironment() {
        return environment;
    }

    public AnalyticsHub getQueue() {
        return hub;
    }

    public ActivityRegistry getReporter() {
        return this;
    }

    public void remove(ScreenSessionTracker session) {
        hub.remove(session);
    }

    /**
     * Adds the level only after setLevel has set a positive one. The record holds type, name,
     * params and the send time in milliseconds. Slot events are queued as one SessionEvent kind
     * and all other events as another. Any exception is printed and the event is dropped.
     */
    public void submit(ParamBuilder2 event) {
        if (level > 0) {
            event.putNumberField("level", level);
        }
        try {
            JSONObject json = new JSONObject();
            json.put("type", event.getType());
            json.put("name", event.getName());
            json.put("params", event.toJson());
            json.put("time", System.currentTimeMillis());
            hub.add(event.getType() == SLOT_EVENT ? SessionEvent.REWARD_AD : SessionEvent.INTERSTITIAL_AD, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
