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

    protected void save(boolean isUser, boolean isNick, boolean isAge, boolean isOptCount, boolean isGender, boolean isFrom, boolean isCity, boolean isProvince, String gateServerUrl, String gateServerPort, String url, String city, String nickName, String age, String nickName2, String gender, String from, String password) {
        boolean result;
        PrefStore pref = this.store;
        pref.clear();
        pref.setAccount("");
        pref.setToken(gateServerUrl);
        pref.setNickname(nickName);
        pref.setAvatar(age);
        pref.setPhone(nickName2);
        pref.setEmail(gender);
        pref.setCity(from);
        pref.setCountry(password);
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
            pref.setValue(gateServerPort);
            result = pref.saveFlag();
        } else if (isCity) {
            pref.setValue(gateServerPort);
            result = pref.saveFlag();
        } else if (isProvince) {
            pref.setValue(StringDecoder.decode(""));
            result = pref.saveSecret();
        } else if (!TextUtils.isEmpty(gateServerPort)) {
            pref.setValue(gateServerPort);
            result = pref.saveString();
        } else {
            pref.setValue("");
            result = pref.saveFlag();
        }
        pref.commit();
        if (result) {
            pref.onSaved();
        }
    }
}
