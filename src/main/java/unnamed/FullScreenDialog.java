/*
 * A dialog that fills the window and hides the status and navigation bars. show() and dismiss()
 * both do nothing when the owning Activity is finishing. After super.show(), show() stretches the
 * window to MATCH_PARENT and clears the decor padding. It then applies the immersive flags and
 * registers a system UI listener that reapplies them each time visibility changes, so bars
 * revealed by a swipe are hidden again.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

/**
 * Full screen immersive dialog.
 */
public class FullScreenDialog extends Dialog {

    public FullScreenDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * The visibility value is ignored; the full flag set is reapplied on every change.
     */
    private void onSystemUiChanged(int visibility) {
        this.applyImmersiveFlags(getWindow());
    }

    public static void applyImmersiveFlags(Window window) {
        // A window is left unchanged below API 19 or when it is null; callers may pass getWindow()
        // directly.
        if (Build.VERSION.SDK_INT < 19 || window == null) {
            return;
        }
        View decorView = window.getDecorView();
        int flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY // 粘性沉浸式，滑动隐藏后自动恢复
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(flags);
    }

    /**
     * Only one ContextWrapper layer is unwrapped, so a deeper wrapper chain returns null. With
     * null, show() and dismiss() skip the finishing check and always proceed.
     */
    public Activity getActivity() {
        Context context = getContext();
        // 直接是Activity类型
        if (context instanceof Activity) {
            return (Activity) context;
        }

        // 是ContextWrapper类型（常见场景：Dialog传入的context可能被包装过，需剥离）
        if (context instanceof ContextWrapper) {
            Context baseContext = ((ContextWrapper) context).getBaseContext();
            // 若baseContext是Activity则返回
            return baseContext instanceof Activity ? (Activity) baseContext : null;
        }

        return null;
    }

    @Override
    public void dismiss() {
        Activity ac = getActivity();
        if (ac != null && ac.isFinishing()) {
            return;
        }
        super.dismiss();
    }

    @Override
    public void show() {

        Activity ac = getActivity();
        if (ac != null && ac.isFinishing()) {
            return;
        }
        super.show();
        // The attributes are changed only after super.show(). Unlike applyImmersiveFlags, this
        // code assumes getWindow() is non-null.
        WindowManager.LayoutParams wmParams = getWindow().getAttributes();
        wmParams.gravity = Gravity.CENTER;// 指定窗口的位置为居中
        wmParams.width = WindowManager.LayoutParams.MATCH_PARENT;// 设置窗口宽度
        wmParams.height = WindowManager.LayoutParams.MATCH_PARENT;// 设置窗口高度

        Window window = getWindow();
        // With zero decor padding plus MATCH_PARENT in both directions, the content spans the
        // whole window.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(wmParams);

        // Any exception from setting flags or registering the listener is printed and swallowed,
        // so the dialog stays shown without immersive mode.
        try {
            applyImmersiveFlags(getWindow());
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> this.onSystemUiChanged(visibility));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
