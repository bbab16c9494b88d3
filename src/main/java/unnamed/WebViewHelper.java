/*
 * Builds and configures WebViews. getWebViewLayout stacks a hidden full-size container beneath a
 * container holding the given view. setWebSettings enables JavaScript, pop-up windows, DOM
 * storage, geolocation and file access, and hides scroll bars and zoom controls. The
 * version-guarded settings run last inside a try block, so a failure there is only logged.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

public class WebViewHelper {
    private static String tag = "IxicY";

    @SuppressLint("NewApi")
    private static void disableGestureRequirement(WebSettings settings) {
        // setMediaPlaybackRequiresUserGesture exists from API 17, so older devices skip it.
        // Setting it false lets media play without a tap.
        if (Build.VERSION.SDK_INT >= 17) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
    }

    // Root layout with a hidden full-size container and a container holding the child view.
    public static FrameLayout getWebViewLayout(Context context, View childView) {
        FrameLayout.LayoutParams flParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        FrameLayout flWebViewRoot = new FrameLayout(context);

        FrameLayout flVideoContainer = new FrameLayout(context);
        flVideoContainer.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // Starts as GONE, so it takes no space until something makes it visible.
        flVideoContainer.setVisibility(View.GONE);

        FrameLayout flWebContent = new FrameLayout(context);
        flWebContent.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        flWebContent.addView(childView);

        // Added first, so it is drawn beneath the content container.
        flWebViewRoot.addView(flVideoContainer, flParams);
        flWebViewRoot.addView(flWebContent);

        return flWebViewRoot;
    }

    public static void setWebSettings(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);

        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(false);

        settings.setJavaScriptEnabled(true);
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");

        settings.setDomStorageEnabled(true);

        // Runs after the main settings, so a Throwable here cannot stop them from being applied.
        try {
            hideZoomControls(settings);
            disableGestureRequirement(settings);
        } catch (Throwable t) {
            Logger.error(tag, "setWebSettings - " + t.toString());
        }
    }

    private static void hideZoomControls(WebSettings settings) {
        // Runs only from API 12 up; with built-in zoom already off, this also hides the on-screen
        // controls.
        if (Build.VERSION.SDK_INT > 11) {
            settings.setDisplayZoomControls(false);
        }
    }
}
