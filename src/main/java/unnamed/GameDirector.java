/*
 * Static shortcuts into whatever scene Scene.CURRENT holds at call time, for loading a UI file,
 * reading the design size and getting the current page; each call needs a current scene.
 */
package unnamed;

import com.bravotix.layout.Scene;
import com.bravotix.layout.SceneBase;

/** The running engine, reached statically. */
public class GameDirector {
    public static void loadUi(String path) {
        Scene.CURRENT.loadUi(path);
    }

    public static float getDesignWidth() {
        return Scene.CURRENT.config.designWidth;
    }

    public static float getDesignHeight() {
        return Scene.CURRENT.config.designHeight;
    }

    public static SceneBase popups() {
        return Scene.CURRENT.getCurrentPage();
    }
}
