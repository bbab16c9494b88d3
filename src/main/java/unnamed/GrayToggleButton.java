package unnamed;

import com.bravotix.layout.TweenNode;

/**
 * 按置灰状态将 clipBinding 中的 "gray" 设为 "yes" 或 "no" 的按钮。
 */
public class GrayToggleButton extends TweenNode {

    @Override
    protected void applyGrayState() {
        if (clipBinding != null) {
            clipBinding.put("gray", grayed ? "yes" : "no");
        }
    }
}
