/*
 * Stand-in for the Mobvista ad SDK "MAL_8.7.2" (com.mobvista.msdk, proprietary, obfuscated), which no registry
 * here serves: own code with only the members com.obsadex.a.a.BaseReq / CleverReq call (decompiler names kept).
 * Settings manager: the settings (a) of each app id, created with the defaults on first ask. An app id whose
 * settings were set to null has none, and then a request sends no device facts (no "dvi").
 */
package com.mobvista.msdk.b;

import java.util.HashMap;
import java.util.Map;

public class b {
    private static final b INSTANCE = new b();
    private static final Map<String, a> SETTINGS = new HashMap<>();

    public static b a() {
        return INSTANCE;
    }

    public static synchronized a b(String appId) {
        if (!SETTINGS.containsKey(appId)) SETTINGS.put(appId, new a());
        return SETTINGS.get(appId);
    }

    /** Sets the settings of an app id (null: none). */
    public static synchronized void a(String appId, a settings) {
        SETTINGS.put(appId, settings);
    }
}
