// Stand-in for com.landetro.share.share.adapter.ShareDialog (in-house share sheet): a dialog with
// one button per share choice and a cancel button. Sending starts Android's share chooser with the
// text and reports success; copying puts the text on the clipboard.
package com.landetro.share.share.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;

import com.landetro.android.R;

import java.util.List;

import unnamed.ShareItem;

public class ShareDialog {
    public interface Callback {
        void onCancel();

        void onResult(boolean success, ShareItem info);
    }

    private final Activity activity;
    private final List<ShareItem> items;
    private Callback callback;
    private int platform;
    private Dialog dialog;

    public ShareDialog(Activity activity, List<ShareItem> items) {
        this.activity = activity;
        this.items = items;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public int getPlatform() {
        return platform;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void show() {
        dialog = new Dialog(activity);
        dialog.setTitle(R.string.share_sheet_title);
        dialog.setOnCancelListener(d -> {
            if (callback != null) {
                callback.onCancel();
            }
        });
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        for (ShareItem item : items) {
            Button button = new Button(activity);
            button.setId(item.viewId);
            button.setText(item.label);
            button.setOnClickListener(v -> choose(item));
            list.addView(button);
        }
        Button cancel = new Button(activity);
        cancel.setId(R.id.share_sheet_cancel);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> dialog.cancel());
        list.addView(cancel);
        dialog.setContentView(list);
        dialog.show();
    }

    private void choose(ShareItem item) {
        dialog.dismiss();
        if (item.copyLink != null) {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(item.label, item.content));
            item.copyLink.accept(item.content);
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, item.content);
        if (!TextUtils.isEmpty(item.packageName)) {
            send.setPackage(item.packageName);
        }
        boolean sent;
        try {
            activity.startActivity(Intent.createChooser(send, item.label));
            sent = true;
        } catch (RuntimeException e) {
            sent = false;
        }
        if (callback != null) {
            callback.onResult(sent, item);
        }
    }
}
