/*
 * Receives a list of ResultItem entries, either alone or together with a message.
 */
package unnamed;

import java.util.List;

public interface ResultListener {
    void onResultMessage(List<ResultItem> list, String message);
    void onResult(List<ResultItem> list);
}
