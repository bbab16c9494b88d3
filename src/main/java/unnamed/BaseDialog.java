/*
 * Base for dialog pages. It gives subclasses the game hub when the stage is the game screen, a
 * parameter map for events, helpers to open other pages or rebuild this one, an animated text
 * setter and a top inset. setArgs keeps the arguments so that refresh can reopen the dialog with
 * the same ones.
 */
package unnamed;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.ObjectMap;
import com.bravotix.layout.ListEvents;
import com.bravotix.layout.UiActor;

public class BaseDialog extends com.bravotix.layout.ScreenTransition {
    /** The game hub, for the dialogs that reach the game's parts. */
    protected final GameContext director = stage instanceof GameScreen ? ((GameScreen) stage).gameScene : null;
    /** The parameters that go with this page's events. */
    protected final Params tracker = new Params();
    protected final Dialogs dialogs = new Dialogs();
    protected final Layout layout = new Layout();
    private Object[] args = new Object[0];

    public static class Params extends ObjectMap<String, Object> {
        public void setParam(String key, Object value) {
            // put replaces any value already stored under the key.
            put(key, value);
        }
    }

    /** Opens the other pages over the current scene. */
    public class Dialogs {
        public final TextUtil textUtil = new TextUtil();

        public <T> T open(Class<T> type, Object... args) {
            // Opens the page on the stage's current page, which need not be this dialog.
            return stage.getCurrentPage().openPage(type, args);
        }

        /** Builds this dialog again with its arguments. */
        public void refresh() {
            // Dismisses first, then opens a new instance of the runtime subclass with the saved
            // args; before any setArgs call these are an empty array.
            dismiss();
            open(BaseDialog.this.getClass(), args);
        }
    }

    public static class TextUtil {
        /** Shows the text on the actor, growing in over the given seconds. */
        public void setAnimatedText(UiActor target, String text, float duration) {
            target.setTitle(text);
            // Starts at half size and eases out to full size over the given seconds. Example: 0.3
            // grows from 0.5 to 1 in 0.3 s, fastest at the start.
            target.setScale(0.5f);
            target.addAction(ActionFactory.scaleTo(duration, 1f, Easing.QuartOut));
        }
    }

    /** The screen's layout: the top inset (status bar, notch) that the headers move down by. */
    public static class Layout {
        public final Inset actor = new Inset();
    }

    public static class Inset {
        public float getScaledOrigin() {
            // Always 0, so headers are never moved down.
            return 0f;
        }
    }

    @Override
    public void setArgs(Object[] args) {
        this.args = args;
        super.setArgs(args);
    }

    /** The content is on screen: the end of an intro that a dialog plays itself. */
    protected void showContent() {
        onShowFinished();
    }

    /** The centre of the actor in this dialog's coordinates. */
    protected Vector2 getIconCenter(UiActor actor) {
        // Example: a 100 by 40 actor takes its local point (50, 20) into stage coordinates, then
        // into this dialog's coordinates.
        Vector2 stagePos = actor.localToStage(actor.getWidth() * 0.5f, actor.getHeight() * 0.5f);
        return stageToLocal(stagePos.x, stagePos.y);
    }

    /** A list in this dialog changed its current item. */
    public boolean onItemEvent(ListEvents.ItemEvent event, boolean isSelected) {
        // The base handles no item event and returns false for every one.
        return false;
    }
}
