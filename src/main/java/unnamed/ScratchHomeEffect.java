/*
 * Loads the tip layout and pulses it without end, scaling it to 1.05 over 0.6 and back to 1 over
 * 0.6, with the repeat set to -1.
 */
package unnamed;

import com.bravotix.layout.UiActor;

/**
 * The tip above the cards, pulsing gently.
 */
public class ScratchHomeEffect extends UiActor {
    public ScratchHomeEffect() {
        loadLayout("scratch/刮刮卡提示");
        Tween pulse = ActionFactory.sequence(ActionFactory.scaleTo(0.6f, 1.05f), ActionFactory.scaleTo(0.6f, 1f));
        pulse.setRepeat(-1);
        runAction(pulse);
    }
}
