/*
 * An Application subclass that installs MultiDex first. In onCreate it sets the static instance
 * and initializes config, the activity registry and attribution tracking. In the main process
 * only, it builds the language list and picks a default: the system language when it is one of the
 * added codes, otherwise "en". onConfigurationChanged re-applies the locale in the main process.
 */
package com.brilevia.luluxx;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import androidx.multidex.MultiDex;

import java.util.List;
import java.util.Locale;

import unnamed.ActivityRegistry;
import unnamed.AppsFlyerTracker;
import unnamed.ConfigManager;
import unnamed.LanguageHelper;
import unnamed.LanguageUtil;
import unnamed.SdkUtil;

public class MainApp extends Application {

    /**
     * Set in onCreate, so getInstance and getAppContext need onCreate to have run first.
     */
    static MainApp instance;

    public static MainApp getInstance() {
        return instance;
    }

    public Context getAppContext() {
        return instance.getApplicationContext();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Done in attachBaseContext so classes in secondary dex files can load before onCreate
        // runs.
        MultiDex.install(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (SdkUtil.isMainProcess(getApplicationContext())) {
            LanguageHelper.getInstance().updateLocale(getApplicationContext());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ConfigManager.init(this);
        ActivityRegistry.init(this);
        AppsFlyerTracker.getInstance().init(this);

        // The unbraced if covers the whole try, and any Throwable inside it is swallowed, so a
        // language setup failure does not stop startup.
        if (SdkUtil.isMainProcess(this))
            try {
                Locale sysLocale = LanguageHelper.getSystemLocale();
                String defLang;
                // Falls back to LanguageHelper.getSystemLanguage when no system locale is
                // returned.
                if (sysLocale == null)
                    defLang = LanguageHelper.getSystemLanguage(this);
                else
                    defLang = sysLocale.getLanguage();

                LanguageHelper.Builder builder = new LanguageHelper.Builder(this);

                // !!! You can modify this !!!
                builder.addLanguage("en");
                builder.addLanguage("fr");
                builder.addLanguage("de");
                builder.addLanguage("es");
                builder.addLanguage("pt");
                builder.addLanguage("ja");
                builder.addLanguage("ms");
                builder.addLanguage("in");
                builder.addLanguage("ru");
                builder.addLanguage("it");
                builder.setDefaultLanguage("en");

                List<LanguageInfo> languages = builder.getLanguages();
                if (languages != null && languages.size() > 0) {
                    // An unsupported system language keeps the "en" default set above.
                    if (LanguageUtil.isUnsupported(defLang))
                        LanguageHelper.init(builder);
                    else {
                        // Exact code match: a system "fr" becomes the default, while a code not
                        // added above leaves "en".
                        for (LanguageInfo info : languages) {
                            if (defLang.equals(info.getCode())) {
                                builder.setDefaultLanguage(defLang);
                                break;
                            }
                        }
                        LanguageHelper.init(builder);
                    }
                } else {
                    LanguageHelper.init(builder);
                }
            } catch (Throwable e) {
            }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }
}
