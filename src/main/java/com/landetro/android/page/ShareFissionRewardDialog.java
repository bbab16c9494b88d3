/*
 * Shows the amount of the reward passed in through setParams and, on OK, asks the fission cache
 * manager to claim it while this dialog listens for share results. Results for other reward ids
 * are ignored. A success closes the dialog, and a failure makes it closable and shows the close
 * button. The listener is registered in onInit and removed in finish, so every way out goes
 * through finish.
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

/**
 * Shows what the invited friends brought and claims it. Close shows once a claim has failed.
 */
public class ShareFissionRewardDialog extends BaseDialog implements FissionStatusListener {
  /**
   * Stays null until setParams runs, and onInit dereferences it, so setParams must come first.
   */
  FissionReward reward = null;
  private View closeButton;

  private void onOkClick(View view) {
    FissionCacheManager.getInstance().claim(reward, true);
  }

  private void onCloseClick(View view) {
    finish();
  }

  @Override
  public void onInit(Bundle savedInstanceState) {
    setContentView(R.layout.share_fis_page_reward);
    setClosable(false);
    TextView valueView = findViewById(R.id.share_reward_val);
    valueView.setText(getString(R.string.share_fis_dollar_str, BaseAdHelper.formatShortNumber(reward.getAmount())));
    closeButton = bindClick(R.id.share_close, this::onCloseClick);
    bindClick(R.id.share_btn_ok, this::onOkClick);
    closeButton.setVisibility(View.GONE);
    FissionCacheManager.getInstance().registerListener(this);
  }

  /**
   * Compares only the id, so a result for a different reward leaves the dialog as it is.
   */
  @Override
  public void onShareResult(boolean success, int id, String orderId) {
    if (reward.getId() == id) {
      if (success) {
        finish();
      } else {
        setClosable(true);
        closeButton.setVisibility(View.VISIBLE);
      }
    }
  }

  @Override
  public void setParams(Object[] params) {
    reward = (FissionReward) params[0];
  }

  /**
   * Unregisters after closing, so no later result reaches a finished dialog.
   */
  @Override
  public void finish() {
    super.finish();
    FissionCacheManager.getInstance().unregisterListener(this);
  }
}
