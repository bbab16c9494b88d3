/*
 * Wraps one editor on the private account_profile preferences. Each setter only queues a string,
 * and nothing is written until commit, which returns whether the write succeeded. setValue only
 * holds a string in memory; the save methods then queue it under value, flag or secret. setValue
 * must therefore come first, or the held null is queued instead.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored account profile: fields are set, then one value is saved under its kind and the
 * edits are committed.
 */
public class PrefStore {
    private final SharedPreferences.Editor editor;
    private String value;

    private PrefStore(Context context) {
        editor = context.getSharedPreferences("account_profile", Context.MODE_PRIVATE).edit();
    }

    public static PrefStore open(Context context) {
        // Each call opens a fresh editor, so edits made through two PrefStore instances are
        // committed separately.
        return new PrefStore(context);
    }

    public void clear() {
        // clear is also only queued. On commit it is applied before this editor's other edits,
        // whatever the call order.
        editor.clear();
    }

    public void setAccount(String account) {
        editor.putString("account", account);
    }

    public void setToken(String token) {
        editor.putString("token", token);
    }

    public void setNickname(String nickname) {
        editor.putString("nickname", nickname);
    }

    public void setAvatar(String avatar) {
        editor.putString("avatar", avatar);
    }

    public void setPhone(String phone) {
        editor.putString("phone", phone);
    }

    public void setEmail(String email) {
        editor.putString("email", email);
    }

    public void setCity(String city) {
        editor.putString("city", city);
    }

    public void setCountry(String country) {
        editor.putString("country", country);
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean saveString() {
        editor.putString("value", value);
        return true;
    }

    public boolean saveFlag() {
        editor.putString("flag", value);
        return true;
    }

    public boolean saveSecret() {
        editor.putString("secret", value);
        return true;
    }

    public boolean commit() {
        return editor.commit();
    }

    public void onSaved() {
    }
}
