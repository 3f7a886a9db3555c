/*
 * Stand-in for the Mobvista ad SDK "MAL_8.7.2" (com.mobvista.msdk, proprietary, obfuscated), which no registry
 * here serves: own code with only the members com.obsadex.a.a.BaseReq / CleverReq call (decompiler names kept).
 * The SDK controller: app id and app key, set by the app that uses the SDK; no location is known.
 */
package com.mobvista.msdk.base.b;

import android.location.Location;

public class a {
    private static final a INSTANCE = new a();
    private String appId = "";
    private String appKey = "";

    public static a d() {
        return INSTANCE;
    }

    /** Sets the app id and app key. */
    public void a(String appId, String appKey) {
        this.appId = appId == null ? "" : appId;
        this.appKey = appKey == null ? "" : appKey;
    }

    public String k() {
        return appId;
    }

    public String l() {
        return appKey;
    }

    public Location h() {
        return null;
    }
}
