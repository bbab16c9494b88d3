/*
 * Holds the share state as plain mutable fields plus a list of invite results; addInvites turns
 * server records into results and getReport hands out a separate snapshot.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's share state as the share server last gave it: the link, the invited friends, the
 * reward earned (total) and the balance (level), and the results sent from this device.
 */
public class FissionSession {
    /**
     * Strings start empty rather than null, so a fresh session can be read without null checks.
     */
    private String appId = "";
    private String userId = "";
    private String shareUrl = "";
    private double time;
    private double total;
    private int count;
    private double amount;
    private double level;
    private final List<InviteResult> results = new ArrayList<>();

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public double getTime() {
        return time;
    }

    public void setTime(double time) {
        this.time = time;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getLevel() {
        return level;
    }

    public void setLevel(double level) {
        this.level = level;
    }

    /**
     * Returns the live list, so changes made through it change this session.
     */
    public List<InviteResult> getResults() {
        return results;
    }

    public void addInvites(List<InviteRecord> invites) {
        // Each record becomes a new result with id, status, amount and orderId copied; records are
        // appended, never merged, so an id sent twice appears twice.
        for (InviteRecord record : invites) {
            InviteResult result = new InviteResult();
            result.id = record.getId();
            result.status = record.getStatus();
            result.amount = record.getAmount();
            result.orderId = record.getOrderId();
            results.add(result);
        }
    }

    public FissionSession getReport() {
        // Copies every field into a new session; its list is new, but the InviteResult objects in
        // it are shared with this one, so changing one result changes both.
        FissionSession report = new FissionSession();
        report.appId = appId;
        report.userId = userId;
        report.shareUrl = shareUrl;
        report.time = time;
        report.total = total;
        report.count = count;
        report.amount = amount;
        report.level = level;
        report.results.addAll(results);
        return report;
    }
}
