/*
 * Builds one banner from a shared layout, names the actor "stepN" and passes the step to the
 * layout's binding. Step 99 is shown only when the prize activity's spin condition is above zero;
 * otherwise its height is set to 0. Step 5 and a shown step 99 take taps, and a tap opens the
 * prize activity.
 */
package unnamed;

import com.bravotix.layout.TouchEvent;
import com.bravotix.layout.TouchListener;
import com.bravotix.layout.UiActor;

/**
 * A banner of the home list above the cards, by its step: 1 and 2 the how-to steps, 4 the slot
 * machine entry, 5 the real-prize entry, 99 its preview while the activity has an open condition
 * but has not started (else an empty spacer).
 */
public class ScratchStepAction extends UiActor {
    public final int step;

    public ScratchStepAction(int step) {
        this.step = step;
        loadLayout("scratch/刮刮卡步骤");
        setName("step" + step);
        // The layout may have no binding; in that case the step appears only in the actor's name.
        if (clipBinding != null) {
            clipBinding.set("step", String.valueOf(step));
        }
        // The condition is read once, when the banner is built, so a change in it shows only on a
        // banner built after the change.
        boolean preview = step == 99 && ((GameScreen) stage).gameScene.prizeActivity.spinMgr.getCondition() > 0;
        if (step == 99 && !preview) {
            setHeight(0);
        }
        if (step == 5 || preview) {
            addTouchListener(new TouchListener() {
                @Override
                public boolean touchDown(TouchEvent event) {
                    // Returning true claims the touch, so the clicked call that follows comes to
                    // this listener.
                    return true;
                }

                @Override
                public void clicked(TouchEvent event) {
                    ((GameScreen) stage).gameScene.prizeActivity.open();
                }
            });
        }
    }
}
