/*
 * Fills two labels with the balance and amount that setParams passed in, each run through
 * BaseAdHelper.formatNumber. Both buttons close the dialog. The share button then asks the fission
 * cache manager to share, using the mode that setParams stored.
 */
package com.landetro.android.page;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.landetro.android.R;
import com.landetro.android.dialog.BaseDialog;

import unnamed.BaseAdHelper;
import unnamed.FissionCacheManager;

/**
 * Shows the share balance and what each invited friend brings; its button opens the share.
 */
public class ShareFissionInfoDialog extends BaseDialog {
  private int mode;
  private double balance;
  private double amount;

  private void onShareClick(View view) {
    // Closes first and shares after, so the dialog is already finishing when the share starts.
    finish();
    FissionCacheManager.getInstance().share(mode);
  }

  private void onCloseClick(View view) {
    finish();
  }

  /**
   * Reads the fields that setParams fills, so it shows zeros if setParams has not run first.
   */
  @Override
  public void onInit(Bundle savedInstanceState) {
    setContentView(R.layout.share_fis_page_info);
    TextView balanceView = findViewById(R.id.share_balance_val);
    balanceView.setText(getString(R.string.share_fis_info_balance, BaseAdHelper.formatNumber(balance)));
    TextView amountView = findViewById(R.id.share_amount_val);
    amountView.setText(getString(R.string.share_fis_info_amount, BaseAdHelper.formatNumber(amount)));
    bindClick(R.id.share_btn_ok, this::onShareClick);
    bindClick(R.id.share_close, this::onCloseClick);
  }

  /**
   * Reads slots 1 to 3 only, as an Integer and two Doubles. A wrong type throws
   * ClassCastException, and a null slot throws NullPointerException when it is unboxed into the
   * primitive field.
   */
  @Override
  public void setParams(Object[] params) {
    mode = (Integer) params[1];
    balance = (Double) params[2];
    amount = (Double) params[3];
  }
}
