package unnamed;

import com.bravotix.layout.TweenNode;
import com.bravotix.layout.UiActor;
import com.brilevia.luluxx.MainScene;

/**
 * The home page's side buttons: the card and spin tabs, which the tab bar has no buttons for.
 */
public class HomeSidebar extends UiActor {
    @Override
    protected void onActivate() {
        super.onActivate();
        ((TweenNode) findByPath("m_btnCard")).setOnClick(element -> selectTab(3));
        ((TweenNode) findByPath("m_btnSpin")).setOnClick(element -> selectTab(2));
    }

    private void selectTab(int mode) {
        ((MainScene) stage.getCurrentPage()).navLayer.selectTab(mode, 0);
    }
}
