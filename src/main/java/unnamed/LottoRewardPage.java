/*
 * Dialog that shows a lottery draw result. The constructor loads the resource package and the view
 * and takes the lotto controller from the game model. onBind then fills the winning and user
 * number buttons, sets the reward box and plays the appearance sound. Only the close button
 * settles the reward, with a factor of 1, before it closes the dialog.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;

// 乐透开奖结果弹窗
public class LottoRewardPage extends BaseDialog {

    @Override
    public boolean onBackPressed() {
        close();
        return true;
    }

    private com.bravotix.layout.UiActor winningGroup; // 中奖号码
    private com.bravotix.layout.UiActor userGroup; // 用户号码
    private com.bravotix.layout.UiActor rewardBox;
    private com.bravotix.layout.RichLabel rewardValue;
    private com.bravotix.layout.RichLabel rewardInfo;
    private GameScreen gameScreen;
    private GameContext model;
    private LottoController lotto;

    @Override
    protected void bindEvents() {
        ((com.bravotix.layout.TweenNode) findByPath("m_btnClose")).setClickListener(btn -> {
            lotto.settleReward(1f);
            close();
        });
    }

    @Override
    protected void onBind() {
        winningGroup = findByPath("m_winningGroup");
        userGroup = findByPath("m_userGroup");
        rewardBox = findByPath("m_rewardBox");
        rewardValue = (com.bravotix.layout.RichLabel) rewardBox.findByPath("m_rewardVal");
        rewardInfo = (com.bravotix.layout.RichLabel) findByPath("m_rewardInfo");
        refreshLottoButtons();
        initRewardBox();
        game.sound.play("common/sound_new/sound_\u4e50\u900f\u5956\u52b1\u51fa\u73b0");
    }

    private void initRewardBox() {
    }
    /**
     * The package is loaded before the view built from it; refreshLottoButtons reads lotto and
     * model, which are assigned here.
     */
    public LottoRewardPage() {
        game.loadPackage("res/main_lotto.fui");
        loadView("main_lotto/乐透奖励页面");
        gameScreen = (GameScreen) game;
        model = gameScreen.gameScene;
        lotto = model.lotto;
        initViews();
    }

    private void playRibbonEffect() {
        game.sound.play("common/sound_new/sound_\u5f69\u5e26\u51fa\u73b0", 0.6f, 4);
        // Six ribbon particles start 0.15s apart, the last at 0.75s. Each is centred horizontally
        // at 30% of the dialog height and scaled by 1.8.
        for (int i = 0; i < 6; i++) {
            addAction(ActionFactory.delayRun(i * 0.15f, () -> {
                com.bravotix.layout.ParticleNode ribbon = new com.bravotix.layout.ParticleNode("ribbon.plist");
                ribbon.setPosition(getWidth() * 0.5f, getHeight() * 0.3f);
                ribbon.setScale(1.8f);
                addChild(ribbon);
            }));
        }
    }

    // 刷新中奖号码、用户号码和奖励信息
    public void refreshLottoButtons() {
        // Each number fills the button named "btnLottery_" plus its index; touch is turned off, so
        // the buttons only display numbers.
        for (LottoController.LottoNumber win : lotto.buildWinList()) {
            com.bravotix.layout.TweenNode btn = (com.bravotix.layout.TweenNode) winningGroup
                    .findByPath("btnLottery_" + win.index);
            btn.setText(win.value + "");
            btn.setTouchEnabled(false);
        }
        winningGroup.clipBinding.playAnimation("jump", 0, 1);

        Array<LottoController.LottoNumber> userList = lotto.buildResultList();
        float[] waitIndex = {0};
        for (LottoController.LottoNumber num : userList) {
            waitIndex[0] += 0.02;
            com.bravotix.layout.TweenNode btn = (com.bravotix.layout.TweenNode) userGroup.findByPath("btnLottery_" + num.index);
            // Non-winning user numbers are dimmed and winning ones are shown undimmed.
            if (num.winning) {
                btn.setDimmed(false);
            } else {
                btn.setDimmed(true);
            }
            btn.setText(num.value + "");
            btn.setTouchEnabled(false);
        }
        // The template is set before the count parameter, and refresh applies the parameter in
        // both branches below.
        rewardInfo.setTemplate(model.getLocalizedText("lotto_reward_info_key"), true);
        LottoController.RewardMeta reward = lotto.calcReward();
        // A null reward or a rewardValue of -1 means no win: the tab goes to "default", the value
        // is cleared, the count is 0 and no ribbons play. A win uses the "cash" tab for special
        // rewards and "gold" for the rest.
        if (reward != null && reward.rewardValue != -1) {
            rewardBox.clipBinding.setState("tab", reward.isSpecial() ? "cash" : "gold");
            rewardValue.setContent(MoneyFormat.formatReward(reward.rewardValue, reward.rewardType));
            rewardInfo.setParam("count", reward.winCount);
            rewardInfo.refresh();
            playRibbonEffect();
        } else {
            rewardBox.clipBinding.setState("tab", "default");
            rewardValue.setContent("");
            rewardInfo.setParam("count", 0);
            rewardInfo.refresh();
        }
    }

    void initViews() {
    }

    @Override
    public void onDestroy() {
        // Drops every subscription owned by this dialog before the base teardown.
        model.unsubscribeAll(this);
        super.onDestroy();
    }
}
