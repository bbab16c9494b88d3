/*
 * Full-screen dialog with a close button and a button that opens the system Wi-Fi settings screen.
 * onCreate inflates the layout and routes both views to onClick, which dismisses the dialog in
 * either case; show then stretches the window to fill its parent.
 */
package com.brilevia.luluxx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.connect.share.R;
import com.etools.multilan.BaseDialog;

public class NetworkTipDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Kept so onClick can start the settings activity.
     */
    private Context context;

    public NetworkTipDialog(@NonNull Context context) {
        this(context, R.style.TransparentDialog);

    }

    public NetworkTipDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);

        this.context = context;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_close) {
            dismiss();
        } else if (v.getId() == R.id.tv_go_setting) {
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            context.startActivity(intent);
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.funny.party.club.game.R.layout.network_tip_layout);
        // Touches outside the content do not dismiss the dialog.
        setCanceledOnTouchOutside(false);
        findViewById(R.id.img_close).setOnClickListener(this);
        findViewById(R.id.tv_go_setting).setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
        // Centered gravity, match-parent size and zero decor padding make the content cover the
        // whole window; setAttributes applies the changed params.
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        window.setAttributes(layoutParams);

    }
}
