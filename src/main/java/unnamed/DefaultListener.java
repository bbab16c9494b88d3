/*
 * An AdListener that adds nothing, so every callback keeps AdListener's own behavior.
 */
package unnamed;

public class DefaultListener implements AdListener {
}
