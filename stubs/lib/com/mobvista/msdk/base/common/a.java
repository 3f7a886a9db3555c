/*
 * Stand-in for the Mobvista ad SDK "MAL_8.7.2" (com.mobvista.msdk, proprietary, obfuscated), which no registry
 * here serves: own code with only the members com.obsadex.a.a.BaseReq / CleverReq call (decompiler names kept).
 * Constants.
 */
package com.mobvista.msdk.base.common;

public class a {
    /** Value of the is_clever parameter: this request is a "clever" report. */
    public static String r = "1";
}
