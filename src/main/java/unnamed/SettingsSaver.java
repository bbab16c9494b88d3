/*
 * Writes one account's profile into a PrefStore in a single pass. init must run first, because it
 * opens the store that save uses. save clears the store and writes the token and profile fields.
 * It then picks one value and one save method from the first true flag, commits, and calls onSaved
 * only when that save method reported success.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import com.support.from.StringDecoder;

public class SettingsSaver {
    Context context;

    PrefStore store;

    public void init(Context context) {
        this.context = context;
        this.store = PrefStore.open(context);
    }

    /**
     * The flags are tested in parameter order and only the first true one counts. With none set, a
     * non-empty value goes through saveString, and an empty or null one stores an empty value
     * through saveFlag.
     */
    protected void save(boolean isUser, boolean isNick, boolean isAge, boolean isOptCount, boolean isGender, boolean isFrom, boolean isCity, boolean isProvince, String token, String value, String url, String from, String nickName, String avatar, String phone, String email, String city, String country) {
        boolean result;
        PrefStore pref = this.store;
        pref.clear();
        pref.setAccount("");
        pref.setToken(token);
        pref.setNickname(nickName);
        pref.setAvatar(avatar);
        pref.setPhone(phone);
        pref.setEmail(email);
        pref.setCity(city);
        pref.setCountry(country);
        if (isUser) {
            pref.setValue(StringDecoder.decode(""));
            result = pref.saveString();
        } else if (isNick) {
            pref.setValue(StringDecoder.decode(""));
            result = pref.saveString();
        } else if (isAge) {
            pref.setValue(StringDecoder.decode(""));
            result = pref.saveString();
        } else if (isOptCount) {
            pref.setValue(StringDecoder.decode(""));
            result = pref.saveString();
        } else if (isGender) {
            pref.setValue(StringDecoder.decode(""));
            result = pref.saveString();
        } else if (isFrom) {
            pref.setValue(value);
            result = pref.saveFlag();
        } else if (isCity) {
            pref.setValue(value);
            result = pref.saveFlag();
        } else if (isProvince) {
            pref.setValue(StringDecoder.decode(""));
            result = pref.saveSecret();
        } else if (!TextUtils.isEmpty(value)) {
            pref.setValue(value);
            result = pref.saveString();
        } else {
            pref.setValue("");
            result = pref.saveFlag();
        }
        // commit runs whatever the chosen branch returned, so the store is written even when
        // result is false.
        pref.commit();
        if (result) {
            pref.onSaved();
        }
    }
}
