// Stand-in for AppLovin MAX's com.applovin.mediation.MaxReward.
package com.applovin.mediation;

public class MaxReward {
    /**
     * Fixed values in this stub: an empty label and an amount of 1.
     */
    public String getLabel() {
        return "";
    }

    public int getAmount() {
        return 1;
    }
}
