/*
 * Runs the card flop over one saved Club_FlopData record. init loads it, deal fills every slot of
 * cardList by weighted pick from the level's config, and flip opens a card and pays gold or cash
 * through the context. finishFlip starts a cooldown that the per-second checkCd ends by dealing
 * again. Every change is written at once through the DataSaver. Round counts are reset by deal or
 * finishFlip, and day counts only by onNewDay.
 */
package unnamed;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.brilevia.luluxx.RewardConfig;
import com.bravotix.layout.AuditLog;
import com.bravotix.layout.PrizeValue;
import com.altabex.Club_FlopConfig;
import com.altabex.Club_FlopData;

/**
 * The card flop: a round deals nine cards drawn by the weights of FlopConfig.json and gives
 * three flips, each paying the card's reward. With no flip left a video deals a new round;
 * refusing it, or having no video left, reveals the rest and starts the cooldown of
 * GolbalConfig.flop_cd seconds, after which the next round is dealt, up to flop_dailyLimit
 * rounds a day.
 */
public class FlopModel extends BaseController {
    /**
     * These are the flips granted by each deal. CHANCE_VIDEOS caps the chance videos per cooldown
     * cycle, so a cycle offers at most three deals of three flips.
     */
    public static final int CHANCES = 3;
    public static final int CHANCE_VIDEOS = 2;

    /**
     * state is "off" for a face-down card, "on" for an open card worth more than zero and "null"
     * for an open card worth nothing.
     */
    public static class FlopSlot {
        public String state;
        public float value;
        public String title;
        public String icon;
    }

    /**
     * The outcome of flip: kind is the reward type, index and amount are the kind prize id and
     * piece count, and reward is the flight of a paid gold or cash card.
     */
    public static class FlopCard {
        public LottoResult result;
        public boolean special;
        public int kind;
        public int index;
        public float amount;
        public FlyReward reward;
    }

    /**
     * The string flags read "yes" or "no"; page is "cd" during the cooldown and "card" otherwise.
     */
    public static class FlopInfo {
        public String page;
        public String hasChance;
        public boolean showVideo;
        public String isLessThan1h;
    }

    private DataSaver saver;
    private Club_FlopData data;

    @Override
    void init() {
        saver = context.prefs.load("FlopData", Club_FlopData.class);
        data = (Club_FlopData) saver.getData();
        // Deals only when no round was ever saved and no cooldown runs, so a saved round or
        // cooldown carries over a restart.
        if (data.cardList[0] == null && !data.isInCd) {
            deal();
        }
    }

    private long now() {
        return context.serverTime;
    }

    private int getDailyLimit() {
        // Players whose cash reaches the level's threshold get 2 rounds a day instead of
        // flop_dailyLimit.
        long threshold = RewardConfig.getDailyFlipLimitThreshold(context.userSession.getLevel());
        return context.exceedsCash(threshold) ? 2 : configs.globalConfig.flop_dailyLimit;
    }

    /**
     * Deals nine new cards and gives the flips of a round.
     */
    private void deal() {
        Array<Club_FlopConfig.FlopConfigItem> items = new Array<>();
        for (Club_FlopConfig.FlopConfigItem item : configs.flopConfig.getFlopConfig(context.userSession.getLevel()).values()) {
            items.add(item);
        }
        for (int i = 0; i < data.cardList.length; i++) {
            // Each slot is drawn independently by weight, so the same config item can land on
            // several cards.
            Club_FlopConfig.FlopConfigItem item = AuditLog.pickByWeight(items, v -> v.weight);
            Club_FlopData.CardItem card = new Club_FlopData.CardItem();
            card.rewardIndex = item.id;
            card.rewardType = item.rewardType;
            card.reward = new PrizeValue(MathUtils.random(item.min, item.max));
            // Kind cards still get a reward value, but toSlot shows the rolled piece count
            // instead.
            if (RewardConfig.isKindType(item.rewardType)) {
                card.kindPrizeId = context.prizeActivity.rollRandomPrize();
                card.kindRewardCount = context.prizeActivity.rollPieceCount(card.kindPrizeId, false);
            }
            data.cardList[i] = card;
        }
        // chanceVideoCount is left alone here, so redeals by video add up until finishFlip clears
        // them; every deal, video ones included, counts toward dailyPlayCount.
        data.isInCd = false;
        data.clickableCount = CHANCES;
        data.openCount = 0;
        data.dailyPlayCount++;
        saver.saveData(true);
    }

    private Club_FlopConfig.FlopConfigItem getConfigItem(Club_FlopData.CardItem card) {
        // Looks the card up again by id in the current level's config; this yields null when that
        // level lacks the id, and toSlot then gives no icon.
        return configs.flopConfig.getFlopConfig(context.userSession.getLevel()).get(card.rewardIndex);
    }

    private FlopSlot toSlot(Club_FlopData.CardItem card, boolean open) {
        FlopSlot slot = new FlopSlot();
        boolean kind = RewardConfig.isKindType(card.rewardType);
        slot.value = kind ? card.kindRewardCount : card.reward.getValue();
        slot.state = !open ? "off" : slot.value > 0 ? "on" : "null";
        slot.title = kind ? "x" + card.kindRewardCount : RewardFormat.format(card.reward.getValue(), card.rewardType);
        Club_FlopConfig.FlopConfigItem item = getConfigItem(card);
        slot.icon = item != null ? item.iconUrl : null;
        return slot;
    }

    /**
     * The face of card index, open or not, as the deal shows it.
     */
    public FlopSlot getSlot(int index) {
        // An index past the end gives null, and a negative one throws.
        Club_FlopData.CardItem card = index < data.cardList.length ? data.cardList[index] : null;
        return card == null ? null : toSlot(card, true);
    }

    /**
     * Card index as it lies: face down ("off") until flipped.
     */
    public FlopSlot findSlot(int index) {
        Club_FlopData.CardItem card = index < data.cardList.length ? data.cardList[index] : null;
        return card == null ? null : toSlot(card, card.isOpen);
    }

    public boolean isFlipped(int index) {
        Club_FlopData.CardItem card = data.cardList[index];
        return card != null && card.isOpen;
    }

    /**
     * Flips card index. A player's flip takes one of the round's flips and pays the reward (a
     * kind's pieces are added by the screen); a reveal shows the card without paying.
     */
    public FlopCard flip(int index, boolean reveal) {
        FlopCard result = new FlopCard();
        Club_FlopData.CardItem card = data.cardList[index];
        // These checks come before the flip count, so a reveal of an open card, or any flip during
        // the cooldown, returns No and saves nothing.
        if (data.isInCd || card == null || card.isOpen) {
            result.result = LottoResult.No;
            return result;
        }
        // Reveals skip the count, so the reveal that canFlipAll allows can open every remaining
        // card with no flips left.
        if (!reveal && data.clickableCount <= 0) {
            result.result = LottoResult.LackFlopableCount;
            return result;
        }
        card.isOpen = true;
        result.result = LottoResult.Ok;
        result.kind = card.rewardType;
        result.index = card.kindPrizeId;
        result.amount = card.kindRewardCount;
        result.special = RewardConfig.isKindType(card.rewardType) ? card.kindRewardCount > 0 : card.reward.getValue() > 0;
        if (!reveal) {
            data.clickableCount--;
            data.openCount++;
            data.dayOpenCount++;
            context.flopCounter.add(1);
            if (result.special && !RewardConfig.isKindType(card.rewardType)) {
                boolean cash = RewardConfig.isCashType(card.rewardType);
                // Reading the balance before and after createAnimation, which adds the reward,
                // gives the flight's ends: 1000 gold and a 50 card give 1000 to 1050.
                long from = cash ? context.getCash() : context.getGold();
                context.createAnimation(card.rewardType, card.reward.getValue(), true);
                result.reward = new FlyReward(from, cash ? context.getCash() : context.getGold(), card.rewardType);
            }
        }
        saver.saveData(true);
        return result;
    }

    /**
     * True when the round has no flip left and no video that deals a new one, so the rest of the
     * cards may be revealed.
     */
    public boolean canFlipAll() {
        return data.clickableCount <= 0 && data.chanceVideoCount >= CHANCE_VIDEOS && getClosedCount() > 0;
    }

    private int getClosedCount() {
        int closed = 0;
        for (Club_FlopData.CardItem card : data.cardList) {
            if (card != null && !card.isOpen) closed++;
        }
        return closed;
    }

    /**
     * Ends the round once every card is shown: the cooldown starts.
     */
    public void finishFlip() {
        data.isInCd = true;
        // cdTime is in serverTime's units, as getRemaining subtracts now() from it; clearing
        // chanceVideoCount gives the next cycle its videos again.
        data.cdTime = now() + configs.globalConfig.flop_cd;
        data.chanceVideoCount = 0;
        saver.saveData(true);
        context.post(EventType.OnFlopCdChanged);
    }

    /**
     * The chance video: a new round is dealt.
     */
    public void reset() {
        // Counted before deal, which also adds one to dailyPlayCount; deal runs whatever that
        // count is.
        data.chanceVideoCount++;
        data.curDayVideoCount++;
        deal();
    }

    /** A new day clears the day's counts; reset() is the chance video, no part of it. */
    @Override
    public void newDay() {
        onNewDay();
    }

    /**
     * Saves and tells the screen that the cards changed.
     */
    public void markDirty() {
        saver.saveData(true);
        context.post(EventType.OnFlopCardChanged);
    }

    /**
     * The cooldown video: the cooldown is shortened by seconds.
     */
    public void setCountdown(int seconds) {
        // Example: cdTime 1000, now 900 and seconds 150 give cdTime 850, so checkCd finds nothing
        // remaining and deals at once if a round is left today.
        data.cdTime -= seconds;
        data.curDayVideoCount++;
        saver.saveData(true);
        checkCd();
    }

    public long getRemaining() {
        return data.isInCd ? Math.max(0, data.cdTime - now()) : 0;
    }

    /**
     * Seconds of the cooldown that have passed.
     */
    public long getElapsed() {
        // Outside the cooldown getRemaining is 0, so this returns the full flop_cd.
        return configs.globalConfig.flop_cd - getRemaining();
    }

    public String getCountdownText() {
        long s = getRemaining();
        // 3725 seconds gives 01:02:05; hours are not wrapped at 24.
        return String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    public boolean isCdRunning() {
        return data.isInCd && getRemaining() > 0;
    }

    /**
     * The cooldown is over but no round is left today.
     */
    public boolean isCdFinished() {
        // Once the time is up, checkCd deals on the next tick if a round is left, so this stays
        // true only at the daily limit or until that tick.
        return data.isInCd && getRemaining() <= 0;
    }

    /**
     * A new round is dealt while no card of it is flipped yet.
     */
    public boolean isDealing() {
        return !data.isInCd && data.openCount == 0;
    }

    public int getRound() {
        return data.dailyPlayCount;
    }

    public int getCount() {
        return data.openCount;
    }

    public FlopInfo getInfo() {
        FlopInfo info = new FlopInfo();
        info.page = data.isInCd ? "cd" : "card";
        // "no" offers the chance video: only outside the cooldown, with the flips used up and one left
        info.showVideo = !data.isInCd && data.clickableCount <= 0 && data.chanceVideoCount < CHANCE_VIDEOS;
        info.hasChance = info.showVideo ? "no" : "yes";
        // Outside the cooldown the remainder is 0, so this reads "yes" there too.
        info.isLessThan1h = getRemaining() <= 3600 ? "yes" : "no";
        return info;
    }

    private void checkCd() {
        // All three must hold: the cooldown runs, its time is up and rounds are left. Both events
        // are posted so the screen redraws the timer and the new cards.
        if (data.isInCd && getRemaining() <= 0 && data.dailyPlayCount < getDailyLimit()) {
            deal();
            context.post(EventType.OnFlopCdChanged);
            context.post(EventType.OnFlopCardChanged);
        }
    }

    @Override
    public void onTick() {
        checkCd();
    }

    /** A test tool: the rounds played today. */
    public void setFlopCount(int count) {
        data.dailyPlayCount = count;
        saver.saveData(true);
    }

    public void refreshCooldown() {
        // OnFlopCdChanged is posted even when checkCd already posted it.
        checkCd();
        context.post(EventType.OnFlopCdChanged);
    }

    @Override
    public void onNewDay() {
        // A running round or cooldown carries over the day; only the day's counts restart.
        data.dailyPlayCount = 0;
        data.dayOpenCount = 0;
        data.curDayVideoCount = 0;
        saver.saveData(true);
    }
}
