/*
 * Routes each pointer's touch through three maps keyed by pointer: the taker that accepted the
 * down, the scrollable dragging it, and the last event, which gives the deltas. touchDown must
 * come first for a pointer: it rebuilds the topmost-first order when dirty, finds the taker and
 * offers the drag to a scrollable. touchDragged and touchUp only read and clear what it stored.
 * start and cancel keep the instance list and each actor's renderer slot in step.
 */
package com.bravotix.layout;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;

/**
 * Hands touches to the actors' handlers. The actors are tried from the one drawn last: the
 * first whose handlers take the down event (over the actor, or anywhere for a blocking one)
 * gets the rest of that touch. A scrollable under the finger may take the drag as well; while
 * it cancels the touch, the taker gets touchCancelled instead of the up and click.
 */
public class ActionRunner {
    final Scene stage;
    final Array<ActionInstance> instances = new Array<>(true, 16, ActionInstance.class);
    /**
     * The drawing order changed: the order is rebuilt before the next touch.
     */
    public boolean dirty;
    /**
     * Instances from topmost to bottom; rebuilt by update when dirty, and trimmed directly by
     * cancel.
     */
    private final Array<ActionInstance> order = new Array<>(true, 16, ActionInstance.class);
    private final IntMap<ActionInstance> takers = new IntMap<>();
    private final IntMap<ActionInstance> draggers = new IntMap<>();
    /**
     * Kept per pointer so the next event can compute its delta from it.
     */
    private final IntMap<DragEvent> last = new IntMap<>();

    ActionRunner(Scene stage) {
        this.stage = stage;
    }

    /**
     * Reuses the actor's existing instance, so an actor has at most one; overwritePrevious drops
     * its earlier handlers before the new one is added.
     */
    public ActionInstance start(UiActor actor, ActionSpec spec, boolean overwritePrevious) {
        ActionInstance i = actor.renderer;
        if (i == null) {
            i = actor.renderer = new ActionInstance(actor);
            instances.add(i);
        }
        if (overwritePrevious) i.specs.clear();
        if (spec != null && !i.specs.contains(spec, true)) i.specs.add(spec);
        // A new instance must enter the order before the next touch can reach it.
        dirty = true;
        return i;
    }

    public void cancel(UiActor actor) {
        ActionInstance i = actor.renderer;
        if (i == null) return;
        instances.removeValue(i, true);
        order.removeValue(i, true);
        actor.renderer = null;
        // Keys are copied first so entries can be removed while looping.
        for (int pointer : takers.keys().toArray().toArray()) if (takers.get(pointer) == i) takers.remove(pointer);
        for (int pointer : draggers.keys().toArray().toArray()) if (draggers.get(pointer) == i) draggers.remove(pointer);
    }

    /**
     * Rebuilds the order from the actor tree, topmost first.
     */
    public void update() {
        if (!dirty) return;
        dirty = false;
        order.clear();
        collect(stage);
        // collect adds a parent before its children, last-drawn child last, so reversing puts the
        // topmost first; e.g. stage with children A then B collects as stage, A, B and becomes B,
        // A, stage.
        order.reverse();
    }

    private void collect(UiActor actor) {
        if (actor.renderer != null) order.add(actor.renderer);
        // Sorting the child list in place also leaves the tree itself in z order.
        actor.getChildren().sort(UiActor.Z_ORDER);
        for (UiActor child : actor.getChildren()) collect(child);
    }

    private DragEvent event(InputEvent.Type type, float x, float y, int pointer, UiActor target) {
        DragEvent e = new DragEvent();
        DragEvent before = last.get(pointer);
        e.type = type;
        e.x = x;
        e.y = y;
        e.pointer = pointer;
        e.target = target;
        // A pointer with no earlier event, as on a fresh down, gets no delta.
        if (before != null) {
            e.deltaX = x - before.x;
            e.deltaY = y - before.y;
        }
        return e;
    }

    private static boolean send(ActionInstance i, InputEvent e) {
        boolean taken = false;
        // A copy is walked so handlers may change the list; every handler sees the event even
        // after another took it.
        for (ActionSpec spec : i.specs.toArray()) {
            if (spec.handleInput(e)) taken = true;
            switch (e.type) {
                case down:
                    spec.onInputDown(e);
                    break;
                case dragged:
                    spec.onInputDragged(e);
                    break;
                case up:
                    spec.onInputUp(e);
                    break;
                default:
                    break;
            }
        }
        return taken;
    }

    public boolean touchDown(float x, float y, int pointer) {
        update();
        stage.updateHierarchy();
        // Forgetting the pointer's last event keeps a stale position out of this touch's deltas.
        last.remove(pointer);
        ActionInstance taker = null;
        for (ActionInstance i : order.toArray()) {
            if (!i.takesTouches() || i.specs.size == 0) continue;
            if (!i.actor.hitTest(x, y)) continue;
            if (send(i, event(InputEvent.Type.down, x, y, pointer, i.actor))) {
                taker = i;
                break;
            }
            // A hit actor that takes nothing and does not pass through hides everything below it.
            if (!i.passThrough) break;
        }
        if (taker != null) takers.put(pointer, taker);
        // Registered handles also get the down, but their answer is ignored, so they never become
        // the taker; the taker itself is not sent the event twice.
        for (Handle h : stage.pendingTouchRegistry.handles.toArray()) {
            ActionInstance i = h.owner != null ? h.owner.renderer : null;
            if (i != null && i != taker) send(i, event(InputEvent.Type.down, x, y, pointer, i.actor));
        }
        for (ActionInstance i : order) {
            if (i.scrollable == null || !i.hasScrollable || !i.takesTouches()) continue;
            // A touch taken by an actor scrolls only the lists drawn above it or holding it, not one under a page
            boolean holds = taker == null || order.indexOf(i, true) < order.indexOf(taker, true);
            // Otherwise walk up from the taker: the list still holds the touch if it is one of the
            // taker's ancestors.
            for (UiActor a = holds ? null : taker.actor; a != null && !holds; a = a.getParent()) holds = a == i.actor;
            if (!holds) continue;
            // Only the first list that accepts the drag gets it, and its cancel flag starts
            // cleared for this touch.
            if (i.scrollable.beginDrag(pointer)) {
                i.cancelTouch = false;
                draggers.put(pointer, i);
                break;
            }
        }
        last.put(pointer, event(InputEvent.Type.down, x, y, pointer, null));
        return taker != null || draggers.containsKey(pointer);
    }

    public boolean touchDragged(float x, float y, int pointer) {
        ActionInstance taker = takers.get(pointer), dragger = draggers.get(pointer);
        if (dragger != null) {
            DragEvent e = event(InputEvent.Type.dragged, x, y, pointer, dragger.actor);
            if (dragger.scrollable.onDrag(e)) dragger.scrollable.onDragUpdate(e);
            // The taker is cancelled once and dropped, so later drags and the up no longer reach
            // it.
            if (dragger.cancelTouch && taker != null && taker != dragger) {
                takers.remove(pointer);
                send(taker, event(InputEvent.Type.cancelled, x, y, pointer, taker.actor));
                taker = null;
            }
        }
        if (taker != null) send(taker, event(InputEvent.Type.dragged, x, y, pointer, taker.actor));
        // Stored after the sends, so the deltas above are measured from the previous event.
        last.put(pointer, event(InputEvent.Type.dragged, x, y, pointer, null));
        return taker != null || dragger != null;
    }

    public boolean touchUp(float x, float y, int pointer) {
        ActionInstance taker = takers.remove(pointer), dragger = draggers.remove(pointer);
        if (taker != null) {
            send(taker, event(InputEvent.Type.up, x, y, pointer, taker.actor));
            // A click follows the up only when the finger is released still over an actor that
            // takes touches.
            if (taker.takesTouches() && taker.actor.hitTest(x, y))
                send(taker, event(InputEvent.Type.clicked, x, y, pointer, taker.actor));
        }
        if (dragger != null) {
            dragger.scrollable.onDragStop(event(InputEvent.Type.up, x, y, pointer, dragger.actor));
            // Cleared so the next touch on this list starts uncancelled.
            dragger.cancelTouch = false;
        }
        last.remove(pointer);
        return taker != null || dragger != null;
    }
}
