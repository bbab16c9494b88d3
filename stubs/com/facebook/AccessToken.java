// Stand-in for the Facebook Login SDK's AccessToken: the token of the stand-in sign-in, held for this run; none until LoginManager signs in.
package com.facebook;

public class AccessToken {
    private static AccessToken current;

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public boolean isExpired() {
        // Always false here; the SDK compares the token's expiry date.
        return false;
    }
}
