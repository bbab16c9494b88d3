/*
 * Keeps a built component's page state and runs its transitions, all read from the item's JSON.
 * bind must come first: it fills pages, selected, transitions and gears from the item's data and
 * the use's entry. Until then every page change fails and every play returns false. A page change
 * updates one controller's selected index, re-evaluates which gated children are visible and
 * notifies the change handler. play turns a transition's steps into delayed tween sequences that
 * it adds to their target actors.
 */
package com.bravotix.layout;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;

import unnamed.ActionFactory;
import unnamed.Easing;
import unnamed.Tween;

/**
 * A built component's controllers and transitions. A controller has named pages, one of them
 * selected; a child whose entry has "show": {controller: [pages]} is visible only while every
 * controller named there is on one of those pages. A transition is a list of steps, each a tween
 * on the component or a named child: {"target", "time", "duration", "alpha"|"scale"|"x","y"|
 * "rotation", "ease"}.
 */
public class ClipBinding {
    public interface Listener {
        void onClipped(UiActor actor);
    }

    public final UiActor owner;
    public Listener listener;
    /**
     * Filled by bind only when a text is found, so it may stay null; Label checks for that before
     * reading it.
     */
    public ObjectMap<ValueKind, String> source;
    /**
     * Maps each controller name to its page names in JSON order; the selected index points into
     * this list.
     */
    final ObjectMap<String, Array<String>> pages = new ObjectMap<>();
    /**
     * Holds an entry for every key of pages, set to 0 by bind, so the unboxing in trySetState and
     * get never meets null for a known controller.
     */
    final ObjectMap<String, Integer> selected = new ObjectMap<>();
    final ObjectMap<String, JsonValue> transitions = new ObjectMap<>();
    /**
     * Maps each child to its "show" object; only children that are found by name and carry "show"
     * are here.
     */
    final ObjectMap<UiActor, JsonValue> gears = new ObjectMap<>();
    private ChangeEvents.Handler changeHandler;
    /**
     * Divides every step time and duration in play; tweens that were already added keep their
     * timing.
     */
    private float speed = 1f;

    public ClipBinding(UiActor owner) {
        this.owner = owner;
    }

    public void bind(Drawable drawable, DrawableSpec spec) {
        JsonValue data = drawable.data;
        // Without data nothing is filled, so the component has no controllers and no transitions.
        if (data == null) return;
        JsonValue c = data.get("controllers");
        if (c != null) for (JsonValue ctrl = c.child; ctrl != null; ctrl = ctrl.next) {
            // Each controller's JSON value is its list of page names, and the first page starts
            // selected.
            pages.put(ctrl.name, new Array<>(ctrl.asStringArray()));
            selected.put(ctrl.name, 0);
        }
        JsonValue t = data.get("transitions");
        if (t != null) for (JsonValue tr = t.child; tr != null; tr = tr.next) transitions.put(tr.name, tr);
        JsonValue children = data.get("children");
        if (children != null) for (JsonValue child = children.child; child != null; child = child.next) {
            JsonValue show = child.get("show");
            String name = child.getString("name", null);
            // A child without a name, or whose name finds no actor, gets no visibility gate.
            UiActor actor = name != null ? owner.findByPath(name) : null;
            if (show != null && actor != null) gears.put(actor, show);
        }
        JsonValue use = spec != null ? spec.data : null;
        // The use's "text" wins over the item's when both exist.
        String text = use != null && use.has("text") ? use.getString("text") : data.getString("text", null);
        if (text != null) {
            source = new ObjectMap<>();
            source.put(ValueKind.Text, text);
        }
        // A use of the item may start its controllers on other pages.
        JsonValue start = use != null ? use.get("pages") : null;
        // Each entry names a controller and gives a page; unknown pairs are only logged.
        if (start != null) for (JsonValue p = start.child; p != null; p = p.next) trySetState(p.name, p.asString());
        // Runs even without start pages, so gated children match the initial selection.
        applyGears();
    }

    public void release() {
        // Pages, selection and transitions stay, so later page changes and plays still work, but
        // no child is gated and no handler fires.
        gears.clear();
        changeHandler = null;
    }

    public boolean trySetState(String controller, String page) {
        Array<String> list = pages.get(controller);
        // indexOf with false compares by equals, so any equal string finds the page.
        int index = list != null ? list.indexOf(page, false) : -1;
        // An unknown controller or page leaves the selection as it was.
        if (index < 0) {
            if (AuditLog.enabled) AuditLog.log("ClipBinding", owner, "no page", controller, page);
            return false;
        }
        int previous = selected.get(controller);
        selected.put(controller, index);
        applyGears();
        // Example: with pages up, down, over and up selected, trySetState("state", "over") finds
        // index 2, and the handler gets 2, "over" and previous 0. Choosing the same page again, or
        // an inactive owner, fires nothing, though the gates are still re-applied.
        if (changeHandler != null && previous != index && owner.isActive())
            changeHandler.onChanged(owner, controller, index, page, previous, previous != index);
        return true;
    }

    /**
     * This and the other one-line setters below forward to trySetState and drop its boolean
     * result.
     */
    public void setTextBinding(String controller, String page) {
        trySetState(controller, page);
    }

    public void set(String controller, String page) {
        trySetState(controller, page);
    }

    public void put(String controller, String page) {
        trySetState(controller, page);
    }

    public void setState(String controller, String page) {
        trySetState(controller, page);
    }

    public void setValue(String controller, String page) {
        trySetState(controller, page);
    }

    public void setBinding(String controller, String page) {
        trySetState(controller, page);
    }

    /**
     * The selected page's name, or null for a controller the component does not have.
     */
    public String get(String controller) {
        Array<String> list = pages.get(controller);
        // A controller with an empty page list also gives null.
        return list != null && list.size > 0 ? list.get(selected.get(controller)) : null;
    }

    public String getValue(String controller) {
        return get(controller);
    }

    public void setChangeHandler(ChangeEvents.Handler handler) {
        changeHandler = handler;
    }

    private void applyGears() {
        for (ObjectMap.Entry<UiActor, JsonValue> e : gears) {
            boolean visible = true;
            // Every controller named in the show object must be on one of its listed pages; a name
            // that is not a controller here is skipped. Example: {"state": ["down"]} hides the
            // child while state is up, and an empty object keeps it visible.
            for (JsonValue cond = e.value.child; cond != null; cond = cond.next) {
                String page = get(cond.name);
                if (page != null && !new Array<>(cond.asStringArray()).contains(page, false)) visible = false;
            }
            e.key.setVisible(visible);
        }
    }

    /**
     * Later transitions run at this speed; 2 plays them twice as fast.
     */
    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void play(String name) {
        play(name, 0f, 1);
    }

    /** Puts the controller on the page, as set does. */
    public void play(String controller, String page) {
        trySetState(controller, page);
    }

    /**
     * Plays the transition after delay seconds, times times over (-1 for ever). Returns false
     * for a transition the component does not have.
     */
    public boolean play(String name, float delay, int times) {
        JsonValue steps = transitions.get(name);
        if (steps == null) return false;
        // length is the end of the latest step: steps at 0 for 0.5 and at 0.2 for 0.5 give 0.7.
        float length = 0;
        for (JsonValue s = steps.child; s != null; s = s.next)
            length = Math.max(length, s.getFloat("time", 0) + s.getFloat("duration", 0));
        for (JsonValue s = steps.child; s != null; s = s.next) {
            String targetName = s.getString("target", "");
            // An empty target means the component itself; otherwise it is a slash-separated path
            // from it.
            UiActor target = targetName.isEmpty() ? owner : owner.findByPath(targetName.split("/"));
            // A step whose target is not found is skipped, and play still returns true.
            if (target == null) continue;
            float start = s.getFloat("time", 0) / speed, duration = s.getFloat("duration", 0) / speed;
            // Each step is padded at the end up to the whole length, so repeats of all steps stay
            // in phase. With length 0.7, the step at 0.2 for 0.5 becomes delay 0.2, tween 0.5,
            // delay 0.
            Tween step = ActionFactory.sequence(ActionFactory.delay(start), stepTween(s, duration),
                    ActionFactory.delay(length / speed - start - duration));
            // Only this inner sequence repeats; the outer delay runs once, before the first round.
            if (times != 1) step = ActionFactory.sequence(step).setRepeat(times);
            target.addTween(ActionFactory.sequence(ActionFactory.delay(delay), step));
        }
        return true;
    }

    public boolean set(String name, float delay, int times) {
        return play(name, delay, times);
    }

    public boolean playTween(String name, float delay, int times) {
        return play(name, delay, times);
    }

    public boolean playAnimation(String name, float delay, int times) {
        return play(name, delay, times);
    }

    private static Tween stepTween(JsonValue s, float duration) {
        Easing ease = Easing.valueOf(s.getString("ease", "Linear"));
        // Only the first key the step has, in the order alpha, scale, rotation, x, is used;
        // rotation takes no ease.
        if (s.has("alpha")) return ActionFactory.fadeTo(duration, s.getFloat("alpha"), ease);
        if (s.has("scale")) return ActionFactory.scaleTo(duration, s.getFloat("scale"), ease);
        if (s.has("rotation")) return ActionFactory.rotateTo(duration, s.getFloat("rotation"));
        // A step with "x" must also have "y", because libGDX's getFloat(name) throws when that
        // child is missing.
        if (s.has("x")) return ActionFactory.moveTo(duration, s.getFloat("x"), s.getFloat("y"), ease);
        // A step with none of these keys only waits for its duration.
        return ActionFactory.delay(duration);
    }
}
