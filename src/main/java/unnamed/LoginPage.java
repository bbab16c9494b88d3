/*
 * Shows the login dialog, which offers Facebook login or going on as a tourist. The constructor
 * loads the layout and requires root to be a GameScreen. bindViews looks up the buttons and
 * registers the OnLoginOk listener. playIntroAnimation fades the page in and only then binds the
 * click actions. A successful login shows a tip and closes the page.
 */
package unnamed;

import com.brilevia.luluxx.MainScene;
import com.bravotix.layout.TweenNode;

public class LoginPage extends BaseDialog {
    private TweenNode btnFacebook;
    private TweenNode btnTourist;
    private MainScene navigator;
    private GameScreen gameScreen;
    private GameContext game;

    public LoginPage() {
        root.loadLayout("res/login.fui");
        setPageId("login/登录页面");
        gameScreen = (GameScreen) root;
        game = gameScreen.gameScene;
        navigator = (MainScene) root.getMainScene();
        setSize(root.getWidth(), root.getHeight());
    }

    private void bindLoginEvent() {
        // Registered with this page as owner, so game.unregister(this) in onDispose removes it.
        game.listen(this, EventType.OnLoginOk, () -> {
            navigator.showTipFor(LottoResult.LoginOk);
            close();
        });
    }

    @Override
    public void applyArgs(Object[] args) {
        super.applyArgs(args);
        onInit();
        // args[0] must be a boxed Integer; a missing, null or other-typed first argument throws
        // here.
        int enterFrom = (int) args[0];
        gameScreen.statsReporter.showLogin(enterFrom);
    }

    @Override
    protected void bindViews() {
        btnFacebook = findByPath("m_btnFeaceBook");
        btnTourist = findByPath("m_btnTourist");
        bindLoginEvent();
        setupExtras();
    }

    @Override
    protected void bindActions() {
        TweenNode btnBack = findByPath("m_btnBack");
        // The back and tourist buttons do the same thing: they record the tourist choice on the
        // session and close the page.
        btnBack.setOnClick(c -> {
            game.session.setClickTourist(true);
            close();
        });
        btnTourist.setOnClick(c -> {
            game.session.setClickTourist(true);
            close();
        });

        btnFacebook.setOnClick(c -> {
            game.session.isAuditOk();
            // The page stays open after this; it closes only when the OnLoginOk event fires.
            gameScreen.host.fbLogin();
        });
    }

    @Override
    public boolean onBackPressed() {
        close();
        return true;
    }

    @Override
    protected void playEnterAnimation() {
        playActions(ActionFactory.sequence(
                ActionFactory.fadeTo(0.2f, 1.0f),
                ActionFactory.callback(() -> {

                }),
                ActionFactory.finish()
        ));
    }

    @Override
    protected void playIntroAnimation() {
        setPosition(0, 0);
        // The page starts transparent at the origin, and actions are bound only in the callback
        // after the fade, so the buttons do not respond during the intro.
        setAlpha(0.0f);
        playActions(ActionFactory.sequence(
                ActionFactory.fadeTo(0.2f, 1.0f),
                ActionFactory.callback(() -> {
                    // Relies on bindViews having already set btnTourist and btnFacebook.
                    bindActions();
                    showContent();
                })
        ));
    }

    @Override
    public void onDispose() {
        game.unregister(this);
        super.onDispose();
    }

    private void setupExtras() {

    }

    void onInit() {

    }
}
