package com.bravotix.layout;

import com.badlogic.gdx.math.MathUtils;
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

    public interface Weigher<T> {
        int weightOf(T value);
    }

    public static void log(String tag, Object... messages) {
        StringBuilder line = new StringBuilder(tag);
        for (Object message : messages) {
            line.append(' ').append(message);
        }
        System.out.println(line);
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
            throw new GdxRuntimeException(e);
        }
    }
}
