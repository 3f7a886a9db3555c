/*
 * Shows the category page in a WebView, with a search shortcut in the title bar. Page scripts call
 * back through the app2web bridge to open a ranking screen for a given URL or to open the search
 * screen. Link navigation stays limited to URLs that CommonUtils.isBookPage accepts.
 */
package com.ralroza.android.youdu.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralroza.android.youdu.R;
import com.ralroza.android.youdu.base.BaseFragment;
import com.ralroza.android.youdu.myview.Title;
import com.ralroza.android.youdu.utils.CommonUtils;

/**
 * 分类
 */

public class ClassificationFragment extends BaseFragment {
    private Title mTitle;
    private WebView mWebView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_classification, container, false);
        mTitle = (Title) view.findViewById(R.id.Title);
        mWebView = (WebView) view.findViewById(R.id.WebView);
        init();
        return view;
    }

    private void init() {
        mTitle.setTitle("分类");
        mTitle.setSearchClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SearchActivity.class);
                getActivity().startActivity(intent);
            }
        });
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        /*设置参数*/
        mWebView.addJavascriptInterface(new JavaScriptObject(), "app2web");
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.requestFocusFromTouch();
        mWebView.loadUrl("http://books.example/new/cate");

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (CommonUtils.isBookPage(url)) {
                    view.loadUrl(url);
                }
                return true;
            }
        });
    }

    class JavaScriptObject {
        @JavascriptInterface
        public void app_get_book_info_callback(String url) {
            // The URL from the page reaches the ranking screen as the url extra, in the same way
            // that BookstoreFragment handles its undefined type.
            Intent intent = new Intent(getContext(), RankingListActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }

        @JavascriptInterface
        public void app_search_book_callback() {
            Intent intent = new Intent(getContext(), SearchActivity.class);
            startActivity(intent);
        }
    }
}
