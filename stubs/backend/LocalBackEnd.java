package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.LongSupplier;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The app's back end on this machine (the app finds it through the system property
 * "backend.url", default http://127.0.0.1:8787):
 * POST /config answers the AB config read from a file, with this server's clock ("time", plus an
 * optional offset); POST /events stores the posted batch; GET /events[?name=] counts what is
 * stored; POST /crash stores a crash log; GET /privacy and /terms answer a plain page.
 *
 * Run alone: java backend.LocalBackEnd [port] [config file] [clock offset millis]
 */
public class LocalBackEnd {
    public static final String DEFAULT_CONFIG = "stubs/backend/config.json";

    private final HttpServer server;
    private final Path configFile;
    private final long clockOffsetMillis;
    private LongSupplier clock = System::currentTimeMillis;
    private final List<JSONObject> events = new ArrayList<>();
    private final List<JSONObject> crashes = new ArrayList<>();
    private int configRequests;
    private int batches;

    public LocalBackEnd(int port, Path configFile, long clockOffsetMillis) throws IOException {
        this.configFile = configFile;
        this.clockOffsetMillis = clockOffsetMillis;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/config", this::config);
        server.createContext("/events", this::events);
        server.createContext("/crash", this::crash);
        server.createContext("/privacy", ex -> answer(ex, 200, "text/html", "<html><body>Privacy policy</body></html>"));
        server.createContext("/terms", ex -> answer(ex, 200, "text/html", "<html><body>Terms of service</body></html>"));
    }

    /** Runs this server on another clock than the machine's; the offset still applies. */
    public LocalBackEnd withClock(LongSupplier clock) {
        this.clock = clock;
        return this;
    }

    public LocalBackEnd start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public synchronized int countEvents(String name) {
        int count = 0;
        for (JSONObject event : events) {
            if (name == null || name.equals(event.optString("name"))) {
                count++;
            }
        }
        return count;
    }

    public synchronized List<JSONObject> getEvents() {
        return new ArrayList<>(events);
    }

    public synchronized int getBatches() {
        return batches;
    }

    public synchronized int getConfigRequests() {
        return configRequests;
    }

    public synchronized int countCrashes() {
        return crashes.size();
    }

    private void config(HttpExchange ex) throws IOException {
        read(ex);
        synchronized (this) {
            configRequests++;
        }
        try {
            JSONObject config = new JSONObject(new String(Files.readAllBytes(configFile), StandardCharsets.UTF_8));
            config.put("time", clock.getAsLong() + clockOffsetMillis);
            answer(ex, 200, "application/json", config.toString());
        } catch (Exception e) {
            answer(ex, 500, "text/plain", String.valueOf(e));
        }
    }

    private void events(HttpExchange ex) throws IOException {
        if ("GET".equals(ex.getRequestMethod())) {
            String query = ex.getRequestURI().getQuery();
            String name = query != null && query.startsWith("name=") ? query.substring(5) : null;
            answer(ex, 200, "application/json", "{\"count\":" + countEvents(name) + "}");
            return;
        }
        try {
            JSONArray batch = new JSONObject(read(ex)).getJSONArray("events");
            synchronized (this) {
                for (int i = 0; i < batch.length(); i++) {
                    events.add(batch.getJSONObject(i));
                }
                batches++;
            }
            StringBuilder names = new StringBuilder();
            for (int i = 0; i < batch.length(); i++) {
                JSONObject event = batch.getJSONObject(i);
                names.append(i > 0 ? ", " : "").append(event.optString("name")).append(event.optJSONObject("params"));
            }
            System.out.println("[backend] stored " + batch.length() + " events: " + names);
            answer(ex, 200, "application/json", "{\"code\":0,\"received\":" + batch.length() + "}");
        } catch (Exception e) {
            answer(ex, 400, "text/plain", String.valueOf(e));
        }
    }

    private void crash(HttpExchange ex) throws IOException {
        try {
            JSONObject log = new JSONObject(read(ex));
            synchronized (this) {
                crashes.add(log);
            }
            answer(ex, 200, "application/json", "{\"code\":0}");
        } catch (Exception e) {
            answer(ex, 400, "text/plain", String.valueOf(e));
        }
    }

    private static String read(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    private static void answer(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8787;
        Path config = Paths.get(args.length > 1 ? args[1] : DEFAULT_CONFIG);
        long offset = args.length > 2 ? Long.parseLong(args[2]) : 0;
        LocalBackEnd backEnd = new LocalBackEnd(port, config, offset).start();
        System.out.println("[backend] listening on " + backEnd.getUrl() + ", config " + config.toAbsolutePath());
    }
}
