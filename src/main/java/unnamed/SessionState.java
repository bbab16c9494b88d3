/*
 * Passes an answer's back-end time to ServerTime.clock; zero or negative values are ignored, so
 * they leave the clock as it was.
 */
package unnamed;

/**
 * What a session keeps of the back end: saveCounter records the back end's time of an answer.
 */
public class SessionState {
    public static final SessionState saveCounter = new SessionState();

    public void record(long serverTime) {
        if (serverTime > 0) {
            ServerTime.clock.update(serverTime);
        }
    }
}
