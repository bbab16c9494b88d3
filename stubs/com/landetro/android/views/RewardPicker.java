// Stand-in for com.landetro.android.views.RewardPicker (in-house UI module): lets the player pick
// one of count rewards; once it has its listener it offers them as buttons and reports the pick
// (1 based).
package com.landetro.android.views;

import android.app.Activity;
import android.app.AlertDialog;

public class RewardPicker {
    public interface OnPickListener {
        void onPickStart(int count);

        void onPickCancel(int count);

        void onPickEnd(int pick);
    }

    private final Activity activity;
    private int count;
    private OnPickListener listener;

    public RewardPicker(Activity activity) {
        this.activity = activity;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setOnPickListener(OnPickListener listener) {
        this.listener = listener;
        show();
    }

    public void show() {
        String[] items = new String[count];
        for (int i = 0; i < count; i++) {
            items[i] = String.valueOf(i + 1);
        }
        if (listener != null) {
            listener.onPickStart(count);
        }
        new AlertDialog.Builder(activity)
                .setItems(items, (d, which) -> {
                    if (listener != null) {
                        listener.onPickEnd(which + 1);
                    }
                })
                .setOnCancelListener(d -> {
                    if (listener != null) {
                        listener.onPickCancel(count);
                    }
                })
                .show();
    }
}
