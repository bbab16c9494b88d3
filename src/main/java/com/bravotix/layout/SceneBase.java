/*
 * Runs a scene as a stage-sized actor and serves as the dialog manager for the pages it opens.
 * openPage builds a page with its no-argument constructor, adds it as a child and to pages, and
 * hooks its disposal to drop it from that list. For an Action page, disposal also takes its
 * back-key listener off the stage. The first activation, guarded by initialized, gives a scene
 * outside the stage's scene list its own event handle, whose per-frame onSizeChanged calls update
 * and then onUpdate. Every open and show method leads to openPage, and register keeps a
 * name-to-part map that pages look up.
 */
package com.bravotix.layout;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * A scene of the game (loading, main): a stage-sized actor built from a package item, that the
 * engine updates each frame. It opens pages and dialogs by class: a new one is built and put
 * over the scene; one that is an Action (a ScreenTransition) is given the arguments and shown.
 * The open ones are kept until they are disposed.
 */
public class SceneBase extends UiActor implements DialogManager {
    public Scene game;
    public final Array<UiActor> pages = new Array<>();
    private final ObjectMap<String, Object> parts = new ObjectMap<>();
    private boolean built, initialized;

    public SceneBase() {
        game = stage;
    }

    @Override
    public UiActor loadLayout(String path) {
        // built tells applyLayout the layout is already loaded, so it is not loaded again; a path
        // ending in .fui leaves built unset.
        if (!path.endsWith(".fui")) built = true;
        return super.loadLayout(path);
    }

    public void update(float dt) {
        onUpdate(dt);
    }

    /**
     * The default step advances the tweens; a scene that overrides it calls stage.act itself.
     */
    public void onUpdate(float dt) {
        stage.act(dt);
    }

    protected void onEnter() {
    }

    /**
     * Runs once, when the scene is first put on the stage (a scene opened over another one).
     */
    protected void onInit() {
    }

    @Override
    protected void onActivate() {
        super.onActivate();
        // initialized limits the event handle and onInit to the first activation; later
        // activations only run the base step.
        if (!initialized) {
            initialized = true;
            // A scene opened over another one is not among the stage's scenes: its handle steps it
            if (!stage.scenes.contains(this, true)) acquireEventHandle();
            onInit();
        }
    }

    @Override
    public void onSizeChanged(float dt) {
        // The stage steps the scenes on its own list, so only a scene opened over another runs
        // update here, driven by the handle taken in onActivate.
        if (!stage.scenes.contains(this, true)) update(dt);
    }

    protected void onExit() {
    }

    public void onLoad() {
    }

    public void onPause() {
    }

    /**
     * Builds the scene from the item its name gives, once, and fits it to the stage.
     */
    public void applyLayout() {
        // A scene with no name is only resized.
        if (!built && getName() != null) loadLayout(getName());
        refreshLayout();
    }

    public void refreshLayout() {
        // The scene always takes the stage's full size; resetLayout does no more than this.
        setSize(stage.getWidth(), stage.getHeight());
    }

    public void resetLayout() {
        refreshLayout();
    }

    @Override
    public <T> T openPage(Class<T> type, Object... args) {
        T page;
        try {
            // The page type needs a constructor with no arguments; a missing or throwing one
            // becomes a FuiException naming the type and the cause.
            page = type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new FuiException("cannot open " + type.getName() + ": " + e);
        }
        // Every page must be a UiActor, because it is added as a child.
        UiActor actor = (UiActor) page;
        addChild(actor);
        pages.add(actor);
        // Removal is by identity, so each page leaves the list when it is disposed, whatever order
        // the pages close in.
        actor.addDisposeListener(a -> pages.removeValue(a, true));
        if (actor instanceof Action) {
            // The back key goes to the open pages, the latest first, until one uses it
            Scene.KeyListener back = keyCode -> ((ScreenTransition) actor).onBackPressed();
            stage.addBackKeyListener(back);
            // Removing the listener on disposal keeps a closed page from answering the back key.
            actor.addDisposeListener(a -> stage.removeBackKeyListener(back));
            ((Action) actor).notifyArgs(args);
            ((Action) actor).show();
        }
        return page;
    }

    public UiActor getTopPage() {
        // The most recently opened page that is still open, or null when there is none.
        return pages.size > 0 ? pages.peek() : null;
    }

    /**
     * Parts of the screen that pages find by name while they are registered.
     */
    @Override
    public void register(String name, Object part) {
        // A second part under the same name replaces the first; getRegistered gives null for a
        // name that was never registered or has since been unregistered.
        parts.put(name, part);
    }

    @Override
    public void unregister(String name) {
        parts.remove(name);
    }

    public Object getRegistered(String name) {
        return parts.get(name);
    }

    public UiActor addNode(UiActor node) {
        return addChild(node);
    }

    public UiActor addActor(UiActor node) {
        return addChild(node);
    }

    public UiActor loadActor(String path) {
        return stage.factory.create(path);
    }

    public UiActor loadNode(String path) {
        return loadActor(path);
    }

    public <T> T showPage(Class<T> type, Object... args) {
        return openPage(type, args);
    }

    public <T> T openDialog(Class<T> type, Object... args) {
        return openPage(type, args);
    }

    public <T> T createScreen(Class<T> type, Object... args) {
        return openPage(type, args);
    }

    public <T> T showPopup(Class<T> type, Object... args) {
        return openPage(type, args);
    }

    public <T> T show(Class<T> type, Object... args) {
        return openPage(type, args);
    }

    public <T> T openPopup(Class<T> type, Object... args) {
        return openPage(type, args);
    }

    @Override
    protected void onDrawableApplied(Drawable drawable) {
        // Every drawable a scene receives must be a LayoutDrawable, since the cast throws for any
        // other kind; subclasses override the typed overload.
        onDrawableApplied((LayoutDrawable) drawable);
    }

    protected void onDrawableApplied(LayoutDrawable drawable) {
    }
}
