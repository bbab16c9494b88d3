/*
 * Holds duration, expiry, current and remaining time for subclasses to work with in update();
 * getCurrentTime reads the wall clock in milliseconds, and time is a separate value callers set
 * and read.
 */
package unnamed;

/**
 * A timer that update() brings to the current time.
 */
public abstract class TimerBase {
    protected float duration;
    protected long expiryTime;
    protected long currentTime;
    protected long remainingTime;
    private long time;

    public abstract void update();

    protected long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }
}
