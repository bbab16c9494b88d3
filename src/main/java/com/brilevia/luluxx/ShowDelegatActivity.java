/*
 * An activity with no content of its own that finishes itself 100 ms after each onResume; the
 * Handler is created on the main thread, so finish runs there.
 */
package com.brilevia.luluxx;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.Nullable;

public class ShowDelegatActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        },100);
    }
}
