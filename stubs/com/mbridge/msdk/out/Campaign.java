// Stand-in for Mintegral's com.mbridge.msdk.out.Campaign (one native ad's content).
package com.mbridge.msdk.out;

/**
 * Gives fixed text here, unlike Mintegral, where each campaign gives its own ad's name,
 * description and call to action.
 */
public class Campaign {
    public String getAppName() {
        return "Ad";
    }

    public String getAppDesc() {
        return "";
    }

    public String getAdCall() {
        return "Install";
    }
}
