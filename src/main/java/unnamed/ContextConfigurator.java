/*
 * A single, eagerly made instance passes a context on to LanguageHelper, so callers refresh the
 * locale on any context through one object.
 */
package unnamed;

import android.content.Context;

public class ContextConfigurator {
    private static final ContextConfigurator instance = new ContextConfigurator();

    public static ContextConfigurator getInstance() {
        return instance;
    }

    /**
     * Puts the app language on the given context again (its configuration may have been replaced).
     */
    public void apply(Context context) {
        LanguageHelper.getInstance().updateLocale(context);
    }
}
