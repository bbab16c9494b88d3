/*
 * Shows a big-win total that counts up, and may offer an ad that doubles the win. setArgs supplies
 * the type, amount, multiple and base coins before onShow. When canDoubleWin allows it, onShow
 * switches the UI to its ad state and preloads the double ad. The claim button then either logs
 * the ad request or closes the dialog. The double-reward callback sets the flags so that later
 * clicks do nothing, animates the doubled values and dismisses. onDispose removes the dialog
 * registration, the context listeners and the update listener added in the constructor.
 */
package unnamed;

import com.bravotix.layout.NumberLabel;
import com.bravotix.layout.ScreenTransition;
import com.bravotix.layout.TweenNode;
import com.bravotix.layout.UiActor;
import com.bravotix.layout.UiContainer;

public class SlotBigWinDialog
  extends ScreenTransition
{
  private long winAmount;
  private int multiple;
  private String rewardType;
  private long baseCoins;
  private GameContext slotContext;
  private final UiActor uiRoot;
  /**
   * True only while the double offer is open. The reward callback clears it so the doubling runs
   * once.
   */
  private boolean doubleAvailable;
  /**
   * Set once the ad has doubled the win. After that, the claim button ignores clicks.
   */
  private boolean claimed;
  /**
   * Kept so onDispose can remove this exact listener from director. It becomes null after removal.
   */
  private UiActor.UpdateListener readyListener;
  
  public SlotBigWinDialog()
  {
    director.loadUi("res/slot_machine_win.fui");
    setPageName("slot_machine_win/超级奖励界面");
    
    UiContainer container = (UiContainer)findByPath(new String[] { "main" });
    uiRoot = container.getRootActor();
    
    // On each director update, the overlay and this dialog are resized to the screen.
    UiActor.UpdateListener listener = x -> refreshResult();
    director.addUpdateListener(listener);
    readyListener = listener;
    
    slotContext = ((GameScreen)director).gameScene;
    resize(director.getWidth(), director.getHeight());
  }
  
  private void refreshResult()
  {
    if (overlay != null) {
      overlay.setSize(director.getWidth(), director.getHeight());
    }
    resize(director.getWidth(), director.getHeight());
  }
  
  @Override
  public void setArgs(Object[] params)
  {
    // Arguments are read by position and any missing ones keep their old values. Their types must
    // be String, Long, Integer and Long, or the casts throw.
    if (params.length > 0) {
      rewardType = ((String)params[0]);
    }
    if (params.length > 1) {
      winAmount = ((Long)params[1]).longValue();
    }
    if (params.length > 2) {
      multiple = ((Integer)params[2]).intValue();
    }
    if (params.length > 3) {
      baseCoins = ((Long)params[3]).longValue();
    }
  }
  
  @Override
  protected void onShow()
  {
    // Repeat -1 re-runs this tween without end. Each run starts a further 0.25-second action that
    // plays the sparkle sound.
    Tween pendingLightSfx = ActionFactory.create(2.0F, () -> runAction(ActionFactory.create(0.25F, () -> 
      director.audio.playSound("slot_machine/sound/大金币闪光音效"))));
    pendingLightSfx.setRepeat(-1);
    runAction(pendingLightSfx);
    director.audio.playSound("slot_machine/sound/BIGWIN出现");
    
    director.getDialogs().register("SlotBigWinDialog", this);
    
    NumberLabel totalLabel = (NumberLabel)uiRoot.findByPath(new String[] { "number", "title" });
    
    uiRoot.findByPath(new String[] { "multiple", "title1" }).setTitle("X" + multiple);
    uiRoot.findByPath(new String[] { "multiple", "title2" }).setTitle("X" + multiple);
    
    // Reset on every show, so the offer exists only when canDoubleWin approves it for this type,
    // amount and multiple.
    doubleAvailable = false;
    if (slotContext.events.canDoubleWin(rewardType, winAmount, multiple))
    {
      doubleAvailable = true;
      
      uiRoot.clipBinding.setBinding("ad_state", "ad");
      
      // noThanks starts fully transparent and is then given a fade tween that lasts 3 seconds.
      uiRoot.findByPath(new String[] { "noThanks" }).setAlpha(0.0F);
      UiActor noThanksLabel = uiRoot.findByPath(new String[] { "noThanks" });
      
      Tween fadeTo = ActionFactory.create(0.5F, 0.8F);
      fadeTo.setDuration(3.0F);
      noThanksLabel.runAction(fadeTo);
      
      uiRoot.findByPath(new String[] { "claimBtn", "btn" }).clipBinding.setBinding("ad_state", "ad");
      
      slotContext.screen.adManager.loadFullAd(AdPlacement.Video_Slot_Double);
      slotContext.screen.adManager.start();
    }
    if (rewardType.equals("gold"))
    {
      uiRoot.findByPath(new String[] { "multiple" }).setVisible(true);
      // After a first 0.8 step, the total goes through 20% and 80% of the extra, then to the full
      // win with QuartOut. Example: with baseCoins 1000 and winAmount 6000, extra is 5000 and the
      // label shows 1000, 2000, 5000, then 6000.
      long extra = winAmount - baseCoins;
      totalLabel.setNumberText("+" + baseCoins);
      
      totalLabel.runAction(ActionFactory.create(new Tween[] { ActionFactory.create(0.8F), ActionFactory.create(0.2F, (long)(baseCoins + 0.2D * extra), "+", null), ActionFactory.create(0.3F, (long)(baseCoins + 0.8D * extra), "+", null), ActionFactory.create(1.2F, winAmount, "+", null, Easing.QuartOut) }));
    }
    else if (rewardType.equals("money"))
    {
      uiRoot.findByPath(new String[] { "multiple" }).setVisible(false);
      totalLabel.setNumberText("0");
      
      String sym = ClientInfo.getCurrencySymbol();
      // The money total starts at "0" and goes through 20% and 80% of the scaled amount, then to
      // all of it with the currency symbol. A scaled 500 goes through 100 and 400 to 500.
      long scaled = (long)ClientInfo.scaleAmount(winAmount);
      
      totalLabel.runAction(ActionFactory.create(new Tween[] { ActionFactory.create(0.2F), ActionFactory.create(0.8F, (long)(0.2D * scaled), 10000L, "#0.00", sym, null), ActionFactory.create(0.3F, (long)(0.8D * scaled), 10000L, "#0.00", sym, null), ActionFactory.create(1.2F, scaled, 10000L, "#0.00", sym, null, Easing.QuartOut) }));
    }
    // onHidden is empty here, so this 3-second action has no effect unless a subclass overrides
    // it.
    runAction(ActionFactory.create(3.0F, this::onHidden));
    
    // the reward was doubled by the ad: play the double animation, then close
    slotContext.events.listenDoubleVideoReward(this, () -> 
    {
      // The flag check makes the doubling run once even if the callback fires again.
      if (doubleAvailable)
      {
        doubleAvailable = false;
        claimed = true;
        finished = true;
        uiRoot.findByPath(new String[] { "claimBtn" }).setVisible(false);
        uiRoot.findByPath(new String[] { "noThanks" }).setVisible(false);
        uiRoot.findByPath(new String[] { "multiple" }).runAction(ActionFactory.create(new Tween[] { ActionFactory.createPulse(0.3F, 0.3F), ActionFactory.createPulse(0.2F, -0.3F) }));
        
        ((NumberLabel)uiRoot.findByPath(new String[] { "multiple", "title1" })).runAction(ActionFactory.create(0.25F, multiple * 2, "X", null));
        
        // The total moves to twice the win, so 6000 becomes 12000, while title1 shows multiple *
        // 2. The dialog closes after a 1.5 step.
        Tween scoreTween = ActionFactory.create(0.4F, winAmount * 2L, "+", null);
        scoreTween.setDuration(0.3F);
        totalLabel.runAction(scoreTween);
        
        runAction(ActionFactory.create(1.5F, this::dismiss));
      }
    });
  }
  
  @Override
  protected void bindEvents()
  {
    TweenNode claimButton = (TweenNode)uiRoot.findByPath(new String[] { "claimBtn", "btn" });
    claimButton.setOnClick(c -> 
    {
      // Once the ad has doubled the win, further clicks do nothing.
      if (claimed) {
        return;
      }
      if (doubleAvailable)
      {
        // winAmount is stored in the shared events state and step 3 is logged. The stats event is
        // sent only on the first click, while adManager logs every click.
        slotContext.events.pendingAmount = winAmount;
        slotContext.screen.statsReporter.logStep(3);
        if (claimButton.getClickCount() == 1) {
          slotContext.screen.statsReporter.logEvent(AdPlacement.Video_Slot_Double);
        }
        slotContext.screen.adManager.logEvent(AdPlacement.Video_Slot_Double);
      }
      else
      {
        // Without an offer, the button logs step 1 and closes. As with noThanks, resumeAfterDialog
        // is scheduled after 1.0.
        slotContext.screen.statsReporter.logStep(1);
        dismiss();
        slotContext.scheduler.schedule(1.0F, slotContext.screen.adManager::resumeAfterDialog);
      }
    });
    
    ((TweenNode)uiRoot.findByPath(new String[] { "noThanks" })).setOnClick(c -> 
    {
      slotContext.screen.statsReporter.logStep(2);
      dismiss();
      
      slotContext.scheduler.schedule(1.0F, slotContext.screen.adManager::resumeAfterDialog);
    });
  }
  
  @Override
  public void onDispose()
  {
    super.onDispose();
    director.getDialogs().unregister("SlotBigWinDialog");
    slotContext.unregister(this);
    slotContext.events.removeListeners(this);
    UiActor.UpdateListener listener = readyListener;
    // The null check means a second dispose skips removal.
    if (listener != null)
    {
      director.removeUpdateListener(listener);
      readyListener = null;
    }
  }
  
  protected void onHidden() {}
}
