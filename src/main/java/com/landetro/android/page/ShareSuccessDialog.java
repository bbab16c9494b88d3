/*
 * Shows the friend count and total that were passed in as strings, and closes on OK. Building the
 * view clears the store's success-pending flag, so the flag is cleared as soon as the dialog is
 * shown, before OK is tapped.
 */
package com.landetro.android.page;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.landetro.android.R;
import com.landetro.android.dialog.BaseDialog;

import unnamed.FissionDataStore;

/**
 * Tells how many friends joined and what they brought; once seen it is not shown again until more
 * friends join.
 */
public class ShareSuccessDialog extends BaseDialog {
  /**
   * Empty until setParams sets them, which must happen before onInit.
   */
  private String count = "";
  private String total = "";

  private void onOkClick(View view) {
    finish();
  }

  @Override
  public void onInit(Bundle savedInstanceState) {
    setContentView(R.layout.share_fis_page_success);
    TextView textView = findViewById(R.id.share_success_val);
    textView.setText(getString(R.string.share_fis_success, count, total));
    bindClick(R.id.share_btn_ok, this::onOkClick);
    new FissionDataStore(getApplicationContext()).setSuccessPending(false);
  }

  @Override
  public void setParams(Object[] params) {
    count = (String) params[0];
    total = (String) params[1];
  }
}
