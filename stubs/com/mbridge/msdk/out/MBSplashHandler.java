// Stand-in for Mintegral's splash ad (com.mbridge.msdk.out.MBSplashHandler): preLoad fills at once; show puts a plain
// splash view in the container with a skip button (android.R.id.closeButton); it ticks each second and is dismissed
// after the countdown or on skip. Callbacks run on the main looper.
package com.mbridge.msdk.out;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MBSplashHandler {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String unitId;
    private final boolean canSkip;
    private final int countdown;
    private MBSplashLoadListener loadListener;
    private MBSplashShowListener showListener;
    private boolean loaded;
    private ViewGroup shownIn;
    private LinearLayout view;

    /**
     * The placement id is dropped and the unit id is kept unused here, unlike Mintegral, which
     * loads the splash for that placement and unit.
     */
    public MBSplashHandler(String placementId, String unitId, boolean canSkip, int countdown) {
        this.unitId = unitId;
        this.canSkip = canSkip;
        this.countdown = countdown;
    }

    public void setSplashLoadListener(MBSplashLoadListener l) {
        loadListener = l;
    }

    public void setSplashShowListener(MBSplashShowListener l) {
        showListener = l;
    }

    public void preLoad() {
        handler.post(() -> {
            loaded = true;
            if (loadListener != null) loadListener.onLoadSuccessed(1);
        });
    }

    public boolean isReady() {
        return loaded;
    }

    public void show(ViewGroup container) {
        if (!loaded || container == null) {
            handler.post(() -> showListener.onShowFailed("not ready"));
            return;
        }
        loaded = false;
        shownIn = container;
        view = new LinearLayout(container.getContext());
        view.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(container.getContext());
        title.setText("Splash ad");
        view.addView(title);
        if (canSkip) {
            Button skip = new Button(container.getContext());
            skip.setId(android.R.id.closeButton);
            skip.setText("Skip");
            skip.setOnClickListener(v -> dismiss(1));
            view.addView(skip);
        }
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        handler.post(() -> showListener.onShowSuccessed());
        for (int i = 1; i <= countdown; i++) {
            final long left = (countdown - i) * 1000L;
            handler.postDelayed(() -> {
                if (view == null) return;
                showListener.onAdTick(left);
                if (left == 0) dismiss(2);
            }, i * 1000L);
        }
    }

    private void dismiss(int type) {
        if (view == null) {
            return;
        }
        shownIn.removeView(view);
        view = null;
        showListener.onDismiss(type);
    }

    public void onDestroy() {
        if (view != null) {
            shownIn.removeView(view);
            view = null;
        }
    }
}
