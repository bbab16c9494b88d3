/*
 * Keeps a persisted map of robot players and builds a gold-sorted leaderboard from it. loadData
 * must run first because it supplies leaderboardData. start then calls initRobots, which seeds the
 * map once and marks the saver dirty, and refresh clears the map and seeds it again. buildRanking
 * moves each robot's gold bounds into the current period, turns each robot into a RankEntry whose
 * gold grows with elapsed minutes, sorts the entries highest first, and adds the player's own row
 * when the check against the 20th entry passes.
 */
package unnamed;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.bravotix.layout.AuditLog;
import com.altabex.Club_GameData;
import com.altabex.Club_LeaderboardConfig;
import com.altabex.Club_LeaderboardData;

/**
 * 排行榜数据管理
 */
public class LeaderboardManager extends BaseController {
    /**
     * Loaded in loadData; its userMap is keyed by the robot id written as a decimal string.
     */
    private Club_LeaderboardData leaderboardData;
    private DataSaver dataSaver;

    /**
     * One displayed row. For robots, userId and id both hold the robot id; the player's own row
     * has isSelf set and leaves both at 0.
     */
    public class RankEntry {
        public String avatarPath;
        public String avatarUrl;
        public int id;
        public String nickname;
        public String rankText;
        public long gold;
        public boolean isSelf;
        public int userId;

    }

    /**
     * 更新机器人金币
     */
    public void updateRobotGold() {
        // Each robot's gold becomes the configured amount for the end of the previous period and
        // nextGold the amount for the end of this one. For example, in period 3 gold is period2
        // and nextGold is period3, and period 1 starts from 0. Period ids outside 1 to 8 only
        // update periodId.
        Club_LeaderboardConfig.PeriodMeta period = getCurrentPeriod();
        for (ObjectMap.Entry<String, Club_LeaderboardData.UserData> entry : getUserMap()) {
            Club_LeaderboardData.UserData user = entry.value;
            Club_LeaderboardConfig.RobotMeta robot = gameConfig.leaderboardConfig.robot.get(user.id + "");
            user.periodId = period.id;
            switch (period.id) {
                case 1:
                    user.gold = 0;
                    user.nextGold = robot.period1;
                    break;
                case 2:
                    user.gold = robot.period1;
                    user.nextGold = robot.period2;
                    break;
                case 3:
                    user.gold = robot.period2;
                    user.nextGold = robot.period3;
                    break;
                case 4:
                    user.gold = robot.period3;
                    user.nextGold = robot.period4;
                    break;
                case 5:
                    user.gold = robot.period4;
                    user.nextGold = robot.period5;
                    break;
                case 6:
                    user.gold = robot.period5;
                    user.nextGold = robot.period6;
                    break;
                case 7:
                    user.gold = robot.period6;
                    user.nextGold = robot.period7;
                    break;
                case 8:
                    user.gold = robot.period7;
                    user.nextGold = robot.period8;
                    break;
            }

        }
    }

    /**
     * Copies the configured robots into a new array and shuffles it, so each call returns a fresh
     * random order.
     */
    public Array<Club_LeaderboardConfig.RobotMeta> getShuffledRobots() {
        Array<Club_LeaderboardConfig.RobotMeta> robots = new Array<>();
        for (ObjectMap.Entry<String, Club_LeaderboardConfig.RobotMeta> it : gameConfig.leaderboardConfig.robot) {
            robots.add(it.value);
        }
        robots.shuffle();
        return robots;
    }

    /**
     * 构建排行榜，满足条件时加入自己
     */
    public Array<RankEntry> buildRanking() {
        // Robot gold bounds are moved to the current period before entries are built from them.
        updateRobotGold();
        Array<RankEntry> list = buildUserRankList();
        // The entry at index 19 is the 20th highest robot, and its gold is the amount the player's
        // day gold is checked against, so the list needs at least 20 robots. The player joins only
        // when trySpendDayGold accepts that amount.
        RankEntry left = list.get(19);
        if (userSession.auditState.trySpendDayGold(left.gold)) {
            RankEntry self = createSelfEntry();
            list.add(self);
            list.sort((o, n) -> Long.compare(n.gold, o.gold));
            // When the player tops the list, the runner-up is set to 1.2 times the player's gold
            // through RankUtil.scaleGold and the list is sorted again. For example, 1000 gold
            // gives 1200 before scaling.
            if (list.get(0).isSelf) {
                RankEntry next = list.get(1);
                long nextGold = (long) (self.gold * 1.2f);
                next.gold = RankUtil.scaleGold(nextGold);
                next.rankText = RankUtil.formatGold(next.gold);
                list.sort((o, n) -> Long.compare(n.gold, o.gold));
            }

        }
        return list;
    }

    @Override
    void loadData() {
        // The saver is kept so initRobots can later mark the data dirty.
        this.dataSaver = context.prefs.load("LeaderboardData", Club_LeaderboardData.class);
        this.leaderboardData = (Club_LeaderboardData) dataSaver.load();
    }

    public RankEntry createSelfEntry() {
        RankEntry self = new RankEntry();
        UserSession.UserInfoData vo = userSession.auditState.buildUserInfo();
        self.isSelf = true;
        Club_GameData.UserInfo userInfo = vo.userInfo;
        self.avatarUrl = userInfo.url;
        self.avatarPath = "main/img/头像";
        String name = userInfo.name;
        // A null profile name falls back to the session's user name.
        if (name == null) {
            self.nickname = userSession.auditState.getUserName();
        } else
            self.nickname = name;
        self.gold = vo.dayGold.getValue();
        self.rankText = vo.goldText;
        return self;
    }


    public Club_LeaderboardData.UserData getUserData(int id) {
        return getUserMap().get("" + id);
    }

    /**
     * 获取当前阶段
     */
    public Club_LeaderboardConfig.PeriodMeta getCurrentPeriod() {
        // Periods cover half-open ranges from periodMin up to but not including periodMax.
        int periodIndex = RankUtil.getCurrentPeriodIndex();
        Array<Club_LeaderboardConfig.PeriodMeta> periods = getPeriods();
        Club_LeaderboardConfig.PeriodMeta lastPeriod = periods.get(periods.size - 1);
        // The last period also takes an index equal to its own periodMax, which the half-open
        // check below would miss.
        if (lastPeriod.periodMax == periodIndex) {
            return lastPeriod;
        }
        for (Club_LeaderboardConfig.PeriodMeta it : periods) {
            if (periodIndex >= it.periodMin && periodIndex < it.periodMax) {
                return it;
            }
        }
        // An index outside every range gives null.
        return null;
    }

    @Override
    public void resetState() {
        super.resetState();
    }

    public ObjectMap<String, Club_LeaderboardData.UserData> getUserMap() {
        return leaderboardData.userMap;
    }

    public Array<Club_LeaderboardConfig.PeriodMeta> getPeriods() {
        return gameConfig.leaderboardConfig.period;
    }

    /**
     * 业务初始化
     */
    public void initRobots() {
        // Robots are seeded only once; an existing map, such as one loaded from saved data, is
        // kept as it is.
        if (getUserMap().size > 0) {
            AuditLog.log("已经随机过机器人", getUserMap().size);
            return;
        }
        Club_LeaderboardConfig.PeriodMeta period = getCurrentPeriod();
        Array<Club_LeaderboardConfig.RobotMeta> robots = getShuffledRobots();
        Array<Integer> avatarIds = new Array<>();
        int avatarCount = 294;
        for (int i = 0; i < avatarCount; i++)
            avatarIds.add(i + 1);
        avatarIds.random();
        // The avatar ids 1 to 294 are shuffled so each robot takes a distinct random id by its
        // position.
        avatarIds.shuffle();
        int avatarIndex = 0;
        for (int i = 0; i < robots.size; i++) {
            // avatarIndex is incremented before use, so the loop stops after 51 robots with
            // indices 1 to 51.
            if (avatarIndex > 50) {
                break;
            }
            Club_LeaderboardConfig.RobotMeta robot = robots.get(i);
            Club_LeaderboardData.UserData user = new Club_LeaderboardData.UserData();
            user.index = ++avatarIndex;
            user.id = robot.id;
            user.urlId = avatarIds.get(i);
            // MathUtils.random(1, 800) is inclusive, so index 0 is never picked and the broadcast
            // array needs more than 800 entries.
            user.name = gameConfig.cashOutConfig.broadcast.get(MathUtils.random(1, 800)).userId;
            user.periodId = period.id;
            // updateRobotGold walks only the users already in the map, so the robot added next
            // gets its gold on a later call, such as the one in buildRanking.
            updateRobotGold();
            addUser(user.id, user);
        }
        // Marks the freshly seeded map for saving.
        dataSaver.setDirty(true);
    }

    @Override
    public void start() {
        super.start();
        initRobots();
    }

    /**
     * 用户排行榜
     */
    public Array<RankEntry> buildUserRankList() {
        Array<RankEntry> list = new Array<>();
        for (ObjectMap.Entry<String, Club_LeaderboardData.UserData> it : getUserMap()) {
            list.add(buildRankEntry(it.value.id));
        }
        // Sorts highest gold first.
        list.sort((o1, o2) -> {
            return Long.compare(o2.gold, o1.gold);
        });

        return list;
    }

    /** The board as listed: the player is in it once the day's gold reaches it. */
    public Array<RankEntry> getTopEntries() {
        return buildRanking();
    }

    public boolean containsUser(int id) {
        return getUserMap().containsKey(id + "");
    }

    @Override
    public void refresh() {
        super.refresh();
        // Both collections are cleared so that initRobots sees an empty map and seeds again; the
        // event then tells listeners that user info changed.
        leaderboardData.userMap.clear();
        leaderboardData.userList.clear();
        initRobots();
        userSession.sendEvent(EventType.OnUserInfoChanged);
    }

    public long getElapsedSinceStart() {
        return RankUtil.getNow() - userSession.startTime;
    }

    public void addUser(int id, Club_LeaderboardData.UserData user) {
        String key = id + "";
        // A duplicate id is ignored and the first user stored for it is kept.
        if (!containsUser(id)) {
            getUserMap().put(key, user);
        }
    }

    public RankEntry buildRankEntry(int i) {
        RankEntry rank = new RankEntry();
        Club_LeaderboardData.UserData user = getUserData(i);
        rank.userId = i;
        rank.avatarUrl = user.getUserIconPath();
        rank.avatarPath = "main/img/头像";
        rank.nickname = user.name;
        rank.id = user.id;
        long remainingMinutes = getRemainingMinutes(user.getPeriodSeconds());
        // The gold gap is divided by 180 with integer division and then multiplied by the minutes.
        // For example, gold 1000, nextGold 10000 and 30 minutes give 9000/180 = 50 per minute, so
        // 1000 + 1500 = 2500. A negative minute count lowers gold below user.gold.
        long newGold = (user.nextGold - user.gold) / 180 * remainingMinutes;
        rank.gold = user.gold + newGold;
        rank.rankText = RankUtil.formatGold(rank.gold);
        return rank;
    }

    /**
     * Counts whole minutes since userSession.startTime, or since RankUtil.getEndTime() when
     * startTime is 0, and subtracts the argument as minutes. For example, 7200 seconds elapsed
     * with an argument of 30 gives 120 - 30 = 90.
     */
    public long getRemainingMinutes(int minute) {
        long startTime = userSession.startTime;
        long endTime = startTime == 0 ? RankUtil.getEndTime() : startTime;
        long seconds = RankUtil.getNowSeconds() - endTime;
        return seconds / 60 - minute;
    }
}
