/*
 * Each constant wraps a libGDX Interpolation, and apply maps progress through it, e.g. Linear
 * gives 0.5 for 0.5 while QuadOut gives 0.75.
 */
package unnamed;

import com.badlogic.gdx.math.Interpolation;

/**
 * The easing curves that tweens take, onto libGDX's interpolations.
 */
public enum Easing {
    Linear(Interpolation.linear),
    QuadOut(Interpolation.pow2Out),
    QuartOut(Interpolation.pow4Out),
    SineIn(Interpolation.sineIn),
    SineOut(Interpolation.sineOut),
    CircIn(Interpolation.circleIn),
    /**
     * swingOut overshoots past 1 before settling at the end.
     */
    BackOut(Interpolation.swingOut),
    BounceIn(Interpolation.bounceIn),
    BounceOut(Interpolation.bounceOut);

    public final Interpolation curve;

    Easing(Interpolation curve) {
        this.curve = curve;
    }

    public float apply(float percent) {
        return curve.apply(percent);
    }
}
