package com.brilevia.luluxx;

import unnamed.Logger;
import unnamed.NetworkUtils;

/**
 * Handles one PayPalAccountDialog for a single productId and requestCode.
 */
class PayPalOutListener implements PayPalAccountDialog.AccountCallback {

    final SdkBridge sdk;
	final String productId;
	final int requestCode;
	final PayPalAccountDialog dialog;

	PayPalOutListener(SdkBridge sdk, String productId, int requestCode, PayPalAccountDialog dialog) {
        this.sdk = sdk;
        this.productId = productId;
        this.requestCode = requestCode;
        this.dialog = dialog;
    }

    @Override
    public void onSubmit(String email, String paypal) {
        Logger.info(sdk.TAG, "setOnPayPalOutListener :" + email + "-" + paypal);

        // With no network the dialog stays open and no result is sent, so the user can submit
        // again.
        if (!NetworkUtils.isNetworkAvailable(sdk.activity)) {
            BuySwitchManager.getInstance().showNetworkDialog(sdk.activity);
            Logger.info(sdk.TAG, "no NetworkOK:" + email + "-" + paypal);
            return;
        }

        if (sdk.callback != null) {
            sdk.callback.onPayResult(email, paypal, productId);
        }
        // Submit and close report the same 512 "c_text_input" event.
        sdk.reportEvent(512, "c_text_input", requestCode, null, null);
        dialog.dismiss();
    }

    @Override
    public void onClose(String result) {
        // Closing only reports the event. No result goes to the callback.
        sdk.reportEvent(512, "c_text_input", requestCode, null, null);
    }
}
