/*
 * Binding gives a tween its actor and a fresh id, starts it and slots it into the running list by
 * priority. update then advances each running tween every frame. A tween ends either by finishing
 * in update or by being dropped through place or releaseLoaders, and its state goes to 0 either
 * way.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.LongMap;
import com.bravotix.layout.UiActor;

/**
 * Runs the tweens bound to actors. Each bound tween is kept under its id both here and in its
 * actor's boundLoaders, and leaves both when it ends or its actor drops it.
 */
public class ActorManager {
    private final Array<Tween> running = new Array<>();
    private long nextId = 1;

    public Tween bind(Tween tween, UiActor actor) {
        tween.setActor(actor);
        tween.id = nextId++;
        tween.start();
        tween.state = 1;
        if (actor.boundLoaders == null) actor.boundLoaders = new LongMap<>();
        actor.boundLoaders.put(tween.id, tween);
        // Walks back only past tweens of higher priority, so equal priorities keep bind order:
        // priorities 1,2,5 plus a new 2 give 1,2,2,5.
        int i = running.size;
        while (i > 0 && running.get(i - 1).getPriority() > tween.getPriority()) i--;
        running.insert(i, tween);
        return tween;
    }

    public Tween bind(UiActor actor, Tween tween) {
        return bind(tween, actor);
    }

    /**
     * Drops the actor's tweens; index -1 drops all of them, another index the one with that id.
     */
    public void place(UiActor actor, long index) {
        if (actor.boundLoaders == null) return;
        if (index == -1) {
            releaseLoaders(actor);
            return;
        }
        Tween t = actor.boundLoaders.remove(index);
        if (t != null) drop(t);
    }

    /**
     * Nulls the actor's field before dropping, so the actor has no bound map while its tweens are
     * being cancelled.
     */
    public void releaseLoaders(UiActor actor) {
        LongMap<Tween> loaders = actor.boundLoaders;
        if (loaders == null) return;
        actor.boundLoaders = null;
        for (Tween t : loaders.values()) drop(t);
    }

    private void drop(Tween t) {
        t.cancel();
        t.state = 0;
        running.removeValue(t, true);
    }

    public int size() {
        return running.size;
    }

    /**
     * Tweens bound while this runs start on the next frame.
     */
    public void update(float dt) {
        // Iterates a snapshot, so removals and binds made during the loop do not disturb it.
        // Tweens dropped during the loop are skipped because their state is 0.
        Tween[] now = running.toArray(Tween.class);
        for (Tween t : now) {
            if (t.state == 0 || t.target == null) continue;
            if (t.act(dt)) {
                t.state = 0;
                running.removeValue(t, true);
                if (t.target.boundLoaders != null) t.target.boundLoaders.remove(t.id);
            }
        }
    }
}
