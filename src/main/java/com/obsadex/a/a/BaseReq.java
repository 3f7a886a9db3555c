package com.obsadex.a.a;

import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.obsadex.a_2;
import com.mobvista.msdk.base.common.e.b;
import com.mobvista.msdk.base.common.net.l;
import com.mobvista.msdk.base.utils.CommonMD5;
import com.mobvista.msdk.base.utils.a;
import com.mobvista.msdk.base.utils.c;
import com.mobvista.msdk.base.utils.h;

import org.json.JSONObject;

/**
 * Shared base for requests. Subclasses set request and callback before a message reaches the
 * handler, because the handler reads both fields when the message is delivered.
 */
public abstract class BaseReq {
    protected Context context;
    protected l request;
    protected e callback;
    protected int requestWhat = 1;
    protected b cache;

    protected void a(l query) {
        query.a("app_id", com.mobvista.msdk.base.b.a.d().k());
        // The sign is the MD5 of k() followed directly by l(), both taken from the same config
        // object.
        query.a("sign", CommonMD5.getMD5(com.mobvista.msdk.base.b.a.d().k() + com.mobvista.msdk.base.b.a.d().l()));
        query.a("platform", "1");
        query.a("os_version", Build.VERSION.RELEASE);
        query.a("package_name", c.l(this.context));
        query.a("app_version_name", c.i(this.context));
        query.a("app_version_code", "" + c.h(this.context));
        query.a("orientation", "" + c.f(this.context));
        query.a("model", c.c());
        query.a("brand", c.e());
        query.a("gaid", c.j());
        query.a("mnc", c.b());
        query.a("mcc", c.a());
        query.a("network_type", "" + c.n(this.context));
        query.a("language", c.e(this.context));
        query.a("timezone", c.g());
        query.a("useragent", c.f());
        query.a("sdk_version", "MAL_8.7.2");
        query.a("gp_version", c.o(this.context));
        query.a("screen_size", c.j(this.context) + "x" + c.k(this.context));
        com.mobvista.msdk.b.b.a();
        // When b.b(...) returns null, the whole "dvi" block is skipped and only the plain fields
        // above are sent.
        com.mobvista.msdk.b.a information = com.mobvista.msdk.b.b.b(com.mobvista.msdk.base.b.a.d().k());
        if (information != null) {
            JSONObject obj = new JSONObject();

            try {
                // Each group of values is added only when its flag returns exactly 1.
                if (information.O() == 1) {
                    obj.put("imei", c.b(this.context));
                    obj.put("mac", c.g(this.context));
                }

                if (information.P() == 1) {
                    obj.put("android_id", c.c(this.context));
                }

                if (information.ai() == 1) {
                    Location location = com.mobvista.msdk.base.b.a.d().h();
                    // Without a known location the lat, lng and gps fields are left out, but the
                    // other groups are still sent.
                    if (location != null) {
                        String lat = location.getLatitude() + "";
                        String lng = location.getLongitude() + "";
                        String gpst = location.getTime() + "";
                        String accuracy = location.getAccuracy() + "";
                        String type = location.getProvider();
                        obj.put("lat", lat);
                        obj.put("lng", lng);
                        obj.put("gpst", gpst);
                        obj.put("gps_accuracy", accuracy);
                        obj.put("gps_type", type);
                    }
                }

                // Device details are sent encoded under "dvi"
                if (!TextUtils.isEmpty(obj.toString())) {
                    String encoded = a.b(obj.toString());
                    // An empty encoding leaves "dvi" out of the query.
                    if (!TextUtils.isEmpty(encoded)) {
                        query.a("dvi", encoded);
                    }
                }
            } catch (Exception e) {
                // A failure here drops only "dvi"; the plain fields added above stay in the query.
                e.printStackTrace();
            }

        }
    }

    /**
     * Bound to the main looper, so handleMessage runs on the main thread whichever thread sends
     * the message. Only messages whose what equals requestWhat start a request.
     */
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        public final void handleMessage(Message msg) {
            if (msg.what == BaseReq.this.requestWhat) {
                d settingReq = new d(BaseReq.this.context);
                h.a("AlphabReqImpl", "setting  is request");
                settingReq.b(a_2.b, BaseReq.this.request, BaseReq.this.callback);
            }

        }
    };

    public BaseReq(Context context) {
        this.context = context;
        // The cache is created only when a context is given; with a null context it stays null and
        // subclasses do not register with it.
        if (this.cache == null && this.context != null) {
            this.cache = new b(this.context);
        }
    }
}
