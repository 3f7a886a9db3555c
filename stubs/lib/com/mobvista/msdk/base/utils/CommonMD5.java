/*
 * Stand-in for the Mobvista ad SDK "MAL_8.7.2" (com.mobvista.msdk, proprietary, obfuscated), which no registry
 * here serves: own code with only the members com.obsadex.a.a.BaseReq / CleverReq call (decompiler names kept).
 */
package com.mobvista.msdk.base.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class CommonMD5 {
    /** Lower-case hex MD5 of the UTF-8 bytes ("" when it cannot be computed). */
    public static String getMD5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(String.valueOf(s).getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
