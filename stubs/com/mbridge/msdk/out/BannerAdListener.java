// Stand-in for Mintegral's com.mbridge.msdk.out.BannerAdListener.
package com.mbridge.msdk.out;

public interface BannerAdListener {
    void onLoadSuccessed();

    void onLoadFailed(String message);

    void onLogImpression();

    void onClick();

    void onCloseBanner();
}
