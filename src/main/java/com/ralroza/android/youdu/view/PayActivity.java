/*
 * Hosts a payment page in a WebView, starting from the "url" intent extra, and lets the page call
 * back into the app through a JavaScript bridge registered as app2web. Start or clicked URLs for
 * WeChat, Alipay or the /pay/wftwx path go to an external app through ACTION_VIEW instead of
 * loading in place. Bridge callbacks close this and other activities by name and post EventBus
 * events, and every destroy of this screen posts EventPay.
 */
package com.ralroza.android.youdu.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralroza.android.youdu.R;
import com.ralroza.android.youdu.base.BaseActivity;
import com.ralroza.android.youdu.base.MyApplication;
import com.ralroza.android.youdu.event.EventPay;
import com.ralroza.android.youdu.event.MainChange;
import com.ralroza.android.youdu.myview.TitleWhite;
import com.ralroza.android.youdu.utils.LogKit;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends BaseActivity {

    private TitleWhite mTitle;
    private WebView mWebView;
    private String orderoNo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);

        mTitle = (TitleWhite) findViewById(R.id.Title);
        mWebView = (WebView) findViewById(R.id.WebView);



        // With no title extra the default payment title is set; one specific title clears the
        // title; any other title leaves the view's title unchanged.
        if (getIntent().getStringExtra("title") == null) {
            mTitle.setTitle("支付");
        } else {
            if (getIntent().getStringExtra("title").equals("清爽阅读")) {
                mTitle.setTitle("");
            }
        }
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        mWebView.addJavascriptInterface(new JavaScriptObject(), "app2web");
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.requestFocusFromTouch();

        orderoNo = getIntent().getStringExtra("order_no");


        String url = getIntent().getStringExtra("url");


        // A /pay/wftwx start URL opens outside the WebView and this screen finishes at once, which
        // still reaches onDestroy and its EventPay post.
        if(url.contains("/pay/wftwx")){
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            startActivity(intent);
            finish();
        }else {
            mWebView.loadUrl(url);
        }

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogKit.e("Url", url);
                // Returning true in both branches means the WebView never loads a link by itself.
                if (url.startsWith("weixin://wap/pay?") || url.contains("alipay") || url.contains("/pay/wftwx")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    startActivity(intent);
                } else {
                    try {
                        // Other links are reloaded by hand so a Referer can be attached; the host
                        // comes from the starting url extra, not from the clicked link, and the
                        // scheme is always http. A malformed start URL leaves the link unloaded.
                        URL Url = new URL(getIntent().getStringExtra("url"));
                        String host = Url.getHost();
                        LogKit.e("host",host);
                        HashMap<String, String> extraHeaders = new HashMap<String, String>();
                        extraHeaders.put("Referer", "http://" + host);
                        view.loadUrl(url, extraHeaders);
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().post(new EventPay());
    }

    /**
     * Methods marked JavascriptInterface are callable from page script as app2web.name(); they run
     * on a bridge thread, not the UI thread.
     */
    class JavaScriptObject {
        @JavascriptInterface
        public void app_thanks_callback() {
            // Closes the ad reading activity by name and this screen, then asks the main screen to
            // show page 0.
            MyApplication.finishActivity("AdReadActivity");
            finish();
            MainChange mainChange = new MainChange();
            mainChange.setPage(0);
            EventBus.getDefault().post(mainChange);
        }

        @JavascriptInterface
        public void app_get_book_info_callback(String json) {
            LogKit.e("Tag", json);
            try {
                JSONObject jsonObject = new JSONObject(json);
                // Status 3 only closes this screen, 2 reloads the starting URL, 1 and 4 also close
                // RechargeActivity, and any other value does nothing. A missing or non-numeric
                // status throws JSONException, which is only printed.
                int status = jsonObject.getInt("status");
                if (status == 3) {
                    finish();
                } else if (status == 2) {
                    // WebView calls must run on the UI thread, so the reload is posted rather than
                    // made from the bridge thread.
                    mWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            mWebView.loadUrl(getIntent().getStringExtra("url"));
                        }
                    });

                } else if (status == 1) {
                    MyApplication.finishActivity("RechargeActivity");
                    finish();
                }else if (status == 4) {
                    MyApplication.finishActivity("RechargeActivity");
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
