package com.obsadex.a.a;

import android.content.Context;
import android.text.TextUtils;

import com.mobvista.msdk.MobVistaConstans;
import com.mobvista.msdk.base.common.e.a;
import com.mobvista.msdk.base.common.net.l;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends p, v, ul, kw and fl as a one-element JSON array, encoded under "clever", together with the
 * shared fields from BaseReq.
 */
public final class CleverReq extends BaseReq {
    private String p;
    private String v;
    private List<String> ul;
    private String kw;
    private String fl;
    private l params = new l();


    public CleverReq(Context context) {
        super(context);
    }

    public final void a(e callback) {
        this.callback = callback;
    }

    /**
     * The values are read only when the listener runs, so a second call before then replaces them.
     * Without a cache nothing is registered and nothing is sent.
     */
    public final void a(final String p, final String v, final List<String> ul, final String kw, final String fl) {
        this.p = p;
        this.v = v;
        this.ul = ul;
        this.kw = kw;
        this.fl = fl;
        if (this.cache != null && this.listener != null) {
            this.cache.a(this.listener, new a.b() {
                public final void a(int state) {
                    // Only state a_2.e triggers sending, and only while context and handler are
                    // present.
                    if (state == com.mobvista.msdk.base.common.e.a.a_2.e && CleverReq.this.context != null && CleverReq.this.handler != null) {
                        CleverReq.this.handler.sendEmptyMessage(CleverReq.this.requestWhat);
                    }

                }
            });
        }

    }

    private a listener = new a() {
        public final void a() {
            try {
                String pValue = CleverReq.this.p;
                String vValue = CleverReq.this.v;
                List<String> ulList = CleverReq.this.ul;
                String kwValue = CleverReq.this.kw;
                String flValue = CleverReq.this.fl;
                // Empty or null p and v are sent as "". kw and fl are put as given, and org.json
                // drops a key whose value is null.
                if (TextUtils.isEmpty(vValue)) {
                    vValue = "";
                }

                if (TextUtils.isEmpty(pValue)) {
                    pValue = "";
                }

                JSONArray array = new JSONArray();
                JSONObject obj = new JSONObject();

                try {
                    obj.put("p", pValue);
                    obj.put("v", vValue);
                    JSONArray urls = new JSONArray();
                    if (ulList != null && ulList.size() >= 0) {
                        for(int i = 0; i < ulList.size(); ++i) {
                            urls.put(ulList.get(i));
                        }
                    }

                    obj.put("ul", urls);
                    obj.put("kw", kwValue);
                    obj.put("fl", flValue);
                } catch (Throwable e) {
                    if (MobVistaConstans.DEBUG) {
                        e.printStackTrace();
                    }
                }

                array.put(obj);
                String clever = com.mobvista.msdk.base.utils.a.b(array.toString());
                CleverReq.this.params = new l();
                if (CleverReq.this.params != null && CleverReq.this.context != null) {
                    CleverReq.this.params.a("clever", clever);
                }

                // The shared fields and is_clever are added after "clever", through the override
                // below.
                CleverReq.this.a(CleverReq.this.params);
            } catch (Throwable e) {
                if (MobVistaConstans.DEBUG) {
                    e.printStackTrace();
                }
            }

            // The request is always replaced by a single "p" field, which is "" when params is
            // null.
            String encoded = "";
            if (CleverReq.this.params != null) {
                encoded = com.obsadex.a.a_2.a(CleverReq.this.params.b());
            }

            CleverReq.this.request = new l();
            CleverReq.this.request.a("p", encoded);
        }

        public final void b() {
        }
    };

    protected final void a(l query) {
        super.a(query);
        query.a("is_clever", com.mobvista.msdk.base.common.a.r);
    }
}
