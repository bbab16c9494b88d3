/*
 * Shakes an actor around the position it had when reset last ran. Each update adds a random offset
 * that shrinks linearly to zero by the end of the duration, and apply puts the actor back at the
 * start position.
 */
package unnamed;

import com.badlogic.gdx.math.MathUtils;

public class JitterMover extends TimeAction {

    float startX = 0f;
    float startY = 0f;

    float xRadius = 0f;
    float yRadius = 0f;

    public JitterMover(float duration, float offestX, float offsetY){
        this.duration = duration;
        this.xRadius = offestX;
        this.yRadius = offsetY;
    }

    @Override
    public Action setJitter(float xOffset, float yOffset) {
        xRadius = xOffset;
        yRadius = yOffset;
        return this;
    }

    @Override
    public void apply() {
        target.setPosition(startX, startY);
    }

    @Override
    protected void update(float percent) {
        // Random offset that shrinks as the action progresses
        float xPos = startX + xRadius * (MathUtils.random()*2-1) * (1 - percent);
        // With yRadius 10 at percent 0.25 the offset falls within ±7.5, and at percent 1 it is 0.
        float yPos = startY + yRadius * (MathUtils.random()*2-1) * (1 - percent);

        target.setPosition(xPos, yPos);
    }

    @Override
    public void reset() {
        // The shake is centred on the position read here. Before any reset the centre is 0,0.
        startX = target.getX();
        startY = target.getY();
    }

    @Override
    public int getPriority() {
        return 1;
    }


}
