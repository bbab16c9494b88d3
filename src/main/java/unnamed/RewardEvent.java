/*
 * Starts out complete. markIncomplete is one-way, since nothing here sets complete back to true.
 */
package unnamed;

/**
 * A reward reported by a network. A video closed before its end or failed is incomplete and pays nothing.
 */
public class RewardEvent {
    private Object data;
    private boolean complete = true;

    public void setData(Object data) {
        this.data = data;
    }

    public void markIncomplete() {
        complete = false;
    }

    public boolean isComplete() {
        return complete;
    }
}
