/*
 * Shows the reward amount for a FissionReward passed in setParams, with OK claiming it and a close
 * control that starts hidden and disabled. A true result from claim reveals close after 3000 ms. A
 * share result for this reward's id finishes the dialog on success or reveals close after 500 ms
 * on failure. The dialog listens to FissionCacheManager from initViews until finish.
 */
package com.landetro.android.page;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.landetro.android.R;
import com.landetro.android.dialog.BaseDialog;

import unnamed.BaseAdHelper;
import unnamed.FissionCacheManager;
import unnamed.FissionReward;
import unnamed.FissionStatusListener;
import unnamed.ShareStatistics;

public class ShareCrossRewardDialog extends BaseDialog implements FissionStatusListener {
  FissionReward reward = null;
  private View closeButton;

  private void onOkClick(View view) {
    ShareStatistics.reportOkClick();
    if (FissionCacheManager.getInstance().claim(reward, true)) {
      showCloseButtonDelayed(3000);
    }
  }

  private void showCloseButtonDelayed(long delay) {
    if (closeButton == null) {
      return;
    }
    // Schedules a reveal only while the control is disabled or not visible. Repeat requests before
    // it appears each post another reveal, which just sets the same state again.
    if (!closeButton.isEnabled() || closeButton.getVisibility() != View.VISIBLE) {
      closeButton.postDelayed(this::enableCloseButton, delay);
    }
  }

  private void onCloseClick(View view) {
    ShareStatistics.reportCrossCloseClick();
    finish();
  }

  private void enableCloseButton() {
    closeButton.setEnabled(true);
    closeButton.setVisibility(View.VISIBLE);
  }

  @Override
  public void onInit(Bundle savedInstanceState) {
    setContentView(R.layout.share_cro_page_reward);
    setClosable(false);
    initViews();
  }

  @Override
  public void onShareResult(boolean success, int id, String orderId) {
    if (reward.getId() == id) {
      if (success) {
        finish();
      } else {
        showCloseButtonDelayed(500);
      }
    }
  }

  @Override
  public void setParams(Object[] initData) {
    reward = (FissionReward) initData[0];
  }

  public void initViews() {
    TextView txValueView = findViewById(R.id.share_reward_val);
    txValueView.setText(getString(R.string.share_fis_dollar_str, BaseAdHelper.formatShortNumber(reward.getAmount())));
    closeButton = bindClick(R.id.share_close, this::onCloseClick);
    bindClick(R.id.share_btn_ok, this::onOkClick);
    closeButton.setEnabled(false);
    closeButton.setVisibility(View.GONE);
    // Registration is undone in finish, so closing through finish stops further onShareResult
    // calls.
    FissionCacheManager.getInstance().registerListener(this);
    ShareStatistics.reportShowReward();
  }

  @Override
  public void finish() {
    super.finish();
    FissionCacheManager.getInstance().unregisterListener(this);
  }
}
