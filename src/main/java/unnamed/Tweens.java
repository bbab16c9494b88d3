/*
 * Makes ActionFactory's static factories callable under the name Tweens, adding nothing of its
 * own.
 */
package unnamed;

public class Tweens extends ActionFactory {
}
