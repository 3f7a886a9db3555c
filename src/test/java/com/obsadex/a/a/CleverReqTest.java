/*
 * Checks the example caller end to end against the local test service. The first report must
 * succeed, and its recorded form fields must carry the Base64 JSON payload, the app id, sign,
 * platform, package name, the clever flag and device data. The test then clears the app's settings
 * to show that device data is left out, and stops the service to show that a connection failure
 * reaches the error callback.
 */
package com.obsadex.a.a;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonParser;
import com.ralroza.android.youdu.AppTestCase;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Base64;
import java.util.Map;

public class CleverReqTest extends AppTestCase {
    /**
     * Records whichever callback fires. Both fields being null means no answer yet, which is the
     * condition report polls on.
     */
    static class Reply implements e {
        String ok, error;
        public void a(String response) { ok = response; }
        public void b(String err) { error = err; }
    }

    /**
     * Uses the basic decoder from java.util and reads the decoded bytes as UTF-8.
     */
    static String unbase64(String s) { return new String(Base64.getDecoder().decode(s), UTF_8); }

    Reply report(Context context) {
        Reply r = new Reply();
        CleverReqExample.report(context, r);
        // The callback is posted to the main looper, so await must idle that looper; sleeping
        // alone would never deliver the result.
        await("the callback", () -> r.ok != null || r.error != null);
        return r;
    }

    @Test
    public void exampleReportsToTheAdServiceAndHandsItsAnswerOrFailureToTheCallback() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CleverReqExample.init(server.root() + "clever");
        Reply r = report(context);
        assertNull(r.error);
        assertEquals("{\"status\":1,\"msg\":\"ok\",\"data\":{\"clever\":1}}", r.ok);
        Map<String, String> got = server.clever.last;
        // Compared as parsed JSON, so the key order and spacing of the sent payload do not matter.
        assertEquals(new JsonParser().parse("[{\"p\":\"com.example.game\",\"v\":\"1.2\",\"ul\":[\"https://a.example/x\"],"
                + "\"kw\":\"novel\",\"fl\":\"1\"}]"), new JsonParser().parse(unbase64(got.get("clever"))));
        assertEquals(CleverReqExample.APP_ID, got.get("app_id"));
        assertEquals("9329a7706dd43d6ed64d022ad0e7b13b", got.get("sign")); // md5(app id + app key)
        assertEquals("1", got.get("platform"));
        assertEquals(context.getPackageName(), got.get("package_name"));
        assertEquals("1", got.get("is_clever"));
        JSONObject dvi = new JSONObject(unbase64(got.get("dvi")));
        assertTrue(dvi.has("imei") && dvi.has("mac") && dvi.has("android_id"));

        // an app without settings sends no device facts
        com.mobvista.msdk.b.b.a(CleverReqExample.APP_ID, null);
        // Clearing last makes sure the fields checked next come from this report and not the
        // previous one.
        server.clever.last = null;
        assertNotNull(report(context).ok);
        com.mobvista.msdk.b.b.a(CleverReqExample.APP_ID, new com.mobvista.msdk.b.a());
        assertEquals(CleverReqExample.APP_ID, server.clever.last.get("app_id"));
        assertFalse(server.clever.last.containsKey("dvi"));

        // the ad service down: the failure goes to the callback
        server.stop();
        r = report(context);
        assertNull(r.ok);
        // The failure text is String.valueOf of the caught exception, so it contains the
        // exception's class name.
        assertTrue(r.error, r.error.contains("ConnectException"));
    }
}
