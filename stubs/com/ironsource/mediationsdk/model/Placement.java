// Stand-in for ironSource's com.ironsource.mediationsdk.model.Placement.
package com.ironsource.mediationsdk.model;

public class Placement {
    /**
     * Always gives the same fixed name here, unlike ironSource, where it is the name of the
     * placement that was rewarded.
     */
    public String getPlacementName() {
        return "DefaultRewardedVideo";
    }

    @Override
    public String toString() {
        return getPlacementName();
    }
}
