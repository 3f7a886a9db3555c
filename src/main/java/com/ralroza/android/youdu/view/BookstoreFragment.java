/*
 * Hosts the web-based book store: a WebView loads the store page, and a JavaScript bridge named
 * app2web lets the page call back into the app to reload, open a category or detail screen, or
 * start reading a book. Reading a book first stores a history record locally. It then either asks
 * the presenter to add the book to the signed-in user's shelf, or appends it to a shelf kept in
 * shared preferences when no user_id is stored, and finally opens the reader. Scrolling the page
 * swaps a floating search bar for a title bar that fades in. Bridge reloads go through uiHandler
 * so the WebView is driven from the main thread.
 */
package com.ralroza.android.youdu.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.ralroza.android.youdu.R;
import com.ralroza.android.youdu.base.BaseFragment;
import com.ralroza.android.youdu.bean.BookOtherBean;
import com.ralroza.android.youdu.bean.BookShelfBean;
import com.ralroza.android.youdu.bean.ShareResultBean;
import com.ralroza.android.youdu.event.EventAddBoook;
import com.ralroza.android.youdu.myview.NewWebView;
import com.ralroza.android.youdu.myview.Title;
import com.ralroza.android.youdu.presenter.BookDetailsPresenter;
import com.ralroza.android.youdu.read.ReadActivity;
import com.ralroza.android.youdu.read.db.BookHistory;
import com.ralroza.android.youdu.utils.CommonUtils;
import com.ralroza.android.youdu.utils.LogKit;
import com.ralroza.android.youdu.utils.SharedPreferencesKit;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.litepal.crud.DataSupport;

/**
 * 书城
 */

public class BookstoreFragment extends BaseFragment implements BookDetailsView {

    private Title mTitle;
    private NewWebView mWvBookStore;
    /**
     * Receives addBook requests from the bridge; it is created in onCreateView before init runs,
     * so it exists before the page can call back.
     */
    private BookDetailsPresenter mBookDetailsPresenter;
    private LinearLayout mLaySearch;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bookstore, container, false);
        mBookDetailsPresenter = new BookDetailsPresenter(this);
        mLaySearch = (LinearLayout) view.findViewById(R.id.LaySearch);
        // The view with id View is hidden only on devices older than KitKat and stays as laid out
        // otherwise.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
            view.findViewById(R.id.View).setVisibility(View.GONE);
        }
        mTitle = (Title) view.findViewById(R.id.Title);
        mWvBookStore = (NewWebView) view.findViewById(R.id.WvBookStore);
        // init uses mTitle, mLaySearch and mWvBookStore, so it must run after all three are looked
        // up.
        init();
        return view;
    }

    private void init() {
        mTitle.setTitle("书城");
        mTitle.setSearchClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SearchActivity.class);
                getActivity().startActivity(intent);
            }
        });
        // The floating search bar opens the same search screen as the title's search button, so
        // either one reaches search whichever of them is visible.
        mLaySearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SearchActivity.class);
                getActivity().startActivity(intent);
            }
        });
        mWvBookStore.getSettings().setDefaultTextEncodingName("utf-8");
        /*设置参数*/
        mWvBookStore.addJavascriptInterface(new JavaScriptObject(getContext()), "app2web");
        mWvBookStore.getSettings().setJavaScriptEnabled(true);
        mWvBookStore.requestFocusFromTouch();
        mWvBookStore.loadUrl("http://books.example/new");

        mWvBookStore.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (CommonUtils.isBookPage(url)) {
                    view.loadUrl(url);
                }
                return true;
            }
        });

        mWvBookStore.setOnScrollChangeListener(new NewWebView.OnScrollChangeListener() {
            @Override
            public void onPageEnd(int l, int t, int oldl, int oldt) {

            }

            @Override
            public void onPageTop(int l, int t, int oldl, int oldt) {
                // At the very top the title is hidden and the search bar shown, the same state as
                // a scroll offset under 50.
                mTitle.setVisibility(View.GONE);
                mLaySearch.setVisibility(View.VISIBLE);
            }

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Three bands of vertical offset t: under 50 shows only the search bar; from 50 to
                // 249 the title fades in linearly, e.g. t = 150 gives alpha (150 - 50) / 200 =
                // 0.5; from 250 on the title is fully opaque.
                if (t < 50.0f) {
                    mTitle.setVisibility(View.GONE);
                    mLaySearch.setVisibility(View.VISIBLE);
                } else if (t >= 50.0f && t < 250.0f) {
                    mLaySearch.setVisibility(View.GONE);
                    mTitle.setAlpha((t - 50) / 200.0f);
                    mTitle.setVisibility(View.VISIBLE);
                } else {
                    mTitle.setAlpha(1.0f);
                    mLaySearch.setVisibility(View.GONE);
                    mTitle.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * The loading, toast and share callbacks of BookDetailsView do nothing in this screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void shareSuccess(String share_type, ShareResultBean data) {

    }

    /**
     * 在主线程加载页面
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Code 1 loads the URL carried in the message bundle under the key url; any other
                // code is ignored.
                case 1:
                    mWvBookStore.loadUrl(msg.getData().getString("url"));
                    break;
            }
        }
    };

    class JavaScriptObject {
        Context context;

        public JavaScriptObject(Context mContxt) {

            context = mContxt;

        }

        /**
         * type=refresh刷新本页面
         * type=undefined跳转分类介绍页面
         * type=detail跳转图书介绍页面
         */
        @JavascriptInterface
        public void app_get_book_info_callback(String url, String type) {
            Log.d("JS", url + type);
            // Any type other than refresh, undefined or detail is ignored.
            if (type.equals("refresh")) {
                /*刷新页面*/
                Message msg = new Message();
                msg.what = 1;
                Bundle b = new Bundle();
                b.putString("url", url);
                msg.setData(b);
                uiHandler.sendMessage(msg);
            } else if (type.equals("undefined")) {
                /*跳转分类*/
                Intent intent = new Intent(getActivity(), RankingListActivity.class);
                intent.putExtra("url", url);
                getActivity().startActivity(intent);
            } else if (type.equals("detail")) {
                Intent intent = new Intent(getActivity(), BookDetailsActivity.class);
                intent.putExtra("url", url);
                getActivity().startActivity(intent);
            }

        }

        /**
         * 跳转阅读页面传入书的相关 信息
         */
        @JavascriptInterface
        public void app_read_book_info_callback(String data) {
            LogKit.e("tag", data);
            /*将所有关于本书的信息分解出来，一部分保存本地书源数据库一部分以保存入书架*/
            Gson gson = new Gson();
            // data is the page's JSON description of the book; its fields are copied into a new
            // history record that starts at chapter 0, position 0.
            BookOtherBean bookother = gson.fromJson(data, BookOtherBean.class);
            BookHistory book = new BookHistory();
            book.setBookId(bookother.getId() + "");
            book.setName(bookother.getName());
            book.setAuthor(bookother.getAuthor());
            book.setImage(bookother.getImg());
            book.setDesc(bookother.getDesc());
            book.setType("未知");
            book.setReadChapter(0);
            book.setStart(0L);
            book.setChapter_price(bookother.getChapter_price());
            book.setIs_charge(bookother.getIs_charge());
            book.setStart_charge_num(bookother.getStart_charge_num());

            //加入数据库
            if (DataSupport.where("bookId = ?", bookother.getId() + "").find(BookHistory.class).size() == 0) {
                book.save();
            }

            //加入个人书架之前作判断
            if (SharedPreferencesKit.getJsonObject(getActivity(), "userinfo").has("user_id")) {
                try {
                    mBookDetailsPresenter.addBook(SharedPreferencesKit.getJsonObject(getActivity(), "userinfo").getString("user_id"),
                            bookother.getId() + "", "0", false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                locaAddBook(bookother);
            }
            // The reader opens after the shelf step in both branches.
            ReadActivity.openBook(bookother.getName(),
                    bookother.getAuthor(),
                    bookother.getDesc(),
                    bookother.getImg(),
                    bookother.getId() + "",
                    "",
                    bookother.getIs_charge(),
                    bookother.getChapter_price(),
                    bookother.getStart_charge_num(),
                    0,
                    getActivity());
        }
    }

    /**
     * 获取书架本地书籍添加进去
     *
     * @param bookother
     */
    private void locaAddBook(BookOtherBean bookother) {
        // Reads the local shelf list stored under the key localboks; if any entry already has this
        // id the method returns without changes, so duplicates are never added.
        ArrayList<BookShelfBean> array = SharedPreferencesKit.getArrayList(getActivity(), "localboks", BookShelfBean.class);
        for (int i = 0; i < array.size(); i++) {
            if (bookother.getId() == array.get(i).getId()) {
                return;
            }
        }
        BookShelfBean mBook = new BookShelfBean();
        mBook.setId(bookother.getId());
        mBook.setImg(bookother.getImg());
        mBook.setName(bookother.getName());
        mBook.setAuthor(bookother.getAuthor());
        mBook.setIs_charge(bookother.getIs_charge());
        mBook.setIs_original(bookother.getIs_original());
        mBook.setChapter_price(bookother.getChapter_price());
        mBook.setStart_charge_num(bookother.getStart_charge_num());
        mBook.setDesc(bookother.getDesc());
        mBook.setCategory_id(bookother.getCategory_id());
        mBook.setCategory_name("未知");
        // New books go to index 0 so the most recent comes first; the whole list is written back,
        // then an EventAddBoook is posted so listeners can refresh the shelf.
        array.add(0, mBook);
        SharedPreferencesKit.putArrayList(getActivity(), "localboks", array);
        EventBus.getDefault().post(new EventAddBoook());
    }
}
