/*
 * Mutable holder with public fields; toString uses the runtime simple class name, so a subclass
 * prints its own name, and leaves offset out.
 */
package unnamed;

/**
 * A result that the share server holds for the player: a reward with its id and amount. Status 4
 * marks a failed one.
 */
public class InviteResult {
    public int id;
    public int status;
    public long amount;
    public int offset;
    public String orderId = "";

    public int getId() {
        return id;
    }

    public long getAmount() {
        return amount;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{id=" + id + ", status=" + status + ", amount=" + amount + ", orderId=" + orderId + "}";
    }
}
