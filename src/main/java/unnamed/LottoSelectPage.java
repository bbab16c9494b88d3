/*
 * Lets the player pick lottery numbers from 60 balls and a row of slot tabs, all backed by the
 * shared LottoController. bindViews looks up the layout parts, builds the balls, binds the tabs
 * and paints the initial state. Every click changes the model, and refreshAll then repaints the
 * tabs, the ball styles and the submit box from the model. The random button fills the numbers
 * through the model. Submit reports which picking modes were used before closing the page.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;
import com.brilevia.luluxx.MainScene;
import com.bravotix.layout.AuditLog;
import com.bravotix.layout.ScrollPane;
import com.bravotix.layout.TweenNode;
import com.bravotix.layout.UiActor;

public class LottoSelectPage extends BaseDialog {
    private ScrollPane lotteryList;
    private TweenNode btnSubmit;
    private boolean normalPicked;
    private boolean randomPicked;
    private TweenNode btnRandom;
    private UiActor lotteryGroup;

    private UiActor submitBox;
    private Array<LotteryItem> balls = new Array<>();
    private Array<LotteryItem> tabItems = new Array<>();

    private GameContext game;

    private GameScreen gameScreen;
    private LottoController lotteryModel;
    private MainScene navigator;

    public LottoSelectPage() {
        root.loadLayout("res/main_lotto.fui");
        setPageId("main_lotto/乐透选择页面");
        gameScreen = (GameScreen) root;
        game = gameScreen.gameScene;
        lotteryModel = game.lotto;
        navigator = (MainScene) gameScreen.getMainScene();
        setSize(root.getWidth(), root.getHeight());
        // initState runs last, after all fields are set, so overrides can use them.
        initState();
    }

    private void createBalls() {
        lotteryList.clearItems();
        // Builds balls 0 to 59 from the pool; for each of these items, index and number hold the
        // same value.
        for (int i = 0; i < 60; i++) {
            TweenNode view = (TweenNode) root.pool.obtain("main_lotto/组件_彩票球");
            view.setName("" + i);
            view.setTitle("" + i);
            lotteryList.addItem(view);

            LotteryItem lotteryItem = new LotteryItem();
            lotteryItem.view = view;
            lotteryItem.index = i;
            lotteryItem.number = i;
            balls.add(lotteryItem);
        }

        for (LotteryItem item : balls) {
            // The enhanced-for variable is effectively final, so each handler keeps its own ball.
            item.view.setOnClick(c -> {
                LottoResult result = lotteryModel.trySetNumber(item.index);
                normalPicked = true;
                // Results that need a tip are only written to AuditLog here; the page repaints
                // whatever the result was.
                if (result.needsTip()) {
                    AuditLog.log("", result);
                }
                refreshAll();
            });
        }
    }

    private void refreshTabs() {
        for (LottoController.LottoNumber number : lotteryModel.buildNumberList()) {
            // Tabs are found by the name btnLottery_ plus the slot index, so the layout needs one
            // tab for each slot that buildNumberList returns.
            TweenNode tab = (TweenNode) lotteryGroup.findByPath("btnLottery_" + number.index);
            if (number.marked) {
                tab.clipBinding.put("tabActive", "active");
                refreshTab(number.index);
            } else {
                tab.clipBinding.put("tabActive", "up");
            }
            // A value of -1 marks an unset slot and shows an empty title.
            tab.setTitle(number.value == -1 ? "" : "" + number.value);
        }
    }

    private void refreshSubmit() {
        boolean isCompleted = lotteryModel.isAllNumbersSet();
        String state = isCompleted ? "ok" : "no";
        submitBox.clipBinding.put("tabSubmit", state);
    }

    private void refreshTabStyles() {
        for (LotteryItem item : balls) {
            boolean isInLottery = lotteryModel.containsLotteryNum(item.number);
            boolean isFifthNumber = lotteryModel.isFifthNumber(item.number);
            String style;
            // A ball that is both among the picked numbers and the fifth number gets overlap.
            // Otherwise it gets ordinary, special or default, depending on which single test
            // holds.
            if (isInLottery && isFifthNumber) {
                style = "overlap";
            } else if (isInLottery) {
                style = "ordinary";
            } else if (isFifthNumber) {
                style = "special";
            } else {
                style = "default";
            }
            item.view.clipBinding.put("tab", style);
        }
    }

    private void refreshAll() {
        refreshTabs();
        refreshTabStyles();
        refreshSubmit();
    }

    private void bindTabs() {
        for (LottoController.LottoNumber number : lotteryModel.buildNumberList()) {
            TweenNode btnTab = (TweenNode) lotteryGroup.findByPath("btnLottery_" + number.index);
            LotteryItem item = new LotteryItem();
            item.view = btnTab;
            // number is copied at bind time and not updated later; clicks use only index.
            item.number = number.value;
            item.index = number.index;
            tabItems.add(item);
        }

        for (LotteryItem item : tabItems) {
            item.view.setOnClick(c -> {
                lotteryModel.setSelectedIndex(item.index);
                refreshTab(item.index);
                refreshAll();
            });
        }
        // Paints the initial state once both the balls and the tabs exist.
        refreshAll();
    }

    private void refreshTab(int index) {
        boolean isFifthNumber = lotteryModel.isFifthIndex(index);
        // Writes the tab key on this page's own clipBinding: special for the fifth index, ordinary
        // otherwise.
        clipBinding.put("tab", isFifthNumber ? "special" : "ordinary");
    }

    @Override
    protected void bindViews() {
        // The lookups come first because createBalls, bindTabs and refreshAll read these fields.
        lotteryList = (ScrollPane) findByPath("m_lotteryList");
        lotteryList.setScrollEnabled(false);
        lotteryGroup = findByPath("m_lotteryGroup");
        submitBox = findByPath("m_submitBxo");
        btnRandom = (TweenNode) submitBox.findByPath("m_btnRandom");
        btnSubmit = (TweenNode) submitBox.findByPath("m_btnSubmit");
        UiActor top = findByPath("top");
        // Places the top bar 168 units below the viewport's y origin.
        top.setY(game.screen.getViewport().y + 168.0F);
        createBalls();
        bindTabs();
        onLayoutReady();
    }

    @Override
    protected void bindActions() {
        TweenNode btnBack = (TweenNode) findByPath("m_btnBack");
        btnBack.setOnClick(c -> {
            close();
        });

        btnRandom.setOnClick(c -> {
            randomPicked = true;
            AuditLog.log("点击随机");
            lotteryModel.randomizeNumbers();
            refreshAll();
        });

        btnSubmit.setOnClick(c -> {
            int enterFrom = 0;
            AuditLog.log("点击提交");
            // Asks the model to mark the selection complete. On failure the result is shown as a
            // tip and the page stays open.
            LottoResult result = lotteryModel.setCompleted(true);
            if (result.isSuccess()) {
                // enterFrom codes: 3 when both balls and random were used, 1 for balls only, 2 for
                // random only, 0 for neither.
                if (normalPicked && randomPicked) {
                    enterFrom = 3;
                } else if (normalPicked) {
                    enterFrom = 1;
                } else if (randomPicked) {
                    enterFrom = 2;
                }
                game.screen.statsReporter.submitLotto(enterFrom);
                close();
            } else {
                navigator.showTipFor(result);
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        close();
        return true;
    }

    @Override
    public void onDispose() {
        game.unregister(this);
        super.onDispose();
    }


    private void onLayoutReady() {

    }

    /**
     * Ties a view to its slot index and number; for balls, both hold the ball's value.
     */
    private class LotteryItem {
        public int index;
        public TweenNode view;
        public int number;
    }


    /**
     * 扩展方法：页面初始化子类可以进行覆盖，该方法在Dialog初始化之后被调用
     */
    void initState() {

    }
}
