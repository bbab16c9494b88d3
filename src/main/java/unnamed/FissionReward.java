/*
 * Extends an invite result with the two day counts of a free reward.
 */
package unnamed;

/**
 * A share reward: 2 activates sharing, 3 pays for invited friends, 5 is the free reward of baseDays
 * plus bonusDays, 6 pays a cross-promotion.
 */
public class FissionReward extends InviteResult {
    public int baseDays;
    public int bonusDays;
}
