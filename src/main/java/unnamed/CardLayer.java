/*
 * Loads its layout on construction. Each time it is activated it starts fully transparent, fades
 * to opaque over 0.3 seconds, and then runs the listener set with setOnShowEnd, if one is set.
 */
package unnamed;

import com.bravotix.layout.Event;
import com.bravotix.layout.TweenNode;
import com.bravotix.layout.UiActor;

/**
 * The head of the card list: it fades in when it joins the list and then tells its listener.
 */
public class CardLayer extends UiActor {
    private TweenNode.Listener onShowEnd;

    public CardLayer() {
        loadLayout("scratch/刮刮卡封面-顶部");
    }

    public void setOnShowEnd(TweenNode.Listener listener) {
        onShowEnd = listener;
    }

    @Override
    protected void onActivate() {
        super.onActivate();
        setAlpha(0f);
        runAction(ActionFactory.sequence(ActionFactory.fadeTo(0.3f, 1f), ActionFactory.callback(() -> {
            // The listener is read only when the fade ends, so a listener set during the fade is
            // still called.
            if (onShowEnd != null) {
                onShowEnd.run(new Event());
            }
        })));
    }
}
