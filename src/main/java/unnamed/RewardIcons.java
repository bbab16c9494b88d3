/*
 * Builds icon paths under one folder from an icon name and loads the drawable for a path from the
 * current scene's assets.
 */
package unnamed;

import com.bravotix.layout.Drawable;
import com.bravotix.layout.Scene;

/**
 * The slot machine's symbol and reward icons, by icon name (icon01, icon08, ...).
 */
public class RewardIcons {
    public static String iconPath(String iconName) {
        return "slot_machine/img/big_icon/" + iconName;
    }

    public static Drawable loadIcon(String iconName) {
        return Scene.CURRENT.assets.getDrawable(iconPath(iconName));
    }
}
