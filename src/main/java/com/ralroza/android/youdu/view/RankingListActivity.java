/*
 * Shows a web page, taken from the url extra, in a WebView under a title bar, and lets the page
 * drive the app through a JavaScript object named app2web. A link is loaded in place only when
 * CommonUtils.isBookPage accepts it, and every other navigation is dropped. Page titles replace
 * the title-bar text unless they are empty or start with http. The bridge methods open another
 * copy of this activity, the book details screen or the search screen, or reload the view.
 */
package com.ralroza.android.youdu.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralroza.android.youdu.R;
import com.ralroza.android.youdu.base.BaseActivity;
import com.ralroza.android.youdu.myview.TitleWhite;
import com.ralroza.android.youdu.utils.CommonUtils;

/**
 * 排行榜 / 分类列表（网页）
 */
public class RankingListActivity extends BaseActivity {

    private TitleWhite mTitle;
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking_list);
        mTitle = (TitleWhite) findViewById(R.id.Title);
        mWebView = (WebView) findViewById(R.id.WebView);
        mTitle.setTitle("分类");

        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        // Page script calls these methods on a WebView background thread, not on the main thread,
        // which is why the refresh case posts back to the view.
        mWebView.addJavascriptInterface(new JavaScriptObject(), "app2web");
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.requestFocusFromTouch();
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (CommonUtils.isBookPage(url)) {
                    view.loadUrl(url);
                }
                // Returning true for every URL means the WebView never navigates on its own:
                // accepted URLs are loaded explicitly and the rest are dropped.
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The current title is kept when the reported one is empty or starts with http.
                if (!TextUtils.isEmpty(title) && !title.startsWith("http")) {
                    mTitle.setTitle(title);
                }
            }
        });
        String url = getIntent().getStringExtra("url");
        // Without the url extra, the view stays blank.
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    class JavaScriptObject {
        /**
         * 同分类页：打开分类列表
         */
        @JavascriptInterface
        public void app_get_book_info_callback(String url) {
            // Opens a new copy of this activity for the URL instead of loading it here, so going
            // back returns to this page.
            Intent intent = new Intent(RankingListActivity.this, RankingListActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }

        /**
         * 同书城页：type=refresh刷新本页面，type=undefined跳转分类，type=detail跳转图书介绍页面
         */
        @JavascriptInterface
        public void app_get_book_info_callback(final String url, String type) {
            if ("refresh".equals(type)) {
                // WebView must be used from the UI thread, so the reload is posted to the view.
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl(url);
                    }
                });
            } else if ("undefined".equals(type)) {
                // undefined is matched as a string, the way the page passes it. A type that
                // matches no case does nothing.
                app_get_book_info_callback(url);
            } else if ("detail".equals(type)) {
                Intent intent = new Intent(RankingListActivity.this, BookDetailsActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        }

        @JavascriptInterface
        public void app_search_book_callback() {
            Intent intent = new Intent(RankingListActivity.this, SearchActivity.class);
            startActivity(intent);
        }
    }
}
