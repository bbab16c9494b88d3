/*
 * Contract for driving a WebView: loading URLs, evaluating JavaScript with a named callback, and
 * sending a JSON result tagged with a method and id.
 */
package unnamed;

import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

public interface WebViewBridge {

    interface Callback {
        void onSuccess(String result);
        void onFailure(String error);
    }

    WebView getWebView();

    void loadUrl(String url);

    void evaluateJs(String url, String callback);

    // 给WebView发送result消息
    void sendMessage(JSONObject result, String method, String uniId) throws JSONException;

}
