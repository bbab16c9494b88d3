/*
 * Stores the count together with the day it belongs to. add saves the data and posts
 * TaskStatusChanged so that task views refresh.
 */
package unnamed;

import com.altabex.Club_TaskCountData;

/**
 * Today's count of one kind of play (scratched cards, flipped cards, lucky spins, opened boxes),
 * which the daily tasks read as their progress; it counts the event it is given and starts again
 * from 0 on a new day.
 */
public class TaskCounter {
    private final GameContext context;
    private final DataSaver dataSaver;
    private final Club_TaskCountData data;

    public TaskCounter(GameContext context, String key, EventType counted) {
        this.context = context;
        this.dataSaver = context.prefs.load(key, Club_TaskCountData.class);
        this.data = (Club_TaskCountData) dataSaver.load();
        if (counted != null) {
            context.listen(this, counted, () -> add(1));
        }
    }

    public int getCount() {
        // A count from an earlier day reads as 0 without being cleared; the reset happens on the
        // next add.
        if (data.day != Utils.today()) {
            return 0;
        }
        return data.count;
    }

    public void add(int count) {
        int today = Utils.today();
        if (data.day != today) {
            data.day = today;
            data.count = 0;
        }
        data.count += count;
        // The data is saved on every add, and then TaskStatusChanged is posted for readers such as
        // the task page.
        dataSaver.save(true);
        context.post(EventType.TaskStatusChanged);
    }
}
