package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The share and invite server on this machine (the app finds it through the system property
 * "share.server", default http://127.0.0.1:8788). Requests are form posts with the player's "user":
 * POST /state answers the player's share state: the share link, the balance, the invited friends,
 * the rewards still to claim (2 for the first share, 3 for friends not paid yet, 6 for a finished
 * cross-promotion) and the cross-promotion on offer; POST /share records a share; GET
 * /invite?from=U&amp;friend=F (the share link, opened by a friend) or POST /invite (from=U) records
 * a friend once; POST /claim (id) pays a reward once and answers the new balance; POST /cross (id,
 * action=complete|cancel) ends a cross-promotion; GET /cover.png is its cover.
 *
 * Run alone: java backend.ShareServer [port]
 */
public class ShareServer {
    public static final long ACTIVATE_REWARD = 1;
    public static final long INVITE_REWARD = 2;
    public static final long CROSS_REWARD = 1;

    private final HttpServer server;
    private final Map<String, Player> players = new HashMap<>();
    private int orders;

    static class Player {
        int shares;
        boolean activatePaid;
        final Set<String> friends = new LinkedHashSet<>();
        int friendsPaid;
        boolean crossDone;
        boolean crossRewardDue;
        double balance;
        double total;
    }

    public ShareServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/state", ex -> handle(ex, (u, p, q) -> state(ex, u, p)));
        server.createContext("/share", ex -> handle(ex, (u, p, q) -> {
            p.shares++;
            System.out.println("[share] shared by " + u);
            return state(ex, u, p);
        }));
        server.createContext("/invite", this::invite);
        server.createContext("/claim", ex -> handle(ex, this::claim));
        server.createContext("/cross", ex -> handle(ex, this::cross));
        server.createContext("/cover.png", this::cover);
    }

    public ShareServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized double getBalance(String user) {
        Player p = players.get(user);
        return p == null ? 0 : p.balance;
    }

    public synchronized int countFriends(String user) {
        Player p = players.get(user);
        return p == null ? 0 : p.friends.size();
    }

    /** Records that friend came in through the link of user; a friend counts once. */
    public synchronized boolean recordInvite(String user, String friend) {
        if (user.isEmpty() || friend.isEmpty() || user.equals(friend)) {
            return false;
        }
        return player(user).friends.add(friend);
    }

    interface Handler {
        JSONObject answer(String user, Player player, Map<String, String> params) throws Exception;
    }

    private void handle(HttpExchange ex, Handler handler) throws IOException {
        try {
            Map<String, String> params = parse(ex.getRequestURI().getRawQuery());
            params.putAll(parse(read(ex)));
            String user = params.getOrDefault("user", "");
            JSONObject answer;
            synchronized (this) {
                answer = handler.answer(user, player(user), params);
            }
            send(ex, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(ex, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Player player(String user) {
        return players.computeIfAbsent(user, u -> new Player());
    }

    private JSONObject state(HttpExchange ex, String user, Player p) throws Exception {
        String base = "http://" + ex.getRequestHeaders().getFirst("Host");
        JSONObject state = new JSONObject();
        state.put("open", true);
        state.put("url", base + "/invite?from=" + user);
        state.put("balance", p.balance);
        state.put("total", p.total);
        state.put("count", p.friends.size());
        state.put("inviteAmount", INVITE_REWARD);
        JSONArray rewards = new JSONArray();
        if (p.shares > 0 && !p.activatePaid) {
            rewards.put(reward(2, ACTIVATE_REWARD));
        }
        int unpaid = p.friends.size() - p.friendsPaid;
        if (unpaid > 0) {
            rewards.put(reward(3, unpaid * INVITE_REWARD));
        }
        if (p.crossRewardDue) {
            rewards.put(reward(6, CROSS_REWARD));
        }
        state.put("rewards", rewards);
        JSONArray cross = new JSONArray();
        if (p.activatePaid && !p.crossDone) {
            JSONObject item = new JSONObject();
            item.put("id", 1);
            item.put("title", "Party Slots");
            item.put("cover", base + "/cover.png");
            item.put("video", "");
            cross.put(item);
        }
        state.put("cross", cross);
        return state;
    }

    private static JSONObject reward(int id, long amount) throws Exception {
        JSONObject reward = new JSONObject();
        reward.put("id", id);
        reward.put("status", 1);
        reward.put("amount", amount);
        return reward;
    }

    private JSONObject claim(String user, Player p, Map<String, String> params) throws Exception {
        int id = Integer.parseInt(params.getOrDefault("id", "0"));
        long amount = 0;
        if (id == 2 && p.shares > 0 && !p.activatePaid) {
            p.activatePaid = true;
            amount = ACTIVATE_REWARD;
        } else if (id == 3 && p.friends.size() > p.friendsPaid) {
            amount = (p.friends.size() - p.friendsPaid) * INVITE_REWARD;
            p.friendsPaid = p.friends.size();
        } else if (id == 6 && p.crossRewardDue) {
            p.crossRewardDue = false;
            amount = CROSS_REWARD;
        }
        JSONObject answer = new JSONObject();
        answer.put("ok", amount > 0);
        answer.put("id", id);
        if (amount > 0) {
            p.balance += amount;
            p.total += amount;
            answer.put("amount", amount);
            answer.put("orderId", "order-" + (++orders));
        }
        answer.put("balance", p.balance);
        return answer;
    }

    private JSONObject cross(String user, Player p, Map<String, String> params) throws Exception {
        JSONObject answer = new JSONObject();
        answer.put("ok", !p.crossDone);
        if (!p.crossDone) {
            p.crossDone = true;
            if ("complete".equals(params.get("action"))) {
                p.crossRewardDue = true;
                answer.put("reward", reward(6, CROSS_REWARD));
            }
        }
        return answer;
    }

    private void invite(HttpExchange ex) throws IOException {
        if ("GET".equals(ex.getRequestMethod())) {
            Map<String, String> params = parse(ex.getRequestURI().getRawQuery());
            read(ex);
            boolean recorded = recordInvite(params.getOrDefault("from", ""), params.getOrDefault("friend", ""));
            send(ex, 200, "text/html", ("<html><body>" + (recorded ? "Invite recorded" : "Already invited")
                    + "</body></html>").getBytes(StandardCharsets.UTF_8));
            return;
        }
        handle(ex, (u, p, q) -> {
            recordInvite(q.getOrDefault("from", ""), u);
            return state(ex, u, p);
        });
    }

    private void cover(HttpExchange ex) throws IOException {
        BufferedImage image = new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, 0x3366cc + (x * 2 << 8));
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        read(ex);
        send(ex, 200, "image/png", png.toByteArray());
    }

    private static Map<String, String> parse(String form) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return params;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.put(key, value);
        }
        return params;
    }

    private static String read(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8788;
        ShareServer server = new ShareServer(port).start();
        System.out.println("[share] listening on " + server.getUrl());
    }
}
