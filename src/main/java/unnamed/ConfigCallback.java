/*
 * Two callbacks for a config result; each receives the list of failed ids and whether the answer
 * came from cache.
 */
package unnamed;

import java.util.List;

/**
 * Answer of a config request (TimeSource): the answer's text, or the failure with the ids that failed.
 */
public interface ConfigCallback {
    void loadConfig(String response, List<Integer> failed, boolean cached);

    void onConfigResult(String app, List<Integer> failed, boolean cached, String customerUid);
}
