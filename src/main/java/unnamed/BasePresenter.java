/*
 * Base for presenters that report results to an analytics hub, using a context and the environment
 * from the activity registry. forward passes item lists to a ResultDispatcher built with this
 * presenter as its ResultListener. The two callbacks report success or failure to the hub, clear
 * the pending and failed flags, and record the load outcome. The store and the configuration are
 * fetched once and then reused.
 */
package unnamed;

import android.content.Context;

import java.util.List;

abstract class BasePresenter implements ResultListener {

    Context context;
    AnalyticsHub host;
    AppEnvironment env;

    private ResultDispatcher handler;
    private AdCache cachedStore;
    private AppConfig cachedConfig;
    boolean pending = false;
    boolean failed = false;
    boolean filled = false;

    BasePresenter(Context context, AnalyticsHub analytics) {
        this.context = context;
        this.host = analytics;
        // The environment is read from the registry singleton only here, so getConfig later reads
        // the environment that was current at construction.
        this.env = ActivityRegistry.getInstance().getEnvironment();
        this.handler = new ResultDispatcher(this);
    }

    void forward(List<ResultItem> list) {
        handler.dispatch(list);
    }

    boolean isPending() {
        return pending;
    }

    public AdCache getStore() {
        if (cachedStore == null)
            cachedStore = host.getAdCache();
        return cachedStore;
    }

    /**
     * Handling comes before finishing, then the flags are cleared and true is recorded; the
     * message callback mirrors this order with false.
     */
    @Override
    public void onResult(List<ResultItem> results) {
        host.handleSuccess(results);
        host.finishSuccess();
        pending = false;
        failed = false;
        host.setLoadResult(true);
    }

    @Override
    public void onResultMessage(List<ResultItem> list, String msg) {
        host.handleFailure(list);
        host.finishFailure();
        pending = false;
        failed = false;
        host.setLoadResult(false);
    }

    public void clearPending() {
        if (pending) pending = false;
    }

    boolean isFailed() {
        return failed;
    }

    AppConfig getConfig() {
        if (cachedConfig == null)
            cachedConfig = env.getConfig();
        return cachedConfig;
    }

    AppConfig getSettings() {
        return getConfig();
    }
}
