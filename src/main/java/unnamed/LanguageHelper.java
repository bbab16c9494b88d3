/*
 * Stores the app's chosen language in private preferences and applies it as the process default
 * locale and the given context's resource locale. init must run first: it creates the single
 * instance and applies the language at once, and getInstance returns null before that.
 * setAppLanguage saves a pick and re-applies it; getLanguageInfo falls back to the builder's
 * default, which is en unless changed.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.brilevia.luluxx.LanguageInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LanguageHelper {
    private static final String PREFS = "language";
    private static final String KEY = "app_language";
    private static LanguageHelper instance;

    private final String defaultLanguage;
    private final SharedPreferences prefs;

    private LanguageHelper(Builder builder) {
        defaultLanguage = builder.defaultLanguage;
        prefs = builder.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void init(Builder builder) {
        instance = new LanguageHelper(builder);
        instance.updateLocale(builder.context);
    }

    public static LanguageHelper getInstance() {
        return instance;
    }

    public static Locale getSystemLocale() {
        // Resources.getSystem ignores the app's override, so this reports the device locale even
        // after updateLocale; getSystemLanguage reads the given context and so reflects the
        // override.
        return Resources.getSystem().getConfiguration().getLocales().get(0);
    }

    public static String getSystemLanguage(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    /**
     * The language the user picked in the app, else the default one (the system language when it is listed).
     */
    public LanguageInfo getLanguageInfo() {
        String picked = prefs.getString(KEY, null);
        return picked != null ? new LanguageInfo(picked, false) : new LanguageInfo(defaultLanguage, true);
    }

    public void setAppLanguage(Context context, String language) {
        // apply writes in the background but updates the in-memory preferences at once, so
        // updateLocale below already sees the new pick.
        prefs.edit().putString(KEY, language).apply();
        updateLocale(context);
    }

    public void updateLocale(Context context) {
        // Only a language code is used, so no country is set; updateConfiguration changes just
        // this context's resources, while other contexts keep theirs until updated.
        Locale locale = new Locale(getLanguageInfo().getCode());
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    public static class Builder {
        private final Context context;
        private final List<LanguageInfo> languages = new ArrayList<>();
        private String defaultLanguage = "en";

        public Builder(Context context) {
            this.context = context;
        }

        public void addLanguage(String code) {
            languages.add(new LanguageInfo(code, false));
        }

        public void setDefaultLanguage(String code) {
            defaultLanguage = code;
        }

        public List<LanguageInfo> getLanguages() {
            return languages;
        }
    }
}
