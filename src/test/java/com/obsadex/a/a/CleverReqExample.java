package com.obsadex.a.a;

import android.content.Context;

import java.util.Arrays;

/** The caller's code shown in README.md, "The ad-request piece (com.obsadex)". */
public class CleverReqExample {
    public static final String APP_ID = "118690";
    public static final String APP_KEY = "7cad8b70657811087aa2a5b70792e85a";

    /** Once: where reports go, the app's Mobvista id and key, which device facts may be sent (IMEI/MAC, Android id, location). */
    public static void init(String url) {
        // Must be set before report, or the request fails with "no request URL".
        com.obsadex.a_2.b = url;
        com.mobvista.msdk.base.b.a.d().a(APP_ID, APP_KEY);
        // After this the test expects imei, mac and android_id in dvi.
        com.mobvista.msdk.b.b.b(APP_ID).a(1, 1, 1);
    }

    /** One "clever" report; the answer, or the failure, comes to the callback on the main thread. */
    public static void report(Context context, e callback) {
        CleverReq req = new CleverReq(context);
        req.a(callback);
        // Fixed values. The test compares the sent clever JSON to them.
        req.a("com.example.game", "1.2", Arrays.asList("https://a.example/x"), "novel", "1");
    }
}
