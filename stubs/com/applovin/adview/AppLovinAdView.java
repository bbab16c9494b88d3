// Stand-in for AppLovin's classic banner view (com.applovin.adview.AppLovinAdView): an empty view of the banner's height; loadNextAd fills at once.
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;

public class AppLovinAdView extends FrameLayout {
    private final AppLovinAdSize size;
    private AppLovinAdLoadListener loadListener;
    private AppLovinAdDisplayListener displayListener;
    private AppLovinAdClickListener clickListener;

    public AppLovinAdView(AppLovinAdSize size, Context context) {
        super(context);
        this.size = size;
        setMinimumHeight((int) (size.getHeight() * context.getResources().getDisplayMetrics().density));
    }

    public void setAdLoadListener(AppLovinAdLoadListener l) {
        loadListener = l;
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener l) {
        displayListener = l;
    }

    public void setAdClickListener(AppLovinAdClickListener l) {
        clickListener = l;
        setOnClickListener(v -> clickListener.adClicked(new AppLovinAd()));
    }

    public void loadNextAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            // Every load reports a fill here, never failedToReceiveAd, and the view stays empty,
            // whereas AppLovin loads and shows a banner creative.
            if (loadListener != null) loadListener.adReceived(new AppLovinAd());
        });
    }

    public void destroy() {
        if (displayListener != null) displayListener.adHidden(new AppLovinAd());
    }
}
