/*
 * Times a tween. startRun clears the clock and calls the start hooks, step advances the clock each
 * frame until the duration is reached, and endRun applies and ends. Subclasses override the empty
 * hooks.
 */
package unnamed;

/**
 * A tween over a duration: at the start of each run restart, reset and begin take the start
 * values, update gets the eased share of the duration that has passed, and apply and end close
 * the run.
 */
public class TimeAction extends Tween {
    protected float duration;
    protected float time;
    protected Easing easing = Easing.Linear;

    public TimeAction() {
    }

    public TimeAction(float duration, Easing easing) {
        this.duration = duration;
        if (easing != null) this.easing = easing;
    }

    @Override
    public Tween setDuration(float duration) {
        this.duration = duration;
        return this;
    }

    public float getDuration() {
        return duration;
    }

    public TimeAction setEasing(Easing easing) {
        this.easing = easing;
        return this;
    }

    @Override
    protected void startRun() {
        time = 0;
        restart();
        reset();
        begin();
    }

    @Override
    protected void endRun() {
        apply();
        end();
    }

    @Override
    protected boolean step(float dt) {
        time += dt;
        boolean done = time >= duration;
        // Once time reaches the duration the share is fixed at 1, which also avoids dividing by a
        // zero duration. For example, with duration 0.5 and steps of 0.2, update gets 0.4, then
        // 0.8, then 1 on the third step.
        float percent = done ? 1f : time / duration;
        update(easing.apply(percent));
        return done;
    }

    public void restart() {
    }

    public void reset() {
    }

    public void begin() {
    }

    protected void update(float percent) {
    }

    public void apply() {
    }

    protected void end() {
    }
}
