/*
 * Singleton that shares an invite link through a ShareDialog and moves invite results between the
 * session, a pending queue and a sender. share appends the session's share URL to the text and
 * shows the dialog. It reports to the registered callback: onFailure with code 100, 101 or 102, or
 * onSuccess 500 ms after a successful share. handleResult turns a result into an InviteRecord,
 * queues records with status 4 as failed and, when online, stores and sends the others; showNext
 * feeds the next queued result into it. Status listeners receive the current status whenever they
 * are added.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.landetro.fission.StringDecoder;
import com.landetro.share.share.adapter.ShareContentBuilder;
import com.landetro.share.share.adapter.ShareDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Share Manager
 */
public class ShareManager extends BaseFissionManager {
    public static final String TAG = StringDecoder.decode("");
    /**
     * volatile, combined with the double-checked lock in getInstance, lets other threads see a
     * fully built instance. The second null check inside the lock stops two threads from each
     * creating one.
     */
    private static volatile ShareManager instance;

    private ShareManager() {

    }

    /**
     * Sends a failure to the callback, or only logs it when no callback is set.
     */
    private void notifyCallback(int error, String msg) {
        if (callback != null) {
            callback.onFailure(error, msg);
        } else {
            Logger.debug(TAG, StringDecoder.decode(""));
        }
    }

    public static ShareManager getInstance() {
        if (instance == null) {
            synchronized (ShareManager.class) {
                if (instance == null) {
                    instance = new ShareManager();
                }
            }
        }
        return instance;
    }

    /**
     * Execute Timed Task
     */
    private void retryLater(int delayMillis) {
        // Posts invokeCallback to the handler after a fixed 500 ms.
        if (callback != null) {
            final ShareManager that = this;
            handler.postDelayed(() -> {
                that.invokeCallback();
            }, 500L);
        } else {
            Logger.debug(TAG, StringDecoder.decode(""));
        }
    }

    private void invokeCallback() {
        // Checked again at run time because clearCallback may have removed the callback during the
        // delay.
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Get AppId
     */
    public String getAppId() {
        return this.session.getAppId();
    }

    public FissionSession buildReport() {
        double timecost = TimeTracker.getInstance().getElapsed();
        // checkReportSize runs before the totals are read. total adds the session total and the
        // queue size; for example, 10 + 3 gives 13.0.
        this.checkReportSize();
        double lines = this.session.getTotal();
        int records = this.queue.getSize();
        double total = lines + records;
        int count = this.session.getCount();
        FissionSession data = this.session.getReport();
        data.setTime(timecost);
        data.setTotal(total);
        data.setCount(count);
        return data;
    }

    /**
     * Tries to resend the data in queue
     */
    public void flushPending() {
        // Does nothing before initialization. The queue is restored even when busy, but the resend
        // is skipped in that case.
        if (!this.isInitialized()) {
            return;
        }
        this.syncState();
        this.queue.restore();
        if (this.isBusy()) {
            return;
        }
        this.sender.resend(appContext);
    }

    public InviteResult getItem(int position) {
        InviteResult data = null;
        // Any exception, such as a position out of range, results in null.
        try {
            data = this.session.getResults().get(position);
        } catch (Exception e) { /*ignore*/ }
        return data;
    }

    /**
     * Removes an item listener
     */
    public void removeListener(FissionStatusListener daemon) {
        if (listeners != null && daemon != null && listeners.contains(daemon)) {
            listeners.remove(daemon);
        }
    }

    /**
     * Clear the share callback if it is the given one
     */
    public void clearCallback(FissionRequestListener callback) {
        // Clears only when the same object is passed in, so one caller cannot remove another
        // caller's callback.
        if (this.callback != null && callback != null) {
            if (this.callback == callback) {
                this.callback = null;
            }
        }
    }

    public void setLevel(int count) {
        this.queue.setLevel(count);
    }

    /**
     * Share
     *
     * @param platform platform
     * @param activity activity
     * @param content  Prepared Note
     */
    public void share(int platform, Activity activity, String content) {
        if (activity == null) {
            String error = StringDecoder.decode("");
            Logger.error(TAG, error);
            this.notifyCallback(100, error);
            return;
        }

        // An empty URL fails with code 101 and asks the sender to fetch one, so a later share can
        // succeed.
        final String url = this.session.getShareUrl();
        if (TextUtils.isEmpty(url)) {
            String error = StringDecoder.decode("");
            Logger.error(TAG, error);
            this.notifyCallback(101, error);
            this.sender.requestShareUrl(appContext);
            return;
        }

        // For example, "Join me" becomes "Join me" followed by a new line and the URL.
        content += "\n" + url;

        final String platformLabel = StringDecoder.decode("");

        final ShareContentBuilder builder = new ShareContentBuilder(activity, platformLabel);
        builder.setContent(content);
        // A link event is shown as a toast and is also reported through onFailure with code 102.
        builder.setOnLinkListener(new ShareContentBuilder.OnLinkListener() {
            @Override
            public void onLink(final String link) {
                ToastUtil.show(link);
                ShareManager.this.notifyCallback(102, link);
            }
        });

        final List<String> tags = Arrays.asList(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
        );
        builder.setTargets(tags);

        final List<ShareItem> items = builder.build();
        final ShareDialog dialog = new ShareDialog(activity, items);
        dialog.setPlatform(platform);
        dialog.setCallback(new ShareDialog.Callback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onResult(boolean success, ShareItem info) {
                Logger.debug(StringDecoder.decode(""), StringDecoder.decode("") + success);
                if (!success) {
                    ShareManager.this.notifyCallback(102, StringDecoder.decode(""));
                } else {
                    // On success, retryLater delivers onSuccess after its delay.
                    ShareManager.this.retryLater(200);
                }
            }
        });
        dialog.show();
    }

    /**
     * Adds an item listener and hands it the current status
     */
    public void addListener(FissionStatusListener listener) {
        if (listener == null) {
            return;
        }
        // A listener is never added twice, but every call, repeated or not, pushes the current
        // status to it right away.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        listener.onStatusChanged(status);
    }

    /**
     * Set the share callback to get the result
     */
    public void setCallback(FissionRequestListener callback) {
        // A null callback is ignored; clearCallback is the way to remove one.
        if (callback != null) {
            this.callback = callback;
        }
    }

    /**
     * Reports a fission invitation
     *
     * @param sharelink invite link
     * @param inviter   inviter
     */
    public void sendEvent(String sharelink, Inviter inviter) {
        this.sender.reportInvite(appContext, sharelink, inviter);
    }

    /**
     * Handles a fission result
     *
     * @param result result
     */
    public void handleResult(InviteResult result) {
        if (result == null) {
            return;
        }

        List<InviteRecord> invites = new ArrayList<>();
        List<InviteRecord> failed = new ArrayList<>();

        InviteRecord invite = InviteRecord.from(result);
        int error = 0;
        // If InviteRecord.from returns null, nothing is queued or sent and error stays 0.
        if (invite != null) {
            Logger.info(TAG, StringDecoder.decode("") + invite.toString());

            // A record with status 4 goes to the failed queue; any other status is sent.
            if (invite.getStatus() == 4) {
                failed.add(invite);
            } else {
                invites.add(invite);
                if (Logger.isEnabled()) {
                    // Entries are logged with numbers starting at offset + 1, so offset 5 with two
                    // entries logs 6 and 7.
                    int line = result.offset;
                    List<?> items = invite.getEntries();
                    for (int i = 0; i < items.size(); i++) {
                        Object item = items.get(i);
                        line++;
                        Logger.debug(TAG, StringDecoder.decode("") + line + StringDecoder.decode("") + item);
                    }
                }
            }
            error = invite.getStatus();
        }

        if (failed.size() > 0) {
            this.queue.addFailed(failed);
        }

        if (invites.size() > 0) {
            // When offline, the failure is dispatched with the record's status, and the invites
            // are neither stored nor sent.
            if (!NetworkUtil.isConnected(appContext)) {
                getInstance().dispatchResult(false, error, StringDecoder.decode(""));
                return;
            }

            this.session.addInvites(invites);
            this.sender.sendInvites(appContext, invites);
        }

    }

    public void resetState() {
        this.queue.reset();
    }

    public String getUserId() {
        return session.getUserId();
    }

    public boolean showNext() {
        // Returns false when the queue is empty; otherwise handles one result and returns true.
        PendingResult result = this.queue.poll();
        if (result == null) {
            return false;
        }
        this.handleResult(result);
        return true;
    }

    public Context getAppContext() {
        return this.appContext;
    }

    public void setRetryCount(int times) {
        this.queue.setRetryLimit(times);
    }

    public List<PendingResult> getPendingList() {
        return this.queue.getPending();
    }

    public void clearSession() {
        this.counter.clear();
    }

    public int getSessionCount() {
        return this.counter.getCount();
    }


}
