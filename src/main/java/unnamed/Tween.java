/*
 * Drives an action through runs: act spends frameDelay frames, then delay seconds, then opens a
 * run with startRun, feeds time to step until it reports done and closes it with endRun, counting
 * runs against repeat. start resets progress for replay; finish forces the current run to its end,
 * while cancel only marks the tween finished.
 */
package unnamed;

import com.bravotix.layout.UiActor;

/**
 * An action that runs on an actor frame by frame. A run ends when act returns true; with
 * repeat n it runs n times, -1 repeats for ever. The actor manager advances bound tweens on
 * the render thread; a holder may also drive one by hand with start, update and finish.
 */
public abstract class Tween implements Action {
    public UiActor target;
    /**
     * 0 idle, 1 running; a holder that drives the tween by hand reads and sets it.
     */
    public int state;
    public long id;
    /**
     * Zero behaves like one, because act compares runs with Math.max(repeat, 1); a negative count
     * never finishes on its own.
     */
    protected int repeat = 1;
    protected float delay;
    protected int frameDelay;
    private int runs;
    private float waited;
    private int framesWaited;
    /**
     * inRun makes startRun fire once per run rather than every frame; finished stays set until
     * start clears it.
     */
    private boolean inRun, finished;

    public Tween setActor(UiActor actor) {
        target = actor;
        return this;
    }

    public UiActor getActor() {
        return target;
    }

    public Tween setRepeat(int count) {
        repeat = count;
        return this;
    }

    public Tween setCount(int count) {
        return setRepeat(count);
    }

    public Tween setLoops(int count) {
        return setRepeat(count);
    }

    public Tween setRepeatCount(int count) {
        return setRepeat(count);
    }

    public Tween setLoopCount(int count) {
        return setRepeat(count);
    }

    public Tween setDuration(float duration) {
        return this;
    }

    public Tween setDelay(float delay) {
        this.delay = delay;
        return this;
    }

    /**
     * Waits this many frames before the first run; frames rather than seconds, so the action
     * follows the frames that a matching move takes.
     */
    public Tween setFrameDelay(int frames) {
        frameDelay = frames;
        return this;
    }

    public Tween setPosition(float x, float y) {
        return this;
    }

    public Tween moveBy(float x, float y) {
        return this;
    }

    public Action setJitter(float xOffset, float yOffset) {
        return this;
    }

    /**
     * Actions of a higher priority are advanced after the others on the same frame, so their
     * values win.
     */
    public int getPriority() {
        return 0;
    }

    /**
     * repeat, delay and frameDelay are kept, so a replay waits and repeats as before.
     */
    public void start() {
        runs = 0;
        waited = 0;
        framesWaited = 0;
        inRun = false;
        finished = false;
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * Advances by dt seconds and returns true once every run is done.
     */
    public boolean act(float dt) {
        if (finished) return true;
        // Each call counts as one frame and its dt is dropped, so the frame delay never eats into
        // the seconds delay.
        if (framesWaited < frameDelay) {
            framesWaited++;
            return false;
        }
        if (waited < delay) {
            waited += dt;
            if (waited < delay) return false;
            // Leftover time feeds the first step, e.g. delay 0.5, waited 0.4 and dt 0.25 make
            // waited 0.65, and step gets 0.15.
            dt = waited - delay;
        }
        if (!inRun) {
            inRun = true;
            startRun();
        }
        if (step(dt)) {
            inRun = false;
            endRun();
            runs++;
            // With repeat 3 the third completed run sets finished; otherwise the next call opens a
            // fresh run.
            if (repeat >= 0 && runs >= Math.max(repeat, 1)) finished = true;
        }
        return finished;
    }

    /**
     * Jumps to the end of the current run and ends the tween.
     */
    public void finish() {
        if (finished) return;
        if (!inRun) startRun();
        // A sequence ends one part per step, so it is stepped until its last part is done.
        for (int i = 0; i < 1000 && !step(1e6f); i++) ;
        // The forced steps stop after 1000 tries, so the run is closed here even if step never
        // reported done.
        inRun = false;
        endRun();
        finished = true;
    }

    protected void startRun() {
    }

    protected void endRun() {
    }

    /**
     * One step of the current run; true when the run is over.
     */
    protected abstract boolean step(float dt);

    /**
     * Called when a tween is dropped before its end, for example with its actor.
     */
    public void cancel() {
        // Unlike finish, endRun is not called, so end-of-run effects are skipped.
        finished = true;
    }
}
