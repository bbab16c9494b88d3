/*
 * Page that adds nothing to the transition it extends.
 */
package unnamed;

public class BasePage extends com.bravotix.layout.ScreenTransition {}
