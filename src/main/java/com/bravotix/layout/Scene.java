/*
 * Ties the libGDX application loop to the actor tree. init() builds the settings, camera, viewport
 * and batch, loads the start scene's packages and fonts at once and enters the first scene; after
 * that render() runs each frame. Scenes live both in the scenes list and as children, and
 * currentPage is the one most recently entered, falling back to the last remaining scene when it
 * is removed. Touches are unprojected into stage coordinates for actionRunner, keys pass through
 * keyDown, and scroll wheels go to the desktop listeners. loadAsync and stepLoading share
 * loadQueue, loadTotal and loadCallback to spread loading over frames.
 */
package com.bravotix.layout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

import unnamed.ActionFactory;
import unnamed.ActorManager;
import unnamed.KeyHandler;
import unnamed.Scheduler;

/**
 * The engine: the root actor of everything drawn, sized to the design size (1080×1920, extended
 * to the screen's shape), that holds the scenes. It runs on the render thread: render() advances
 * loading, the scheduler and the scenes, then draws through one SpriteBatch. The game extends it
 * and hooks in with onInitialize, onLoad, onEnter, onActivate, onExit, onUpdate and onDispose.
 */
public class Scene extends UiActor {
    /**
     * The engine that actors built now belong to.
     */
    public static Scene CURRENT;

    public interface KeyListener {
        boolean onKey(int keyCode);
    }

    public interface LoadCallback {
        void onProgress(float progress, boolean isComplete);
    }

    public interface SceneCallback<T> {
        void onSwitched(T scene);
    }

    /**
     * What the game loads besides the UI packages.
     */
    public interface Resources {
        void load();

        void dispose();
    }

    /**
     * A text in each language; byKind picks another entry by a value of the actor, kind 1
     * entries take per-state overrides.
     */
    public static class TextEntry {
        public ObjectMap<String, String> variants = new ObjectMap<>();
        public ObjectMap<String, TextEntry> byKind;
        public int kind;
    }

    /**
     * The player's settings, kept in the "settings" preferences.
     */
    public static class Settings {
        public String country, languageCode;
        public boolean vibrationEnabled = true, soundEnabled = true;
        private final Preferences prefs;

        /**
         * Reads the stored values once; a missing country or language stays null, and both flags
         * default to on.
         */
        Settings() {
            prefs = Gdx.app.getPreferences("settings");
            country = prefs.getString("country", null);
            languageCode = prefs.getString("languageCode", null);
            vibrationEnabled = prefs.getBoolean("vibrationEnabled", true);
            soundEnabled = prefs.getBoolean("soundEnabled", true);
        }

        public boolean getBoolean(String key, boolean defaultValue) {
            return prefs.getBoolean(key, defaultValue);
        }

        public void save() {
            // A null country or language is not written, so the value from an earlier save stays;
            // flush persists everything together.
            if (country != null) prefs.putString("country", country);
            if (languageCode != null) prefs.putString("languageCode", languageCode);
            prefs.putBoolean("vibrationEnabled", vibrationEnabled);
            prefs.putBoolean("soundEnabled", soundEnabled);
            prefs.flush();
        }
    }

    public UiEngine.Config config;
    /**
     * The root of the actors: the engine itself.
     */
    public final Scene rootActor = this;
    public final HandleRegistry pendingTouchRegistry = new HandleRegistry();
    public final ActionRunner actionRunner = new ActionRunner(this);
    public final Assets assets = new Assets(this);
    /**
     * All of these names refer to the same ActorFactory instance.
     */
    public final ActorFactory factory = new ActorFactory(this), actorFactory = factory, templates = factory,
            uiFactory = factory, widgets = factory, pool = factory;
    public final LocalizedText.Strings strings = new LocalizedText.Strings(this);
    public ObjectMap<String, ObjectMap<String, String>> overrides;
    public final Scheduler scheduler = new Scheduler();
    /**
     * All three names refer to the same Audio instance, which loads through assets.
     */
    public final Audio audio = new Audio(assets), sound = audio, soundPlayer = audio;
    public Settings settings, languageConfig;
    public Resources resources;
    public OrthographicCamera camera;
    public ExtendViewport viewport;
    public SpriteBatch batch;
    public DrawContext drawContext;
    /**
     * The scene shown now, under the names that the pages use.
     */
    public SceneBase currentPage, mainScene;
    public boolean started, layoutChanged;
    public final InputProcessor input = new TouchInput();
    protected String language = "en";
    /**
     * Entered scenes in entry order; removeScene falls back to the last of them.
     */
    final Array<SceneBase> scenes = new Array<>();
    private final Array<KeyHandler> keyHandlers = new Array<>();
    private final Array<KeyListener> backKeyListeners = new Array<>();
    private final Array<DesktopInput.DesktopListener> desktopListeners = new Array<>();
    private final Array<String> loadQueue = new Array<>();
    private LoadCallback loadCallback;
    private int loadTotal;
    /**
     * frame counts render calls; actFrame records the frame whose tweens already ran, and starts
     * at -1 so the first act call runs.
     */
    private long frame, actFrame = -1;
    private final Rectangle visibleArea = new Rectangle();

    public Scene() {
        CURRENT = this;
        stage = director = root = this;
        actorManager = new ActorManager();
        handleRegistry = new HandleRegistry();
    }

    /**
     * Must run once, after the application and graphics context exist, because Settings reads
     * preferences and SpriteBatch needs the context.
     */
    public void init(UiEngine.Config config) {
        this.config = config;
        language = config.language;
        settings = languageConfig = new Settings();
        camera = new OrthographicCamera();
        viewport = new ExtendViewport(config.designWidth, config.designHeight, camera);
        batch = new SpriteBatch();
        drawContext = new DrawContext(batch, camera);
        // resize needs the viewport and camera just built, and it sets the engine's size from
        // them.
        resize();
        Gdx.input.setInputProcessor(input);
        // Catching BACK keeps the system from handling it, so keyDown can route it to the
        // listeners.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        onInitialize();
        if (config.defaultFont != null) assets.loadFont(config.defaultFont);
        UiEngine.SceneResources start = config.sceneResources.get(config.startScene);
        if (start != null) {
            for (String p : start.packages) assets.loadPackage(p);
            for (UiEngine.FontConfig f : start.fonts) assets.loadFont(f);
        }
        // The start scene's packages and fonts are already loaded here, while onInitialize ran
        // before any of them.
        onLoad();
        activate();
        enterScene(config.startSceneFactory.create());
        // started and UiEnv.ready turn true only after the first scene has entered; onEnter comes
        // last.
        started = true;
        UiEnv.ready = true;
        onEnter();
    }

    private void enterScene(SceneBase scene) {
        scenes.add(scene);
        // Current before it is added: its parts look the scene up while they are built.
        currentPage = mainScene = scene;
        putNamedChild("scene", scene);
        addChild(scene);
        scene.onEnter();
    }

    public void render() {
        frame++;
        // A long frame, such as after a stall, counts as at most 0.1 s, so stepped state does not
        // jump.
        float dt = Math.min(Gdx.graphics.getDeltaTime(), 0.1f);
        // Loading, scheduled work and all updates run before drawing, so each frame draws the
        // state it has just computed.
        stepLoading();
        Scheduler.update(dt);
        onUpdate(dt);
        updateHierarchy();
        viewport.apply();
        batch.setProjectionMatrix(camera.combined);
        batch.begin();
        draw(drawContext);
        batch.end();
        // Cleared only after the draw, so the whole frame after a resize sees layoutChanged as
        // true.
        layoutChanged = false;
    }

    /**
     * Advances the tweens, once a frame however many scenes ask.
     */
    public void act(float dt) {
        // Several scenes may call act in one frame; comparing against frame lets only the first
        // call advance actorManager.
        if (actFrame == frame) return;
        actFrame = frame;
        actorManager.update(dt);
    }

    public void resize() {
        // true centres the camera, and ExtendViewport keeps the design size while extending the
        // world along one axis to match the screen's shape.
        viewport.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
        // A view wider than the design shows the design's width in its middle
        camera.position.x = config.designWidth / 2;
        camera.update();
        // The engine stays design-width wide, and only its height follows the world; a screen
        // narrower than 9:16 gives a height above 1920.
        setSize(config.designWidth, viewport.getWorldHeight());
        layoutChanged = true;
    }

    /**
     * The application's pause and resume map to the onExit and onActivate hooks.
     */
    public void pause() {
        onExit();
    }

    public void resume() {
        onActivate();
    }

    @Override
    public void dispose() {
        // Children go first through super.dispose, then assets and scheduled tasks; batch is still
        // null if init never ran.
        super.dispose();
        assets.dispose();
        Scheduler.cancelAll();
        if (batch != null) batch.dispose();
        // Cleared only when no newer engine has taken CURRENT.
        if (CURRENT == this) CURRENT = null;
    }

    protected void onInitialize() {
    }

    public void onLoad() {
    }

    protected void onEnter() {
    }

    protected void onExit() {
    }

    /**
     * Updates the scenes, then the actors that asked for a step each frame (acquireEventHandle).
     */
    public void onUpdate(float dt) {
        // Both loops iterate copies, so scenes or handles added or removed during an update do not
        // disturb the iteration; handles whose owner is null are skipped.
        for (SceneBase s : scenes.toArray(SceneBase.class)) s.update(dt);
        for (Handle h : handleRegistry.handles.toArray()) if (h.owner != null) h.owner.onSizeChanged(dt);
    }

    /**
     * Loads a scene's packages and fonts, one a frame, telling the callback the share done.
     */
    public void loadAsync(String sceneName, LoadCallback callback) {
        UiEngine.SceneResources res = config.sceneResources.get(sceneName);
        // Starting a new load drops whatever an earlier load left in the queue.
        loadQueue.clear();
        if (res != null) {
            // Packages already loaded are skipped, while fonts are always queued as
            // font:scene:index so stepLoading can find their config again.
            for (String p : res.packages) if (!assets.isLoaded(p)) loadQueue.add(p);
            for (int i = 0; i < res.fonts.size; i++) loadQueue.add("font:" + sceneName + ":" + i);
        }
        // For example, three packages and one font give loadTotal 4, and the callback then sees
        // 0.25, 0.5, 0.75 and 1 on the next four frames, with done on the last.
        loadTotal = loadQueue.size;
        loadCallback = callback;
    }

    private void stepLoading() {
        if (loadCallback == null) return;
        // One item per frame; with nothing queued the first step reports 1 and done.
        if (loadQueue.size > 0) {
            String next = loadQueue.removeIndex(0);
            if (next.startsWith("font:")) {
                String[] parts = next.split(":");
                assets.loadFont(config.sceneResources.get(parts[1]).fonts.get(Integer.parseInt(parts[2])));
            } else {
                assets.loadPackage(next);
            }
        }
        LoadCallback callback = loadCallback;
        boolean done = loadQueue.size == 0;
        // Cleared before the call, so a callback that starts another loadAsync keeps its new
        // callback.
        if (done) loadCallback = null;
        callback.onProgress(loadTotal == 0 ? 1f : 1f - loadQueue.size / (float) loadTotal, done);
    }

    /**
     * The new scene fades in over the current one for duration seconds; then the old one is
     * disposed and the callback gets the new one.
     */
    public <T extends SceneBase> void switchScene(UiEngine.Creator<T> factory, float duration, SceneCallback<T> callback) {
        // Captured now, so the scene removed at the end is the one that was current when this
        // switch began, even if another switch starts during the fade.
        SceneBase old = currentPage;
        T next = factory.create();
        // It starts transparent and is entered at once, becoming currentPage, while the old scene
        // stays in scenes until the fade ends.
        next.setAlpha(0);
        enterScene(next);
        next.addTween(ActionFactory.sequence(ActionFactory.fadeTo(duration, 1f), ActionFactory.run(() -> {
            if (old != null) {
                old.onExit();
                old.dispose();
                // currentPage is already the new scene, so removeScene leaves it unchanged.
                removeScene(old);
            }
            if (callback != null) callback.onSwitched(next);
        })));
    }

    public void removeScene(SceneBase scene) {
        scenes.removeValue(scene, true);
        // If the current scene is removed, the last remaining one takes over, or null when none is
        // left.
        if (currentPage == scene) currentPage = mainScene = scenes.size > 0 ? scenes.peek() : null;
    }

    /**
     * Unloads the packages that the named scene brought and the current scene does not use.
     */
    public void switchTo(String sceneName) {
        UiEngine.SceneResources res = config.sceneResources.get(sceneName);
        if (res == null) return;
        // The current scene's resources are found by the simple name of its class. For example, if
        // the named scene lists a and b and the current one lists b, only a is unloaded; with no
        // match, everything listed is unloaded.
        UiEngine.SceneResources keep = currentPage != null ? config.sceneResources.get(currentPage.getClass().getSimpleName()) : null;
        for (String p : res.packages) if (keep == null || !keep.packages.contains(p, false)) assets.unloadPackage(p);
    }

    /**
     * The part of the stage that the screen shows.
     */
    public Rectangle getViewport() {
        // Always the whole stage, from the origin to the engine's size; the same Rectangle is
        // returned on every call, so held references change with the next call.
        visibleArea.set(0, 0, getWidth(), getHeight());
        return visibleArea;
    }

    public SceneBase getCurrentPage() {
        return currentPage;
    }

    /**
     * This getter and the ones below it all return currentPage.
     */
    public SceneBase getCurrentScene() {
        return currentPage;
    }

    public SceneBase currentScene() {
        return currentPage;
    }

    public SceneBase getScene() {
        return currentPage;
    }

    public SceneBase getMainScene() {
        return currentPage;
    }

    public SceneBase getRoot() {
        return currentPage;
    }

    /**
     * The current scene, which opens the pages.
     */
    public SceneBase getPageManager() {
        return currentPage;
    }

    public SceneBase getScreenManager() {
        return currentPage;
    }

    public SceneBase getDialogs() {
        return currentPage;
    }

    public SceneBase getDialogManager() {
        return currentPage;
    }

    public String getString(String key) {
        // A key with no text comes back as the key itself.
        return strings.get(key);
    }

    public void loadPackage(String path) {
        assets.loadPackage(path);
    }

    /**
     * loadUi, loadResource, loadFile and load all forward to loadPackage.
     */
    public void loadUi(String path) {
        loadPackage(path);
    }

    public void loadResource(String path) {
        loadPackage(path);
    }

    public void loadFile(String path) {
        loadPackage(path);
    }

    public void load(String path) {
        loadPackage(path);
    }

    public void unloadPackage(String path) {
        assets.unloadPackage(path);
    }

    public String currentLanguage() {
        return language;
    }

    /**
     * Takes effect at the next toString of any LocalizedText, since each reads the language anew;
     * the stored settings are not changed.
     */
    public void setLanguage(String language) {
        this.language = language;
    }

    public void addKeyHandler(KeyHandler handler) {
        keyHandlers.add(handler);
    }

    public void addBackKeyListener(KeyListener listener) {
        backKeyListeners.add(listener);
    }

    public void removeBackKeyListener(KeyListener listener) {
        backKeyListeners.removeValue(listener, true);
    }

    public void addDesktopListener(DesktopInput.DesktopListener listener) {
        desktopListeners.add(listener);
    }

    public void removeDesktopListener(DesktopInput.DesktopListener listener) {
        desktopListeners.removeValue(listener, true);
    }

    /**
     * Key handlers first; the back key (or Escape) then goes to the back-key listeners, the
     * latest first, until one takes it.
     */
    public boolean keyDown(int keycode) {
        // Copies are iterated, so handlers and listeners may add or remove themselves while
        // handling a key.
        for (KeyHandler h : keyHandlers.toArray(KeyHandler.class)) if (h.keyDown(keycode)) return true;
        if (keycode != Input.Keys.BACK && keycode != Input.Keys.ESCAPE) return false;
        KeyListener[] listeners = backKeyListeners.toArray(KeyListener.class);
        // The newest listener gets the first chance.
        for (int i = listeners.length - 1; i >= 0; i--) if (listeners[i].onKey(keycode)) return true;
        return false;
    }

    private class TouchInput extends InputAdapter {
        private final Vector2 v = new Vector2();

        private Vector2 toStage(int screenX, int screenY) {
            // Screen pixels with y down become stage units with y up through the viewport's
            // camera; the one Vector2 is reused for every event.
            return viewport.unproject(v.set(screenX, screenY));
        }

        @Override
        public boolean touchDown(int screenX, int screenY, int pointer, int button) {
            Vector2 p = toStage(screenX, screenY);
            // actionRunner's answer tells libGDX whether the touch was handled.
            return actionRunner.touchDown(p.x, p.y, pointer);
        }

        @Override
        public boolean touchDragged(int screenX, int screenY, int pointer) {
            Vector2 p = toStage(screenX, screenY);
            return actionRunner.touchDragged(p.x, p.y, pointer);
        }

        @Override
        public boolean touchUp(int screenX, int screenY, int pointer, int button) {
            Vector2 p = toStage(screenX, screenY);
            return actionRunner.touchUp(p.x, p.y, pointer);
        }

        @Override
        public boolean keyDown(int keycode) {
            return Scene.this.keyDown(keycode);
        }

        @Override
        public boolean scrolled(float amountX, float amountY) {
            DragEvent e = new DragEvent();
            e.type = InputEvent.Type.scrolled;
            e.deltaX = amountX;
            e.deltaY = amountY;
            for (DesktopInput.DesktopListener l : desktopListeners.toArray(DesktopInput.DesktopListener.class))
                l.onScrollEvent(e);
            // The scroll counts as handled whenever at least one desktop listener exists, whatever
            // the listeners did with it.
            return desktopListeners.size > 0;
        }
    }
}
