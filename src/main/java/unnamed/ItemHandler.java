/*
 * Contract for game-item handling: a readiness flag, selection and refresh callbacks, and
 * yes-or-no checks for using, previewing and claiming an item.
 */
package unnamed;

public interface ItemHandler {
    /**
     * 道具是否初始化完毕
     */
    boolean isReady();

    /**
     * 选中道具
     */
    void onItemSelected(GameItem prop);

    /**
     * 刷新道具
     */
    void onItemUpdated(GameItem prop);

    /**
     * 使用道具
     */
    boolean canUse(GameItem prop);

    boolean canPreview(GameItem prop);

    boolean canClaim(GameItem prop);

}
