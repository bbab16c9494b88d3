/*
 * Full-screen dialog that collects an account id for a cash-out channel and checks it as the user
 * types. The constructor inflates the views and prefills the field from the CashOutData
 * preferences; bind and setCallback must be called before show so the title, validation rule and
 * callbacks use the right type, channel and listener. Each text change runs afterTextChanged,
 * which enables submit only for a valid id; submit saves the id and reports it with the channel,
 * and close reports the channel and dismisses.
 */
package com.brilevia.luluxx;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.connect.share.R;
import com.etools.multilan.BaseDialog;

import java.util.regex.Pattern;

public class PayPalAccountDialog extends BaseDialog implements View.OnClickListener, TextWatcher {
    private View contentView;
    private TextView tipText;
    private Button closeButton;
    private EditText accountInput;
    private Button submitButton;
    private SharedPreferences cashOutPrefs;
    private SdkBridge provider;
    private AccountCallback listener;
    private int accountType;
    private String accountTypeName;
    private String channelId;
    /**
     * Account type that also accepts digits-only ids and puts the type name into the title.
     */
    private int TYPE_NUMBER = 1;

    public PayPalAccountDialog(@NonNull Context context) {
        this(context, R.style.TransparentDialog);
    }

    public PayPalAccountDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);

        initViews(context);
    }

    private void initViews(Context context) {
        contentView = View.inflate(context, com.funny.party.club.game.R.layout.ji_dialog_cash_out_paypal, null);
        tipText = contentView.findViewById(com.funny.party.club.game.R.id.m_withdraw_title);
        accountInput = contentView.findViewById(com.funny.party.club.game.R.id.tv_cash_edit);
        closeButton = contentView.findViewById(com.funny.party.club.game.R.id.btn_close);
        submitButton = contentView.findViewById(com.funny.party.club.game.R.id.btn_ok);
        accountInput.addTextChangedListener(this);

        // Private preferences file; the same key is written on submit, so the last submitted id is
        // prefilled next time.
        cashOutPrefs = context.getSharedPreferences("CashOutData", Context.MODE_PRIVATE);
        String paypalId = cashOutPrefs.getString("PayPalId", "");
        if (!TextUtils.isEmpty(paypalId))
            accountInput.setText(paypalId);
    }

    public void setCallback(AccountCallback callback) {
        listener = callback;
    }

    public void bind(SdkBridge provider, int type, String channelId, String accountTypeName) {
        this.provider = provider;
        this.accountType = type;
        this.channelId = channelId;
        this.accountTypeName = accountTypeName;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String pattern = "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$";
        boolean result = matchesPattern(pattern, s);
        if(result == false && accountType == TYPE_NUMBER) {
            pattern = "^[0-9]*$";
            result = matchesPattern(pattern, s);
        }
        submitButton.setEnabled(result);
        // A disabled submit button is also dimmed to 20% opacity.
        submitButton.setAlpha(result ? 1.0f : 0.2f);
    }

    /**
     * Null or empty input is rejected before matching, so the digits-only pattern, which would
     * allow an empty string, never accepts an empty field. Pattern.matches needs the whole input
     * to match.
     */
    public static boolean matchesPattern(String pattern, CharSequence str) {
        if (str == null || str.length() <= 0)
            return false;
        return Pattern.matches(pattern, str);
    }

    @Override
    public void onClick(View v) {
        if (v == submitButton) {
            String account = accountInput.getText().toString();
            // Submitting does not dismiss the dialog; only the close branch calls dismiss.
            if (TextUtils.isEmpty(account))
                return;
            // apply writes in the background, and the id is saved even when no callback is set.
            cashOutPrefs.edit().putString("PayPalId", account).apply();
            if (listener != null) {
                listener.onSubmit(channelId, account);
            }
        } else if (v == closeButton) {
            if (listener != null) {
                listener.onClose(channelId);
            }
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views were inflated in the constructor, so onCreate only attaches them and wires the
        // two buttons.
        setContentView(contentView);
        submitButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        window.setAttributes(layoutParams);
        if(accountType == TYPE_NUMBER) {
            String panelTitle;
            // An empty type name falls back to a default before being formatted into
            // check_account_tips, and the fallback stays in the field.
            if (TextUtils.isEmpty(this.accountTypeName))
                accountTypeName = "PayPal";
            panelTitle = getContext().getResources().getString(com.funny.party.club.game.R.string.check_account_tips, accountTypeName);
            tipText.setText(panelTitle);
        } else {
            tipText.setText(com.funny.party.club.game.R.string.check_account_tips2);
        }
        submitButton.setText(com.funny.party.club.game.R.string.check_account_submit);
        // Submit is enabled on every show only if the field, prefilled or not, holds a valid account.
        afterTextChanged(accountInput.getText());
    }

    public interface AccountCallback {
        void onClose(String channelId);

        void onSubmit(String channelId, String accountId);
    }
}
