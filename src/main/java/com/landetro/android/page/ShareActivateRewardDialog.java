/*
 * Shows the reward amount and an activate button for a FissionReward passed in setParams. The
 * close control stays hidden and disabled until claiming or sharing makes it available. Tapping
 * activate reports the click and, when claim returns true, reveals close after 3000 ms.
 * onShareResult for the same reward id finishes the dialog on success or reveals close after 500
 * ms on failure. The dialog registers itself as a listener in initViews and unregisters in finish.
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

public class ShareActivateRewardDialog extends BaseDialog implements FissionStatusListener {
  FissionReward reward = null;
  private View closeButton;

  private void onActivateClick(View view) {
    ShareStatistics.reportActivateClick();
    if (FissionCacheManager.getInstance().claim(reward, true)) {
      showCloseButtonDelayed(3000);
    }
  }

  private void showCloseButtonDelayed(long delay) {
    if (closeButton == null) {
      return;
    }
    // Only schedules when the control is not already shown and enabled. enableCloseButton can
    // safely run more than once.
    if (!closeButton.isEnabled() || closeButton.getVisibility() != View.VISIBLE) {
      closeButton.postDelayed(this::enableCloseButton, delay);
    }
  }

  private void onCloseClick(View view) {
    ShareStatistics.reportCloseClick();
    finish();
  }

  private void enableCloseButton() {
    closeButton.setEnabled(true);
    closeButton.setVisibility(View.VISIBLE);
  }

  @Override
  public void onInit(Bundle savedInstanceState) {
    setContentView(R.layout.share_fis_page_activate_reward);
    setClosable(false);
    initViews();
  }

  @Override
  public void onShareResult(boolean success, int id, String orderId) {
    // Results whose id differs from this dialog's reward are ignored.
    if (reward.getId() == id) {
      if (success) {
        finish();
      } else {
        showCloseButtonDelayed(500);
      }
    }
  }

  @Override
  public void setParams(Object[] params) {
    reward = (FissionReward) params[0];
  }

  /**
   * Reads reward.getAmount, so setParams must have supplied a FissionReward before onInit. The
   * close control is bound first and then hidden, so showCloseButtonDelayed has a view to reveal
   * later.
   */
  public void initViews() {
    TextView txValueView = findViewById(R.id.share_reward_val);
    txValueView.setText(getString(R.string.share_fis_dollar_str, BaseAdHelper.formatShortNumber(reward.getAmount())));
    TextView txTipView = findViewById(R.id.share_reward_tip_val);
    txTipView.setText(getString(R.string.share_fis_tip_activate, BaseAdHelper.formatShortNumber(reward.getAmount())));
    closeButton = bindClick(R.id.share_close, this::onCloseClick);
    bindClick(R.id.share_btn_ok, this::onActivateClick);
    closeButton.setEnabled(false);
    closeButton.setVisibility(View.GONE);
    FissionCacheManager.getInstance().registerListener(this);
    ShareStatistics.reportShowActivate();
  }

  /**
   * Unregisters after the parent's finish, so onShareResult no longer reaches a closed dialog.
   */
  @Override
  public void finish() {
    super.finish();
    FissionCacheManager.getInstance().unregisterListener(this);
  }
}
