// Stand-in for com.connect.share.interf.IShareCallback (the maker's share module): what the share
// module tells the app: the share switch and balance, a paid reward, the icon animation.
package com.connect.share.interf;

public interface IShareCallback {
    void OnFissionSwitchStateChange(boolean isOpenSwitch, boolean isInstallRed, double moneyGold);

    void ShowFissionRewardAnimation(int coinAmount, double moneyGold);

    void ShowIconAnimation(int num);
}
