/*
 * Full-screen dialog for the real-prize activity. Inside the first item of a container list it
 * builds the prize list and the bubble and spin panels, wires tip buttons to instruction dialogs,
 * and keeps a countdown title current. setupView starts the activity timer with rewardIndex, which
 * setArgs stores. The dialog listens for activity messages 0, 6 and 7, where 7 plays an animated
 * reward display. onDestroy removes those listeners and releases both panels.
 */
package unnamed;

import com.badlogic.gdx.math.Vector2;
import com.bravotix.layout.AuditLog;
import com.bravotix.layout.ListEvents;
import com.bravotix.layout.LoaderWidget;
import com.bravotix.layout.ScrollList;
import com.bravotix.layout.TextComponent;
import com.bravotix.layout.TweenNode;
import com.bravotix.layout.UiActor;
import com.altabex.ST0310_RealConfig;

public class RealRewardDialog extends BaseDialog {


  /**
   * Taken from the activity in the constructor; the size of its rewards list sets how many prize
   * rows fillPrizeList adds.
   */
  private final ST0310_RealConfig rewardConfig;
  private final RealPrizeActivity gameModel;

  private UiActor runTimeNode;
  private UiActor prizeGroup;
  private ItemBubblePanel bubbleController;
  private SpinPanel spinController;
  private TextComponent footerInfo;
  /**
   * The first item of containerList, assigned in setupView. Until then it is null, and
   * updateFooter returns early in that case.
   */
  private UiActor currentItem;
  /**
   * Stays 0 if setArgs has not stored a value before setupView starts the timer.
   */
  private int rewardIndex;


  public RealRewardDialog() {
    view.load("res/st_real_0310.fui");
    setPackageName("st_real_0310/实物奖励弹窗");

    gameModel = director.activity;
    rewardConfig = gameModel.config;

    // Sized from the loaded view, so the getWidth and getHeight calls in setupView use the
    // package's layout dimensions.
    setSize(view.getWidth(), view.getHeight());
  }

  /**
   * 刷新倒计时
   */
  private void updateRunTime() {
    runTimeNode.setTitle(gameModel.getRemainingTimeText());
  }

  /**
   * 刷新底部信息
   */
  private void updateFooter() {
    if (currentItem == null) {
      return;
    }
    // Looked up afresh on each call; the app name argument is set before refresh redraws the text.
    this.footerInfo = currentItem.findByPath("m_footerInfo");
    footerInfo.setTextArg("appName", "Lucky Club");
    footerInfo.refresh();
  }

  private void fillPrizeList() {
    ScrollList list = prizeGroup.findByPath("list");
    // Indices run from 1 to rewards.size inclusive, so a config with 3 rewards adds items 1, 2 and
    // 3, and an empty config adds none.
    for (int i = 1; i <= rewardConfig.rewards.size; i++) {
      list.addItem(new PrizeListItem(gameModel, i));
    }
  }

  /**
   * 初始化奖励弹窗, 第一个参数为奖励索引
   *
   * @param args 奖励索引
   */
  @Override
  public void setArgs(Object[] args) {
    super.setArgs(args);
    // The first element is unboxed straight to int, so it must be a non-null Integer.
    this.rewardIndex = (int) args[0];
  }

  @Override
  protected void setupView() {

    UiActor m_topBg = findByPath("topBg");
    // The top background is lengthened, and runTimeNode below is shifted, by the same scaled
    // origin, so the two stay aligned.
    m_topBg.setHeight(m_topBg.getHeight() + layout.actor.getScaledOrigin());

    LoaderWidget mainLoader = findByPath("mainLoader");

    ScrollList mList = mainLoader.getContent().findByPath("containerList");
    float scale = mainLoader.getContent().getOriginYOffset();
    // The list height is the dialog height divided by the content's Y offset: a height of 1600
    // with a value of 2 gives 800.
    mList.setSize(getWidth(), getHeight() / scale);

    // Every later lookup in setupView goes through this first list item, so the loaded package
    // must already provide it.
    this.currentItem = mList.getItem(0);
    this.prizeGroup = currentItem.findByPath("prizeGroup");
    this.runTimeNode = currentItem.findByPath("runTimeNode");

    runTimeNode.setY(runTimeNode.getY() + layout.actor.getScaledOrigin());


    fillPrizeList();
    bubbleController = new ItemBubblePanel(gameModel, currentItem.findByPath("bubbleGroup"));

    // Besides its group, the spin panel gets maskBtn, which is found at dialog level rather than
    // inside the list item.
    spinController = new SpinPanel(gameModel, currentItem.findByPath("spinGroup"),
      findByPath("maskBtn"));

    TweenNode btnPrizeTip = currentItem.findByPath("prizeGroup").findByPath("btnTip");
    btnPrizeTip.setClickListener(c -> {
      dialogs.open(GameInstructionsDialog.class, GameInstructionsDialog.RuleType.LuckyPackage);
    });

    TweenNode btnBubbleTipsBtn = currentItem.findByPath("bubbleGroup").findByPath("btnTip");
    btnBubbleTipsBtn.setClickListener(c -> {
      dialogs.open(GameInstructionsDialog.class, GameInstructionsDialog.RuleType.PuzzleBubbles);
    });

    TweenNode btnSpinTip = currentItem.findByPath("spinGroup").findByPath("btnTip");
    btnSpinTip.setClickListener(c -> {
      dialogs.open(GameInstructionsDialog.class, GameInstructionsDialog.RuleType.LuckySpin);
    });

    updateRunTime();
    // Showing the dialog also triggers the ad for Video_Real_Spin.
    director.screen.adManager.show(SlotEvent.Video_Real_Spin);

    // Runs the same timerMgr that EventPreviewDialog stops.
    gameModel.timerMgr.start(rewardIndex);
    // Message 0 refreshes the countdown and message 6 refreshes the dialogs. Message 7 must carry
    // an Integer prize id followed by a Float gain; with fewer than two entries it is ignored.
    gameModel.addMessageListener(this, 0, () -> updateRunTime());

    gameModel.addMessageListener(this, 6, dialogs::refresh);
    gameModel.addMessageListener(this, 7, args -> {
      if (args == null || args.length <= 1) return;
      int rewardId = (int) args[0];
      float rewardTarget = (float) args[1];
      showReward(rewardId, rewardTarget);
    });

    registerEvents();
    // Runs after the list is filled, so the footer text is set once currentItem exists.
    updateFooter();
  }

  @Override
  protected void bindEvents() {
    final TweenNode mBtnBack = findByPath("m_btnBack");
    mBtnBack.setClickListener(c -> dismiss());

    final TweenNode mBtnRule = findByPath("m_btnRule");
    mBtnRule.setClickListener(c -> dialogs.open(RuleDialog.class, 1));
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Removes every listener registered with this dialog as owner, then releases both panels and
    // drops the references.
    gameModel.removeMessageListeners(this);

    spinController.release();
    bubbleController.release();
    bubbleController = null;
    spinController = null;
  }

  @Override
  public boolean onItemEvent(ListEvents.ItemEvent event, boolean isSelected) {
    // Any list item event refreshes the footer, and the method reports the event as handled.
    updateFooter();
    return true;
  }

  /**
   * 显示获得的奖励信息
   *
   * @param prizeId 奖励id
   * @param value   增加的数额
   */
  private void showReward(int prizeId, float value) {
    // Plays a sound and sets the reward icons. It runs a count-up on the target text, slides a
    // reward banner in and out, and sends ten icon fragments from the centre of the screen to the
    // target icon.
    view.audio.play("st_real_0310/sound/普通中奖_1");

    UiActor rewardNode = findByPath("rewardNode");
    UiActor targetNode = findByPath("targetNode");
    UiActor iconNode = rewardNode.findByPath("iconNode");

    RealPrizeActivity.PrizeInfo prize = gameModel.getPrizeInfo(prizeId);
    iconNode.findByPath("loader", "icon").onNameChanged(prize.iconPath);
    iconNode.findByPath("loader", "iconChip").onNameChanged(prize.chipIconPath);

    // 播放增长数字滚动动画
    dialogs.textUtil.setAnimatedText(targetNode, AuditLog.format("0.##", value), 2);

    // 更新奖励数额
    TextComponent title = rewardNode.findByPath("title");
    // The title first shows the progress before this gain: a current progress of 12.5 and a value
    // of 2.5 show "10". After 1 s it switches to prize.currentText, scales to 1.5 with a bounce,
    // then returns to 1.
    title.setText(AuditLog.format("0.##", prize.currentProgress - value));
    title.addAction(ActionFactory.sequence(
      ActionFactory.delayRun(1.0f, () -> title.setText(prize.currentText)),
      ActionFactory.scaleTo(0.2f, 1.5f, Easing.BounceOut),
      ActionFactory.scaleTo(0.2f, 1.0f)
    ));

    // The banner starts off-screen to the right, its own width plus 50 beyond the edge. It slides
    // in until its right edge meets the view's, holds 1 s, and slides back, about 2 s in all.
    float endPosX = view.getWidth() + rewardNode.getWidth() + 50;
    rewardNode.setPosition(endPosX, targetNode.getY());
    rewardNode.setVisible(true);
    rewardNode.addAction(ActionFactory.sequence(
      ActionFactory.moveTo(0.5f, view.getWidth() - rewardNode.getWidth(), rewardNode.getY(), Easing.QuartOut),
      ActionFactory.delay(1.0f),
      ActionFactory.moveTo(0.5f, endPosX, rewardNode.getY(), Easing.QuartOut)
    ));

    // 获得奖励产生的粒子动画
    for (int i = 0; i < 10; i++) {
      // Each pooled fragment starts at the centre of the view at scale 3 and flies to the target
      // icon, shrinking to 1 over 1 s. It then waits i * 0.01 s, so 0 to 0.09 s, which staggers
      // the exits. Finally it fades while growing to 3 and removes itself.
      UiActor item = addChildFromPool("st_real_0310/碎片");
      item.findByPath("loader", "icon").onNameChanged(prize.iconPath);
      item.findByPath("loader", "iconChip").onNameChanged(prize.chipIconPath);
      item.setScale(3f);
      item.setPosition(view.getWidth() * 0.5f, view.getHeight() * 0.5f);
      // The target centre is the same for every fragment; it is recomputed on each pass.
      Vector2 pos = getIconCenter(targetNode.findByPath("iconNode"));

      item.addAction(ActionFactory.sequence(
        ActionFactory.parallel(
          ActionFactory.moveTo(1.0f, pos.x, pos.y, Easing.QuartOut),
          ActionFactory.scaleTo(1.0f, 1.0f, Easing.QuartOut)
        ),
        ActionFactory.delay(i * 0.01f),
        ActionFactory.parallel(
          ActionFactory.fadeTo(0.2f, 0f),
          ActionFactory.scaleTo(0.3f, 3f)
        ),
        ActionFactory.removeSelf()
      ));
    }
  }
}
