/*
 * Bare constants with no data. name() and valueOf() convert between a constant and its text, and
 * valueOf throws IllegalArgumentException for text that matches none, case included, e.g.
 * oncashchanged.
 */
package unnamed;

public enum EventType {
    CreateUfo, LuckySpinChanged, LuckySpinProgressCheckShow, LuckySpinRewarding, OnAuditModeOpenAB,
    OnBoxRewarding, OnBoxShow, OnCashChanged, OnCashChangedAni, OnCashOutOk, OnFlopCardChanged,
    OnFlopCdChanged, OnGoldChanged, OnGoldChangedAni, OnHomeZoomAniStop, OnKindOpenChanged,
    OnLoginOk, OnRealMoneyChanged, OnRewardingAni, OnScratchCdChanged, OnScratchEnterCd, OnScratchReset,
    OnScratchRewarding, OnSecondTick, OnShareIconShowChanged, OnShareRewardIssue, OnShareRewardIssueAni,
    OnShareStateChanged, OnSpecialRefreshData, OnTabChange, OnTurntableKindBonusEnd, OnUserInfoChanged,
    TaskFullAdShow, TaskStatusChanged, appSendReward, onEnterForeground, onLottoLotteryChanged,
    onLottoValueChanged, showPropRewardAinm
}
