/*
 * Exercises the layout library's widgets in a fresh 1080 by 1920 scene per test: a button's taps
 * and press scale, a list's stacking and elastic scrolling, a dismissed page ending once and being
 * removed, and the lifetime of particle bursts. setUp replaces Gdx.files with a proxy so internal
 * files load from src/main/assets. The list test also installs input and graphics proxies and a
 * real camera and viewport, because dragging reads the engine's input. Time advances only through
 * each node's onSizeChanged or the actor manager's update, given a step in seconds, so every check
 * depends on the number of steps taken.
 */
package com.bravotix.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

import java.io.File;
import java.lang.reflect.Proxy;

import org.junit.Before;
import org.junit.Test;

public class WidgetRulesTest {
    private Scene scene;

    @Before
    public void setUp() {
        // Internal files are the app's assets.
        Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class<?>[]{Files.class},
                (proxy, method, args) -> method.getName().equals("internal")
                        ? new FileHandle(new File("src/main/assets", (String) args[0])) : null);
        scene = new Scene();
        // Each test places its actors in this 1080 by 1920 scene, the same size the list test
        // later gives its viewport.
        scene.setSize(1080, 1920);
    }

    @Test
    public void buttonTakesTapsOnlyWhileTouchable() {
        TweenNode button = new TweenNode();
        button.setSize(100, 50);
        button.setPosition(10, 10);
        scene.addChild(button);
        // A one-element array lets the lambda increment a count that the test can read back.
        int[] taps = {0};
        button.setClickListener(b -> taps[0]++);

        scene.actionRunner.touchDown(20, 20, 0);
        assertTrue(button.isPressed());
        // While pressed the button shrinks to 95 percent; the release must restore exactly 1,
        // checked with zero tolerance.
        assertEquals(0.95f, button.transform.scaleX, 1e-6f);
        scene.actionRunner.touchUp(20, 20, 0);
        assertFalse(button.isPressed());
        assertEquals(1f, button.transform.scaleX, 0f);
        assertEquals(1, taps[0]);
        assertEquals(1, button.getClickCount());

        // Not touchable, the same touch pair leaves the count at 1.
        button.setTouchable(false);
        scene.actionRunner.touchDown(20, 20, 0);
        scene.actionRunner.touchUp(20, 20, 0);
        assertEquals(1, taps[0]);

        // A set listener replaces the earlier one; a gray button still takes taps.
        button.setTouchable(true);
        // The new listener adds 10, so one tap moves the count from 1 to 11; had the old listener
        // also run, it would read 12.
        button.setOnClick(b -> taps[0] += 10);
        button.setGrayed(true);
        // Graying sets the tint to middle gray, and clearing it restores white.
        assertEquals(0x808080, button.getColor());
        scene.actionRunner.touchDown(20, 20, 0);
        scene.actionRunner.touchUp(20, 20, 0);
        assertEquals(11, taps[0]);
        button.setGrayed(false);
        assertEquals(0xffffff, button.getColor());
    }

    /**
     * Builds a list 200 wide and 300 high with a gap of 10 between items, adds it to the scene and
     * fills it with five items of 200 by 100; only Scroll mode marks the style scrollable.
     */
    private ScrollList list(ScrollMode mode) {
        ScrollList list = new ScrollList();
        ActorStyle style = new ActorStyle();
        style.size = new Vector2(200, 300);
        style.width = 200;
        ScrollStyle layout = new ScrollStyle();
        layout.mode = mode;
        layout.gapY = 10;
        layout.scroll = new ScrollStyle.Overscroll();
        style.layoutStyle = layout;
        style.scrollable = mode == ScrollMode.Scroll;
        list.applyStyle(style);
        scene.addChild(list);
        for (int i = 0; i < 5; i++) {
            UiActor item = new UiActor();
            item.setSize(200, 100);
            list.addItem(item);
        }
        return list;
    }

    @Test
    public void listStacksItsItemsFromTheTopAndScrollsBackInsideItsLimits() {
        // The finger is read from the input as a device gives it, y down from the screen's top.
        int[] finger = new int[2];
        // Every Input method other than getX answers finger[1], so getY and any other query return
        // the second entry.
        Gdx.input = (Input) Proxy.newProxyInstance(Input.class.getClassLoader(), new Class<?>[]{Input.class},
                (proxy, method, args) -> method.getName().equals("getX") ? finger[0] : finger[1]);
        // Every Graphics query answers 1920.
        Gdx.graphics = (Graphics) Proxy.newProxyInstance(Graphics.class.getClassLoader(), new Class<?>[]{Graphics.class},
                (proxy, method, args) -> 1920);
        GdxNativesLoader.load();
        // The scene gets a real viewport and camera covering the whole 1080 by 1920 screen, with
        // the camera y-up.
        scene.viewport = new ExtendViewport(1080, 1920, scene.camera = new OrthographicCamera());
        scene.viewport.setScreenBounds(0, 0, 1080, 1920);
        scene.camera.setToOrtho(false, 1080, 1920);
        ScrollList list = list(ScrollMode.Scroll);
        list.registerScrollable(list, true);
        // The engine is y-up: item 0 lies at the top and the rest below it.
        assertEquals(200f, list.getItem(0).getY(), 0f);
        // With a height of 300 the first item's top sits at 300, so its y is 300 - 100 = 200; each
        // further item is 110 lower, giving 200 - 2 * 110 = -20 for the third.
        assertEquals(-20f, list.getItem(2).getY(), 0f);
        // Five items of 100 and four gaps of 10 give 540, so the content can move up by at most
        // 540 - 300 = 240.
        assertEquals(540f, list.getContentHeight(), 0f);
        assertEquals(200f, list.getContentWidth(), 0f);

        // Dragged up far past the end, the content stops short of half the height beyond it.
        finger[0] = 100;
        finger[1] = 1920 - 150;
        // The touch starts 150 pixels from the top, and eleven drag events move it down to 1150, a
        // 1000 pixel pull in screen coordinates that pushes the content up in the y-up engine.
        scene.actionRunner.touchDown(100, 150, 0);
        for (int y = 150; y <= 1150; y += 100) scene.actionRunner.touchDragged(100, y, 0);
        // Ten steps of 1/60 s let the list apply the drag; since 240 is the end of the range, the
        // assertion wants an overshoot of more than 100 and less than 150, half of the 300 height.
        for (int i = 0; i < 10; i++) list.onSizeChanged(1 / 60f);
        float y = list.getContent().getY();
        assertTrue(y > 240 + 100 && y < 240 + 150);

        // Let go, it eases back to the last position that shows the end.
        scene.actionRunner.touchUp(100, 1150, 0);
        // 600 steps of 1/60 s give ten seconds to settle, after which the position must be exactly
        // 240.
        for (int i = 0; i < 600; i++) list.onSizeChanged(1 / 60f);
        assertEquals(240f, list.getContent().getY(), 0f);

        // A touch that a page's button on top takes leaves the list under it still.
        TweenNode onTop = new TweenNode();
        // Added last, this full-screen button lies above the list and receives the touch.
        onTop.setSize(1080, 1920);
        scene.addChild(onTop);
        scene.actionRunner.touchDown(100, 150, 0);
        for (int drag = 150; drag <= 1150; drag += 100) scene.actionRunner.touchDragged(100, drag, 0);
        list.onSizeChanged(1 / 60f);
        // After the same drag the content stays at exactly 240.
        assertEquals(240f, list.getContent().getY(), 0f);
        scene.actionRunner.touchUp(100, 1150, 0);

        // A page's overlay drawn under the list takes the touch, and the list still scrolls.
        onTop.removeFromParent();
        OverlayImage overlay = new OverlayImage();
        overlay.setSize(1080, 1920);
        // Inserted at index 0, the overlay lies below the list; although it captures input, the
        // list still receives the drag.
        overlay.setCaptureInput(true);
        scene.insertChild(overlay, 0);
        scene.actionRunner.touchDown(100, 150, 0);
        // This drag moves from 150 up to 50 on screen, so the content falls below 240.
        for (int drag = 150; drag >= 50; drag -= 50) scene.actionRunner.touchDragged(100, drag, 0);
        list.onSizeChanged(1 / 60f);
        assertTrue(list.getContent().getY() < 240f);
        scene.actionRunner.touchUp(100, 50, 0);

        // A list that does not scroll takes items too.
        list(ScrollMode.Visible).onSizeChanged(1 / 60f);
    }

    @Test
    public void dismissedPageEndsOnceAndGoesAwayWithItsOverlay() {
        // show gives the page an OverlayImage as its first child; the test keeps a reference so it
        // can check that the overlay is disposed with the page.
        Dialog2 page = new Dialog2();
        scene.addChild(page);
        page.show();
        UiActor overlay = page.getChildren().first();
        assertTrue(overlay instanceof OverlayImage);
        int[] ended = {0};
        page.addFinishListener(t -> ended[0]++);

        // The second dismiss must not run the finish listener again, so the count stays at 1.
        page.dismiss();
        page.dismiss();
        assertEquals(1, ended[0]);
        // Ten updates of 0.05 s give half a second for the close to complete, after which neither
        // page nor overlay remains in the scene.
        for (int i = 0; i < 10; i++) scene.actorManager.update(0.05f);
        assertTrue(page.isDisposed());
        assertTrue(overlay.isDisposed());
        assertEquals(0, scene.getChildren().size);
    }

    @Test
    public void particlesLiveTheirLifespanAndABurstRemovesItself() {
        // explosion_gold emits for 0.4 s, each particle living 0.6 to 1 s.
        ParticleNode burst = new ParticleNode("explosion_gold.plist");
        scene.addChild(burst);
        // Four steps of 0.1 s reach the end of the 0.4 s emission, so particles exist.
        for (int i = 0; i < 4; i++) burst.onSizeChanged(0.1f);
        assertTrue(burst.getParticleCount() > 0);
        // At 0.9 s, a particle emitted as late as 0.4 s may live until 1.4 s, so the burst is not
        // finished.
        for (int i = 0; i < 5; i++) burst.onSizeChanged(0.1f);
        assertFalse(burst.isFinished());
        // At 1.5 s even the last particle has expired, so the burst reports finished, holds no
        // particles and has disposed itself.
        for (int i = 0; i < 6; i++) burst.onSizeChanged(0.1f);
        assertTrue(burst.isFinished());
        assertEquals(0, burst.getParticleCount());
        assertTrue(burst.isDisposed());

        ParticleNode looping = new ParticleNode("star_explosion");
        // Looping keeps the emitter running, so after 5 s it still holds particles and is not
        // finished.
        looping.setLooping(true);
        scene.addChild(looping);
        for (int i = 0; i < 50; i++) looping.onSizeChanged(0.1f);
        assertFalse(looping.isFinished());
        assertTrue(looping.getParticleCount() > 0);
    }
}
