/*
 * Sends a string to a URL as an encrypted POST with OkHttp and hands the decrypted reply to a
 * ResultCallback. It first checks connectivity, then encrypts the data with aesKey. It builds the
 * headers and body from that text through RequestFactory and queues the request on a newly built
 * client. Results arrive asynchronously: transport failures, empty bodies and decryption errors go
 * to onError, and a decrypted reply goes to onSuccess.
 */
package unnamed;

import android.text.TextUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import defpackage.RequestFactory;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * POST 请求器，加密后POST请求网络数据
 */
public class PostRequester {
    public static final String aesKey = com.landetro.fission.Decryptor.decrypt("");

    /**
     * Returns false only when no network is available, and in that case the callback is never
     * called. A true result means the request was queued, not that it succeeded.
     */
    protected boolean postEncrypted(final String url, String data, final ResultCallback callBack){
        Logger.debug(com.landetro.fission.Decryptor.decrypt(""), com.landetro.fission.Decryptor.decrypt("") + data);
        if (!NetworkUtils.isNetworkAvailable(ShareManager.getInstance().getAppContext())){
            Logger.error(com.landetro.fission.Decryptor.decrypt(""), com.landetro.fission.Decryptor.decrypt(""));
            return false;
        }
        try {
            // data is overwritten with the encrypted text, so the headers and body built below
            // carry that text instead of the input.
            data = CryptoUtil.encrypt(data, aesKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //设置头部
        Headers headers = RequestFactory.createHeaders(data, true);
        RequestBody requestBody = RequestFactory.createBody(data);

        Request.Builder builder = new Request.Builder();
        Request mRequest = builder.url(url)
                .addHeader(com.landetro.fission.Decryptor.decrypt(""), com.landetro.fission.Decryptor.decrypt(""))
                .headers(headers)
                .post(requestBody)
                .build();
        // A new client with 30-second connect, write and read timeouts is built on every call.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(30L, TimeUnit.SECONDS)// 设置连接超时时间
                .writeTimeout(30L,TimeUnit.SECONDS)      // 设置写的超时时间
                .readTimeout(30L,TimeUnit.SECONDS)       //设置读取超时时间
                .build();

        //  把request放入call，加入异步线程，获取结果
        Call call = client.newCall(mRequest);
        // OkHttp invokes these callbacks on its own background thread, not on the caller's thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onError(com.landetro.fission.Decryptor.decrypt("") + e.getLocalizedMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                String data = null;
                try {
                    data = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // A body that failed to read leaves data null, which isEmpty treats like an empty
                // reply: onError is called and no decryption is attempted.
                if (TextUtils.isEmpty(data)) {
                    callBack.onError(com.landetro.fission.Decryptor.decrypt(""));
                    return;
                }
                try {
                    // One substring is removed from the reply before it is decrypted, using a key
                    // from Decryptor rather than the aesKey field. Any exception during this step
                    // is reported through onError.
                    String result = CryptoUtil.decrypt(data.replace(com.landetro.fission.Decryptor.decrypt(""), ""), com.landetro.fission.Decryptor.decrypt(""));
                    callBack.onSuccess(result);
                } catch (Exception e) {
                    callBack.onError(e.getLocalizedMessage());
                }
            }
        });
        return true;
    }
}
