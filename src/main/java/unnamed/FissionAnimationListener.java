/*
 * Callbacks for the share switch state with its balance, the icon animation status, and reward
 * animations.
 */
package unnamed;

public interface FissionAnimationListener {
    void onFissionSwitchStateChange(boolean open, boolean active, double balance);

    void showIconAnimation(int status);

    void showFissionRewardAnimation(int id, double amount);
}
