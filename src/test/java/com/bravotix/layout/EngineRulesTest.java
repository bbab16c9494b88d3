/*
 * Exercises the layout engine on a 1080 by 1920 GameApplication stage: touch hit testing and
 * clicks, controller pages that show and hide children, clearing children, tween timing, scheduled
 * repeats, and a loading package built from the asset folder. setUp gives each test a fresh stage,
 * and the actor helper records every touch-down and click by actor name in heard, so the touch
 * test compares the order of those records.
 */
package com.bravotix.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.ObjectMap;

import java.io.File;
import java.lang.reflect.Proxy;

import org.junit.Before;
import org.junit.Test;

import unnamed.ActionFactory;
import unnamed.Easing;
import unnamed.Scheduler;

public class EngineRulesTest {
    private Scene stage;
    /**
     * JUnit builds a new test instance per test method, so the record starts empty each time.
     */
    private final Array<String> heard = new Array<>();

    @Before
    public void setUp() {
        stage = new GameApplication();
        stage.setSize(1080, 1920);
    }

    private UiActor actor(UiActor parent, String name, float x, float y, float w, float h) {
        UiActor a = new UiActor();
        a.setName(name);
        a.setPosition(x, y);
        a.setSize(w, h);
        parent.addChild(a);
        a.addInputListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event) {
                heard.add("down " + name);
                // Returning true claims the touch, so the same actor is the one asked for the
                // click on release.
                return true;
            }

            @Override
            public void clicked(InputEvent event) {
                heard.add("click " + name);
            }
        });
        return a;
    }

    @Test
    public void touchesGoToTheTopmostActorUnderTheFinger() {
        // The panel spans 100 to 500 on the stage, and its button's local 50 to 150 spans 150 to
        // 250.
        UiActor panel = actor(stage, "panel", 100, 100, 400, 400);
        actor(panel, "button", 50, 50, 100, 100);
        UiActor cover = actor(stage, "cover", 300, 300, 100, 100);
        cover.setZIndex(5);
        actor(stage, "below", 300, 300, 100, 100).setTouchable(false);

        // 160,160 is inside the button, and release at the same spot adds its click.
        stage.actionRunner.touchDown(160, 160, 0);
        stage.actionRunner.touchUp(160, 160, 0);
        // 120,120 is in the panel but outside the button; release at 600,600 is outside it, so no
        // click.
        stage.actionRunner.touchDown(120, 120, 0);
        stage.actionRunner.touchUp(600, 600, 0);
        // Both cover and below lie under 350,350, but below isn't touchable and cover's z-index
        // puts it above the panel.
        stage.actionRunner.touchDown(350, 350, 0);
        // 260,260 is past the button's 250 edge, so the panel gets it.
        stage.actionRunner.touchDown(260, 260, 2);
        panel.setScale(2f, 2f);
        // With scale 2, 260 maps to panel-local (260-100)/2 = 80, inside the button's 50 to 150,
        // so the button now gets the touch.
        stage.actionRunner.touchDown(260, 260, 1);

        assertEquals("[down button, click button, down panel, down cover, down panel, down button]", heard.toString());
    }

    @Test
    public void controllerPagesShowTheirChildren() {
        ComponentFactory item = new ComponentFactory();
        item.name = "test/check";
        // The state controller has pages ok and no; check is shown only on page ok, box on every
        // page.
        item.data = new JsonReader().parse("{controllers: {state: [ok, no]}, children: ["
                + "{name: box, type: UiActor}, {name: check, type: UiActor, show: {state: [ok]}}]}");
        UiActor button = new UiActor();
        stage.factory.build(button, item, new DrawableSpec(item, "btn", null));
        button.activate();
        int[] changes = new int[2];
        button.clipBinding.setChangeHandler((owner, controller, page, pageName, previous, changed) -> {
            changes[0] = previous;
            changes[1] = page;
        });

        assertTrue(button.findByPath("check").isVisible());
        button.clipBinding.set("state", "no");
        assertFalse(button.findByPath("check").isVisible());
        assertTrue(button.findByPath("box").isVisible());
        assertEquals("no", button.clipBinding.get("state"));
        // Pages are reported by index: 0 for ok before, 1 for no after.
        assertEquals(0, changes[0]);
        assertEquals(1, changes[1]);
        // An unknown page name is refused and the state stays as it was.
        assertFalse(button.clipBinding.trySetState("state", "maybe"));
        assertEquals("no", button.clipBinding.get("state"));
    }

    @Test
    public void clearedChildrenAreDeactivatedAndTextsResolveWithoutABinding() {
        int[] deactivated = {0};
        UiActor panel = actor(stage, "panel", 0, 0, 100, 100);
        UiActor child = new UiActor() {
            @Override
            protected void onDeactivate() {
                deactivated[0]++;
            }
        };
        panel.activate();
        panel.addChild(child);
        // Clearing an activated parent deactivates each child once and disposes it.
        panel.clearChildren();
        assertEquals(1, deactivated[0]);
        assertTrue(child.isDisposed());

        Scene.TextEntry entry = new Scene.TextEntry();
        entry.byKind = new ObjectMap<>();
        // With no entries and no binding, resolving gives null instead of throwing.
        assertNull(panel.resolveText(entry, null));
    }

    @Test
    public void tweensRunOverTheirDurationThenTheNextPart() {
        UiActor coin = actor(stage, "coin", 0, 0, 10, 10);
        boolean[] arrived = new boolean[1];
        // The run part follows the one-second move, so it fires only once the move is done.
        coin.addTween(ActionFactory.sequence(ActionFactory.moveTo(1f, 100, 40), ActionFactory.run(() -> arrived[0] = true)));

        stage.actorManager.update(0.25f);
        stage.actorManager.update(0.25f);
        // After 0.5 of the 1 second, the move is halfway: 50 of 100 and 20 of 40.
        assertEquals(50f, coin.getX(), 0.001f);
        assertEquals(20f, coin.getY(), 0.001f);
        stage.actorManager.update(0.25f);
        // At 0.75 seconds the move is unfinished, so the run part hasn't fired.
        assertFalse(arrived[0]);
        stage.actorManager.update(0.25f);
        assertEquals(100f, coin.getX(), 0.001f);
        assertTrue(arrived[0]);
        // The finished sequence is no longer bound to the actor.
        assertEquals(0, coin.boundLoaders.size);

        coin.addTween(ActionFactory.fadeTo(1f, 0f));
        stage.actorManager.update(0.5f);
        coin.remove();
        stage.actorManager.update(0.5f);
        // The fade halves alpha in its first 0.5 seconds; removing the coin stops it, so the
        // second update leaves 0.5.
        assertEquals(0.5f, coin.getAlpha(), 0.001f);
    }

    @Test
    public void scheduledTasksRunTheirRepeatsAndStop() {
        int[] runs = new int[2];
        Scheduler.schedule(0.2f, () -> runs[0]++, "three", 3);
        Scheduler.schedule(0.2f, () -> runs[1]++, "always", -1);
        // Ten updates of 0.1 make one second, five 0.2-second intervals: "three" stops at 3 runs,
        // the endless one reaches 5.
        for (int i = 0; i < 10; i++) Scheduler.update(0.1f);
        assertEquals(3, runs[0]);
        assertEquals(5, runs[1]);
        assertFalse(Scheduler.isScheduled("three"));
        assertTrue(Scheduler.isScheduled("always"));
        Scheduler.cancel("always");
        // After cancel, half a second more runs nothing, and the endless task doesn't carry into
        // other tests through the static Scheduler.
        Scheduler.update(0.5f);
        assertEquals(5, runs[1]);
    }

    @Test
    public void theLoadingPackageBuildsWhatTheLoadingScreensFind() {
        Files files = Gdx.files;
        // Every Files call becomes a FileHandle under src/main/assets named by its first argument,
        // and the real Files is put back right after loading.
        Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class[]{Files.class},
                (proxy, method, args) -> new FileHandle(new File("src/main/assets", (String) args[0])));
        stage.loadPackage("res/loading.fui");
        Gdx.files = files;
        SceneBase scene = new SceneBase();
        scene.loadScene("loading/加载界面");
        UiActor privacy = new UiActor();
        privacy.loadLayout("loading/隐私协议弹窗");

        Group bar = (Group) scene.findByPath("m_bar");
        assertTrue(bar.findByPath("title") instanceof Label);
        assertTrue(bar.findByPath("m_tailNode") != null);
        assertTrue(scene.findByPath("m_photoBox", "m_photo_2") instanceof Image);
        for (String b : new String[]{"noBtn", "yesBtn", "privacyPolicyBtn", "termsOfUseBtn"})
            assertTrue(privacy.findByPath("main", b) instanceof TweenNode);
        UiActor check = scene.findByPath("m_textBtn", "m_btn");
        // m_btn stays hidden until the first_enter binding is "yes".
        assertFalse(check.isVisible());
        scene.findByPath("m_textBtn").clipBinding.setTextBinding("first_enter", "yes");
        assertTrue(check.isVisible() && scene.findByPath("m_textBtn", "policyBtn") instanceof TweenNode);
        // The photo box appears only once tabPhoto is set to "photo".
        assertFalse(scene.findByPath("m_photoBox").isVisible());
        scene.clipBinding.setTextBinding("tabPhoto", "photo");
        assertTrue(scene.findByPath("m_photoBox").isVisible());

        bar.setProgress(0);
        bar.runAction(ActionFactory.tween(3f, 1, Easing.QuadOut));
        float before = bar.findByPath("bar").getWidth();
        stage.actorManager.update(1f / 60);
        float after = bar.findByPath("bar").getWidth();
        // Starting from progress 0, one 1/60-second frame of the 3-second QuadOut tween must widen
        // the bar above 0 but leave it under 800.
        assertTrue(before == 0 && after > 0 && after < 800);
    }
}
