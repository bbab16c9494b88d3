/*
 * Holds a MainScene and, in showNavLayer, looks up the node at path m_navLayer before calling
 * refreshNavLayer.
 */
package com.brilevia.luluxx;

import unnamed.GameContext;

public class NavLayerHelper {
    private MainScene host;

    public NavLayerHelper(MainScene host) {
        this.host = host;
    }

    public void showNavLayer(final GameContext cxt){
        host.findByPath(new String[]{"m_navLayer"});

        refreshNavLayer();
    }

    private void refreshNavLayer() {
    }
}
