/*
 * Stand-in for the Mobvista ad SDK "MAL_8.7.2" (com.mobvista.msdk, proprietary, obfuscated), which no registry
 * here serves: own code with only the members com.obsadex.a.a.BaseReq / CleverReq call (decompiler names kept).
 * Log, only when MobVistaConstans.DEBUG.
 */
package com.mobvista.msdk.base.utils;

import android.util.Log;

import com.mobvista.msdk.MobVistaConstans;

public class h {
    public static void a(String tag, String msg) {
        if (MobVistaConstans.DEBUG) Log.d(tag, msg);
    }
}
