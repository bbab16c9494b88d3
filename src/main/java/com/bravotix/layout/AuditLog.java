/*
 * Holds static debug switches and a log of up to 200 lines in memory, alongside helpers: time
 * formatting, weighted random picks, reflection, scissor computation and layout arithmetic on an
 * actor's LayoutState. The layout helpers read width, height, scale and the extent fractions of
 * the pivot. The static flags and the line list are all the state it keeps.
 */
package com.bravotix.layout;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.ReflectionException;

/**
 * The debug log and the small helpers that the game calls beside it.
 */
public class AuditLog {
    /** Detailed logging of the game's rules; off in a release. */
    public static boolean enabled;

    /** Set where the player has agreed to the policy outside the game, so it is not asked. */
    public static boolean policyAccepted;

    /** Logging of the player's session; testMode runs the game's test paths; verbose logs more. */
    public static boolean logEnabled, testMode, verbose;

    /** The latest lines logged, for a look from inside the game; clear() empties them. */
    public static final Array<String> lines = new Array<>();

    /**
     * Gives an item's weight for pickByWeight; it is asked twice per item, so it must answer the
     * same both times.
     */
    public interface Weigher<T> {
        int weightOf(T value);
    }

    public static void log(String tag, Object... messages) {
        StringBuilder line = new StringBuilder(tag);
        for (Object message : messages) {
            line.append(' ').append(message);
        }
        System.out.println(line);
        lines.add(line.toString());
        // Only the latest 200 lines are kept; the oldest goes first.
        if (lines.size > 200) lines.removeIndex(0);
    }

    public static void clear() {
        lines.clear();
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isTestMode() {
        return testMode;
    }

    public static boolean isVerbose() {
        return verbose;
    }

    /**
     * Seconds since 1970 by the device clock.
     */
    public static long currentTime() {
        return System.currentTimeMillis() / 1000;
    }

    public static String format(String pattern, double value) {
        return unnamed.TextFormat.format(pattern, value);
    }

    /**
     * A time in milliseconds as "yyyy-MM-dd HH:mm:ss".
     */
    public static String format(long millis) {
        // Uses the device's default time zone, with a new formatter on each call.
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date(millis));
    }

    /**
     * Seconds as "HH:MM:SS", e.g. 3725 gives "01:02:05"; below zero counts as zero.
     */
    public static String formatTime(int seconds) {
        if (seconds < 0) seconds = 0;
        return String.format(java.util.Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * An index drawn with a chance in proportion to its weight; -1 when nothing weighs anything.
     */
    public static int randomIndex(int[] weights, String tag) {
        // Weights 1 and 3 give a total of 4 and a roll from 0 to 3: roll 0 picks index 0, rolls 1
        // to 3 pick index 1.
        int total = 0;
        for (int w : weights) total += w;
        if (total <= 0) return -1;
        int roll = MathUtils.random(total - 1);
        for (int i = 0; i < weights.length; i++) {
            roll -= weights[i];
            if (roll < 0) {
                if (enabled) log(tag, "index", i, "of", weights.length);
                return i;
            }
        }
        return -1;
    }

    /**
     * Picks one item with a chance in proportion to its weight; null when no item weighs anything.
     */
    public static <T> T pickByWeight(Array<T> items, Weigher<T> weigher) {
        int total = 0;
        for (T item : items) {
            total += weigher.weightOf(item);
        }
        if (total <= 0) {
            return null;
        }
        // Same walk as randomIndex: each weight eats into the roll, and the item that takes it
        // below zero wins.
        int roll = MathUtils.random(total - 1);
        for (T item : items) {
            roll -= weigher.weightOf(item);
            if (roll < 0) {
                return item;
            }
        }
        return null;
    }

    /**
     * A new object of the type, made by its constructor without arguments.
     */
    public static <T> T newInstance(Class<T> type) {
        try {
            return ClassReflection.newInstance(type);
        } catch (ReflectionException e) {
            // A reflection failure is rethrown unchecked.
            throw new GdxRuntimeException(e);
        }
    }

    public static void record(String tag, Object... messages) {
        log(tag, messages);
    }

    /**
     * The screen scissor for a stage rectangle, as the context's camera and batch draw it.
     */
    public static void computeScissor(float x, float y, float width, float height, DrawContext clipStack, Rectangle scissor) {
        // Uses the camera and batch transform of the given context.
        ScissorStack.calculateScissors(clipStack.camera, clipStack.batch.getTransformMatrix(),
                new Rectangle(x, y, width, height), scissor);
    }

    /**
     * Moves the actor so that its pivot lands on x, y of its parent.
     */
    public static void applyPivot(UiActor actor, float x, float y) {
        LayoutState t = actor.transform;
        // Sized actors are placed by their pivot already; otherwise the pivot's share of the size
        // is subtracted, so width 100, extentX 0.5 and x 200 put the left edge at 150.
        if (t.sized) actor.setPosition(x, y);
        else actor.setPosition(x - t.width * t.extentX, y - t.height * t.extentY);
    }

    /**
     * Red, green and blue (0 to 255) as 0xRRGGBB.
     */
    public static int packRgb(short[] rgb) {
        // Each part is assumed to be within 0 to 255; a larger value would spill into the
        // neighbouring colour.
        return (rgb[0] << 16) | (rgb[1] << 8) | rgb[2];
    }

    public static boolean isAndroid() {
        return Gdx.app.getType() == Application.ApplicationType.Android;
    }

    public static boolean isPolicyAccepted() {
        return policyAccepted;
    }

    // A scroll group's layout helpers: an actor's bounds in its parent, rotation left aside. When
    // sized, x and y place the pivot; otherwise the lower left corner.
    public static float minX(UiActor a) {
        LayoutState t = a.transform;
        float px = t.width * t.extentX;
        // Width 100, extentX 0.5, scaleX 2: unsized at x 0 the left edge is 0 + 50 × (1 − 2) =
        // −50, as scaling about the pivot grows 50 each way; sized at x 0 it is −100.
        return t.sized ? t.x - px * t.scaleX : t.x + px * (1 - t.scaleX);
    }

    public static float maxX(UiActor a) {
        return minX(a) + a.transform.width * a.transform.scaleX;
    }

    public static float minY(UiActor a) {
        LayoutState t = a.transform;
        float py = t.height * t.extentY;
        return t.sized ? t.y - py * t.scaleY : t.y + py * (1 - t.scaleY);
    }

    public static float maxY(UiActor a) {
        return minY(a) + a.transform.height * a.transform.scaleY;
    }

    /**
     * The right edge the actor would have with its left edge at x.
     */
    public static float maxXAt(UiActor a, float x) {
        return x + a.transform.width * a.transform.scaleX;
    }

    public static float maxYAt(UiActor a, float y) {
        return y + a.transform.height * a.transform.scaleY;
    }

    /**
     * Moves the actor so that its left and lower edges land on x and y.
     */
    public static void setPosition(UiActor a, float x, float y) {
        // Shifts the position by the distance between the actor's current position and its left or
        // lower edge, so the edges land on x and y whatever the pivot and scale.
        a.setPosition(x + a.getX() - minX(a), y + a.getY() - minY(a));
    }

    /**
     * The left edge that centres the actor on center.
     */
    public static float centeredX(UiActor a, float center) {
        // Gives a left edge, ignoring the pivot, for use with the edge-based setPosition above.
        return center - a.transform.width * a.transform.scaleX * 0.5f;
    }

    /**
     * width is the container's, so the result is the left edge that puts the scaled right edge on
     * it.
     */
    public static float rightAlignedX(UiActor a, float width) {
        return width - a.transform.width * a.transform.scaleX;
    }

    public static float centeredY(UiActor a, float center) {
        return center - a.transform.height * a.transform.scaleY * 0.5f;
    }

    public static float bottomAlignedY(UiActor a, float height) {
        return height - a.transform.height * a.transform.scaleY;
    }

    /**
     * The screen scissor for a stage rectangle drawn with the batch transform.
     */
    public static void computeClip(float x, float y, float width, float height, Matrix4 batchTransform, Rectangle scissor) {
        // Uses the current scene's camera rather than one passed in.
        ScissorStack.calculateScissors(Scene.CURRENT.camera, batchTransform, new Rectangle(x, y, width, height), scissor);
    }
}
