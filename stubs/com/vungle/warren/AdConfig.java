// Stand-in for Vungle's com.vungle.warren.AdConfig (its banner sizes).
package com.vungle.warren;

public class AdConfig {
    public enum AdSize {VUNGLE_MREC, VUNGLE_DEFAULT, BANNER, BANNER_SHORT, BANNER_LEADERBOARD}
}
