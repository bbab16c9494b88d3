/*
 * Builds the task tab from context.tasks and rebuilds it whenever TaskStatusChanged is posted, for
 * example after a TaskCounter add. Each row shows the title with its progress, the gold and a
 * state clip. The row's button calls claimReward, and only failures are shown, as a tip.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;
import com.bravotix.layout.Label;
import com.bravotix.layout.ScrollGroup;
import com.bravotix.layout.TweenNode;
import com.bravotix.layout.UiActor;
import com.brilevia.luluxx.MainScene;

/**
 * The task tab: each daily task with its progress and a button that claims its gold once it is
 * finished.
 */
public class TaskPage extends UiActor {
    private final GameContext context;
    private final ScrollGroup taskList;

    public TaskPage() {
        super();
        context = ((GameScreen) stage).gameScene;
        stage.loadPackage("res/main_task.fui");
        loadLayout("main_task/任务面板");
        taskList = findByPath("m_taskList");
        Label title = findByPath("m_title");
        title.setText(title.setTextKey("task_title").toString());
        // Registered under this page, so the unregister in dispose removes it.
        context.listen(this, EventType.TaskStatusChanged, this::refresh);
        refresh();
    }

    public void refresh() {
        // The list is cleared and rebuilt in full each time, so the rows always match the task
        // manager's current items.
        taskList.clearItems();
        Array<DailyTaskManager.DailyTaskItem> items = context.tasks.getTaskItems();
        for (DailyTaskManager.DailyTaskItem item : items) {
            taskList.addItem(createItem(item));
        }
    }

    private UiActor createItem(DailyTaskManager.DailyTaskItem item) {
        UiActor view = stage.factory.create("main_task/任务项");
        view.setName("m_task" + item.id);
        ((Label) view.findByPath("m_title")).setText(item.title + item.progressText);
        ((Label) view.findByPath("m_gold")).setText(Utils.formatGold(item.gold));
        // received is checked before completed, so a claimed task shows "received" even though it
        // is also completed.
        view.clipBinding.set("state", item.received ? "received" : item.completed ? "ready" : "doing");
        TweenNode btnGet = view.findByPath("m_btnGet");
        btnGet.setOnClick(c -> claim(item));
        return view;
    }

    private void claim(DailyTaskManager.DailyTaskItem item) {
        LottoResult result = context.tasks.claimReward(item.id, item.gold).result;
        if (result.isFail()) {
            ((MainScene) stage.getCurrentPage()).showTipFor(result);
        }
    }

    @Override
    public void dispose() {
        // Unregistering first stops TaskStatusChanged from refreshing a disposed page.
        context.unregister(this);
        super.dispose();
    }
}
