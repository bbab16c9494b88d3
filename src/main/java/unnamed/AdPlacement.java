/*
 * Lists the game's ad points, each with a numeric id and an extra tag. positionId always equals
 * id, and key is the constant's name: FullAd_Box has id 3, positionId 3, extra full_box and key
 * FullAd_Box.
 */
package unnamed;

/**
 * The ad points of the game: id is the ad unit that the platform loads and shows, extra the tag
 * sent with its events.
 */
public enum AdPlacement {
    OPEN_AD(1, "open"),
    FullAd_Common(2, "full_common"),
    FullAd_Box(3, "full_box"),
    FullAd_Scratch(4, "full_scratch"),
    FullAd_CashOut(5, "full_cashout"),
    FullAd_SlotReward(6, "full_slot_reward"),
    FullAd_TaskReceive(7, "full_task_receive"),
    FullAd_Spin(8, "full_spin"),
    Video_Slot_Spin(9, "video_slot_spin"),
    Video_Slot_Double(10, "video_slot_double"),
    Video_Slot_CD_TIME(11, "video_slot_cd_time"),
    Video_Slot_Progress_Reward(12, "video_slot_progress_reward"),
    Video_Lucky_Spin(13, "video_lucky_spin"),
    Video_Lucky_Reward(14, "video_lucky_reward"),
    Video_Lucky_Spin_Progress_Reward(15, "video_lucky_spin_progress_reward"),
    Video_Flop_Chance(16, "video_flop_chance"),
    Video_Flop_Cd(17, "video_flop_cd"),
    Video_Real_Spin(18, "video_real_spin"),
    Video_Real_Bubble(19, "video_real_bubble"),
    Video_Scratch_Double(20, "video_scratch_double"),
    Video_Box_Double(21, "video_box_double");

    public final int id;
    public final int positionId;
    public final String extra;
    /**
     * The Enum constructor sets name() before this initializer runs, so key always matches the
     * constant's name and is never null.
     */
    public final String key = name();

    AdPlacement(int id, String extra) {
        this.id = id;
        this.positionId = id;
        this.extra = extra;
    }
}
