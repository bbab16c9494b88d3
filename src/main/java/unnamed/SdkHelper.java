/*
 * Holds the activity's signed-out flag and its deep link, which onDestroy sets back to null; the
 * other lifecycle hooks and the banner hooks do nothing here. prepareLogin clears the flag before
 * a sign-in. The avatar comes from the Facebook SDK's current profile.
 */
package unnamed;

import android.content.Intent;

import com.facebook.Profile;

/**
 * The activity's sign-in and deep-link state: whether the user signed out in the app, the signed-in account's
 * avatar and the deep link the app was opened with.
 */
public class SdkHelper implements SocialAccount {
    private boolean loggedOut;
    private DeepLinkData deepLink;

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

    // The banner belongs to the ad layer; nothing of it is kept here.
    public void onGameStarted() {
    }

    public void hideBannerAd() {
    }

    /**
     * The signed-in account's avatar; null while no account is signed in.
     */
    @Override
    public String getHeadIconUrl() {
        Profile profile = Profile.getCurrentProfile();
        // Asks for a 200 by 200 picture URI. A null profile means no account is signed in, and
        // then null is returned.
        return profile == null ? null : profile.getProfilePictureUri(200, 200).toString();
    }
}
