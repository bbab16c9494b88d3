package unnamed;

import android.content.Intent;

/**
 * The activity's sign-in and deep-link state: the signed-in account's avatar, whether the user signed out in the
 * app, and the deep link the app was opened with.
 */
public class SdkHelper implements SocialAccount {
    private boolean loggedOut;
    private boolean gameStarted;
    private boolean bannerHidden;
    private DeepLinkData deepLink;
    private String signedInAvatar;

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onDestroy() {
        deepLink = null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public DeepLinkData getDeepLink() {
        return deepLink;
    }

    public void prepareLogin() {
        loggedOut = false;
    }

    public boolean isLoggedOutState() {
        return loggedOut;
    }

    public void onGameStarted() {
        gameStarted = true;
    }

    public void hideBannerAd() {
        bannerHidden = true;
    }

    /**
     * The signed-in account's avatar; null while no account is signed in.
     */
    @Override
    public String getHeadIconUrl() {
        return loggedOut ? null : signedInAvatar;
    }
}
