/*
 * Keeps the activity and the realData it held at init, so if the activity later replaces its
 * realData, the module keeps the old one. The hooks do nothing until a subclass overrides them.
 */
package unnamed;

import com.altabex.ST0310_RealData;

/**
 * A part of the real-prize activity: set up with the activity, then paused, ticked and told of
 * the finished reward videos along with it.
 */
public abstract class ActivityModule {
    protected RealPrizeActivity activity;
    protected ST0310_RealData realData;

    public void init(RealPrizeActivity activity) {
        this.activity = activity;
        this.realData = activity.realData;
    }

    public void pause() {
    }

    public void tick() {
    }

    public void onEvent(AdPlacement type) {
    }
}
