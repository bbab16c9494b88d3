/*
 * Shows a three-day reward dialog for a FissionReward passed through setParams. onInit looks up
 * the views and picks one of two layouts from ConfigManager's type. It then fills the money title,
 * and applyRewardState claims the reward and sets dayCount. Both reportShowDays and the OK
 * handler's reportClaim read that dayCount. The close button only finishes the dialog, while OK
 * also reports the claim.
 */
package com.landetro.android.page;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.landetro.android.R;
import com.landetro.android.dialog.BaseDialog;
import com.etools.ui.widget.AutoScaleTextView;

import unnamed.ConfigManager;
import unnamed.FissionCacheManager;
import unnamed.FissionReward;
import unnamed.ShareManager;
import unnamed.ShareStatistics;

public class FreeRewardDialog extends BaseDialog {
  LinearLayout layout50;
  ConstraintLayout day1Container, day2Container, day3Container;
  AppCompatTextView day1Text, day2Text, day3Text, moneyTitleText;
  AppCompatImageView day1Icon, day2Icon, day3Icon;
  AutoScaleTextView day1RewardAmount, day2RewardAmount, day3RewardAmount;
  RelativeLayout layout150;
  FissionReward reward = null;
  /**
   * Sum of baseDays and bonusDays once applyRewardState passes its checks. It stays 0 when that
   * method closes early, so reportShowDays and reportClaim then receive 0.
   */
  int dayCount = 0;

  private void onOkClick(View view) {
    finish();
    ShareStatistics.reportClaim(dayCount);
  }

  private void onCloseClick(View view) {
    finish();
  }

  /**
   * Closes the dialog for a null reward or for any status other than 5. Otherwise it claims the
   * reward and highlights days 1 through dayCount.
   */
  private void applyRewardState() {
    if (reward == null) {
      finish();
      return;
    }
    if (reward.status != 5) {
      finish();
      return;
    }
    // Any exception from claim is swallowed, so the day highlighting still runs.
    try {
      FissionCacheManager.getInstance().claim(reward, false);
    } catch (Exception e) {

    }
    dayCount = reward.baseDays + reward.bonusDays;
    // Marks each day up to the total. For example, baseDays 1 plus bonusDays 1 gives 2, which
    // highlights days 1 and 2. A total of 0 or above 3 highlights none.
    switch (dayCount) {
      case 1:
        markDayRewarded(1);
        break;
      case 2:
        markDayRewarded(1);
        markDayRewarded(2);
        break;
      case 3:
        markDayRewarded(1);
        markDayRewarded(2);
        markDayRewarded(3);
        break;
    }
  }

  /**
   * Swaps a day's cell to the rewarded background, hides its label, shows its icon and whitens its
   * amount. Day numbers outside 1 to 3 change nothing.
   */
  public void markDayRewarded(int day) {
    switch (day) {
      case 1:
        day1Container.setBackgroundResource(R.drawable.share_item_free_bg_rewarded);
        day1Text.setVisibility(View.GONE);
        day1Icon.setVisibility(View.VISIBLE);
        day1RewardAmount.setTextColor(Color.WHITE);
        break;
      case 2:
        day2Container.setBackgroundResource(R.drawable.share_item_free_bg_rewarded);
        day2Text.setVisibility(View.GONE);
        day2Icon.setVisibility(View.VISIBLE);
        day2RewardAmount.setTextColor(Color.WHITE);
        break;
      case 3:
        day3Container.setBackgroundResource(R.drawable.share_item_free_bg_rewarded);
        day3Text.setVisibility(View.GONE);
        day3Icon.setVisibility(View.VISIBLE);
        day3RewardAmount.setTextColor(Color.WHITE);
        break;
    }
  }

  @Override
  public void onInit(Bundle savedInstanceState) {
    setContentView(R.layout.share_fis_free_reward);
    layout50 = findViewById(R.id.ll_days_numeric_50);

    day1Container = findViewById(R.id.cl_day1);
    day1Text = findViewById(R.id.tv_day1);
    day1Icon = findViewById(R.id.iv_day1);
    day1RewardAmount = findViewById(R.id.tv_day1_reward_amount);

    day2Container = findViewById(R.id.cl_day2);
    day2Text = findViewById(R.id.tv_day2);
    day2Icon = findViewById(R.id.iv_day2);
    day2RewardAmount = findViewById(R.id.tv_day2_reward_amount);

    day3Container = findViewById(R.id.cl_day3);
    day3Text = findViewById(R.id.tv_day3);
    day3Icon = findViewById(R.id.iv_day3);
    day3RewardAmount = findViewById(R.id.tv_day3_reward_amount);

    // Day 3's cell is hidden here, but markDayRewarded still restyles it when dayCount is 3.
    if (ShareManager.getInstance().isDay3Hidden()) {
      day3Container.setVisibility(View.GONE);
    }

    layout150 = findViewById(R.id.rl_days_numeric_150);
    moneyTitleText = findViewById(R.id.tv_title_money_numeric_150);

    // A type of exactly 50 shows layout50; any other type shows layout150.
    if (ConfigManager.getInstance().getType() == 50) {
      layout50.setVisibility(View.VISIBLE);
      layout150.setVisibility(View.GONE);
    } else {
      layout50.setVisibility(View.GONE);
      layout150.setVisibility(View.VISIBLE);
    }

    moneyTitleText.setText(getApplicationContext().getString(R.string.share_fis_dollar_str, String.valueOf(ConfigManager.getInstance().getRewardValue())));

    setClosable(false);
    // applyRewardState runs before reportShowDays so that dayCount is already filled in. Listeners
    // are still bound and the show is still reported even after applyRewardState has called
    // finish.
    applyRewardState();
    bindClickListeners();
    ShareStatistics.reportShowDays(dayCount);
  }

  @Override
  public void setParams(Object[] params) {
    reward = (FissionReward) params[0];
  }


  public void bindClickListeners() {
    bindClick(R.id.share_close, this::onCloseClick);
    bindClick(R.id.share_btn_ok, this::onOkClick);
  }
}
