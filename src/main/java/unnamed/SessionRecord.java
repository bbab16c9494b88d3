/*
 * A queued event: its kind, its JSON body, its retry count and, once it has been stored, its
 * database row id.
 */
package unnamed;

import org.json.JSONObject;

/**
 * One stored event waiting to be posted.
 */
public class SessionRecord extends ResultItem {
    /**
     * -1 marks a record that has not been read back from the store; SessionStore.query sets the
     * row id on each record it returns.
     */
    private long id = -1;
    private final SessionEvent type;
    private final JSONObject json;
    /**
     * Starts at 0. SessionStore.updateRetryCount writes a count to the row only and leaves this
     * field unchanged.
     */
    private int retryCount;

    public SessionRecord(SessionEvent type, JSONObject json) {
        this.type = type;
        this.json = json;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public SessionEvent getType() {
        return type;
    }

    public JSONObject getJson() {
        return json;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
