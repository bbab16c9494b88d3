/*
 * Static builders for Tweens. Timed ones extend TimeAction: begin captures the actor's current
 * value, and update interpolates from there to the target by the eased percent. Sequence and
 * Parallel hand their actor to every part and start all parts together in startRun. A sequence
 * then acts only its current part, while a parallel acts all parts each step. Tweens made by run
 * finish on their first step. Many methods are aliases that build the same tween as another one.
 */
package unnamed;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

/**
 * Builds the tweens that actors run. A sequence runs its parts one after the other, a parallel
 * runs them together; the parts act on the actor the whole runs on.
 */
public class ActionFactory {

    /**
     * Receives the running tween, so a callback can reach its target.
     */
    public interface Callback {
        void call(Tween tween);
    }

    public static Tween sequence(Tween... parts) {
        return new Sequence(parts);
    }

    public static Tween parallel(Tween... parts) {
        return new Parallel(parts);
    }

    /**
     * A TimeAction with no easing that only lets time pass and changes nothing on the actor.
     */
    public static Tween delay(float duration) {
        return new TimeAction(duration, null);
    }

    public static Tween wait(float duration) {
        return delay(duration);
    }

    /**
     * Waits, then runs the runnable once as the second part of the same sequence.
     */
    public static Tween delay(float duration, Runnable runnable) {
        return sequence(delay(duration), run(runnable));
    }

    public static Tween delayRun(float duration, Runnable runnable) {
        return delay(duration, runnable);
    }

    public static Tween runAfter(float duration, Runnable runnable) {
        return delay(duration, runnable);
    }

    public static Tween delayed(float duration, Runnable runnable) {
        return delay(duration, runnable);
    }

    public static Tween afterDelay(float duration, Runnable runnable) {
        return delay(duration, runnable);
    }

    public static Tween delayedRun(float duration, Runnable runnable) {
        return delay(duration, runnable);
    }

    /**
     * Runs the runnable every duration seconds, for ever.
     */
    public static Tween loop(float duration, Runnable runnable) {
        // The repeat applies to the whole wait-then-run sequence, not to the runnable alone.
        return delay(duration, runnable).setRepeat(-1);
    }

    /**
     * Adapts the Runnable to a Callback that ignores the tween it is given.
     */
    public static Tween run(Runnable runnable) {
        return run(tween -> runnable.run());
    }

    public static Tween callback(Runnable runnable) {
        return run(runnable);
    }

    /**
     * The step calls the callback and returns true, so the tween ends on the first step it gets,
     * and dt is unused.
     */
    public static Tween run(Callback callback) {
        return new Tween() {
            @Override
            protected boolean step(float dt) {
                callback.call(this);
                return true;
            }
        };
    }

    /**
     * Finishes on its first step and does nothing.
     */
    public static Tween empty() {
        return run(tween -> {
        });
    }

    /**
     * Ends a sequence whose actor has done its part (a card of a deal): the actor goes.
     */
    public static Tween done() {
        return removeSelf();
    }

    public static Tween finish() {
        return empty();
    }

    public static Tween moveTo(float duration, float x, float y) {
        return moveTo(duration, x, y, Easing.Linear);
    }

    public static Tween moveTo(float duration, float x, float y, Easing easing) {
        return new MoveTo(duration, easing, x, y, false);
    }

    /**
     * Treats x and y as an offset from where the actor stands when the tween begins.
     */
    public static Tween moveBy(float duration, float x, float y, Easing easing) {
        return new MoveTo(duration, easing, x, y, true);
    }

    /**
     * A jump to x, y that rises height above the straight line, jumps times over the way.
     */
    public static Tween jumpTo(float duration, float x, float y, float height, int jumps) {
        return new MoveTo(duration, Easing.Linear, x, y, false) {
            @Override
            protected void update(float percent) {
                super.update(percent);
                // Each frame, the MoveTo update first sets the position on the straight line and
                // the arc is then added on top, so the offsets never pile up. frac runs from 0 to
                // 1 within each jump, and 4*frac*(1-frac) peaks at 1 when frac is 0.5. With jumps
                // 2, percent 0.25 gives frac 0.5 and lifts the actor by the full height, and
                // percent 0.5 puts it back on the line.
                float frac = (percent * jumps) % 1f;
                target.setY(target.getY() + height * 4 * frac * (1 - frac));
            }
        };
    }

    public static Tween bezierTo(float duration, Vector2 control1, Vector2 control2, Vector2 end) {
        return new BezierCurveAction(duration, control1, control2, end);
    }

    public static Tween scaleTo(float duration, float scale) {
        return scaleTo(duration, scale, Easing.Linear);
    }

    public static Tween scaleTo(float duration, float scale, Easing easing) {
        return new ScaleTo(duration, easing, scale, false);
    }

    public static Tween scaleToEased(float duration, float scale, Easing easing) {
        return scaleTo(duration, scale, easing);
    }

    public static Tween pulse(float duration, float scale) {
        return scaleTo(duration, scale);
    }

    public static Tween scaleBack(float duration) {
        return scaleTo(duration, 1f);
    }

    public static Tween scaleBy(float duration, float amount) {
        // Adds amount to the start scale of each axis: starting at 1 and 2, scaleBy 0.5 ends at
        // 1.5 and 2.5.
        return new ScaleTo(duration, Easing.Linear, amount, true);
    }

    public static Tween createPulse(float duration, float amount) {
        return scaleBy(duration, amount);
    }

    public static Tween alphaTo(float duration, float alpha) {
        return fadeTo(duration, alpha, Easing.Linear);
    }

    public static Tween fadeTo(float duration, float alpha) {
        return fadeTo(duration, alpha, Easing.Linear);
    }

    public static Tween fade(float duration, float alpha) {
        return fadeTo(duration, alpha, Easing.Linear);
    }

    /**
     * start is read in begin, so the fade runs from whatever alpha the actor has at that moment:
     * going from 1 to 0.2, percent 0.5 sets 0.6.
     */
    public static Tween fadeTo(float duration, float alpha, Easing easing) {
        return new TimeAction(duration, easing) {
            float start;

            @Override
            public void begin() {
                start = target.getAlpha();
            }

            @Override
            protected void update(float percent) {
                target.setAlpha(start + (alpha - start) * percent);
            }
        };
    }

    public static Tween fadeOut(float duration) {
        return fadeTo(duration, 0f);
    }

    public static Tween fadeOut(float duration, float alpha) {
        return fadeTo(duration, alpha);
    }

    public static Tween fadeOut() {
        return fadeTo(0f, 0f);
    }

    public static Tween rotateTo(float duration, float degrees) {
        return new TimeAction(duration, null) {
            float start;

            @Override
            public void begin() {
                start = target.getRotation();
            }

            @Override
            protected void update(float percent) {
                target.setRotation(start + (degrees - start) * percent);
            }
        };
    }

    /**
     * The cast holds because rotateTo builds a TimeAction subclass. setEasing then replaces the
     * null easing that tween was made with.
     */
    public static Tween rotateTo(float duration, float degrees, Easing easing) {
        return ((TimeAction) rotateTo(duration, degrees)).setEasing(easing);
    }

    /**
     * Moves the actor's progress, as bars show it, to the value.
     */
    public static Tween tween(float duration, float value, Easing easing) {
        // Uses the same start-in-begin pattern on progress: going from 0.2 to 1, percent 0.25 sets
        // 0.4.
        return new TimeAction(duration, easing) {
            float start;

            @Override
            public void begin() {
                start = target.getProgress();
            }

            @Override
            protected void update(float percent) {
                target.setProgress(start + (value - start) * percent);
            }
        };
    }

    public static Tween progressTo(float duration, float value) {
        return tween(duration, value, Easing.Linear);
    }

    /** Moves the actor's progress on by offset over the duration. */
    public static Tween progressBy(float duration, float offset) {
        return new OffsetAction(duration, offset);
    }

    /** Shakes the actor around where it stands, by up to the radii, less and less to the end. */
    public static Tween jitter(float duration, float xRadius, float yRadius) {
        return new JitterMover(duration, xRadius, yRadius);
    }

    /**
     * Counts the actor's text up (or down) to value / divisor over the duration, shown in the
     * pattern between prefix and suffix. It counts from the number the text shows when it starts.
     */
    public static Tween countTo(float duration, long value, long divisor, String pattern, String prefix, String suffix, Easing easing) {
        return new TimeAction(duration, easing) {
            double start;

            @Override
            public void begin() {
                // Keeps only digits, dots and minus signs, so a shown $1,250.5 starts at 1250.5.
                // Text that still fails to parse, such as 1.2.3, or missing text starts at 0.
                String shown = target.getDefaultText();
                String digits = shown != null ? shown.replaceAll("[^0-9.\\-]", "") : "";
                try {
                    start = digits.isEmpty() ? 0 : Double.parseDouble(digits);
                } catch (NumberFormatException e) {
                    start = 0;
                }
            }

            @Override
            protected void update(float percent) {
                // The start is in shown units, so the end is value divided by divisor: value 250
                // with divisor 100, starting from 1, gives 1.75 at percent 0.5. A null prefix or
                // suffix is written as nothing.
                double v = start + (value / (double) divisor - start) * percent;
                target.setText((prefix != null ? prefix : "") + TextFormat.format(pattern, v) + (suffix != null ? suffix : ""));
            }
        };
    }

    public static Tween countTo(float duration, long value, long divisor, String pattern, String prefix, String suffix) {
        return countTo(duration, value, divisor, pattern, prefix, suffix, Easing.Linear);
    }

    public static Tween countTo(float duration, long value, String prefix, String suffix, Easing easing) {
        return countTo(duration, value, 1, "0", prefix, suffix, easing);
    }

    public static Tween countTo(float duration, long value, String prefix, String suffix) {
        return countTo(duration, value, 1, "0", prefix, suffix, Easing.Linear);
    }

    public static Tween countTo(float duration, long value) {
        // Passes an empty prefix and a null suffix, and both are written as nothing.
        return countTo(duration, value, "", null);
    }

    /**
     * The create overloads choose by argument types. One float waits, a float and a Runnable wait
     * and then run, two floats fade, tweens form a sequence, and the forms with a long count.
     */
    public static Tween create(float duration) {
        return delay(duration);
    }

    public static Tween create(float duration, Runnable runnable) {
        return delay(duration, runnable);
    }

    public static Tween create(float duration, float alpha) {
        return fadeTo(duration, alpha);
    }

    public static Tween create(Tween... parts) {
        return sequence(parts);
    }

    public static Tween create(float duration, long value, String prefix, String suffix) {
        return countTo(duration, value, prefix, suffix);
    }

    public static Tween create(float duration, long value, String prefix, String suffix, Easing easing) {
        return countTo(duration, value, prefix, suffix, easing);
    }

    public static Tween create(float duration, long value, long divisor, String pattern, String prefix, String suffix) {
        return countTo(duration, value, divisor, pattern, prefix, suffix);
    }

    public static Tween create(float duration, long value, long divisor, String pattern, String prefix, String suffix, Easing easing) {
        return countTo(duration, value, divisor, pattern, prefix, suffix, easing);
    }

    /**
     * Disposes the target when reached, so in a sequence the actor goes only after the parts
     * before it have finished.
     */
    public static Tween removeSelf() {
        return run(tween -> tween.target.dispose());
    }

    public static Tween removeActor() {
        return removeSelf();
    }

    public static Tween removeAfter(float duration) {
        return sequence(delay(duration), removeSelf());
    }

    static class MoveTo extends TimeAction {
        float startX, startY, endX, endY;
        final boolean relative;

        MoveTo(float duration, Easing easing, float x, float y, boolean relative) {
            super(duration, easing);
            endX = x;
            endY = y;
            this.relative = relative;
        }

        /**
         * Replaces the end point, so a MoveTo can be re-aimed. When relative is on, the new values
         * are taken as an offset.
         */
        @Override
        public Tween setPosition(float x, float y) {
            endX = x;
            endY = y;
            return this;
        }

        @Override
        public void begin() {
            startX = target.getX();
            startY = target.getY();
        }

        /**
         * The end is resolved against the start on every update: starting at 10,20 with a relative
         * offset of 5,0 gives 12,20 at percent 0.4.
         */
        @Override
        protected void update(float percent) {
            float toX = relative ? startX + endX : endX;
            float toY = relative ? startY + endY : endY;
            target.setPosition(startX + (toX - startX) * percent, startY + (toY - startY) * percent);
        }
    }

    static class ScaleTo extends TimeAction {
        float startX, startY;
        final float amount;
        final boolean relative;

        ScaleTo(float duration, Easing easing, float amount, boolean relative) {
            super(duration, easing);
            this.amount = amount;
            this.relative = relative;
        }

        @Override
        public void begin() {
            startX = target.transform.scaleX;
            startY = target.transform.scaleY;
        }

        @Override
        protected void update(float percent) {
            float toX = relative ? startX + amount : amount;
            float toY = relative ? startY + amount : amount;
            target.setScale(startX + (toX - startX) * percent, startY + (toY - startY) * percent);
        }
    }

    static class Sequence extends Tween {
        final Array<Tween> parts;
        /**
         * Points at the part now acting. startRun resets it to 0, so the sequence can run again
         * from the beginning.
         */
        int index;

        Sequence(Tween[] parts) {
            this.parts = new Array<>(parts);
        }

        /**
         * Starts every part at once, before any of them acts.
         */
        @Override
        protected void startRun() {
            index = 0;
            for (Tween t : parts) {
                t.setActor(target);
                t.start();
            }
        }

        /**
         * Acts only the current part. When that part finishes, the following parts get dt 0 in the
         * same frame, so instant parts fire at once but no leftover time reaches the next part.
         */
        @Override
        protected boolean step(float dt) {
            while (index < parts.size) {
                if (!parts.get(index).act(dt)) return false;
                index++;
                dt = 0;
            }
            return true;
        }
    }

    static class Parallel extends Tween {
        final Array<Tween> parts;

        Parallel(Tween[] parts) {
            this.parts = new Array<>(parts);
        }

        @Override
        protected void startRun() {
            for (Tween t : parts) {
                t.setActor(target);
                t.start();
            }
        }

        @Override
        protected boolean step(float dt) {
            // Acts every part on each step, finished or not, and reports done only when all parts
            // return true in the same step.
            boolean done = true;
            for (Tween t : parts) if (!t.act(dt)) done = false;
            return done;
        }
    }
}
