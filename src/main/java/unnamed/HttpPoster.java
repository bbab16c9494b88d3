/*
 * Sends a byte array as an HTTP POST with content type application/octet-stream and returns the
 * response as text. Callers always get a String: the body on status 200, a small JSON object
 * carrying the status code otherwise, and an empty string when anything throws.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class HttpPoster {

    /**
     * Defaults to false; no code here sets it.
     */
    private static boolean tlsEnabled;

    public static String postToUrl(String urlStr, byte[] requestBody) {
        URL url = null;
        try {
            // A malformed URL leaves url null; post then fails inside its try and returns an empty
            // string.
            url = new URL(urlStr);
        } catch (Throwable ignored) {
        }

        return post(url, requestBody, "application/octet-stream");
    }

    private static String post(URL url, byte[] body, String contentType) {
        try {
            URLConnection urlConnection;

            if ("https".equals(url.getProtocol().toLowerCase()) && tlsEnabled) {
                HttpsURLConnection.setDefaultSSLSocketFactory(SSLContext.getInstance("TLS").getSocketFactory());
                urlConnection = url.openConnection(Proxy.NO_PROXY);
            } else {
                urlConnection = url.openConnection();
            }

            HttpURLConnection httpConnection = (HttpURLConnection) urlConnection;
            httpConnection.setRequestProperty("Content-Type", contentType);
            // Waits up to 10 seconds to connect and 5 seconds for each read.
            httpConnection.setConnectTimeout(10000);
            httpConnection.setReadTimeout(5000);
            httpConnection.setDoOutput(true);
            httpConnection.setRequestMethod("POST");

            OutputStream outputStream = httpConnection.getOutputStream();
            outputStream.write(body);
            outputStream.flush();

            int code = httpConnection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                // For example, a 404 yields {"code":404} instead of a body.
                return String.format("{\"code\":%d}", code);
            }

            InputStream inputStream = httpConnection.getInputStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
            StringBuilder responseBuilder = new StringBuilder();

            String line;
            // readLine drops line breaks, so a multi-line body comes back joined into one line.
            while ((line = bufferedReader.readLine()) != null) {
                responseBuilder.append(line);
            }

            inputStream.close();
            outputStream.close();
            return responseBuilder.toString();

        } catch (Throwable throwable) {
            // Timeouts and I/O errors end here too, so callers cannot tell them apart from an
            // empty body.
            return "";
        }
    }
}
