/*
 * Tweens the target's progress value by a fixed offset, taking the starting progress when the
 * action begins or restarts.
 */
package unnamed;

public class OffsetAction extends TimeAction {
    float targetX = 0;
    float startX = 0;
    float offset=0;

    public OffsetAction() {
    }

    public OffsetAction(float time, float offset) {
        this.duration = time;
        this.offset = offset;
    }

    @Override
    public Tween moveBy(float x, float y) {
        targetX = startX + x;
        offset = x;
        return this;
    }

    @Override
    public void restart() {
        startX = target.getProgress();
        targetX = startX + offset;
    }

    @Override
    protected void update(float progress) {
        // Linear: with start 0.2 and offset 0.5, progress 0.4 sets 0.2 + 0.4*0.5 = 0.4.
        float currentX = startX + progress * offset;
        target.setProgress(currentX);
    }

    @Override
    public void begin() {
        startX = target.getProgress();
    }
}
