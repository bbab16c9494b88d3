// Stand-in for the Facebook Login SDK's LoginManager: the sign-in succeeds at once with a stand-in account, without a dialog or network.
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;

import java.util.Collection;

public class LoginManager {
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        // Ignores both arguments; the SDK opens its login screen with them.
        AccessToken.setCurrentAccessToken(new AccessToken());
    }
}
