package com.obsadex.a;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Request encoder ("a_2" is the decompiler's name for class com.obsadex.a.a, which clashes with package
 * com.obsadex.a.a).
 */
public class a_2 {
    /**
     * Encodes a request query as URL-safe Base64 (no padding wrap) of its UTF-8 bytes.
     * Reverse: new String(Base64.getUrlDecoder().decode(p), UTF_8) gives back the query "k1=v1&k2=v2...".
     */
    public static String a(String s) {
        return s == null ? "" : Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
