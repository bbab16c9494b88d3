/*
 * Turns game actions into named analytics events. Most methods pick a fixed event name and pass it
 * to one of EventSender's sendEvent overloads, with up to two plain values and optionally a
 * ParamBuilder map. ParamBuilder gathers statistics from the outer context's game scene through
 * chained puts. Later groups of methods are aliases under their callers' names, and AdPlacement
 * events bypass reportEvent: they go to the dispatcher's logEvent or sendEvent, or nowhere. start,
 * reportShareShown, sendPending and finish share startTime and shareShown to hold back the
 * share-icon event during a session and to report the session's length.
 */
package unnamed;

import com.badlogic.gdx.utils.ObjectMap;

public class SlotMachineEventSender extends EventSender {
    /**
     * Set only by setGameState and read by spin, so setGameState must run before spin or
     * reportSpinClick. ParamBuilder reads context.gameScene instead.
     */
    protected GameContext gameState;

    public SlotMachineEventSender(GameScreen ctx) {
        super(ctx);
    }

    public void spinSlotMachine() {
        sendEvent("spin_slot_machine");
    }

    public void scratchCard(int rewardCount) {
        sendEvent("scratch_card", rewardCount);
    }

    public void levelUp() {
        // Passing two ints together with a builder selects the overload that reports with code
        // 513. Every other sendEvent call in this class goes out as 512.
        ParamBuilder builder = createParams().putGameInfo();
        sendEvent("g_level_up", 0, 0, builder);
    }

    public void showScratchcard() {
        sendEvent("s_scratchcard");
    }

    public void claimScratch(int adViewed, int coinCount) {
        sendEvent("claim_scratch", adViewed, coinCount);
    }
    
    public void withdrawSuspend(int state, int method) {
        sendEvent("c_withdraw_sus", state, method);
    }

    public void setGameState(GameContext gs) {
        this.gameState = gs;
    }

    public void selectIndex(int index) {
        sendEvent("c_index", index);
    }

    public void showStop() {
        sendEvent("s_stop");
    }

    public void spinWheel(int eventKey, int param) {
        sendEvent("spin_wheel",eventKey,param);
    }

    public void luckyCard(int round,int count) {
        sendEvent("c_luckycard",round,count);
    }

    public void showLoad() {
        sendEvent("s_load");
    }

    ParamBuilder createParams() {
        return new ParamBuilder();
    }

    public void spinWheelDouble(int sign) {
        sendEvent("spin_wheel_double",sign);
    }

    public void claimBox(int adViewed, int coinCount) {
        sendEvent("claim_box", adViewed, coinCount);
    }

    public void showCash() {
        sendEvent("s_cash");
    }

    public void showWithdrawRecord() {
        sendEvent("c_withdraw_record");
    }

    public void showIndex() {
        sendEvent("s_index");
    }

    public void claimSpinBox(int index, int count) {
        sendEvent("claim_spin_box", index, count);
    }

    public void showLanguage(int from) {
        sendEvent("s_language", from);
    }

    public void showCountdown() {
        sendEvent("s_countdown");
    }

    public void showLogin(int source) {
        sendEvent("s_login", source);
    }

    public void submitLotto(int count) {
        sendEvent("lotto_submit", count);
    }

    public void showCashPhoto(int tag) {
        sendEvent("s_cash_photo",tag);
    }

    public void showLeaderboard(int index) {
        sendEvent("s_leaderboard", index);
    }

    public void withdraw(int most) {
        sendEvent("c_withdraw",most);
    }

    /**
     * An inner class, so each builder is bound to this sender and reads its context. Each put
     * returns the builder for chaining, and if a key is put twice, only the last value is kept.
     */
    public class ParamBuilder {
        ObjectMap<String, Object> params;
        GameContext state;

        ParamBuilder() {
            this.params = new ObjectMap<>();
            // The scene reference is captured when the builder is created, so the put methods read
            // from that scene even if context.gameScene changes afterwards.
            this.state = context.gameScene;
        }

        public ParamBuilder putRemainingBets() {
            params.put("remaining_bets", state.slotMachine.getRemainingBets());
            return this;
        }

        public ParamBuilder putGameInfo() {
            params.put("g_level", state.levelData.getLevel());
            params.put("g_game_time", state.playerData.getGameTime());
            params.put("g_open", state.playerData.getOpenCount());
            params.put("g_token", state.playerData.getTokens());
            params.put("g_money", state.playerData.getMoney());
            params.put("g_ad_rewards_all", state.adData.getTotalAdRewards());
            return this;
        }

        public ParamBuilder putTotalCash() {
            double cash = state.playerData.getCash();
            // Cash is reported scaled down by 10,000; for example, a stored 25000 is sent as 2.5.
            params.put("total_cash", cash * 0.0001D);
            return this;
        }

        public ParamBuilder putTotalGold() {
            params.put("total_gold", state.playerData.getGold());
            return this;
        }

        public ParamBuilder put(String key, Object value) {
            params.put(key, value);
            return this;
        }
    }



    public void doneScratchcard() {
        sendEvent("done_scratchcard");
    }

    public void taskClick(int tag) {
        sendEvent("c_task",tag);
    }

    public void showGame() {
        sendEvent("s_game");
    }

    public void lottoReward(int rewardAmount) {
        sendEvent("lotto_reward", rewardAmount);
    }

    public void userRank(int path) {
        sendEvent("user_leaderboard_rank",path);
    }

    public void showTask() {
        sendEvent("s_task");
    }

    public void rateButton(int sign) {
        sendEvent("c_rating_btn",sign);
    }

    public void showSpecialScratch(int phase) {
        sendEvent("s_special_scrah_card",phase);
    }

    public void doubleReward(int adId, int checkAd) {
        sendEvent("c_double", adId, checkAd);
    }

    public void specialScratch(int videoNum) {
        sendEvent("c_special_scrah_card", videoNum);
    }

    public void showRating() {
        sendEvent("s_rating");
    }

    public void showShareIcon() {
        sendEvent("s_share_icon");
    }

    public void spin() {
        // The bet index and spin count come from gameState, not from a ParamBuilder, and travel in
        // the two plain value slots.
        sendEvent("c_spin", gameState.slotMachine.getBetIndex(), gameState.slotMachine.getSpinCount());
    }

    public void showSlotMachine() {
        ParamBuilder params = createParams()
                .putTotalGold()
                .putTotalCash()
                .putRemainingBets();
        // The 0 fills the int slot of the (int, builder) overload, which still reports as 512. The
        // map carries total gold, cash scaled by 10,000, and the remaining bets.
        sendEvent("s_slot_machine", 0, params);
    }

    public void lottoRewardCount(int videoCount, int rewardAmount) {
        sendEvent("lotto_reward_count",videoCount,rewardAmount);
    }

    public void claimSlotBox(int adViewed, int coinCount) {
        sendEvent("claim_slot_box",adViewed,coinCount);
    }

    public void showLottoPage() {
        sendEvent("lotto_page");
    }

    public void slotReward(int doubled) {
        sendEvent("c_slot_reward", doubled);
    }

    public void stop() {
        sendEvent("c_stop");
    }

    public void rateStar(int starCount) {
        sendEvent("c_rating_star", starCount);
    }

    public void stopSlotMachine(int coinAmount, int betAmount) {
        sendEvent("stop_slot_machine", coinAmount, betAmount);
    }

    public void bet(int betAmount) {
        sendEvent("c_bet", betAmount);
    }

    public void sendSlotEvent(AdPlacement event) {
        // Unlike the sendEvent overloads, this passes the AdPlacement to the dispatcher's own
        // sendEvent; reportVideoRequest is its caller.
        dispatcher.sendEvent(event);
    }

    public void showSlotReward(int rewardType, long betAmount, int winningGear) {
        ParamBuilder params = createParams()
                .put("bet_amount", betAmount)
                .put("winning_gear", winningGear);
        // from is 1 only when rewardType is 2, and 2 for any other type. For example, rewardType 2
        // sends 1, while rewardType 0 or 5 sends 2.
        int from = 2;
        if (rewardType == 2) {
            from = 1;
        }
        sendEvent("s_slot_reward", from, params);
    }

    public void redeemMethod(String redeemMethod) {
        // The method name and ClientInfo.getSummary() fill the two string slots of the 512
        // overload.
        sendEvent("c_redeem_method", redeemMethod, ClientInfo.getSummary());
    }

    public void exitSlotMachine(long score) {
        // Equivalent to createParams(). The score is sent as a long under eb_key1 through the
        // map-only overload, which leaves both value slots null.
        ParamBuilder param = new ParamBuilder();
        param.put("eb_key1", score);
        sendEvent("exit_slot_machine", param);
    }

    /**
     * This hook and the next two do nothing, so reportVideoShow and reportVideoResult send no
     * event.
     */
    public void onEventStart(AdPlacement event) {
    }

    public void onEventEnd(AdPlacement event) {
    }

    public void onEventPause(AdPlacement event) {
    }

    /**
     * The shared sink for AdPlacement events. trackPlacement, trackClick, reportEvent, logEvent,
     * reportAdClick, reportPlacement and reportFullAdShow all end here, in the dispatcher's
     * logEvent.
     */
    public void onSlotEvent(AdPlacement event) {
        dispatcher.logEvent(event);
    }

    public void shareIcon() {
        sendEvent("c_share_icon");
    }

    // The wheel's and the card flop's events under the names their callers use.
    public final SlotMachineEventSender paramBuilder = this;

    /**
     * reportPerform and report(int, int) both emit spin_wheel with their two ints unchanged, while
     * reportSpinLevel emits spin_wheel_double.
     */
    public void reportPerform(int playCount, int spinType) {
        spinWheel(playCount, spinType);
    }

    public void reportSpinLevel(int source) {
        spinWheelDouble(source);
    }

    public void report(int eventKey, int param) {
        spinWheel(eventKey, param);
    }

    public void record(int round, int count) {
        luckyCard(round, count);
    }

    public void trackPlacement(AdPlacement event) {
        onSlotEvent(event);
    }

    public void trackClick(AdPlacement event) {
        onSlotEvent(event);
    }

    public void reportEvent(AdPlacement event) {
        onSlotEvent(event);
    }

    public void logEvent(AdPlacement event) {
        onSlotEvent(event);
    }

    // The slot machine's events under the names its screen and pages use.

    public void reportOpen() {
        showSlotMachine();
    }

    /**
     * The direction value is sent unchanged as c_bet's single int.
     */
    public void reportBetChange(int direction) {
        bet(direction);
    }

    public void resetAutoSpin() {
        spinSlotMachine();
    }

    public void reportSpinClick() {
        spin();
    }

    public void reportAdClick(AdPlacement event) {
        onSlotEvent(event);
    }

    public void reportPlacement(AdPlacement event) {
        onSlotEvent(event);
    }

    public void reportStopClick() {
        stop();
    }

    public void reportSpinStop() {
        showStop();
    }

    public void reportStopResult(int source, int result) {
        stopSlotMachine(source, result);
    }

    public void playWinEffect(int rewardType, long betAmount, int winningGear) {
        showSlotReward(rewardType, betAmount, winningGear);
    }

    public void logStep(int step) {
        slotReward(step);
    }

    /**
     * The single-int report differs from report(int, int): like logStep, it emits c_slot_reward
     * rather than spin_wheel.
     */
    public void report(int step) {
        slotReward(step);
    }

    // The session: loading starts, the home page shows, the events held back until then go out.

    private long startTime;
    /**
     * Set by reportShareShown while a session is running; sendPending turns it into one
     * s_share_icon event and clears it.
     */
    private boolean shareShown;

    /**
     * A startTime of 0 means no session is running. A second start before finish neither restarts
     * the clock nor resends s_load.
     */
    public void start() {
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
            showLoad();
        }
    }

    /**
     * The flag is cleared before sending, so repeated calls emit the held-back event at most once.
     */
    public void sendPending() {
        if (shareShown) {
            shareShown = false;
            showShareIcon();
        }
    }

    public void finish() {
        if (startTime != 0) {
            // The elapsed time is taken in whole seconds by integer division; for example, 90,500
            // ms after start gives 90. The 0f selects the (int, float) overload. Resetting
            // startTime to 0 lets a later start open a new session.
            sendEvent("s_game", (int) ((System.currentTimeMillis() - startTime) / 1000), 0f);
            startTime = 0;
        }
    }

    public void reportShareShown() {
        // During a session the share-icon event is held back until sendPending; otherwise it is
        // sent immediately.
        if (startTime != 0) {
            shareShown = true;
        } else {
            showShareIcon();
        }
    }

    public void reportShareClosed() {
        shareIcon();
    }

    // The ad controller's events.

    public void reportFullAdShow(AdPlacement event) {
        onSlotEvent(event);
    }

    public void reportVideoShow(AdPlacement event) {
        onEventStart(event);
    }

    public void reportVideoResult(AdPlacement event) {
        onEventEnd(event);
    }

    public void reportVideoRequest(AdPlacement event) {
        sendSlotEvent(event);
    }
}
