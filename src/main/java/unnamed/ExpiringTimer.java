/*
 * A timer whose update reads and records the current time, then stores the time left until
 * expiryTime.
 */
package unnamed;

public class ExpiringTimer extends TimerBase {
    
    public ExpiringTimer(float duration, long expiryTime) {
        this.duration = duration;
        this.expiryTime = expiryTime;
    }
    
    @Override
    public void update() {
        this.currentTime = getCurrentTime();
        setTime(this.currentTime);
        this.remainingTime = this.expiryTime - this.currentTime;
    }
}
