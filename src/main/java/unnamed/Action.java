/*
 * Each setter returns a Tween, so calls can be chained.
 */
package unnamed;

/**
 * What a running action offers to the code that holds it: repeats, duration and delay.
 */
public interface Action {
    Tween setRepeat(int count);

    Tween setCount(int count);

    Tween setDuration(float duration);
}
