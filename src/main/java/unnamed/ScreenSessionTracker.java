/*
 * Times one screen session, matched to an Activity by its hashCode, and reports it to analytics.
 * Each entry point stamps eventTime and calls report, and does nothing once finished is true.
 * report sends the fields if shouldSend allows, then tells AnalyticsHub about the matching session
 * transition. It always removes the tracker from ActivityRegistry and disables it.
 */
package unnamed;

import android.app.Activity;

import java.util.concurrent.TimeUnit;

public class ScreenSessionTracker extends ParamBuilder2<ScreenSessionTracker> {
    private long startTime;
    private long eventTime;
    private boolean hasDuration;
    private String detail;
    private String label;
    private boolean hasLabel;
    private String extraValue;
    private boolean hasDetail;
    private boolean finished;
    private int activityHash;
    private TimeUnit timeUnit;
    private StopWatch timer;

    /**
     * Created lazily with timeUnit and cached, so that startTimer and getDuration read the same
     * clock.
     */
    private StopWatch getTimer() {
        StopWatch clock = timer;
        if (clock == null) {
            clock = new StopWatch(timeUnit);
            timer = clock;
        }
        return clock;
    }

    public static void markPaused(ScreenSessionTracker tracker) {
        if (tracker.finished) {
            return;
        }
        tracker.eventTime = System.currentTimeMillis();
        tracker.report(SessionEvent.PAUSED);
    }

    public static void markResumed(ScreenSessionTracker tracker) {
        if (tracker.finished) {
            return;
        }
        tracker.eventTime = System.currentTimeMillis();
        tracker.report(SessionEvent.RESUMED);
    }

    private void report(SessionEvent event) {
        // Duration is always sent. The label, the detail pair and the eventTime - startTime span
        // are added only when finished and their has-flags are set.
        boolean allow = shouldSend();
        if (allow) {
            // 上报参数
            putNumberField(StringDecoder.decode(""), getDuration());

            if (finished) {
                if (hasLabel) {
                    putString(StringDecoder.decode(""), label);
                }
                if (hasDetail) {
                    putString(StringDecoder.decode(""), detail);
                    putString(StringDecoder.decode(""), extraValue);
                }
                if (hasDuration) {
                    putNumberField(StringDecoder.decode(""), eventTime - startTime);
                }
            }
            report();
            // A null event, as from flush and onActivityPaused, ends the session; each other event
            // maps to resume, stop or pause.
            if (event == null) {
                AnalyticsHub.getInstance().endSession(this);
            } else if (event == SessionEvent.RESUMED) {
                AnalyticsHub.getInstance().resumeSession(this);
            } else if (event == SessionEvent.STOPPED) {
                AnalyticsHub.getInstance().stopSession(this);
            } else if (event == SessionEvent.PAUSED) {
                AnalyticsHub.getInstance().pauseSession(this);
            }
        }
        // 从全局注册表中移除
        ActivityRegistry.getInstance().remove(this);
        // Removal and disabling run whether or not anything was sent.
        setDisabled(true);
    }

    private void startTimer() {
        getTimer().start();
    }

    public static void markStopped(ScreenSessionTracker tracker) {
        if (tracker.finished) {
            return;
        }
        tracker.eventTime = System.currentTimeMillis();
        tracker.report(SessionEvent.STOPPED);
    }

    public void flush() {
        if (!finished) {
            eventTime = System.currentTimeMillis();
            report(null);
        }
    }

    public void onActivityResumed(Activity activity) {
        // Only the activity whose hashCode equals activityHash affects this tracker. Its resume
        // starts the timer, and its pause reports and ends the session.
        if (matchesActivity(activity.hashCode())) {
            if (!finished) {
                startTimer();
            }
        }
    }

    public void onActivityPaused(Activity activity) {
        if (matchesActivity(activity.hashCode())) {
            if (!finished) {
                eventTime = System.currentTimeMillis();
                report(null);
            }
        }
    }

    /**
     * 判断是否匹配指定 Activity
     */
    public boolean matchesActivity(int hash) {
        return activityHash == hash;
    }

    /**
     * 获取运行时长
     */
    public long getDuration() {
        return getTimer().elapsed();
    }

    protected ScreenSessionTracker() {
        super(0, null);
    }
}
