/*
 * Callback for one account dialog tied to a product and an amount. onSubmit needs the network:
 * without it, it shows the network dialog and returns with the dialog still open. With it, it
 * passes channel, account and productId to the SDK callback, reports the "c_text_input" event and
 * dismisses the dialog. onClose reports the same event without passing anything on.
 */
package com.brilevia.luluxx;

import unnamed.Logger;
import unnamed.NetworkUtils;

/**
 * Handles one PayPalAccountDialog for a single productId and amount.
 */
class PayPalOutListener implements PayPalAccountDialog.AccountCallback {

    final SdkBridge sdk;
	final String productId;
	final int amount;
	final PayPalAccountDialog dialog;

	PayPalOutListener(SdkBridge sdk, String productId, int amount, PayPalAccountDialog dialog) {
        this.sdk = sdk;
        this.productId = productId;
        this.amount = amount;
        this.dialog = dialog;
    }

    @Override
    public void onSubmit(String channelId, String account) {
        Logger.info(sdk.TAG, "setOnPayPalOutListener :" + channelId + "-" + account);

        if (!NetworkUtils.isNetworkAvailable(sdk.activity)) {
            BuySwitchManager.getInstance().showNetworkDialog(sdk.activity);
            Logger.info(sdk.TAG, "no NetworkOK:" + channelId + "-" + account);
            return;
        }

        if (sdk.callback != null) {
            sdk.callback.onPayResult(channelId, account, productId);
        }
        sdk.reportEvent(512, "c_text_input", amount, null, null);
        dialog.dismiss();
    }

    @Override
    public void onClose(String result) {
        sdk.reportEvent(512, "c_text_input", amount, null, null);
    }
}
