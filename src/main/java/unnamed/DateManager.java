/*
 * Keeps a game clock in seconds that starts from a server time reply and then advances by one
 * second per tick. It detects when that clock passes the next midnight and the next Monday
 * midnight in the device's default time zone, and persists it through libGDX Preferences. load
 * must run before any time is applied, or both boundaries stay 0 and fire at once. startSync
 * requests server time and retries at growing intervals until onTimeResponse supplies one, and the
 * host hears of every new time and every new day.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.bravotix.layout.AuditLog;
import com.bravotix.layout.DataCodec;

import java.util.Calendar;

public class DateManager {
    private SaveData data;
    private final Preferences prefs;
    private long lastSaveTime;
    /**
     * Set by every applyTime; tick saves only while this is set and saveCounter has run down.
     */
    private boolean pendingSave;
    private int saveCounter;
    private final int SAVE_INTERVAL;
    /**
     * Zero means no valid time yet: tick does not advance and scheduleRequest keeps retrying.
     */
    private long currentTime;
    private long nextDayTime;
    private long nextWeekTime;
    private final GameContext host;
    private int timeDelta;
    /**
     * Seconds from the last applied time to the next midnight.
     */
    private long remainingTime;
    private int requestCount;

    public DateManager(GameContext host) {
        this.SAVE_INTERVAL = 10;
        this.saveCounter = this.SAVE_INTERVAL;
        this.currentTime = 0L;
        this.host = host;
        this.prefs = Gdx.app.getPreferences("SoleData");
        this.data = new DateManager.SaveData();
    }

    private void onNewDay() {
        if(AuditLog.enabled)AuditLog.log("DateManager", new Object[]{"onNewDay"});

        // Recomputed from the current time, so the next call to applyTime does not fire this again
        // the same day.
        this.nextDayTime = this.computeNextDayTime(this.currentTime, 0);
        this.remainingTime = this.nextDayTime - this.currentTime;
        this.host.onNewDay();
    }

    /**
     * Returns the first Monday at the given hour strictly after the given second. Sunday adds one
     * day, Tuesday (3) adds 7 - 3 + 2 = 6 days, Saturday adds 2, and a Monday already passed adds
     * a week.
     */
    private long computeWeeklyTime(long seconds, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(seconds * 1000L);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        long lastTime = calendar.getTimeInMillis() / 1000L;
        if (dayOfWeek == Calendar.SUNDAY) {
            lastTime += 86400L;
        } else if (dayOfWeek != Calendar.MONDAY) {
            long durTime = (long)((7 - dayOfWeek + 2) * 86400);
            lastTime += durTime;
        }

        if (seconds >= lastTime) {
            lastTime += 604800L;
        }

        return lastTime;
    }

    private void updateWeeklyTime() {
        this.nextWeekTime = this.computeWeeklyTime(this.currentTime, 0);
    }

    public void save() {
        // Marks the saved time, so applyTime's timeDelta measures seconds since this save.
        this.lastSaveTime = this.data.time;
         if(AuditLog.enabled)AuditLog.log("DateManager", new Object[]{"m_lastSaveTime:" + this.lastSaveTime});

        this.data.save();
        this.prefs.flush();
        this.pendingSave = false;
        this.saveCounter = this.SAVE_INTERVAL;
    }

    /**
     * Restores the saved clock and derives both boundaries from it. A missing installTime is taken
     * from the device's wall clock.
     */
    public void load() {
        this.data.load();
        if (this.data.installTime == 0L) {
            this.data.installTime = System.currentTimeMillis() / 1000L;
        }

        this.lastSaveTime = this.data.time;
        this.nextDayTime = this.computeNextDayTime(this.lastSaveTime, 0);
        this.nextWeekTime = this.computeWeeklyTime(this.data.time, 0);
    }

    void requestTime() {
        ++this.requestCount;
        if(AuditLog.enabled)AuditLog.log("DateManager", new Object[]{"requestTime:"+this.requestCount+", interval:"+this.getRetryInterval()});
        this.host.adManager.platform.requestServerTime();
    }

    public void startSync() {
        this.host.scheduler.cancel("sendGetTimeRequest");
        this.requestCount = 0;
        this.scheduleRequest();
    }

    public void scheduleRequest() {

        this.requestTime();
        // The first request has had no answer yet, so a task named "sendGetTimeRequest" runs after
        // 1.4 s. It asks again, then sets its interval to the backoff while still unsynced, or to
        // 45 s once a time arrived.
        if (this.currentTime == 0L) {
            this.host.scheduler.schedule(1.4F, () -> {
                this.requestTime();
                if (this.currentTime == 0L) {
                    this.host.scheduler.setInterval("sendGetTimeRequest", this.getRetryInterval());
                } else {
                    this.host.scheduler.setInterval("sendGetTimeRequest", 45.0F);
                }
            }, "sendGetTimeRequest", -1);
        }
    }

    /**
     * Grows with the square of requestCount: 0 gives 1.4 s, 4 gives 3.8 s, 13 gives 26.75 s, and
     * 14 or more is capped at 30 s.
     */
    public float getRetryInterval() {
        float interval = this.requestCount;
        interval = 1.4F + interval * interval * 0.15F;
        return interval > 30.0F ? 30.0F : interval;
    }

    /**
     * Each call moves the clock one second forward. A save happens only after SAVE_INTERVAL calls
     * with changes pending, and every save restarts that count.
     */
    public void tick() {
        if (this.currentTime != 0L) {
            ++this.data.count;
            this.applyTime(this.currentTime + 1L);
        }

        --this.saveCounter;
        if (this.pendingSave && this.saveCounter <= 0) {
            this.saveCounter = this.SAVE_INTERVAL;
            this.save();
        }
    }


    void onServerTime(long serverTime) {//服务器返回的时间
        // Times before the default saved value are ignored, and a reply may not move a running
        // clock backwards.
        if (serverTime >= 1555100000L && (this.currentTime == 0L || this.currentTime <= serverTime)) {
            this.applyTime(serverTime);
        }

    }

    void applyTime(long time) {
        // While the saved time still holds its default, the first applied time counts as the last
        // save, so timeDelta starts at 0.
        if (this.data.time == 1555100000L) {
            this.lastSaveTime = time;
        }

        boolean isInit = false;
        if (this.currentTime == 0L) {
            isInit = true;
        }

        if (this.data.installTime == 0L) {
            this.data.installTime = this.data.time;
        }
        this.timeDelta = (int)(time - this.lastSaveTime);
        if (this.timeDelta >= 2 &&  AuditLog.enabled) {

        }


        this.currentTime = time;
        this.data.time = time;
        this.pendingSave = true;
        this.host.setServerTime(this.currentTime);
        this.remainingTime = this.nextDayTime - time;
        // The first time after an unsynced state, a new day or a new week all save at once instead
        // of waiting for tick.
        boolean savePending = isInit;//首次刷新
        if (time >= this.nextDayTime) {
            this.onNewDay();
            savePending = true;
        }

        if (time >= this.nextWeekTime) {
            this.updateWeeklyTime();
            savePending = true;
        }

        if (savePending) {
            this.save();
        }

    }

    /**
     * Returns the given hour today, or tomorrow if that moment has already passed. With hour 0 at
     * 13:00, that is the coming midnight, 11 hours later.
     */
    private long computeNextDayTime(long seconds, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(seconds * 1000L);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        long dayTime = calendar.getTimeInMillis() / 1000L;
        if (seconds >= dayTime) {
            dayTime += 86400L;
        }

        return dayTime;
    }

    public int getTimeDelta() {
        return this.timeDelta;
    }


    public void onDispose() {
    }

    public void onTimeResponse(long millis) {
        // Zero marks a failed request: the clock goes back to unsynced, which stops tick advancing
        // it.
        if (millis == 0L) {
            this.currentTime = millis;
            this.host.setServerTime(this.currentTime);
            if(AuditLog.enabled)AuditLog.log("DateManager", new Object[]{"requestTime failed"});
        } else {
             if(AuditLog.enabled)AuditLog.log("DateManager", new Object[]{"requestTime ok:"+millis});
            // Converts milliseconds to seconds; the save runs even if onServerTime rejected the
            // value.
            this.onServerTime(millis / 1000L);
            this.save();
        }

    }

    public long getRemainingTime() {
        return this.remainingTime;
    }

    /**
     * Persisted as one DataCodec-encoded string under "data" holding time, installTime, count and
     * lastSeen, comma-separated in that order.
     */
    class SaveData {
        long time;
        long installTime;
        int count;
        long lastSeen;

        SaveData() {
            this.time = 1555100000L;
            this.installTime = 0L;
            this.count = 0;
            this.lastSeen = 0L;
        }

        void save() {
            String encoded = this.time + "," + this.installTime + "," + this.count + "," + this.lastSeen;
            encoded = DataCodec.encode(encoded);
            DateManager.this.prefs.putString("data", encoded);
        }

        void load() {
            // The default string is used only when the key is absent. A stored value that decodes
            // to fewer than four parts throws ArrayIndexOutOfBoundsException, and a non-numeric
            // part throws NumberFormatException.
            String decoded = DataCodec.decode(DateManager.this.prefs.getString("data","1555100000,0,0,0"));
            String[] parts = decoded.split(",");
            this.time = Long.parseLong(parts[0]);
            this.installTime = Long.parseLong(parts[1]);
            this.count = Integer.parseInt(parts[2]);
            this.lastSeen = Long.parseLong(parts[3]);
        }
    }
}
