/*
 * Full-screen lotto page. The constructor loads the resource package and layout, sizes the page to
 * the host, and takes the game objects from the host. onLoad hides the header's info button, adds
 * a LottoMainPanel child, opens it and sizes it. The close button tells the root scene before
 * dismissing, and disposal releases this page from the game context.
 */
package unnamed;

import com.brilevia.luluxx.MainScene;
import com.bravotix.layout.TweenNode;
import com.bravotix.layout.UiActor;

public class LottoMainDialog extends BasePage {
    private GameContext gameContext;
    private GameScreen gameScreen;
    private MainScene root;
    private LottoMainPanel popup;
    private UiActor header;
    private UiActor btnGameInfo;

    public LottoMainDialog() {
        host.load("res/main_lotto.fui");
        loadLayout("main_lotto/乐透主页面-dialog");

        // The host must be a GameScreen and its root a MainScene, or these casts throw.
        gameScreen = (GameScreen) host;
        root = (MainScene) host.getRoot();
        gameContext = gameScreen.gameScene;
        setSize(host.getWidth(), host.getHeight());
    }

    /**
     * Resizes the panel to the current host size. It does nothing before onLoad creates the panel,
     * and runs again on every onRefresh.
     */
    private void refreshInfo() {
        if (popup == null) {
            return;
        }
        popup.setSize(host.getWidth(), host.getHeight());
    }

    @Override
    public void notifyArgs(Object[] args) {
        super.notifyArgs(args);
    }

    @Override
    protected void onDeactivate() {
        super.onDeactivate();
    }

    @Override
    protected void onLoad() {
        header = findByPath(new String[]{"m_header"});
        header.setZIndex(999);
        btnGameInfo = header.findByPath(new String[]{"m_btnGameInfo"});
        // The info button is hidden three ways at once: invisible, fully transparent, and
        // untouchable.
        btnGameInfo.setVisible(false);
        btnGameInfo.setAlpha(0F);
        btnGameInfo.setTouchable(false);
        addChild(popup = new LottoMainPanel());
        popup.open();
        refreshInfo();
        initPopup();
        initHeader();
    }

    @Override
    protected void bindEvents() {
        ((TweenNode) findByPath(new String[]{"m_header", "m_btnClose"})).setClickListener(c -> {
            // The root scene is notified before the dialog dismisses itself.
            root.onCloseTap();
            dismiss();
        });
    }

    @Override
    public boolean isBlocking() {
        // Dismisses the dialog as a side effect, then reports true.
        dismiss();
        return true;
    }

    @Override
    protected void onHidden() {
        super.onHidden();
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        refreshInfo();
    }

    @Override
    public void onDispose() {
        // Releases this page from the game context before the base class disposes it.
        gameContext.release(this);
        super.onDispose();
    }

    private void initPopup() {
    }

    private void initHeader() {
    }
}
