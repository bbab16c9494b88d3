/*
 * Adds a page to the current page's list unless that same instance is already there. Identity is
 * checked, not equals.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;
import com.bravotix.layout.Scene;
import com.bravotix.layout.UiActor;

/** The open pages of the running engine, reached statically. */
public class PageHost {
    public static void addPage(UiActor page) {
        Array<UiActor> pages = Scene.CURRENT.getCurrentPage().pages;
        if (!pages.contains(page, true)) {
            pages.add(page);
        }
    }
}
