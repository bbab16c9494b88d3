/*
 * Describes an HTTP request assembled through HttpRequestBuilder. The builder starts with POST,
 * caching off, redirects off and an empty header list, and its setters return the builder for
 * chaining. build copies every field into a new HttpRequest. The request copies the header list at
 * construction and getHeaders returns a fresh copy on each call, so later builder edits or changes
 * to a returned list leave the request's headers as they were.
 */
package unnamed;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class HttpRequest implements Request {
    private String url;
    private boolean cacheEnabled;
    private String method;
    private ParamBuilder body;
    private boolean followRedirect = false;
    private ArrayList<Pair<String, String>> headers;

    HttpRequest(HttpRequestBuilder builder) {
        this.url = builder.url;
        this.cacheEnabled = builder.cacheEnabled;
        this.method = builder.method;
        this.body = builder.body;
        this.followRedirect = builder.followRedirect;
        if (builder.headers != null) {
            this.headers = new ArrayList<Pair<String, String>>(builder.headers);
        }
    }

    public String getUrl() {
        return this.url;
    }

    public boolean isCacheEnabled() {
        return this.cacheEnabled;
    }

    public String getMethod() {
        return this.method;
    }

    public ParamBuilder getBody() {
        return this.body;
    }

    public ArrayList<Pair<String, String>> getHeaders() {
        // A new list on every call; callers may modify it without affecting this request.
        return new ArrayList<Pair<String, String>>(this.headers);
    }

    public boolean isFollowRedirect() {
        return this.followRedirect;
    }

    public static class HttpRequestBuilder {
        private String url = "";
        private boolean cacheEnabled = false;
        /**
         * Defaults to POST. asGet is the only setter for the method, and nothing switches it back
         * to POST.
         */
        private String method = "POST";
        private boolean followRedirect = false;
        private ParamBuilder body;
        private ArrayList<Pair<String, String>> headers = new ArrayList<>();

        /**
         * A null or empty url keeps the default empty string, so getUrl never returns null.
         */
        public HttpRequestBuilder(String url) {
            if (url != null && !url.isEmpty()) {
                this.url = url;
            }
        }

        public HttpRequestBuilder setCacheEnabled(boolean enabled) {
            this.cacheEnabled = enabled;
            return this;
        }

        public HttpRequestBuilder setBody(ParamBuilder body) {
            this.body = body;
            return this;
        }

        public HttpRequestBuilder asGet() {
            this.method = "GET";
            return this;
        }

        public HttpRequestBuilder addHeaders(List<Pair<String, String>> list) {
            // Appends rather than replaces, so repeated calls accumulate headers, duplicates
            // included. A null list makes ArrayList.addAll throw NullPointerException.
            this.headers.addAll(list);
            return this;
        }

        public HttpRequestBuilder setFollowRedirect(boolean followRedirect) {
            this.followRedirect = followRedirect;
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(this);
        }
    }
}
