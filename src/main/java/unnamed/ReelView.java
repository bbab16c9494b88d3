/*
 * A per-frame state machine driven by onSizeChanged with the frame time dt. WAITING counts the
 * delay down, ROLLING ramps the speed up linearly over SPIN_UP, and STEADY adds SPEED * dt.
 * STOPPING first runs on at full speed to stopFrom, then eases onto stopTo. position is a float
 * count of symbols travelled and is never wrapped. showSymbol maps it onto 1..SYMBOLS and redraws
 * and ticks only when the shown symbol changes.
 */
package unnamed;

import com.bravotix.layout.Image;
import com.bravotix.layout.UiActor;

/**
 * One reel of the slot machine (package type "SlotEntry"). spinTo starts it after a delay: it
 * speeds up (rolling), runs at full speed (steady) until stopAt, then slows down (stopping) and
 * comes to rest (stopped) on the symbol it was given; from stopAt until the next spinTo it counts
 * as stopping, so a reel at rest is not stopped twice in one spin. Positions count symbols along
 * the strip of symbols 1..SYMBOLS; getStopPosition tells in how many seconds the reel would rest
 * when stopped now on the given pass of its symbol, so that reels can be stopped one after
 * another.
 */
public class ReelView extends UiActor {
    static final int SYMBOLS = 10;
    static final float SPEED = 20f, SPIN_UP = 0.5f, SLOW_DOWN = 0.6f;

    static final int STOPPED = 0, WAITING = 1, ROLLING = 2, STEADY = 3, STOPPING = 4;

    private int state = STOPPED;
    private float position, speed, delay, elapsed;
    private float stopFrom, stopTo;
    private int symbol = 1, shown = -1;
    private boolean stopCalled;
    private Runnable tickListener, onStopped;

    public ReelView() {
        acquireEventHandle();
    }

    public void setTickListener(Runnable listener) {
        tickListener = listener;
    }

    public void spinTo(int symbol, float delay) {
        this.symbol = symbol;
        this.delay = delay;
        elapsed = 0;
        state = WAITING;
        stopCalled = false;
    }

    public boolean isStopped() {
        return state == STOPPED;
    }

    public boolean isRolling() {
        return state == WAITING || state == ROLLING;
    }

    public boolean isStopping() {
        return stopCalled;
    }

    /**
     * Seconds until rest when stopped now on the given pass (1 = the first one possible) of the
     * reel's symbol.
     */
    public float getStopPosition(int pass) {
        // Easing out covers SPEED * SLOW_DOWN / 2 = 6 symbols, so the time is the full-speed run
        // up to that span plus SLOW_DOWN. Example: symbol 3 at position 0 gives a target of 12,
        // and (12 - 0 - 6) / 20 + 0.6 = 0.9 s.
        return (targetPosition(pass) - position - SPEED * SLOW_DOWN * 0.5f) / SPEED + SLOW_DOWN;
    }

    /**
     * Runs at full speed until it can slow down onto the given pass of its symbol, extraRounds
     * whole turns of the strip later; onStopped runs once it rests.
     */
    public void stopAt(int pass, int extraRounds, Runnable onStopped) {
        stopTo = targetPosition(pass + extraRounds);
        // The ease 2t - t*t starts with slope 2 over SLOW_DOWN seconds. Over a span of SPEED *
        // SLOW_DOWN / 2 that equals SPEED, so the speed has no jump at the handover.
        stopFrom = stopTo - SPEED * SLOW_DOWN * 0.5f;
        this.onStopped = onStopped;
        state = STOPPING;
        stopCalled = true;
        // A negative elapsed marks the full-speed run that comes before stopFrom is reached.
        elapsed = -1;
    }

    private float targetPosition(int pass) {
        float minimum = position + SPEED * SLOW_DOWN * 0.5f;
        // rounds picks the first whole turn whose copy of the symbol lies at or beyond the
        // earliest point where easing could end. So pass 1 is the nearest reachable stop, and each
        // further pass adds SYMBOLS. Example: position 0 and symbol 3 give ceil((6 - 2) / 10) = 1.
        float rounds = (float) Math.ceil((minimum - (symbol - 1)) / SYMBOLS);
        return (symbol - 1) + (rounds + pass - 1) * SYMBOLS;
    }

    @Override
    public void onSizeChanged(float dt) {
        switch (state) {
            case WAITING:
                delay -= dt;
                if (delay <= 0) state = ROLLING;
                break;
            case ROLLING:
                elapsed += dt;
                // Speed grows linearly from 0 to SPEED over SPIN_UP seconds, and the min keeps the
                // last ramp frame from going past SPEED.
                speed = Math.min(SPEED, SPEED * elapsed / SPIN_UP);
                position += speed * dt;
                if (elapsed >= SPIN_UP) state = STEADY;
                break;
            case STEADY:
                position += SPEED * dt;
                break;
            case STOPPING:
                if (elapsed < 0) {
                    position += SPEED * dt;
                    // The frame that crosses stopFrom falls through, so easing starts on that same
                    // frame and its full-speed step is replaced by the eased position.
                    if (position < stopFrom) break;
                    elapsed = 0;
                }
                elapsed += dt;
                float t = Math.min(1f, elapsed / SLOW_DOWN);
                position = stopFrom + (stopTo - stopFrom) * (2 * t - t * t);
                if (t >= 1f) {
                    position = stopTo;
                    state = STOPPED;
                    showSymbol();
                    // onStopped is cleared before it runs, so a callback that calls stopAt again
                    // keeps its new callback. The return skips the trailing showSymbol, which has
                    // already run.
                    Runnable done = onStopped;
                    onStopped = null;
                    if (done != null) done.run();
                    return;
                }
                break;
            default:
                return;
        }
        showSymbol();
    }

    private void showSymbol() {
        // Rounds to the nearest symbol, with symbol s at position s - 1. Example: 11.6 gives (12 %
        // 10) + 1 = 3.
        int current = (int) (position + 0.5f) % SYMBOLS + 1;
        if (current == shown) return;
        shown = current;
        // The tick fires for each new symbol while the reel moves, but not for the final draw at
        // rest.
        if (tickListener != null && state != STOPPED) tickListener.run();
        UiActor icon = findByPath("icon");
        if (icon instanceof Image) ((Image) icon).setImagePath(RewardIcons.iconPath("icon" + (current < 10 ? "0" : "") + current));
        UiActor label = findByPath("symbol");
        if (label != null) label.setText("" + current);
    }
}
