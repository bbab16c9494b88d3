/*
 * Moves the target along a cubic Bezier curve from its position when the action begins to
 * endPoint, with x and y each computed from the two control points at every progress value.
 */
package unnamed;

import com.badlogic.gdx.math.Vector2;

class BezierCurveAction extends TimeAction {
    Vector2 startPoint;
    Vector2 endPoint;
    Vector2 controlPoint1;
    Vector2 controlPoint2;

    public BezierCurveAction(float duration, Vector2 point1, Vector2 point2, Vector2 endPoint) {
        this.duration = duration;
        this.endPoint = endPoint;
        controlPoint1 = point1;
        controlPoint2 = point2;
    }

    /**
     * Cubic Bernstein blend: percent 0 returns start and 1 returns end, while 0.5 gives (start +
     * 3*control1 + 3*control2 + end) / 8.
     */
    private float bezierValue(float start, float control1, float control2, float end, float percent) {
        float t = percent;
        float oneminust = 1.0f - percent;

        // x = (1 - t) ^ 3 * P0 + 3t * (1 - t) ^ 2 * P1 + 3 * t ^ 2 * (1 - t) * P2 + t ^ 3 * P3
        float result = (float) (Math.pow(oneminust, 3.0) * start
                + 3.0f * t * Math.pow(oneminust, 2.0) * control1
                + 3.0f * Math.pow(t, 2.0) * oneminust * control2
                + Math.pow(t, 3.0) * end);

        return result;
    }

    @Override
    protected void update(float percent) {
        float x = bezierValue(startPoint.x, controlPoint1.x, controlPoint2.x, endPoint.x, percent);
        float y = bezierValue(startPoint.y, controlPoint1.y, controlPoint2.y, endPoint.y, percent);
        target.setPosition(x, y);
    }

    @Override
    public void begin() {
        // The start point is captured here, not in the constructor, so the curve begins wherever
        // the target is when the action starts.
        startPoint = new Vector2(target.getX(), target.getY());
    }
}
