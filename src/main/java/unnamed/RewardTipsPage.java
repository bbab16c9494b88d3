/*
 * Shows a reward amount with two ways to claim it. The close button grants the plain amount. The
 * video button leads to an ad, and the ad's reward event grants twice the amount. onShow builds
 * the labels from rewardTier and rewardAmount, so setArgs must come first. onShow also starts a
 * repeating sound, preloads the ad and subscribes to context events, and onDispose unregisters the
 * page.
 */
package unnamed;

import com.bravotix.layout.AuditLog;
import com.bravotix.layout.LabelActor;
import com.bravotix.layout.TweenNode;
import com.bravotix.layout.UiActor;

public class RewardTipsPage
  extends BasePage
{
  private GameScreen scene;
  private GameContext context;
  private long rewardAmount;
  private int rewardTier = 1;
  private TweenNode videoButton;
  private UiActor goldNode;
  private LabelActor parLabel;
  private LabelActor endLabel;
  
  public RewardTipsPage()
  {
    director.loadUi("res/tips.fui");
    setPageName("tips/通用奖励获得页面");
    scene = ((GameScreen)director);
    context = scene.gameScene;
    resize(getWidth(), director.getHeight());
  }
  
  private void refreshLabels()
  {
    // Tier 2 picks the cash look and every other tier picks gold. The second label shows double,
    // so 500 appears as +500 and +1000, formatted for the tier.
    goldNode.clipBinding.setBinding("tab", rewardTier == 2 ? "cash" : "gold");
    parLabel.setTitle("+" + RewardFormat.format(rewardAmount, rewardTier));
    endLabel.setTitle("+" + RewardFormat.format(2L * rewardAmount, rewardTier));
  }
  
  private void listenForReward()
  {
    context.listen(this, kw -> 
    {
      // The listener receives other events too, so it acts only on this page's video placement: it
      // consumes the reward, grants the doubled amount and closes.
      if (AdPlacement.Video_Slot_Progress_Reward == kw)
      {
        context.events.consumeReward();
        grantReward(true);
        dismiss();
      }
    });
  }
  
  private void grantReward(boolean doubled)
  {
    // When createAnimation returns null, nothing is dispatched for this grant.
    RewardAnimation animation = context.rewards.createAnimation(rewardTier, rewardAmount * (doubled ? 2 : 1), true);
    if (animation != null) {
      context.dispatch(EventType.OnRewardingAni, animation, rewardTier, false, false);
    }
  }
  
  @Override
  public void setArgs(Object[] args)
  {
    super.setArgs(args);
    // args[0] must hold an Integer and args[1] a Long, or these casts throw.
    rewardTier = (int) args[0];
    rewardAmount = (long) args[1];
  }
  
  @Override
  protected void onShow()
  {
    context.events.addProgressRewardCount();
    context.screen.statsReporter.claimSlotBox(context.events.getPointId(), context.events.getCount());
    videoButton = findByPath(new String[] { "m_btnVideo" });
    goldNode = findByPath(new String[] { "m_goldNode" });
    parLabel = goldNode.findByPath(new String[] { "m_parLabel" });
    endLabel = goldNode.findByPath(new String[] { "m_endLabel" });
    scene.adManager.loadFullAd(AdPlacement.Video_Slot_Progress_Reward);
    // Repeat -1 re-runs this one-second tween without end, and each run calls playLoop at volume
    // 0.6.
    Tween bgmWatchdog = ActionFactory.create(1.0F, () -> director.audio.playLoop("common/sound_new/sound_大金币闪光音效-循环", 0.6F, 4));
    bgmWatchdog.setRepeat(-1);
    runAction(bgmWatchdog);
    listenForReward();
    refreshLabels();
  }
  
  @Override
  protected void bindEvents()
  {
    ((TweenNode)findByPath(new String[] { "m_closeBtn" })).setOnClick(c -> {
      grantReward(false);
      dismiss();
    });
    
    ((TweenNode)findByPath(new String[] { "m_btnVideo" })).setOnClick(c -> {
      AuditLog.log("close>m_btnVideo", new Object[0]);
      // Only the first click is reported to statsReporter, while adManager logs every click.
      if (videoButton.getClickCount() == 1) {
        context.screen.statsReporter.logEvent(AdPlacement.Video_Slot_Progress_Reward);
      }
      scene.adManager.logEvent(AdPlacement.Video_Slot_Progress_Reward);
    });
  }
  
  @Override
  public void onDispose()
  {
    context.unregister(this);
    super.onDispose();
  }
}
