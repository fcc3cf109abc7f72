/*
 * Runs one form POST per execute call on a new background thread and reports back on the main
 * thread. post builds and sends the request, read drains the body, and a main-looper Handler calls
 * exactly one listener method. Only HTTP 200 counts as success; any other status or an IOException
 * becomes an error string.
 */
package app.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.main.core.utils.HttpResponseListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts the params form-encoded off the main thread and hands the body, or a readable error, to
 * the listener on the main thread. The system property tetsuccess.server (e.g.
 * "http://127.0.0.1:1234") replaces the URL's scheme, host and port and keeps its path.
 */
public class ApiRequest {
    public String url;
    public HashMap<String, String> params;
    public HttpResponseListener listener;

    public ApiRequest(Context context, String url, HashMap<String, String> params, HttpResponseListener listener) {
        this.url = url;
        this.params = params;
        this.listener = listener;
    }

    public void execute() {
        // The Handler is bound to the main looper whatever thread calls execute, so listener
        // callbacks always land on the main thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body = null;
                String error = null;
                try {
                    HttpURLConnection connection = post();
                    int status = connection.getResponseCode();
                    if (status == HttpURLConnection.HTTP_OK) {
                        body = read(connection.getInputStream());
                    } else {
                        // For example, status 404 gives "Server error (404). Please try again."
                        // and the response body is not read.
                        error = "Server error (" + status + "). Please try again.";
                    }
                    connection.disconnect();
                } catch (IOException e) {
                    error = "Could not connect to the server: " + e.getMessage();
                }
                // The values are copied into finals so the inner Runnable can capture them. A null
                // message is the only signal for success.
                final String result = body, message = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (message == null) {
                            listener.onSuccess(result);
                        } else {
                            listener.onError(message);
                        }
                    }
                });
            }
        }).start();
    }

    public final HttpURLConnection post() throws IOException {
        String server = System.getProperty("tetsuccess.server");
        // With the property set, only the scheme, host and port change: a url path such as
        // /mobileapp/getOrder is kept, and getFile also keeps any query string.
        URL target = new URL(server == null ? url : server + new URL(url).getFile());
        StringBuilder form = new StringBuilder();
        // Pairs are joined with '&' in HashMap iteration order, so the order is not fixed. For
        // example, {menu=2} becomes "menu=2", and a space in a value is encoded as '+'.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            // A null value goes out as the text "null".
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) target.openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        // The body is written and the stream closed here. The getResponseCode call in execute then
        // waits for the reply.
        OutputStream out = connection.getOutputStream();
        out.write(form.toString().getBytes("UTF-8"));
        out.close();
        return connection;
    }

    public static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Loops until read returns -1, copying only the n bytes actually read so a short final
        // chunk is handled.
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
