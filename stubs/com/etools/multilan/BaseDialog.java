// Stand-in for the maker's in-house dialog base (com.etools.multilan.BaseDialog): a plain Android dialog.
package com.etools.multilan;

import android.app.Dialog;
import android.content.Context;

public class BaseDialog extends Dialog {
    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
