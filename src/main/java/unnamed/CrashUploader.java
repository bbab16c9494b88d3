/*
 * Sends one crash record as JSON with the fields log and time, encoded as UTF-8, through
 * HttpPoster to the back end's /crash address.
 */
package unnamed;

import org.json.JSONObject;

/**
 * Posts a crash log to the back end's /crash, on the crashing thread before the process ends.
 */
public class CrashUploader {
    private final String log;
    private final String time;

    public CrashUploader(String log, String time) {
        this.log = log;
        this.time = time;
    }

    public void send() {
        try {
            JSONObject body = new JSONObject();
            body.put("log", log);
            body.put("time", time);
            HttpPoster.postToUrl(BackendUrl.get("/crash"), body.toString().getBytes("utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
