package unnamed;

import org.json.JSONObject;

// Callback with optional hooks; only the filter of accepted events must be given
public abstract class RequestCallback {
    public void onStart(ParamBuilder2 paramBuilder2) {
    }

    public void onSuccess(ApiResponse data, JSONObject data2) {
    }

    public abstract boolean accepts(int type, String name);

    public void onFinish(ParamBuilder2 paramBuilder2) {
    }
}
