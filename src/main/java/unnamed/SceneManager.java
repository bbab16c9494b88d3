/*
 * Returns the current page of Scene.CURRENT, so callers need no scene reference.
 */
package unnamed;

import com.bravotix.layout.Scene;
import com.bravotix.layout.SceneBase;

/** The scene on screen, reached statically. */
public class SceneManager {
    public static SceneBase getScene() {
        return Scene.CURRENT.getCurrentPage();
    }
}
