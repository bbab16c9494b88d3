/*
 * Shows the loading screen while MainScene loads in the background, and switches to it once
 * tryEnterMainScene finds four conditions met: resources loaded, at least minDuration seconds
 * elapsed, policy agreed, and no switch made yet. onEnter sets everything up. onUpdate advances
 * elapsedTime, drives the percentage text and polls the start config every 0.1 s, which may
 * lengthen minDuration. tryEnterMainScene is called from the update loop, the end of the progress
 * tween, load completion and policy agreement; sceneSwitched lets only the first successful call
 * switch. The "start_page" prefs track launches, consent and whether a run reached the main scene.
 */
package com.brilevia.luluxx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.bravotix.layout.Game;
import com.bravotix.layout.Group;
import com.bravotix.layout.Image;
import com.bravotix.layout.Label;
import com.bravotix.layout.ParticleEffect;
import com.bravotix.layout.SceneBase;
import com.bravotix.layout.TweenNode;
import com.bravotix.layout.UiActor;
import com.bravotix.layout.AuditLog;

import unnamed.ActionFactory;
import unnamed.AdPlacement;
import unnamed.Easing;
import unnamed.GameContext;
import unnamed.GameScreen;
import unnamed.PrivacyDialogScreen;
import unnamed.TextFormat;
import unnamed.Tween;
import unnamed.TriggerConfig;

/**
 * 加载界面
 */
public class LoadingScene extends SceneBase {

    private String logTag = "Loading Scene：";//日志打印头

    private float updateTimer;//计时器
    private float elapsedTime;//加载界面当前时间
    /**
     * Starts at 3 s; openFirstTab sets it to 15 s and extendDuration to at least 3 s. Both the
     * progress text and the entry check measure against it.
     */
    private float minDuration = 3f;//加载界面最小时间
    private ParticleEffect barTailEffect;// 进度条尾部的特效
    private boolean loadFinished;//进度条是否完成

    /**
     * Starts true and becomes false only when the user toggles the consent button off.
     */
    private boolean policyAgreed = true;//用户是否同意政策

    private GameScreen sceneContext;//场景管理器

    //场景信息
    private boolean sceneLoaded;//场景加载是否完成？
    /**
     * Set just before switching, so calls that arrive later from the other paths return early.
     */
    private boolean sceneSwitched;//是否切换场景

    private Preferences startPrefs;
    private int enterGameCount;//进入游戏次数
    private boolean firstTabOpened;//是否打开第一个标签
    private Group progressBar;
    private boolean timeoutTriggered;//是否已延长加载时长
    private Label titleLabel;//标题

    private GameContext userData;
    private Game.KeyListener backKeyListener;

    public LoadingScene() {
        loadScene("loading/加载界面");
    }

    /**
     * Each entry raises the stored count. From the second entry on, an open ad is loaded here and
     * later shown in tryEnterMainScene, which uses the same count > 1 test. This also assigns
     * startPrefs, so it must run before anything reads them.
     */
    private void recordEnterCount() {
        startPrefs = Gdx.app.getPreferences("start_page");
        enterGameCount = startPrefs.getInteger("enterGameCount", 0);
        enterGameCount++;
        startPrefs.putInteger("enterGameCount", enterGameCount);
        startPrefs.flush();
        if (AuditLog.enabled) {
            AuditLog.log(logTag, "进入次数", enterGameCount);
        }
        if (enterGameCount > 1) {
            if (AuditLog.enabled) {
                AuditLog.log(logTag, "开屏loadOpenAd");
            }
            sceneContext.host.loadOpenAd(AdPlacement.OPEN_AD);
        }
    }

    private void openFirstTab(float longTime) {
        firstTabOpened = true;
        minDuration = longTime;
        clipBinding.setTextBinding("tabOpen", "firstOpen");
        refreshProgressBar();
    }

    private void saveAllowedFlag() {
        startPrefs.putBoolean("has_allowed", true);
        startPrefs.flush();
    }

    private void extendDuration(float newDur) {
        timeoutTriggered = true;
        // Floor of 3 s. Called at elapsedTime 1.2, it asks for 1.7 and gets 3; called at 4.0, it
        // gets 4.5, and the entry check waits until 4.5.
        if (newDur < 3f) {
            newDur = 3f;
        }
        minDuration = newDur;
        refreshProgressBar();
    }

    private void loadMainScene() {
        // Loading starts after a 0.5 s delay. On completion sceneLoaded is set and the entry check
        // is retried at once, because the other conditions may already hold.
        addAction(ActionFactory.delay(0.5f, () -> {
            game.loadAsync("MainScene", (progress, isComplete) -> {
                if (isComplete) {
                    sceneLoaded = true;//资源加载完成
                    tryEnterMainScene();
                    if (AuditLog.enabled) {
                        AuditLog.log(logTag, "加载资源完成=" + elapsedTime);
                    }
                }
            });
        }));
    }

    private void tryEnterMainScene() {
        if (!sceneLoaded) {
            if (AuditLog.enabled) {
                AuditLog.log(logTag, "没加载完资源");
            }
            return;
        }
        if (sceneSwitched) {
            if (AuditLog.enabled) {
                AuditLog.log(logTag, "已切换场景");
            }
            return;
        }
        if (elapsedTime < minDuration) {
            if (AuditLog.enabled) {
                AuditLog.log(logTag, "倒计时没走完", elapsedTime, minDuration);
            }
            return;
        }
        // While consent is off, a privacy screen is created; its finish handler marks the policy
        // agreed, which calls back into this method through setPolicyState.
        if (!policyAgreed) {
            if (AuditLog.enabled) {
                AuditLog.log(logTag, "没点勾");
            }
            PrivacyDialogScreen privacyScreen = createScreen(PrivacyDialogScreen.class);
            privacyScreen.setOnFinishListener(it -> {
                setPolicyState(true);
                saveAllowedFlag();
            });
            return;
        }
        sceneSwitched = true;//修改场景状态为切换场景
        // Consent is stored once the switch goes ahead, including when the user never touched the
        // toggle.
        boolean hasAllowed = startPrefs.getBoolean("has_allowed", false);
        if (!hasAllowed) {
            saveAllowedFlag();
        }

        titleLabel.setText("100.0%");

        AuditLog.log("测试加载", sceneContext.gameScene.start.getCount());
        if (enterGameCount > 1) {
            AuditLog.log(logTag, "开屏showOpenAd");
            sceneContext.host.showOpenAd(AdPlacement.OPEN_AD);
        }
        if (barTailEffect != null) {
            barTailEffect.dispose();
            barTailEffect = null;
        }
        // The switch callback stores "is_loaded_ok", which showPhotoGrid reads on later launches
        // to decide whether to show the photos.
        sceneContext.switchScene(MainScene::new, 0.4f, scene -> {
            startPrefs.putBoolean("is_loaded_ok", true);
            startPrefs.flush();
            sceneContext.host.onGameStarted();
            scene.game.switchTo("LoadingScene");
        });
        if (AuditLog.enabled) {
            AuditLog.log(logTag, "切换主场景=" + elapsedTime);
        }
    }

    private void checkConfigTriggers() {
        TriggerConfig config = userData.start.getConfig();
        if (config == null) {
            return;
        }
        // Each trigger fires once because of its flag: showFirstTab sets the duration to 15 s, and
        // extendTimeout sets it to half a second past now with a 3 s floor.
        if (config.showFirstTab) {
            if (!firstTabOpened) {
                openFirstTab(15f);
            }
        }
        if (config.extendTimeout) {
            if (!timeoutTriggered) {
                extendDuration(elapsedTime + 0.5f);
            }
        }
    }

    /**
     * Agreeing stores the consent and retries the entry check. Disagreeing only flips the button
     * state, which keeps tryEnterMainScene returning early.
     */
    private void setPolicyState(boolean agreed) {
        TweenNode btnNode = findByPath("m_textBtn", "m_btn");
        if (agreed) {
            policyAgreed = true;
            btnNode.clipBinding.setTextBinding("state", "ok");
            saveAllowedFlag();
            tryEnterMainScene();
        } else {
            policyAgreed = false;
            btnNode.clipBinding.setTextBinding("state", "no");
        }
    }

    @Override
    public void onUpdate(float dt) {
        stage.act(dt);
        elapsedTime += dt;
        updateTimer += dt;
        // Subtracting 0.1 instead of resetting keeps the leftover time, so a 0.25 s frame runs one
        // check and carries 0.15 s over.
        if (updateTimer >= 0.1f) {
            checkConfigTriggers();
            updateTimer -= 0.1f;
        }
        if (!loadFinished) {
            // For example, 1.5 s into a 3 s minimum gives 0.5, shown as "50.0%"; the clamp holds
            // the text at 100% past the end.
            float progress = elapsedTime / minDuration;
            if (progress > 1f) {
                progress = 1f;
            }
            setProgressPercent(progress);
            tryEnterMainScene();
        }
        // Once elapsedTime passes minDuration, this loop stops updating the text and stops
        // checking entry. The tween end, load completion and policy paths still call
        // tryEnterMainScene.
        if (elapsedTime > minDuration) {
            loadFinished = true;
        }
    }

    private void setProgressPercent(float progress) {
        StringBuilder sb = new StringBuilder();
        String pattern = "0.0";
        float percent = progress * 100;
        sb.append(TextFormat.format(pattern, percent));
        sb.append("%");
        titleLabel.setText(sb.toString());
    }

    /**
     * Does nothing before initProgressBar sets progressBar. Otherwise it restarts the bar tween
     * over the new minDuration, ending with another entry check.
     */
    private void refreshProgressBar() {
        if (progressBar != null) {
            progressBar.remove();
            Tween tween = ActionFactory.tween(minDuration, 1, Easing.QuadOut);
            progressBar.runAction(ActionFactory.sequence(tween, ActionFactory.run(finished -> tryEnterMainScene())));
        }
    }

    private void initProgressBar() {
        progressBar = findByPath("m_bar");

        barTailEffect = new ParticleEffect("res/particles/bar_tail.plist");
        barTailEffect.setAngle(0, 180);
        UiActor tailNode = progressBar.findByPath("m_tailNode");
        tailNode.addChild(barTailEffect);
        progressBar.setProgress(0);

        // The tween runs for minDuration seconds, so the bar fills as the minimum time ends and
        // then retries entering.
        Tween tween = ActionFactory.tween(minDuration, 1, Easing.QuadOut);
        progressBar.runAction(ActionFactory.sequence(tween, ActionFactory.run(finished -> tryEnterMainScene())));

        titleLabel = progressBar.findByPath("title");
    }

    @Override
    protected void onEnter() {// 进入场景
        sceneContext = (GameScreen) game;
        userData = sceneContext.gameScene;
        userData.services.statsReporter.start();
        findByPath("bg").setSize(game.getWidth(), game.getHeight());

        // Order matters here. recordEnterCount sets startPrefs, and checkConfigTriggers runs
        // before initProgressBar, so a changed minDuration is used by the first tween while
        // refreshProgressBar still finds no bar.
        recordEnterCount();
        checkConfigTriggers();// 检查配置触发点
        initProgressBar();// 初始化进度条
        loadMainScene();// 加载主场景
        refreshLayout();

        if (AuditLog.isAndroid()) {
            clipBinding.setTextBinding("tab", "android");
        }

        startPrefs = Gdx.app.getPreferences("start_page");
        // Users whose consent is already stored or accepted get no consent toggle. First-time
        // users get one, but policyAgreed stays true until they turn it off.
        boolean hasAllowed = startPrefs.getBoolean("has_allowed", false);

        // 设置政策同意状态
        if (hasAllowed || AuditLog.isPolicyAccepted()) {
            findByPath("m_textBtn").clipBinding.setTextBinding("first_enter", "no");
        } else {
            findByPath("m_textBtn").clipBinding.setTextBinding("first_enter", "yes");
            TweenNode btnNode = findByPath("m_textBtn", "m_btn");
            // Each click flips between agreed and not agreed through setPolicyState.
            btnNode.setOnClick(clicked -> {
                if (!policyAgreed) {
                    setPolicyState(true);
                } else {
                    setPolicyState(false);
                }
            });
        }

        TweenNode policyBtn = findByPath("m_textBtn", "policyBtn");
        policyBtn.setOnClick(clicked -> sceneContext.host.openPolicy());

        TweenNode termsBtn = findByPath("m_textBtn", "termsBtn");
        termsBtn.setOnClick(clicked -> sceneContext.host.openTerms());


        // 设置返回键监听
        Game.KeyListener kl = keyCode -> {
            // The back key closes the app; 131 (Escape in older libGDX, F1 now) never reaches here,
            // as the scene hands on only BACK and ESCAPE (111).
            if (keyCode == Input.Keys.BACK || keyCode == 131) {
                // Returning true consumes the key after asking the app to exit.
                Gdx.app.exit();
                return true;
            }
            return false;
        };
        game.addBackKeyListener(kl);
        // Kept so onDispose can remove exactly this listener.
        backKeyListener = kl;

        // 播放启动声音
        game.audio.playSound("loading/sound/sound_logo出现");

        showPhotoGrid();// 展示图片

        sceneContext.languageManager.addLanguageButtonNamed(this, "loading/多语言按钮");


    }

    private void showPhotoGrid() {
        // Photos appear only after a previous run reached the main scene, and only for bulk users;
        // each failed check logs and returns.
        boolean loadedOk = startPrefs.getBoolean("is_loaded_ok", false);
        if (!loadedOk) {
            AuditLog.log("checkUpdatePhoto", "is_loaded_ok", loadedOk);
            return;
        }
        if (!userData.start.isBulkUser()) {//如果不是买量用户
            AuditLog.log("checkUpdatePhoto", "不是买量用户");
            return;
        }
        clipBinding.setTextBinding("tabPhoto", "photo");
        UiActor photoBox = findByPath("m_photoBox");
        Array<Integer> levels = new Array<>();
        // One random picture is taken from each of the ranges 1–8, 9–16 and 17–25, so the three
        // slots never show the same picture.
        levels.add(MathUtils.random(1, 8));
        levels.add(MathUtils.random(9, 16));
        levels.add(MathUtils.random(17, 25));
        for (int i = 0; i < levels.size; i++) {
            int idx = i + 1;
            String name = "m_photo_" + idx;
            Image photoNode = photoBox.findByPath(name);
            photoNode.setImagePath("res/img/user_photo/" + levels.get(i) + ".png");

            try {
                // The middle photo tilts within ±2.99 and the outer two within ±4.99; any
                // exception is printed and the loop goes on.
                if (idx == 2) {
                    photoNode.setRotation(MathUtils.random(-2.99f, 2.99f));
                } else {
                    photoNode.setRotation(MathUtils.random(-4.99f, 4.99f));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void onDispose() {
        super.onDispose();
        // Removes this scene from the manager, along with the back-key listener that onEnter
        // added.
        sceneContext.removeScene(this);
        if (backKeyListener != null) {
            sceneContext.removeBackKeyListener(backKeyListener);
        }
    }


}
