/*
 * Gives the whole game static access to one GameContext and the controllers it owns. bind stores
 * the same context under every context field and copies the scratch manager, ad manager,
 * leaderboard, slot controller and prize activity out of it, so calcReward and the event methods
 * work only after bind has run. data, loginMgr and limitMgr are created when the class loads and
 * bind never replaces them, so they keep their state across rebinding.
 */
package unnamed;

import com.bravotix.layout.DebugLog;

/**
 * The hub of the running game, reached statically: bound by GameContext.init.
 */
public class GameHub {
    public static GameContext hub;
    public static FullAdController adManager;
    public static LeaderboardManager leaderboardMgr;
    public static SlotMachineController slotController;
    public static RealPrizeActivity activity;
    public static GameContext rewardBank;
    public static GameContext wallet;
    public static GameContext settings;
    public static GameContext appState;
    public static GameContext config;
    public static final GameData data = new GameData();
    /** Play time since start, in milliseconds: advanced by GameContext.update. */
    public static long elapsedMs;
    public static ScratchCardManager club;
    public static final Login loginMgr = new Login();
    public static final Limit limitMgr = new Limit();

    /** The signed-in player that the game is bound to. */
    public static class Login {
        private String userId;

        public void bindUser(String userId) {
            this.userId = userId;
        }

        public void clear() {
            userId = null;
        }
    }

    /** The play-time limit (seconds) that the host sets; mode 1 keeps it fixed. */
    public static class Limit {
        private int limit;
        private int mode;

        public int getLimit() {
            return limit;
        }

        public int getMode() {
            return mode;
        }

        public void setLimit(int seconds) {
            limit = seconds;
        }
    }

    static void bind(GameContext ctx) {
        // All six names point at one object, so state set through any of them is seen through the
        // others.
        hub = rewardBank = wallet = settings = appState = config = ctx;
        club = ctx.scratch;
        adManager = ctx.screen.adManager;
        leaderboardMgr = ctx.leaderboardManager;
        slotController = ctx.slotController;
        activity = ctx.prizeActivity;
    }

    public static boolean isDebugMode() {
        return DebugLog.enabled;
    }

    public static long calcReward(int rewardType, long base) {
        return hub.calcSmallPrize(rewardType, base);
    }

    /**
     * sendEvent, dispatchEvent, postEvent and fireEvent all end in the same hub.post call with the
     * same arguments.
     */
    public static void sendEvent(EventType type, Object... args) {
        hub.post(type, args);
    }

    public static void dispatchEvent(EventType type, Object... args) {
        hub.post(type, args);
    }

    public static void postEvent(EventType type, Object... args) {
        hub.post(type, args);
    }

    public static void fireEvent(EventType type, Object... args) {
        hub.post(type, args);
    }
}
