// Stand-in for the Facebook Login SDK's AccessToken: no account is signed in on this device.
package com.facebook;

public class AccessToken {
    private static AccessToken current;

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public boolean isExpired() {
        return true;
    }
}
