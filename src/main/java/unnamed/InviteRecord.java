/*
 * Copies a result's id, status, amount and order id into an immutable record; from maps null to
 * null, and getEntries lists the fields as name=value strings.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A claim of one result, as it is sent to the share server.
 */
public class InviteRecord {
    private final int id;
    private final int status;
    private final long amount;
    private final String orderId;

    private InviteRecord(InviteResult result) {
        this.id = result.getId();
        this.status = result.status;
        this.amount = result.getAmount();
        this.orderId = result.orderId;
    }

    public static InviteRecord from(InviteResult result) {
        return result == null ? null : new InviteRecord(result);
    }

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public long getAmount() {
        return amount;
    }

    public String getOrderId() {
        return orderId;
    }

    public List<?> getEntries() {
        // Status is left out of the entries: id 7, amount 100 and orderId A1 give [id=7,
        // amount=100, orderId=A1].
        List<String> entries = new ArrayList<>();
        entries.add("id=" + id);
        entries.add("amount=" + amount);
        entries.add("orderId=" + orderId);
        return entries;
    }

    @Override
    public String toString() {
        return "InviteRecord{id=" + id + ", status=" + status + ", amount=" + amount + ", orderId=" + orderId + "}";
    }
}
