// Stand-in for the maker's in-house request helper (defpackage.RequestFactory) that builds the
// headers and body of an encoded POST.
package defpackage;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RequestFactory {
    public static Headers createHeaders(String data, boolean encrypted) {
        return Headers.of("Content-Type", "text/plain; charset=utf-8", "X-Encrypted", encrypted ? "1" : "0");
    }

    public static RequestBody createBody(String data) {
        return RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), data);
    }
}
