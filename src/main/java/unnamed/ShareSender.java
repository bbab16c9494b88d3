/*
 * Sends the share module's requests to the server and feeds the answers back to
 * BaseFissionManager. Every public call goes through post, which builds a form body starting with
 * the session's user and app ids. The request runs on one background thread, and the parsed JSON
 * is handed to one of the manager's apply methods on the manager's handler. Claims that fail go to
 * manager.claimFailed, and resend later takes them from the manager's queue and sends them again
 * before asking for the state.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

/**
 * Talks to the share server: the address is the system property "share.server", else the local
 * share server (backend.ShareServer). Requests are form posts made off the main thread; the JSON answers go back to the
 * manager on the main thread.
 */
public class ShareSender {
    private final BaseFissionManager manager;
    /**
     * A single thread runs the requests one at a time, in the order they were posted.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Counts requests queued or in flight. It is raised before queueing and lowered on the handler
     * thread just before the answer is handled, so isBusy covers the whole round trip.
     */
    private final AtomicInteger running = new AtomicInteger();

    ShareSender(BaseFissionManager manager) {
        this.manager = manager;
    }

    public boolean isBusy() {
        return running.get() > 0;
    }

    static String serverUrl() {
        // Read on every request, so a change to the property takes effect on the next call.
        return System.getProperty("share.server", "http://127.0.0.1:8788");
    }

    /** Sends the claims that failed before, then asks for the state. */
    public void resend(Context context) {
        // The claims are queued ahead of the state request, so the single thread sends them first.
        for (InviteRecord record : manager.queue.takeResend()) {
            sendClaim(context, record);
        }
        requestShareUrl(context);
    }

    /** The state holds the share link. */
    public void requestShareUrl(Context context) {
        post(context, "/state", new String[0], manager::applyState, null);
    }

    public void reportShare(Context context) {
        post(context, "/share", new String[0], manager::applyState, null);
    }

    public void reportInvite(Context context, String link, Inviter inviter) {
        post(context, "/invite", new String[]{"from", inviter.userId, "link", link}, manager::applyState, null);
    }

    public void sendInvites(Context context, List<InviteRecord> invites) {
        for (InviteRecord record : invites) {
            sendClaim(context, record);
        }
    }

    public void sendCross(Context context, int id, boolean complete) {
        post(context, "/cross", new String[]{"id", String.valueOf(id), "action", complete ? "complete" : "cancel"}, manager::applyCross, null);
    }

    private void sendClaim(Context context, InviteRecord record) {
        // Only claims pass an error action, so a failed claim goes back to the manager while
        // failures of other requests are only logged.
        post(context, "/claim", new String[]{"id", String.valueOf(record.getId()), "amount", String.valueOf(record.getAmount()), "orderId", record.getOrderId()},
                manager::applyClaim, () -> manager.claimFailed(record));
    }

    private void post(Context context, String path, String[] params, Consumer<JSONObject> onAnswer, Runnable onError) {
        String url = serverUrl() + path;
        StringBuilder body = new StringBuilder();
        body.append("user=").append(encode(manager.session.getUserId()));
        body.append("&app=").append(encode(manager.session.getAppId()));
        // Params are name/value pairs, and a trailing name without a value is skipped. Values are
        // URL-encoded but names are not, so {"id", "7"} adds "&id=7".
        for (int i = 0; i + 1 < params.length; i += 2) {
            body.append('&').append(params[i]).append('=').append(encode(params[i + 1]));
        }
        running.incrementAndGet();
        executor.execute(() -> {
            JSONObject answer = null;
            try {
                // A failed connection, an error status (getInputStream throws) or an answer that
                // is not a JSON object all leave answer null.
                answer = new JSONObject(request(url, body.toString()));
            } catch (Exception e) {
                Logger.w("ShareSender", path + ": " + e);
            }
            final JSONObject result = answer;
            manager.handler.post(() -> {
                running.decrementAndGet();
                if (result != null) {
                    onAnswer.accept(result);
                } else if (onError != null) {
                    onError.run();
                }
            });
        });
    }

    private static String request(String url, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    bytes.write(buffer, 0, n);
                }
                return bytes.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }

    private static String encode(String value) {
        try {
            // A null value is sent as an empty string.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
