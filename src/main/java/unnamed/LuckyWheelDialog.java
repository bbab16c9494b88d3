/*
 * A full-screen dialog showing the lucky wheel page under a header whose close button fades in and
 * out. The constructor loads layouts, bindViews finds the page and header nodes and hides the
 * game-info button, and bindListeners wires the close button to close the dialog. isClosing, set
 * by animateVisibility, makes back presses pass through while the dialog is leaving.
 */
package unnamed;

import com.bravotix.layout.TweenNode;
import com.bravotix.layout.UiActor;

public class LuckyWheelDialog extends BaseDialog {

    private TweenNode btnClose;
    private UiActor header;
    private LuckyWheelPage spinPage;
    private GameContext gameContext;
    private boolean isClosing;
    private GameScreen gameScreen;
    private UiActor gameInfoButton;

    public LuckyWheelDialog() {
        // root must be a GameScreen here, or the cast throws.
        this.gameScreen = (GameScreen) root;
        this.gameContext = gameScreen.gameScene;
        setSize(root.getWidth(), root.getHeight());

        // 真皮肤时加载真皮肤资源包
        if (gameContext.config.settings.isRealSkin()) {
            // Loaded before the page so its resources exist when the page is built.
            root.loadLayout("res/st_real_0310.fui");
        }
        loadPage("luckyWheel/幸运转盘页面-dialog");
    }

    @Override
    public void onOpen(Object[] data) {
        super.onOpen(data);
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void bindViews() {
        spinPage = (LuckyWheelPage) findByPath("m_spinPage");
        spinPage.setCallback(this);

        this.header = findByPath("m_header");
        this.btnClose = (TweenNode) header.findByPath("m_btnClose");
        // A high z-index keeps the header drawn above the wheel page.
        header.setZIndex(999);

        // 隐藏游戏信息按钮
        this.gameInfoButton = header.findByPath("m_btnGameInfo");
        // Hidden three ways so it is neither seen nor able to take taps.
        gameInfoButton.setVisible(false);
        gameInfoButton.setAlpha(0);
        gameInfoButton.setTouchable(false);

        setupSpinPage();
        setupCloseButton();
    }

    @Override
    protected void bindListeners() {
        TweenNode btnClose = (TweenNode) findByPath("m_header", "m_btnClose");
        btnClose.setClickListener(v -> {
            // Disabling touch on the whole dialog first stops further taps while it closes.
            setTouchable(false);
            close();
        });


    }

    // 关闭窗口
    @Override
    public boolean onBackPressed() {
        if (isClosing) {
            // Returning false while closing leaves the back press unhandled by this dialog.
            return false;
        }
        close();
        return true;
    }

    // 销毁弹窗时释放资源
    @Override
    protected void onDestroy() {
        // The wheel controller is removed before the base teardown; either null simply skips the
        // removal.
        if (spinPage != null && spinPage.wheelController != null) {
            spinPage.wheelController.remove();
        }
        super.onDestroy();
    }


    // 进入页面时响应处理
    @Override
    public void onEnter() {
        // 注册事件感听
        gameContext.register(this);
        super.onEnter();
    }


    public void animateVisibility(boolean visible) {
        if (visible) {
            // The button appears after a 0.5 s delay and a 0.3 s fade to full opacity, and only
            // then becomes touchable, so it cannot be tapped mid-fade.
            this.isClosing = false;
            // 运行关闭按钮动画
            btnClose.runAction(
                ActionFactory.sequence(
                    ActionFactory.delay(0.5f),
                    ActionFactory.fadeTo(0.3f, 1f),
                    ActionFactory.run(() -> {
                        btnClose.setTouchable(true);
                    })
                )
            );
        } else {
            // Blocks taps at once and flags closing so back presses pass through while the button
            // fades out over 0.3 s.
            this.isClosing = true;
            btnClose.setTouchable(false);
            btnClose.runAction(ActionFactory.fadeTo(0.3f, 0f));
        }
    }


    private void setupCloseButton() {
    }

    private void setupSpinPage() {
    }
}
