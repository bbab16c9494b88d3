// Stand-in for com.landetro.android.dialog.DialogBuilder (in-house UI module): collects a page's
// arguments and opens the page class over the activity.
package com.landetro.android.dialog;

import android.app.Activity;

import unnamed.CrossInfo;
import unnamed.FissionReward;
import unnamed.FissionSession;

public class DialogBuilder {
    private final Activity activity;
    private Object[] params;

    public DialogBuilder(Activity activity) {
        this.activity = activity;
    }

    public void setSuccessInfo(String count, String total) {
        params = new Object[]{count, total};
    }

    public void setFissionInfo(FissionSession session, Integer mode, Double balance, Double amount) {
        params = new Object[]{session, mode, balance, amount};
    }

    public void setReward(FissionReward reward) {
        params = new Object[]{reward};
    }

    public void setCrossInfo(CrossInfo crossInfo) {
        params = new Object[]{crossInfo};
    }

    public BaseDialog show(Class<? extends BaseDialog> pageClass) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        try {
            BaseDialog page = pageClass.getDeclaredConstructor().newInstance();
            page.open(activity, params);
            return page;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
