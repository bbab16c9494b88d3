// Stand-in for the maker's share module (com.connect.share.ShareMgr): one instance that follows the game activity.
package com.connect.share;

import android.app.Activity;

public class ShareMgr {
    public static ShareMgr sInstance = new ShareMgr();

    private Activity activity;

    public void OnActivityCreate(Activity activity) {
        this.activity = activity;
    }

    public void OnActivityDestroy() {
        activity = null;
    }
}
