// Stand-in for com.landetro.android.dialog.BaseDialog (in-house UI module): a page shown as an
// Android dialog over the activity. DialogBuilder opens it: setParams, then onInit, then show.
// Back and key presses close it only while it is closable.
package com.landetro.android.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

public abstract class BaseDialog extends ContextWrapper {
    private Dialog dialog;
    private boolean closable = true;
    private boolean finishing;

    public BaseDialog() {
        super(null);
    }

    void open(Activity activity, Object[] params) {
        attachBaseContext(activity);
        dialog = new Dialog(activity) {
            @Override
            public void onBackPressed() {
                if (isClosable()) {
                    onBack();
                }
            }

            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                return BaseDialog.this.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
            }
        };
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        if (params != null) {
            setParams(params);
        }
        onInit(null);
        dialog.show();
    }

    public abstract void onInit(Bundle savedInstanceState);

    public void setParams(Object[] params) {
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void setContentView(int layoutId) {
        dialog.setContentView(layoutId);
    }

    public <T extends View> T findViewById(int id) {
        return dialog.findViewById(id);
    }

    public View bindClick(int id, View.OnClickListener listener) {
        View view = findViewById(id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
        return view;
    }

    public void setClosable(boolean closable) {
        this.closable = closable;
    }

    public boolean isClosable() {
        return closable;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public void onBack() {
        finish();
    }

    public boolean isFinishing() {
        return finishing;
    }

    public void finish() {
        if (finishing) {
            return;
        }
        finishing = true;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
