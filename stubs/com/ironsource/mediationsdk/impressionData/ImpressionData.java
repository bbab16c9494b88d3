// Stand-in for ironSource's com.ironsource.mediationsdk.impressionData.ImpressionData.
package com.ironsource.mediationsdk.impressionData;

/**
 * Has no members in this stub, unlike ironSource's ImpressionData, which carries the impression's
 * data such as revenue.
 */
public class ImpressionData {
}
