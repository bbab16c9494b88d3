/*
 * A full-screen dialog that, when shown, builds a scrolling list of rule pages and scrolls to the
 * page for the rule given through notifyArgs. onShow appends template pages in a fixed order and
 * records each page's position in ruleIndexes. Several pages get an inner prize table: prize names
 * come from the reward config, percentages come from fixed arrays, and each table is then striped
 * and sized. Two flags are read once per show. The slot setting removes the Slot page. The
 * card-rule flag fills the prize rows and adds three extra pages. currentRule is read only at the
 * end of onShow, so it must be set before the dialog is shown to take effect.
 */
package unnamed;

import com.altabex.ST0310_RealConfig;

import java.util.HashMap;
import java.util.Map;

public class GameInstructionsDialog extends com.bravotix.layout.ScreenTransition
{
   /**
    * Defaults to Common, whose page is the first one added.
    */
   private RuleType currentRule = RuleType.Common;
   /**
    * Maps each rule to the child position of its page in the outer list. A rule whose page was
    * skipped has no entry and falls back to position 0.
    */
   private Map<RuleType,Integer> ruleIndexes = new HashMap<>();
   private GameScreen scene;
   private GameContext context;

   /**
    * The stage is cast to GameScreen, so this dialog can only be built on that screen type; any
    * other stage throws ClassCastException here.
    */
   public GameInstructionsDialog()
   {
      stage.loadUi("res/gameIns.fui");
      this.loadLayout("gameIns/GamInstructionsDialog");
      this.setSize(this.stage.getWidth(), this.stage.getHeight());
      this.scene = (GameScreen)this.stage;
      this.context = this.scene.gameScene;
   }

   /**
    * Sets each row's "color" binding by parity: rows 0, 1, 2 get "1", "2", "1". Any exception ends
    * the loop and is ignored, so rows after a failing one keep their previous value.
    */
   private void applyAlternatingColors(com.bravotix.layout.ScrollList list)
   {
      if (list == null)
      {
    	  return;
      }
      try {
	      for (int i = 0; i < list.getChildCount(); i++) 
	      {
	          com.bravotix.layout.UiActor cell;
	          cell = list.getChild(i);
	          cell.clipBinding.set("color", i % 2 == 0 ? "1" : "2");
	      }
      } catch (Exception e){
         
      }

   }
   /**
    * Looks the key up as localized text and flattens line breaks, so "Gold\nBar" becomes "Gold
    * Bar". A missing or empty result becomes "", so a row never shows null.
    */
   private String cleanName(String name)
   {
      String text = this.context.getText(name);
      return text != null && !text.isEmpty() ? text.replace("\n", " ") : "";
   }

   @Override
   public void notifyArgs(Object[] args) 
   {
      super.notifyArgs(args);
      // Only the first argument is used. A non-RuleType value throws ClassCastException, which is
      // printed and leaves currentRule unchanged. A null first argument casts fine and sets
      // currentRule to null, which later finds no map entry and shows the first page.
      if (args != null && args.length > 0) 
      {
         try
         {
            this.currentRule = (RuleType)args[0];
         }
         catch (Exception e)
         {
        	 e.printStackTrace();
            
         }
      }
   }

   @Override
   protected void onShow()
   {
      com.bravotix.layout.ScrollList listRules = this.findByPath(new String[]{"list"});
      // When slots are enabled, the two Common text lines are hidden and no Slot page is added;
      // when disabled, both lines show and the Slot page appears.
      boolean isSlotEnable = this.context.settings.isSlotEnabled();
      boolean isRewardActivity = this.context.gameConfig.cardRules.isEnabled();
      com.bravotix.layout.UiActor builder = this.stage.templates.loadTemplate("gameIns/Rule_Common");
      builder.findByPath(new String[]{"text2-2"}).setVisible(!isSlotEnable);
      builder.findByPath(new String[]{"text4-2"}).setVisible(!isSlotEnable);
      listRules.addItem(builder);
      // childCount - 1 right after addItem is the position of the page just appended. Every later
      // put repeats this, so indexes stay correct however many pages were skipped before.
      this.ruleIndexes.put(GameInstructionsDialog.RuleType.Common, listRules.getChildCount() - 1);
      listRules.addItem(this.stage.templates.loadTemplate("gameIns/Rule_Scratch"));
      this.ruleIndexes.put(GameInstructionsDialog.RuleType.Scratch, listRules.getChildCount() - 1);
      // Percentages for the wheel table. Row i pairs the prize at position i with rPercents[i -
      // 1], so the array needs at least as many entries as there are prizes. With three prizes,
      // the rows read 2.3%, 5.5% and 3.2%.
      String[] rPercents = new String[]{"2.3%", "5.5%", "3.2%", "5.1%", "6.4%", "9.1%", "8.6%", "6.9%", "13%", "19%", "15%"};
      com.bravotix.layout.UiActor list;
      com.bravotix.layout.ScrollList rewardList;
      int i;
      int rewardCount;
      list = this.stage.templates.loadTemplate("gameIns/Rule_LuckWheel");
      listRules.addItem(list);
      ruleIndexes.put(GameInstructionsDialog.RuleType.LuckWheel, listRules.getChildCount() - 1);
      rewardList = list.findByPath(new String[]{"list"});
      // With the card-rule flag off, the wheel table gets no prize rows, only the two fixed rows
      // below.
      if (isRewardActivity) 
      {
         rewardCount = this.context.gameConfig.rewardConfig.rewards.size;

         for(i = 1; i <= rewardCount; i++)
         {
            ST0310_RealConfig.PrizeItem p = this.context.gameConfig.rewardConfig.rewards.get(i);
            com.bravotix.layout.UiActor rewardItem = this.stage.templates.loadTemplate("gameIns/组件/FormItem_2col");
            ((com.bravotix.layout.TextWidget)rewardItem.findByPath(new String[]{"title1"})).setText(this.cleanName(p.name));
            ((com.bravotix.layout.TextWidget)rewardItem.findByPath(new String[]{"title2"})).setText(rPercents[i - 1]);
            rewardList.addItem(rewardItem);
         }
      }     
      // The gold-coin and dollar rows are appended after any prize rows on every show, each at a
      // fixed 3%.
      com.bravotix.layout.UiActor goldItem = this.stage.templates.loadTemplate("gameIns/组件/FormItem_2col");
      ((com.bravotix.layout.TextWidget)goldItem.findByPath(new String[]{"title1"})).setText("gold coins");
      ((com.bravotix.layout.TextWidget)goldItem.findByPath(new String[]{"title2"})).setText("3%");
      rewardList.addItem(goldItem);
      com.bravotix.layout.UiActor dollarItem = this.stage.templates.loadTemplate("gameIns/组件/FormItem_2col");
      ((com.bravotix.layout.TextWidget)dollarItem.findByPath(new String[]{"title1"})).setText("US Dollars");
      ((com.bravotix.layout.TextWidget)dollarItem.findByPath(new String[]{"title2"})).setText("3%");
      rewardList.addItem(dollarItem);
      // Striping runs after all rows exist so parity covers the fixed rows too; sizing comes last
      // so their heights are included.
      this.applyAlternatingColors(rewardList);
      this.layoutList(rewardList);

      // Skipping this page shifts every later page one position earlier. That is why positions are
      // read from the map rather than assumed.
      if (!isSlotEnable)
      {
         listRules.addItem(this.stage.templates.loadTemplate("gameIns/Rule_Slot"));
         this.ruleIndexes.put(GameInstructionsDialog.RuleType.Slot, listRules.getChildCount() - 1);
      }

      // The card table uses a shorter, ten-entry array, and its loop stops at rewardCount - 1, so
      // it shows one row fewer than the wheel table.
      rPercents = new String[]{"2.3%", "5.5%", "3.2%", "5.1%", "6.4%", "9.1%", "8.6%", "6.9%", "13%", "19%"};
      list = this.stage.templates.loadTemplate("gameIns/Rule_LuckCard");
      listRules.addItem(list);
      this.ruleIndexes.put(GameInstructionsDialog.RuleType.Card, listRules.getChildCount() - 1);
      rewardList = list.findByPath(new String[]{"list"});
      // With the flag off, the title and second text line are hidden, and the empty table is still
      // striped and sized below.
      list.findByPath(new String[]{"text2-2"}).setVisible(isRewardActivity);
      list.findByPath(new String[]{"listTitle"}).setVisible(isRewardActivity);
      if (isRewardActivity)
      {
         rewardCount = this.context.gameConfig.rewardConfig.rewards.size;

         for(i = 1; i <= rewardCount - 1; i++)
         {
            ST0310_RealConfig.PrizeItem p = this.context.gameConfig.rewardConfig.rewards.get(i);
            com.bravotix.layout.UiActor rewardItem = this.stage.templates.loadTemplate("gameIns/组件/FormItem_2col");
            ((com.bravotix.layout.TextWidget)rewardItem.findByPath(new String[]{"title1"})).setText(this.cleanName(p.name));
            ((com.bravotix.layout.TextWidget)rewardItem.findByPath(new String[]{"title2"})).setText(rPercents[i - 1]);
            rewardList.addItem(rewardItem);
         }
      }

      this.applyAlternatingColors(rewardList);
      this.layoutList(rewardList);
      listRules.addItem(this.stage.templates.loadTemplate("gameIns/Rule_Lotto"));
      this.ruleIndexes.put(GameInstructionsDialog.RuleType.Lotto, listRules.getChildCount() - 1);
      // These three pages exist only with the card-rule flag on; otherwise their rules have no map
      // entry.
      if (isRewardActivity)
      {
         listRules.addItem(this.stage.templates.loadTemplate("gameIns/Rule_LuckyPackage"));
         this.ruleIndexes.put(GameInstructionsDialog.RuleType.LuckyPackage, listRules.getChildCount() - 1);
         // Same values as the wheel array except the last, which reads 21%.
         rPercents = new String[]{"2.3%", "5.5%", "3.2%", "5.1%", "6.4%", "9.1%", "8.6%", "6.9%", "13%", "19%", "21%"};
         list = this.stage.templates.loadTemplate("gameIns/Rule_PuzzleBubbles");
         listRules.addItem(list);
         this.ruleIndexes.put(GameInstructionsDialog.RuleType.PuzzleBubbles, listRules.getChildCount() - 1);
         rewardList = list.findByPath(new String[]{"list"});
         rewardCount = this.context.gameConfig.rewardConfig.rewards.size;

         for(i = 1; i <= rewardCount; i++)
         {
            ST0310_RealConfig.PrizeItem p = this.context.gameConfig.rewardConfig.rewards.get(i);
            com.bravotix.layout.UiActor rewardItem = this.stage.templates.loadTemplate("gameIns/组件/FormItem_2col");
            ((com.bravotix.layout.TextWidget)rewardItem.findByPath(new String[]{"title1"})).setText(this.cleanName(p.name));
            ((com.bravotix.layout.TextWidget)rewardItem.findByPath(new String[]{"title2"})).setText(rPercents[i - 1]);
            rewardList.addItem(rewardItem);
         }

         this.applyAlternatingColors(rewardList);
         this.layoutList(rewardList);
         // Third column for the spin table. Each row shows the prize name, the puzzle percentage
         // from rPercents and the matching entry here; e.g. row 1 reads 2.3% and 3.2%.
         String[] rPercents2 = new String[]{"3.2%", "5.7%", "2.3%", "6.5%", "4.3%", "15%", "12%", "9%", "13%", "10%", "19%"};
         com.bravotix.layout.UiActor item2 = this.stage.templates.loadTemplate("gameIns/Rule_LuckySpin");
         listRules.addItem(item2);
         this.ruleIndexes.put(GameInstructionsDialog.RuleType.LuckySpin, listRules.getChildCount() - 1);
         com.bravotix.layout.ScrollList rewardList2 = item2.findByPath(new String[]{"list"});
         int rewardCount2 = this.context.gameConfig.rewardConfig.rewards.size;

         for(int i2 = 1; i2 <= rewardCount2; i2++)
         {
            ST0310_RealConfig.PrizeItem p2 = this.context.gameConfig.rewardConfig.rewards.get(i2);
            com.bravotix.layout.UiActor rewardItem2 = this.stage.templates.loadTemplate("gameIns/组件/FormItem_3col");
            ((com.bravotix.layout.TextWidget)rewardItem2.findByPath(new String[]{"title1"})).setText(this.cleanName(p2.name));
            ((com.bravotix.layout.TextWidget)rewardItem2.findByPath(new String[]{"title2"})).setText(rPercents[i2 - 1]);
            ((com.bravotix.layout.TextWidget)rewardItem2.findByPath(new String[]{"title3"})).setText(rPercents2[i2 - 1]);
            rewardList2.addItem(rewardItem2);
         }

         this.applyAlternatingColors(rewardList2);
         this.layoutList(rewardList2);
      }

      // Jump to the page of the requested rule; fall back to the first page
      rewardCount = 0;

      // Counting from an empty list with slots disabled and the flag on, LuckySpin resolves to 8
      // (Common 0 through LuckySpin 8). With slots enabled it resolves to 7.
      int jumpTo = 0;
      if (this.ruleIndexes != null)
      {
         Integer idx = this.ruleIndexes.get(this.currentRule);
         if (idx != null)
         {
        	   jumpTo = idx.intValue();
         }
      }

      // A position of 0 or one past the last page leaves the target at 0.
      if (jumpTo > 0 && jumpTo < listRules.getChildCount())
      {
         rewardCount = jumpTo;
      }

      // The loop counter is reused to carry the chosen position into the scroll call.
      i = rewardCount;
      listRules.scrollToItem(i);
   }

   @Override
   protected void setupListeners()
   {
      ((com.bravotix.layout.TweenNode)this.findByPath(new String[]{"closeBtn"})).setClickListener(c -> {
         this.dismiss();
      });
   }

   /**
    * Unregisters from the game context before the parent disposes its own parts.
    */
   @Override
   public void onDispose()
   {
      this.context.unregister(this);
      super.onDispose();
   }

   /**
    * Sets the content height to the sum of each child's styled height, then relays out; three rows
    * of 40 give 120. Any exception is ignored and leaves the previous height.
    */
   private void layoutList(com.bravotix.layout.ScrollList listRules)
   {
      if (listRules == null)
      {
         return;
      }
      try {
	      float height = 0.0F;
	
	      for (int i = 0; i < listRules.getChildCount(); i++) 
	      {
	          com.bravotix.layout.UiActor r = listRules.getChild(i);
	          float rh = r.getStyledHeight();
	          height += rh;
	      }
	
	      listRules.setContentHeight(height);
	      listRules.relayout();
      } catch (Exception e)
      {
    	  
      }

   }
   /**
    * Declaration order here is not page order; page positions come only from ruleIndexes.
    */
   public static enum RuleType
   {
      Common,
      Scratch,
      LuckWheel,
      Slot,
      Card,
      Lotto,
      LuckyPackage,
      PuzzleBubbles,
      LuckySpin;
   }
}
