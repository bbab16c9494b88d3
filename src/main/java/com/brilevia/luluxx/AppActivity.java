/*
 * Hosts a libGDX game in a full-screen activity, layers an ad container and an overlay container
 * over the game view, and keeps the game view's bottom margin equal to the ad container's height.
 * onCreate builds everything in order: engine config, the two SDK objects, the game listener, the
 * inflated layout, the share manager and system-bar hiding, then SDK startup, and only at the end
 * sets the initialized flag. That flag gates later context reconfiguration and the ad SDK's
 * resume. onDestroy releases the SDK objects, the share manager and the immersion bar, nulling
 * each so that later callbacks skip them.
 */
package com.brilevia.luluxx;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.connect.share.ShareMgr;
import com.funny.party.club.game.R;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.ironsource.mediationsdk.IronSource;

import unnamed.SdkHelper;
import unnamed.ContextConfigurator;
import unnamed.Logger;
import unnamed.GameApplication;

public class AppActivity extends AndroidApplication {
    /**
     * Stays false if onCreate exits early for a duplicate launch, so that instance never reapplies
     * the context config or resumes the ad SDK.
     */
    private boolean initialized = false;
    private FrameLayout rootLayout;
    public FrameLayout adContainer;
    public FrameLayout overlayContainer;
    public SdkBridge sdkBridge;
    public SdkHelper sdkHelper;

    private ImmersionBar immersionBar;

    private void initLibrary(Context context) {
        try {
            ContextConfigurator.getInstance().apply(context);
        } catch (Exception e) {
            // Failures are only printed, so a configuration error does not stop attach or
            // onCreate.
            e.printStackTrace();
        }
    }


    /**
     * attachBaseContext runs before onCreate, so the context configuration is applied here on
     * every attach, not only once the flag set at the end of onCreate is on.
     */
    @Override
    protected void attachBaseContext(Context newBase){
        super.attachBaseContext(newBase);
        initLibrary(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // sdkHelper is null before onCreate creates it, on the early-finish path, and after
        // onDestroy.
        if (sdkHelper != null)
            sdkHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (initialized) {
            initLibrary(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launcher intent on a non-root instance means the game is already running
        if (!this.isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                if (Logger.isEnabled())
                    Logger.log("GameActivityLog", "finish:" + this);
                finish();
                // Returning before any setup leaves the SDK fields null and initialized false, and
                // the null checks in onResume and onDestroy depend on that.
                return;
            }
        }
        if (Logger.isEnabled())
            Logger.log("GameActivityLog", "onCreate:" + this);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();

        config.useAccelerometer = false;
        config.useCompass = false;
        config.useImmersiveMode = true;
        config.useWakelock = true;
        config.stencil = 8;

        sdkBridge = new SdkBridge(this);
        sdkHelper = new SdkHelper();

        GameApplication listener = new GameApplication(sdkBridge);
        // initialize sets up graphics and the game's view, which the layout listener below reads,
        // so it must run before the layout is added.
        initialize(listener, config);

        rootLayout = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.main_layout, null);
        // addContentView stacks rootLayout over the game view instead of replacing it.
        addContentView(rootLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        adContainer = rootLayout.findViewById(R.id.ad_container);
        adContainer.setVisibility(View.VISIBLE);
        adContainer.setAlpha(1);
        // The game's view sits above the banner: it leaves the ad container's height free at the bottom
        adContainer.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) graphics.getView().getLayoutParams();
            // Example: a banner laid out from top 1800 to bottom 1950 gives a margin of 150. The
            // equality check stops an unchanged height from re-posting layout params on every
            // pass, and the post defers the change until the current layout pass ends.
            if (params.bottomMargin != bottom - top) {
                params.bottomMargin = bottom - top;
                v.post(() -> graphics.getView().setLayoutParams(params));
            }
        });

        overlayContainer = new FrameLayout(this);
        overlayContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Added last, so it draws above the ad container and the layout's other children.
        rootLayout.addView(overlayContainer);

        ShareMgr.sInstance.OnActivityCreate(this);
        setupImmersionBar();

        sdkBridge.init();

        sdkHelper.onCreate();

        initialized = true;
    }

    @Override
    protected void onDestroy() {
        if (sdkBridge != null) {
            sdkBridge.release();
            sdkBridge = null;
            // Tied to the sdkBridge check, so only an instance that got past the early-finish
            // check releases the share manager.
            ShareMgr.sInstance.OnActivityDestroy();
        }
        if (sdkHelper != null) {
            sdkHelper.onDestroy();
            sdkHelper = null;
        }
        if (immersionBar != null) {
            immersionBar.reset();
            immersionBar = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (initialized) {
            IronSource.onResume(this);
        }
        if (sdkBridge != null) {
            sdkBridge.checkSplashLayout();
        }
        if (sdkHelper != null) {
            sdkHelper.onResume();
        }
    }

    /**
     * Left empty, so the back key never finishes the activity through this callback.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    private void setupImmersionBar() {
        immersionBar = ImmersionBar.with(this);
        immersionBar.fitsSystemWindows(false);
        immersionBar.fullScreen(true);
        immersionBar.hideBar(BarHide.FLAG_HIDE_BAR);
        // Hides the status and navigation bars in full-screen mode without fitting system windows,
        // so content spans the whole screen; init applies these settings and onDestroy resets
        // them.
        immersionBar.init();
    }
}
