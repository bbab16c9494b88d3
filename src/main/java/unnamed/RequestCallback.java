package unnamed;

import org.json.JSONObject;

// Callback with optional hooks; only failures must be handled
public abstract class RequestCallback {
    public void onStart(ParamBuilder2 paramBuilder2) {
    }

    public void onSuccess(ApiResponse data, JSONObject data2) {
    }

    public abstract boolean onFailure(int errorCode, String errorMsg);

    public void onFinish(ParamBuilder2 paramBuilder2) {
    }
}
