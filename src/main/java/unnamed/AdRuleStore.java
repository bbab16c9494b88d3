/*
 * Counts shows per id in memory against one cap shared by all ids.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

// 展示次数规则：上限与已展示次数
public class AdRuleStore {
    private int maxCount = -1;
    private final Map<Integer, Integer> shown = new HashMap<>();

    public AdRuleStore(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getShowCount(int id) {
        Integer count = shown.get(id);
        return count == null ? 0 : count;
    }

    public int getRemainingCount(int id) {
        // A negative cap means no limit. Otherwise, with a cap of 3, two shows leave 1 and five
        // shows leave 0, because the result never goes below zero.
        return maxCount < 0 ? Integer.MAX_VALUE : Math.max(0, maxCount - getShowCount(id));
    }

    public void addShow(int id) {
        // The count is not checked against the cap, so it can go past it.
        shown.put(id, getShowCount(id) + 1);
    }
}
