/*
 * Holds the player's persisted game record and the host's login state, and answers the game's
 * questions about money, gold, audit mode and play counts from them. bindData must run first,
 * since it loads the Club_GameData record that nearly every method reads; most mutators change one
 * field and save at once through dataSaver. The hooks onOpen, update and onNewDay advance
 * counters, time and day tracking. onHostState turns remote switches into the LoginState that
 * applyLoginState pushes to the slot controller, spin manager, play limit and event listeners.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.MathUtils;
import com.bravotix.layout.AuditLog;
import com.bravotix.layout.PrizeValue;
import com.altabex.Club_GameData;

public class UserSession extends BaseController {
    public boolean statusFlag;

    /**
     * Assigned only by bindData, so every accessor that reads it needs bindData to have run.
     */
    private Club_GameData gameData;

    public DataSaver dataSaver;

    public int getVersion() {
        return this.gameData.gameVersion;
    }

    /**
     * Tracks whether applyLoginState has already announced a login. logout clears it, so the next
     * authorised state announces again.
     */
    private boolean loggedIn;
    /** Set once the signed-in account's avatar is saved. */
    public boolean avatarEnabled;

    public boolean isLoggedIn() {
        return gameData.isLogged;
    }

    /**
     * Time since update last stamped curGameTime, in AuditLog.currentTime units. It is 0 while no
     * stamp has been made.
     */
    public int playedSeconds() {
        if(gameData.curGameTime > 0) {
            return (int) (AuditLog.currentTime() - gameData.curGameTime);
        }else {
            return 0;
        }
    }

    public int getNumConfigVersion() {
        return this.gameData.numConfigVersion;
    }


    /**
     * tickCount rises once per update. saveCounter rises once per onOpen and drives the extra save
     * there.
     */
    private int tickCount = 0;
    private int saveCounter = 0;

    public long getGameTime() {
        return gameData.gameTime;
    }

    /** Whether the game has been played for less than millis in all. */
    public boolean isWithin(long millis) {
        // gameTime counts update calls and is scaled by 1000 before comparing. For example,
        // gameTime 30 gives 30000, so isWithin(60000) is true and isWithin(30000) is false.
        return gameData.gameTime * 1000L < millis;
    }

    public int getOpenCount() {
        return this.gameData.openCount;
    }

    public String getCashText() {
        return Utils.formatMoney(this.getCash());
    }

    public void markRealMoneyOpen() {
        this.realMoneyOpen = true;
    }

    public LoginState loginState = new LoginState();
    public int kindOpen = 0;

    /**
     * Fills a UserInfoData for display and compares today's gold with the twentieth entry (index
     * 19) of the rank list built by the leaderboard manager.
     */
    public UserInfoData buildUserInfo() {
        UserInfoData userInfoData = new UserInfoData();
        userInfoData.paying = isAuditOk();
        userInfoData.userInfo = gameData.userInfo;
        userInfoData.imageUrl = "main/img/头像";
        userInfoData.goldText = Utils.formatGold((userInfoData.dayGold = getDayGold()).getValue());

        LeaderboardManager.RankEntry rankEntry = GameHub.leaderboardMgr.buildUserRankList().get(19);
        // If trySpendDayGold accepts that entry's gold, the player counts as in the top list and
        // remainingSeconds stays 0.
        if ((userInfoData.canAfford = trySpendDayGold(rankEntry.gold))) {
            userInfoData.inTopList = true;
            return userInfoData;
        } else {
            // Otherwise the wait is 400 minus the day gold's amount for that entry scaled by 380.
            // remainingSeconds becomes -1 when the day gold is zero or negative.
            long remaining = 400L - userInfoData.dayGold.getAmountFor(rankEntry.gold).scale(380).getValue();
            userInfoData.remainingSeconds = MathUtils.ceil(userInfoData.dayGold.getValue() <= 0 ? -1l : remaining);
        }
        return userInfoData;
    }

    @Override
    void bindData() {
        // gameData is assigned only here, from the saver's loaded record, so this must precede any
        // other call.
        this.dataSaver = context.prefs.load("GameData", Club_GameData.class);
        this.gameData = (Club_GameData) this.dataSaver.load();

    }

    @Override
    public void update() {
        // Each tick stamps the current time, which playedSeconds measures from, and adds one to
        // gameTime.
        this.gameData.curGameTime = AuditLog.currentTime();
        this.gameData.gameTime += 1;
        this.tickCount += 1;
        GameHub.adManager.adHelper.refreshAd();
    }

    public void updateDayCount() {
        int nowTime = Utils.today();
        // openDayCount grows only when the stored day differs, so repeated calls on the same day
        // change nothing. For example, a stored yesterday with today now adds 1 once.
        if (this.gameData.curDayTime != nowTime) {
            this.gameData.openDayCount += 1;
        }
        this.gameData.curDayTime = nowTime;
    }

    @Override
    public void onOpen() {
        super.onOpen();
        // saveCounter is not part of gameData, so it restarts at 0 with each new instance.
        saveCounter++;
        gameData.todayOpenCount++;
        // Only the very first opening, when openCount goes from 0 to 1, sets gameVersion to 2.
        if (++gameData.openCount == 1) {
            AuditLog.log("数值配置v2.7.0", "----------------新用户首次登陆----------------");
            gameData.gameVersion = 2;
        }
        GameHub.adManager.adHelper.refreshAd();
        updateDayCount();
        // Saved on every open, so the counters and day count persist at once.
        this.dataSaver.save(true);

        AuditLog.log("进入游戏时间", playedSeconds());

        // Every fifth open saves once more: with saveCounter at 5, it drops back to 0 after the
        // extra save. Below 5 the method returns here.
        if (saveCounter < 5) {
            return;
        }
        saveCounter -= 5;
        this.dataSaver.save(true);
    }

    @Override
    public void onResume() {
        context.screen.host.refreshRemoteConfig();
    }

    /**
     * The host's state after a resume: a Facebook sign-in that it reports logs the player in; its
     * lucky_gold_switch is the real-money switch, audit_mode_switch the audit mode and
     * lucky_gift_open the real-prize activity's open condition (the kind); the slot's money
     * index, which the host does not report, stays.
     */
    public void onHostState(RemoteConfig config) {
        loginState.realMoney = config.luckyGoldSwitch;
        loginState.auditMode = config.auditMode;
        loginState.kind = config.luckyGiftOpen;
        // The money index is read back from the slot controller, so applyLoginState writes back
        // the same value rather than changing it.
        loginState.moneyIndex = GameHub.slotController.getMoneyIndex();
        // A host sign-in takes effect only when the player isn't already audit-ok. The empty
        // userId is non-null, so applyLoginState goes on to apply the nickname and login but keeps
        // the stored id.
        if (config.fbLogged && !isAuditOk()) {
            loginState.auditOk = true;
            loginState.userId = "";
            loginState.nickname = config.fbName;
            applyLoginState(loginState);
            context.screen.avatarCache.request();
        } else {
            applyLoginState(loginState);
        }
    }

    @Override
    public void onNewDay() {
        updateDayCount();
        // Day gold restarts at 0 on each new day, after the day count is updated.
        this.gameData.dayGold = new PrizeValue(0);
    }

    public boolean isAuditOk() {
        // Audit-ok needs both the persisted logged-in flag and a login state that reports auditOk.
        if (!isLoggedIn()) {
            return false;
        } else if (loginState == null) {
            return false;
        } else {
            return loginState.auditOk;
        }
    }

    public long getCash() {
        return this.gameData.cash.getValue();
    }

    public String getGoldText() {
        return Utils.formatGold(getGold());
    }


    public long getGold() {
        return this.gameData.gold.getValue();
    }

    public boolean realMoneyOpen;

    public boolean isRealMoneyAllowed() {
        // True when the host's real-money switch is on, and in test mode regardless of the switch.
        if (loginState != null && loginState.realMoney) {
            return true;
        } else if (AuditLog.isTestMode()) {
            return true;
        }
        return false;
    }

    public void setDayGold(long num) {
        this.gameData.dayGold = new PrizeValue(num);
        this.dataSaver.save(true);
    }

    /**
     * Delegates to the day gold's PrizeValue; its result decides buildUserInfo's top-list branch.
     */
    public boolean trySpendDayGold(long needCost) {
        return this.gameData.dayGold.trySpend(needCost);
    }

    public String getUserName() {
        if (gameData.userName != null) {
            return gameData.userName;
        }
        // A missing name is generated once: 36 draws from these 36 digits and capital letters, of
        // which only the first 8 are kept. The name is then saved, so later calls return it.
        String[] keys = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
        String result = "";
        for (int i = 0; i < 36; i++) {
            int pos = MathUtils.ceil(MathUtils.random(0, 35));
            if (i < 8) {
                result = result + keys[pos];
            }
        }
        gameData.userName = result;
        dataSaver.save(true);
        return gameData.userName;
    }

    /**
     * The save can be skipped when the caller saves afterwards, as applyLoginState does.
     */
    public void setLoggedIn(boolean isLogged, boolean _dataSave) {
        this.gameData.isLogged = isLogged;
        if (_dataSave) {
            this.dataSaver.save(true);
        }
    }

    public void setUserUrl(String url) {
        this.gameData.userInfo.url = url;
        this.dataSaver.save(true);
    }

    public void logout() {

        // Clears the in-memory login flag and persists isLogged as false, so isAuditOk returns
        // false from here on, whatever loginState still holds.
        GameHub.adManager.adHelper.close();
        this.loggedIn = false;


        setLoggedIn(false, true);
        AuditLog.log("login", "退出登录");
        this.setClickTourist(false);
        GameHub.loginMgr.clear();
        GameHub.adManager.reset();
    }

    public PrizeValue getDayGold() {
        return this.gameData.dayGold;
    }

    public boolean isAuditMode() {
        // Test mode turns audit mode off before any preference is read.
        if (AuditLog.isTestMode()) {
            return false;
        }
        // The persisted state is read or decided only once per instance. On an install's first
        // check it is 5 if the ad helper is ready and 6 otherwise, and that choice is stored so
        // later launches reuse it.
        if (a_m_state <= 0) {
            Preferences prefs = Gdx.app.getPreferences("A_M_STATE");
            if (!prefs.contains("HAD_SET_A_M_STATE")) {
                int state;
                if (GameHub.adManager.adHelper.isReady()) {
                    state = 5;
                } else {
                    state = 6;
                }
                prefs.putInteger("HAD_SET_A_M_STATE", state);
                prefs.flush();
                this.a_m_state = state;
            } else {
                this.a_m_state = prefs.getInteger("HAD_SET_A_M_STATE");
            }
        }
        // State 5 keeps audit mode off regardless of the host. Any other state defers to
        // loginState.auditMode, or to true when there is no login state.
        if (a_m_state == 5) {
            if (AuditLog.logEnabled) {
                AuditLog.log("[AuditMode]:", "升级用户 no open");
            }
            return false;
        }
        if (loginState == null) {
            return true;
        } else {
            return loginState.auditMode;
        }
    }

    public void setClickTourist(boolean clickTourist) {
        // Saves only when the value actually changes.
        if (this.gameData.clickTourist != clickTourist) {
            this.gameData.clickTourist = clickTourist;
            this.dataSaver.save(true);
        }
    }

    // Persisted audit-mode state; 5 keeps audit mode closed, -1 means not loaded yet
    private int a_m_state = -1;

    public int getScratchPropCount() {
        return gameData.scratchPropCount;
    }

    public boolean hasOpenFlag() {
        return loginState != null && loginState.hasOpen;
    }

    /**
     * Display snapshot built by buildUserInfo. remainingSeconds is set only when the day gold
     * falls short of the rank entry.
     */
    public class UserInfoData {
        public boolean canAfford;
        public String imageUrl;
        public String goldText;
        public boolean paying;
        public Club_GameData.UserInfo userInfo;
        public PrizeValue dayGold;
        public int remainingSeconds;
        public boolean inTopList;
        public int rank = -1;
    }

    public void addGold(long amount) {
        // Gains raise both the total and today's gold; for example, addGold(50) adds 50 to each. A
        // zero or negative amount changes only the total.
        this.gameData.gold = new PrizeValue(this.gameData.gold.value + amount);
        if (amount > 0) {
            this.gameData.dayGold = new PrizeValue(this.gameData.dayGold.value + amount);
        }
        this.dataSaver.save(true);
    }

    public long getCoins() {
        return getGold();
    }

    public long getMoney() {
        return getCash();
    }

    /** The scratch props, as the events call them. */
    public int getTokens() {
        return getPropCount();
    }

    public int getPropCount() {
        return getScratchPropCount();
    }

    public void setGold(long gold) {
        this.gameData.gold = new PrizeValue(gold);
        this.dataSaver.save(true);
    }

    public void addScratchProps(int count) {
        this.gameData.scratchPropCount += count;
        this.dataSaver.save(true);
    }

    public void addCash(long amount) {
        this.gameData.cash = new PrizeValue(this.gameData.cash.value + amount);
        this.dataSaver.save(true);
    }

    public boolean auditModeOpen;

    public LoginState getState() {
        return loginState;
    }

    public LoginState getLoginState() {
        return loginState;
    }

    /**
     * Applies a host state in a fixed order: first the money index, then the real-money, kind and
     * audit-mode changes, then the user's identity and login. Each of the three changes sends its
     * event only when the value differs from the cached field.
     */
    public void applyLoginState(LoginState state) {
        loginState = state;

        if (GameHub.slotController != null) {
            GameHub.slotController.setMoneyIndex(state.moneyIndex);
        }

        if (realMoneyOpen != state.realMoney) {
            realMoneyOpen = state.realMoney;
            GameHub.sendEvent(EventType.OnRealMoneyChanged);
        }

        if (kindOpen != state.kind) {
            kindOpen = state.kind;
            GameHub.sendEvent(EventType.OnKindOpenChanged);
        }

        if (GameHub.activity != null) {
            GameHub.activity.spinMgr.setKind(state.kind);
        }
        // The play limit is only ever raised, and never while the limit manager is in mode 1.
        if (state.playSeconds > GameHub.limitMgr.getLimit() && GameHub.limitMgr.getMode() != 1) {
            GameHub.limitMgr.setLimit(state.playSeconds);
        }

        if (auditModeOpen != state.auditMode) {
            auditModeOpen = state.auditMode;
            GameHub.sendEvent(EventType.OnAuditModeOpenAB);
        }

        boolean loginOk = state.auditOk;
        String curUserId = state.userId;

        // A null userId stops the method before the identity or login is touched. The state is
        // logged first when logging is on outside test mode.
        if (curUserId == null) {
            if (AuditLog.logEnabled && !AuditLog.isTestMode()) {
                AuditLog.log("FaceBook-GUI", state.toString());
            }
            return;
        }

        // An empty userId leaves the stored id as it was.
        if (curUserId.length() > 0) {
            gameData.userInfo.id = curUserId;
        }

        String nickname = state.nickname;
        if (nickname != null && nickname.length() > 0) {
            gameData.userInfo.name = nickname;
        }

        // Any difference between the cached flag and auditOk saves and sends OnUserInfoChanged.
        // Only a new login also sets loggedIn, sends OnLoginOk, marks isLogged without its own
        // save (the save below covers it) and binds the user id.
        if (loggedIn != loginOk) {
            if (loginOk) {
                loggedIn = true;
                GameHub.sendEvent(EventType.OnLoginOk);
                setLoggedIn(true, false);
                GameHub.loginMgr.bindUser(curUserId);
            }
            dataSaver.save(true);
            GameHub.sendEvent(EventType.OnUserInfoChanged);
        }
    }

    private void applyConfigVersion(int flag) {
        // Only 150 and 200 are accepted, and the version only moves up. With 150 stored, 200 is
        // applied and saved, while 150 is ignored when 200 is stored.
        if (flag == 150 || flag == 200) {
            int curVersion = this.gameData.numConfigVersion;


            if (flag > curVersion) {
                AuditLog.log("数值配置v2.7.0", "获得新ab成功，更新数值配置版本 = " + flag);
                this.gameData.numConfigVersion = flag;
                dataSaver.save(true);
            }
        }
    }

    /** The numerical version (数值版本) of the rewards, under the names the games ask it by. */
    public int getLevel() {
        return context.getCurrentLevel();
    }

    public int getRewardCount() {
        return getLevel();
    }

    /** How often the game has been opened, as the play events count it. */
    public int getPlayCount() {
        return getOpenCount();
    }

    // the full-screen ad rules' view of the player

    /** 0 for a player who gets ads, 1 in audit mode. */
    public int getStatus() {
        return isAuditMode() ? 1 : 0;
    }

    public boolean isFullAdExempt() {
        // Exemption from full-screen ads follows audit mode exactly.
        return isAuditMode();
    }

    /** The levels that get the scratch full-screen ad; none configured, so the defaults. */
    public Array<Integer> getLevelList() {
        return null;
    }

    /** The scratch cards played in all. */
    public int getCardCount() {
        return context.scratch.getPlayCountTotal();
    }

    /** The share entry is offered where real money is, outside audit mode. */
    public boolean isShareOpen() {
        return isRealMoneyAllowed() && !isAuditMode();
    }

    /** The share's progress is kept by the share server, not in the game's data. */
    public boolean isShareDone() {
        return false;
    }

    /** In the first opening of the game. */
    public boolean isNew() {
        // Also true before the first onOpen, while openCount is still 0.
        return getOpenCount() <= 1;
    }
}
