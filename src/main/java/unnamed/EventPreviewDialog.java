/*
 * Shows how far the cash-out total has come toward the count for the current spin type, and
 * records that type for tracking. Opening the dialog stops the activity's timer, and its close
 * button dismisses it.
 */
package unnamed;

import com.bravotix.layout.ProgressBar;
import com.bravotix.layout.TextComponent;
import com.bravotix.layout.TweenNode;

public class EventPreviewDialog extends BaseDialog {

  public EventPreviewDialog() {
    view.load("res/st_real_0310.fui");
    setPackageName("st_real_0310/活动预告弹窗");
  }

  @Override
  protected void setupView() {
    ProgressBar mBar = findByPath("bar");
    TextComponent mTitle = findByPath("title");

    int spinType = director.activity.spinMgr.getSpinType();
    int cost = director.activity.spinMgr.getCountOf(spinType);

    if (spinType == 1 || spinType == 2 || spinType == 3) {
      tracker.setParam("type", "usd");


      // The total is stored in units of 1/10000. With a total of 25000 and a cost of 5, progress
      // is 25000 / 50000 = 0.5, and the bar title reads "2/5" after integer division.
      float progress = director.cashOut.getTotalValue() * 1.0F / (cost * 10000);
      mBar.setValue(progress);

      long realValue = director.cashOut.getTotalValue() / 10000L;
      mBar.setTitle(realValue + "/" + cost);

    } else {
      // Other spin types skip the bar update entirely; only the tracking type differs.
      tracker.setParam("type", "dice");
    }


    mTitle.setTextArg("count", cost);
    mTitle.refresh();

    director.activity.timerMgr.stop();


  }

  @Override
  protected void bindEvents() {
    final TweenNode mBtnClose = findByPath("m_btnClose");
    mBtnClose.setClickListener(c -> dismiss());
  }

}
