// Stand-in for the Facebook Login SDK's Profile: the stand-in account of a sign-in, its name and its picture, a file shipped with the app.
package com.facebook;

import android.net.Uri;

public class Profile {
    public static Profile getCurrentProfile() {
        AccessToken token = AccessToken.getCurrentAccessToken();
        return token == null || token.isExpired() ? null : new Profile();
    }

    public String getName() {
        // A fixed name here; the SDK gives the signed-in account's name.
        return "Sam Rivera";
    }

    public Uri getProfilePictureUri(int width, int height) {
        return Uri.parse("file:///android_asset/res/img/user/user_1.png");
    }
}
