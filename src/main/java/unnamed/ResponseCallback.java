/*
 * Callback for an HTTP request: gets the OkHttp response body on success, or a message on failure.
 */
package unnamed;

import okhttp3.ResponseBody;

public interface ResponseCallback {
    void onResponse(ResponseBody responseBody);
    void onFailure(String message);
}
