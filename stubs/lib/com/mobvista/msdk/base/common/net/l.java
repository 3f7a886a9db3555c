/*
 * Stand-in for the Mobvista ad SDK "MAL_8.7.2" (com.mobvista.msdk, proprietary, obfuscated), which no registry
 * here serves: own code with only the members com.obsadex.a.a.BaseReq / CleverReq call (decompiler names kept).
 * Request parameters: ordered key/value pairs.
 */
package com.mobvista.msdk.base.common.net;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class l {
    private final List<String[]> pairs = new ArrayList<>();

    /** Adds a pair (a null value is sent as ""). */
    public void a(String key, String value) {
        pairs.add(new String[]{key, value == null ? "" : value});
    }

    /** The pairs as a URL-encoded (UTF-8) query: k1=v1&k2=v2, in the order added. */
    public String b() {
        StringBuilder sb = new StringBuilder();
        for (String[] p : pairs) {
            if (sb.length() > 0) sb.append('&');
            sb.append(URLEncoder.encode(p[0], StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(p[1], StandardCharsets.UTF_8));
        }
        return sb.toString();
    }
}
