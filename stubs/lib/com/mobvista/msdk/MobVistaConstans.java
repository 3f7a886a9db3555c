/*
 * Stand-in for the Mobvista ad SDK "MAL_8.7.2" (com.mobvista.msdk, proprietary, obfuscated), which no registry
 * here serves: own code with only the members com.obsadex.a.a.BaseReq / CleverReq call (decompiler names kept).
 */
package com.mobvista.msdk;

public class MobVistaConstans {
    /** When true, the SDK logs (utils.h) and prints caught exceptions. */
    public static boolean DEBUG = false;
}
