/*
 * Shows a book's detail web page in a WebView and exposes a JavaScript bridge named "app2web" so
 * the page can call back into the app. The share button asks the page to run android_book_share,
 * and the book data comes back through app_get_book_info_share_callback, which opens a share
 * panel. A finished share by a logged-in user is reported to the presenter, and shareSuccess shows
 * the coupons gained. Adding to the shelf and reading go through the presenter when "userinfo"
 * holds a user_id; otherwise they keep a local shelf list under "localboks" in shared preferences
 * and post EventAddBoook.
 */
package com.ralroza.android.youdu.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.ralroza.android.youdu.R;
import com.ralroza.android.youdu.base.BaseActivity;
import com.ralroza.android.youdu.bean.BookOtherBean;
import com.ralroza.android.youdu.bean.BookShelfBean;
import com.ralroza.android.youdu.bean.ShareResultBean;
import com.ralroza.android.youdu.event.EventAddBoook;
import com.ralroza.android.youdu.event.EventMoney;
import com.ralroza.android.youdu.presenter.BookDetailsPresenter;
import com.ralroza.android.youdu.read.ReadActivity;
import com.ralroza.android.youdu.read.db.BookHistory;
import com.ralroza.android.youdu.utils.CommonUtils;
import com.ralroza.android.youdu.utils.LogKit;
import com.ralroza.android.youdu.utils.SharedPreferencesKit;
import com.ralroza.android.youdu.utils.ToastKit;
import com.ralroza.android.youdu.utils.YouduSignUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class BookDetailsActivity extends BaseActivity implements View.OnClickListener,BookDetailsView {
    private WebView mWebView;
    private ImageView mIvBack,mIvShare;

    private BookDetailsPresenter mBookDetailsPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_details);
        mWebView = (WebView) findViewById(R.id.WebView);
        mIvBack = (ImageView) findViewById(R.id.IvBack);
        mIvShare = (ImageView) findViewById(R.id.IvShare);

        // The activity passes itself as the view, so the presenter's results come back through
        // shareSuccess and showToast.
        mBookDetailsPresenter = new BookDetailsPresenter(this);
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        // Page scripts reach the JavaScriptObject methods through the global name app2web, and
        // only methods marked @JavascriptInterface are exposed.
        mWebView.addJavascriptInterface(new JavaScriptObject(), "app2web");
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.requestFocusFromTouch();
        // The start URL comes from the intent's "url" extra, the same extra
        // app_get_book_info_callback sets when it opens a new detail page.
        mWebView.loadUrl(getIntent().getStringExtra("url"));
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from navigating by itself. Only URLs accepted
                // by CommonUtils.isBookPage are loaded in place, and any other link is dropped.
                if (CommonUtils.isBookPage(url)) {
                    view.loadUrl(url);
                }
                return true;
            }
        });

        mIvBack.setOnClickListener(this);
        mIvShare.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.IvBack:
                finish();
                break;
            case R.id.IvShare:
                // Sharing starts in page script, and the panel opens only if the page then calls
                // app_get_book_info_share_callback.
                mWebView.loadUrl("javascript: android_book_share()");
                break;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the share SDK so it can finish flows started by
        // ShareAction.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showToast(String msg) {
        ToastKit.showToast(this,msg);
    }

    @Override
    public void shareSuccess(String share_type, ShareResultBean data) {
        // The toast shows the coupon count from the result, and EventMoney is posted so
        // subscribers elsewhere can react.
        showToast("分享成功已获得" + data.getCoupon() + "书券");
        EventBus.getDefault().post(new EventMoney());
    }

    /**
     * WebView calls these bridge methods on its own background thread, not on the UI thread.
     */
    class JavaScriptObject {
        @JavascriptInterface
        public void app_get_book_info_callback(final String url, final String type) {
            LogKit.d("JS", url + type);
            // Only the "detail" type opens anything: a new BookDetailsActivity stacked on this
            // one. Other types are only logged.
            if (type.equals("detail")) {
                Intent intent = new Intent(BookDetailsActivity.this, BookDetailsActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        }

        @JavascriptInterface
        public void app_get_book_info_share_callback(final String data) {
            try {
                // Requires the keys id, name, desc and img. A missing key or wrong type throws
                // JSONException, which is printed, and no panel opens.
                JSONObject object = new JSONObject(data);
                UMWeb web = new UMWeb("http://books.example/share/book?book_id="+object.getInt("id"));
                web.setTitle(object.getString("name"));//标题
                web.setDescription(object.getString("desc"));//描述
                // The thumbnail URL goes through YouduSignUtil.SignUrl before it is loaded.
                web.setThumb(new UMImage(BookDetailsActivity.this, YouduSignUtil.SignUrl(object.getString("img"))));
                new ShareAction(BookDetailsActivity.this)
                        .withMedia(web)
                        .setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {

                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                // A completed share is reported only when the stored "userinfo"
                                // has a user_id, so guests get no report.
                                if (SharedPreferencesKit.getJsonObject(BookDetailsActivity.this,"userinfo").has("user_id")) {
                                    try {
                                        mBookDetailsPresenter.share(SharedPreferencesKit.getJsonObject(BookDetailsActivity.this,"userinfo").getString("user_id"),"3");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                                ToastKit.showToast(BookDetailsActivity.this,"取消分享");
                            }
                        })
                        .open();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void app_shelf_info_callback(final String data) {
            Gson gson = new Gson();
            // The page sends the book as JSON, and Gson maps it onto BookOtherBean.
            BookOtherBean bookother = gson.fromJson(data, BookOtherBean.class);
            if (SharedPreferencesKit.getJsonObject(BookDetailsActivity.this, "userinfo").has("user_id")) {
                try {
                    // This is the same presenter call as in the read path, except the final flag
                    // is true here and false there.
                    mBookDetailsPresenter.addBook(SharedPreferencesKit.getJsonObject(BookDetailsActivity.this, "userinfo").getString("user_id"), bookother.getId() + "", "0", true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ArrayList<BookShelfBean> array = SharedPreferencesKit.getArrayList(BookDetailsActivity.this, "localboks", BookShelfBean.class);
                // Books are matched by id. If the book is already stored, the same toast is shown
                // and nothing is written.
                for (int i = 0; i < array.size(); i++) {
                    if (bookother.getId() == array.get(i).getId()) {
                        showToast("已添加到书架");
                        return;
                    }
                }
                BookShelfBean bookShelfBean = new BookShelfBean();
                bookShelfBean.setId(bookother.getId());
                bookShelfBean.setImg(bookother.getImg());
                bookShelfBean.setName(bookother.getName());
                bookShelfBean.setAuthor(bookother.getAuthor());
                bookShelfBean.setIs_charge(bookother.getIs_charge());
                bookShelfBean.setIs_original(bookother.getIs_original());
                bookShelfBean.setChapter_price(bookother.getChapter_price());
                bookShelfBean.setStart_charge_num(bookother.getStart_charge_num());
                bookShelfBean.setDesc(bookother.getDesc());
                bookShelfBean.setCategory_id(bookother.getCategory_id());
                bookShelfBean.setCategory_name("未知");
                // New entries go to the front so the latest addition comes first, and then the
                // whole list is written back.
                array.add(0, bookShelfBean);
                SharedPreferencesKit.putArrayList(BookDetailsActivity.this, "localboks", array);
                EventBus.getDefault().post(new EventAddBoook());
                showToast("已添加到书架");
            }
        }

        @JavascriptInterface
        public void app_read_book_info_callback(final String data) {
            Gson gson = new Gson();
            BookOtherBean bookother = gson.fromJson(data, BookOtherBean.class);
            BookHistory book = new BookHistory();
            book.setBookId(bookother.getId() + "");
            book.setName(bookother.getName());
            book.setAuthor(bookother.getAuthor());
            book.setImage(bookother.getImg());
            book.setDesc(bookother.getDesc());
            book.setType("未知");
            // A new history record starts at chapter 0 and position 0.
            book.setReadChapter(0);
            book.setStart(0);
            book.setChapter_price(bookother.getChapter_price());
            book.setIs_charge(bookother.getIs_charge());
            book.setStart_charge_num(bookother.getStart_charge_num());
            // The row is saved only when no row with this bookId exists, and an existing row is
            // left as it is.
            List<BookHistory> histories_old = DataSupport.where("bookId = ?", bookother.getId() + "").find(BookHistory.class);
            if (histories_old.size() == 0) {
                book.save();
            }
            if (SharedPreferencesKit.getJsonObject(BookDetailsActivity.this, "userinfo").has("user_id")) {
                try {
                    mBookDetailsPresenter.addBook(SharedPreferencesKit.getJsonObject(BookDetailsActivity.this, "userinfo").getString("user_id"), bookother.getId() + "", "0", false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ArrayList<BookShelfBean> array = SharedPreferencesKit.getArrayList(BookDetailsActivity.this, "localboks", BookShelfBean.class);
                // Unlike the add-to-shelf path, a book already on the shelf causes no toast here.
                boolean onShelf = false;
                for (int i = 0; i < array.size(); i++) {
                    if (bookother.getId() == array.get(i).getId()) {
                        onShelf = true;
                        break;
                    }
                }
                if (!onShelf) {
                    BookShelfBean bookShelfBean = new BookShelfBean();
                    bookShelfBean.setId(bookother.getId());
                    bookShelfBean.setImg(bookother.getImg());
                    bookShelfBean.setName(bookother.getName());
                    bookShelfBean.setAuthor(bookother.getAuthor());
                    bookShelfBean.setIs_charge(bookother.getIs_charge());
                    bookShelfBean.setIs_original(bookother.getIs_original());
                    bookShelfBean.setChapter_price(bookother.getChapter_price());
                    bookShelfBean.setStart_charge_num(bookother.getStart_charge_num());
                    bookShelfBean.setDesc(bookother.getDesc());
                    bookShelfBean.setCategory_id(bookother.getCategory_id());
                    bookShelfBean.setCategory_name("未知");
                    array.add(0, bookShelfBean);
                    SharedPreferencesKit.putArrayList(BookDetailsActivity.this, "localboks", array);
                    EventBus.getDefault().post(new EventAddBoook());
                }
            }
            // The reader is opened after the shelf step whichever branch ran, even when the
            // user_id lookup threw.
            ReadActivity.openBook(bookother.getName(), bookother.getAuthor(), bookother.getDesc(), bookother.getImg(), bookother.getId() + "", bookother.getBook_source_id() + "", bookother.getIs_charge(), bookother.getChapter_price(), bookother.getStart_charge_num(), 0, BookDetailsActivity.this);
        }
    }
}
