/*
 * Runs the game as a libGDX application. create builds the UI engine config: a 1080x1920 design
 * size, English, fonts, component factories keyed by layout name, and resource packages and
 * particles for each scene. It then passes the config to a new GameScreen. render clears the
 * screen to black and draws the engine, between the optional debug overlay's begin and end. On
 * desktop, pause acts only when continuousRendering is set: it turns continuous rendering off,
 * sets renderState to 0 and pauses the engine. Desktop resume always turns continuous rendering
 * back on, but resumes the engine only if that pause happened. On other platforms, pause and
 * resume go straight to the engine.
 */
package unnamed;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.brilevia.luluxx.LoadingScene;
import com.brilevia.luluxx.MainScene;
import com.bravotix.layout.UiEngine.Config;
import com.bravotix.layout.UiEngine.FontConfig;
import com.bravotix.layout.UiEngine.SceneResources;
import com.bravotix.layout.UiEnv;

public class GameApplication extends ApplicationAdapter {
    /**
     * 引擎
     */
    private GameScreen engine;

    /**
     * App自身的渲染状态
     * 1-正常渲染
     * 0-完全暂停渲染
     */
    private int renderState = 1;
    /**
     * This flag is checked only by the desktop branch of pause; while it is false, a desktop pause
     * does nothing.
     */
    public boolean continuousRendering = false;
    
    public DebugOverlay debugOverlay;

    private PlatformBridge platform;

    public GameApplication(PlatformBridge platform) {
        this.platform = platform;
    }

    @Override
    public void create() {
        engine = new GameScreen(platform);


        // The two font sources differ only in their .ttf file and share the same word list.
        FontConfig fontG2rgn = new FontConfig("res/normal.ttf", 60, 0, "res/font/words_en.txt");
        FontConfig fontLocal = new FontConfig("res/roboto.ttf", 60, 0, "res/font/words_en.txt");

        Config param = new Config();
        param.designWidth = 1080;
        param.designHeight = 1920;
        // The default font is a new FontConfig built from the main font, not the same object the
        // scenes register.
        param.defaultFont = new FontConfig(fontG2rgn);
        param.language = "en";

        //替换基类，使用自身定义的组件渲染
        param.componentFactories.put("MainScene", MainScene::new);//主场景
        param.componentFactories.put("TopLayer", TopLayer::new);
        // Keys need not match class names: "HeaderLayer" builds a HomeScreen, "FlopPage" a
        // CardFlopScreen, and "SlotEntry" a ReelView.
        param.componentFactories.put("HeaderLayer", HomeScreen::new);//主界面标题栏
        param.componentFactories.put("NavLayer", HomeTabBar::new);
        param.componentFactories.put("ScratchEraser", ScratchEraser::new);
        param.componentFactories.put("HomeSidebar", HomeSidebar::new);
        param.componentFactories.put("FlopPage", CardFlopScreen::new);
        param.componentFactories.put("LuckyWheelPage", LuckyWheelPage::new);
        param.componentFactories.put("SlotEntry", ReelView::new);
        param.componentFactories.put("GrayButton", GrayToggleButton::new);
        param.componentFactories.put("ProgressRewardNode", ProgressRewardNode::new);


        //不同可见场景UI加载
        SceneResources mainSceneUILoadInfo = new SceneResources();
        // The main scene registers the main font three times, at indices 0, 1 and 4 with scales
        // 0.9, 0.88 and 0.88. It also registers the roboto font at index 0 with scale 0.9.
        FontConfig font0 = mainSceneUILoadInfo.addFont(fontG2rgn);
        font0.setIndex(0);
        font0.setScale(0.9f);
        FontConfig font2 = mainSceneUILoadInfo.addFont(fontG2rgn);
        font2.setIndex(1);
        font2.setScale(0.88f);
        FontConfig font4 = mainSceneUILoadInfo.addFont(fontG2rgn);
        font4.setIndex(4);
        font4.setScale(0.88f);
        FontConfig mainSceneFont0Local = mainSceneUILoadInfo.addFont(fontLocal);
        mainSceneFont0Local.setIndex(0);
        mainSceneFont0Local.setScale(0.9f);

        mainSceneUILoadInfo.packages.add("res/font.fui");
        mainSceneUILoadInfo.packages.add("res/effect.fui");
        mainSceneUILoadInfo.packages.add("res/setting.fui");
        mainSceneUILoadInfo.packages.add("res/common.fui");
        mainSceneUILoadInfo.packages.add("res/scratch.fui");
        mainSceneUILoadInfo.packages.add("res/tips.fui");
        mainSceneUILoadInfo.packages.add("res/main.fui");
        mainSceneUILoadInfo.packages.add("res/main_home.fui");
        mainSceneUILoadInfo.packages.add("res/main_box.fui");
        mainSceneUILoadInfo.packages.add("res/flop.fui");
        mainSceneUILoadInfo.packages.add("res/luckyWheel.fui");
        mainSceneUILoadInfo.packages.add("res/gameIns.fui");
        mainSceneUILoadInfo.particles.add("res/particles/whiteStar.plist");
        mainSceneUILoadInfo.particles.add("res/particles/star_luckyStar.plist");

        // Resource sets are keyed by the same scene names used for startScene and the component
        // factories.
        param.sceneResources.put("MainScene", mainSceneUILoadInfo);

        SceneResources loadingSceneUILoadInfo = new SceneResources();
        loadingSceneUILoadInfo.packages.add("res/loading.fui");
        FontConfig font0l = loadingSceneUILoadInfo.addFont(fontG2rgn);
        font0l.setIndex(0);
        font0l.setScale(0.9f);
        FontConfig font2l = loadingSceneUILoadInfo.addFont(fontG2rgn);
        font2l.setIndex(2);
        font2l.setScale(0.88f);
        param.sceneResources.put("LoadingScene", loadingSceneUILoadInfo);

        if (UiEnv.isReady()) {
            param.startScene = "MainScene";
            param.startSceneFactory = MainScene::new;
            param.startScene = "LoadingScene";
            param.startSceneFactory = LoadingScene::new;
        } else {
            param.startScene = "LoadingScene";
            param.startSceneFactory = LoadingScene::new;
        }

        // init is called only after the whole config is filled in. The debug overlay is created
        // after init and wraps the engine that init set up.
        engine.init(param);
        if (UiEnv.debug) {
            debugOverlay = new DebugOverlay(engine);
        }
    }


    @Override
    public void dispose() {
        // Setting the engine to null after dispose turns later render, resize, pause and resume
        // calls into no-ops through their null checks.
        if (engine != null) {
            engine.dispose();
            engine = null;
        }
    }

    @Override
    public void pause() {
        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            if (continuousRendering) {
                renderState = 0;
                Gdx.graphics.setContinuousRendering(false);
                // The field is read once into a local, so the null check and the call use the same
                // reference.
                GameScreen tmpEngine = engine;
                if (tmpEngine != null) {
                    tmpEngine.pause();
                }
            }
        } else {
            GameScreen tmpEngine = engine;
            if (tmpEngine != null) {
                tmpEngine.pause();
            }
        }
    }

    @Override
    public void render() {
        // With renderState 0, the whole frame is skipped, including the clear and the debug
        // overlay.
        if (renderState == 0) {
            return;
        }

        if (debugOverlay != null) {
            debugOverlay.begin();
        }

        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        if (engine != null) {
            engine.render();
        }

        if (debugOverlay != null) {
            debugOverlay.end();
        }
    }

    @Override
    public void resize(int width, int height) {
        GameScreen tmpEngine = engine;
        if (tmpEngine != null) {
            // The new width and height are not passed on, because engine.resize takes no
            // arguments.
            tmpEngine.resize();
        }

    }

    @Override
    public void resume() {
        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            Gdx.graphics.setContinuousRendering(true);
            Gdx.graphics.requestRendering();
            // The engine is resumed only if the desktop pause had set renderState to 0. This pairs
            // each engine resume with an earlier engine pause.
            if (renderState == 0) {
                renderState = 1;
                GameScreen tmpEngine = engine;
                if (tmpEngine != null) {
                    tmpEngine.resume();
                }
            }
        } else {
            renderState = 1;
            GameScreen tmpEngine = engine;
            if (tmpEngine != null) {
                tmpEngine.resume();
            }
        }
    }

}
