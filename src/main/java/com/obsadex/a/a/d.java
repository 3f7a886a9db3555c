/*
 * Posts form-urlencoded parameters to a URL on a new background thread and reports the outcome on
 * the main thread. Method b encodes the parameters up front, opens the connection, writes the
 * body, reads the stream that matches the status code, and counts only 2xx codes as success. Any
 * exception becomes failure text. The one Handler on the main looper is the only state an instance
 * keeps, and it carries each result to callback a or b. The read method drains a stream into a
 * UTF-8 string.
 */
package com.obsadex.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mobvista.msdk.base.common.net.l;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Sends a request: POSTs the parameters form-urlencoded on a background thread and hands the answer, or the
 * failure, to the callback on the main thread.
 */
public class d {
    private final Handler main = new Handler(Looper.getMainLooper());

    public d(Context context) {
    }

    public void b(final String url, final l params, final e callback) {
        // The body is built on the caller's thread before the new thread starts. A null params
        // sends an empty body, and its length 0 still goes to setFixedLengthStreamingMode.
        final byte[] body = (params == null ? "" : params.b()).getBytes(StandardCharsets.UTF_8);
        new Thread(() -> {
            String answer = null;
            String failure = null;
            HttpURLConnection conn = null;
            try {
                if (TextUtils.isEmpty(url)) throw new IOException("no request URL (com.obsadex.a_2.b)");
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                conn.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body);
                }
                int code = conn.getResponseCode();
                // Codes below 400 are read from the input stream and all others from the error
                // stream. A null stream reads as "". A 3xx code is read here but then counts as a
                // failure.
                String text = read(code < 400 ? conn.getInputStream() : conn.getErrorStream());
                if (code / 100 == 2) answer = text;
                else failure = "HTTP " + code + (text.isEmpty() ? "" : ": " + text);
            } catch (Exception ex) {
                failure = String.valueOf(ex);
            } finally {
                if (conn != null) conn.disconnect();
            }
            // The results are copied into final locals so the posted lambda can capture them. A
            // null error is what selects the success path.
            final String ok = answer;
            final String error = failure;
            if (callback != null) main.post(() -> {
                if (error == null) callback.a(ok);
                else callback.b(error);
            });
        }, "obsadex-req").start();
    }

    /**
     * Returns "" for a null stream and closes any stream it reads. The loop ends when read returns
     * -1 at end of stream.
     */
    private static String read(InputStream in) throws IOException {
        if (in == null) return "";
        try (InputStream is = in) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            for (int n; (n = is.read(chunk)) > 0; ) buf.write(chunk, 0, n);
            return buf.toString("UTF-8");
        }
    }
}
