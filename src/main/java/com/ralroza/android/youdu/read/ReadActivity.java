package com.ralroza.android.youdu.read;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralroza.android.youdu.R;
import com.ralroza.android.youdu.base.BaseActivity;
import com.ralroza.android.youdu.bean.AdBean;
import com.ralroza.android.youdu.bean.BookBean;
import com.ralroza.android.youdu.bean.BookSourceBean;
import com.ralroza.android.youdu.bean.BuyBean;
import com.ralroza.android.youdu.bean.ShareResultBean;
import com.ralroza.android.youdu.event.EventMoney;
import com.ralroza.android.youdu.presenter.ReadPresenter;
import com.ralroza.android.youdu.read.db.BookHistory;
import com.ralroza.android.youdu.read.db.BookMark;
import com.ralroza.android.youdu.read.util.PageFactory;
import com.ralroza.android.youdu.utils.SharedPreferencesKit;
import com.ralroza.android.youdu.utils.SubscribeUtil;
import com.ralroza.android.youdu.utils.ToastKit;
import com.ralroza.android.youdu.utils.YouduSignUtil;
import com.ralroza.android.youdu.view.ErrorActivity;
import com.ralroza.android.youdu.view.LoginActivity;
import com.ralroza.android.youdu.view.RechargeActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.Subscriber;

/**
 * 阅读页面
 */
public class ReadActivity extends BaseActivity implements ReadView, View.OnClickListener {
    private PageFactory mPageFactory;
    private ReadPresenter mReadPresenter;
    private PageView mPageView;
    private View mLayMenu, mLayAd, mLayBuy, mPbLoading;
    private SimpleDraweeView mIvAd;
    private TextView mTvAdTitle, mTvBuyName, mTvBuyPrice, mTvBuyBalance, mTvBuyOne;
    private final Handler mHandler = new Handler();
    private final Runnable mGoneAd = new Runnable() {
        @Override
        public void run() {
            goneAd();
        }
    };

    private String bookId, sourceId;
    private int chapter;
    private List<AdBean> mAds = new ArrayList<>();
    private int mAdIndex;
    // the chapter asked for but not shown yet (waiting for the buy list, a login or a purchase)
    private int mPending = -1;
    private long mPendingStart;
    private boolean mPendingEnd, mBuyRequest, mLoading, mLeft;
    private long mResumeTime;

    public static void openBook(String bookName, String author, String desc, String img, String bookId,
                                String bookSourceId, int isCharge, int chapterPrice, int startChargeNum,
                                int chapter, Context context) {
        Intent intent = new Intent(context, ReadActivity.class);
        intent.putExtra("name", bookName);
        intent.putExtra("author", author);
        intent.putExtra("desc", desc);
        intent.putExtra("img", img);
        intent.putExtra("bookId", bookId);
        intent.putExtra("bookSourceId", bookSourceId);
        intent.putExtra("isCharge", isCharge);
        intent.putExtra("chapterPrice", chapterPrice);
        intent.putExtra("startChargeNum", startChargeNum);
        intent.putExtra("chapter", chapter);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read);
        mPageView = (PageView) findViewById(R.id.PageView);
        mLayMenu = findViewById(R.id.LayMenu);
        mLayAd = findViewById(R.id.LayAd);
        mLayBuy = findViewById(R.id.LayBuy);
        mPbLoading = findViewById(R.id.PbLoading);
        mIvAd = (SimpleDraweeView) findViewById(R.id.IvAd);
        mTvAdTitle = (TextView) findViewById(R.id.TvAdTitle);
        mTvBuyName = (TextView) findViewById(R.id.TvBuyName);
        mTvBuyPrice = (TextView) findViewById(R.id.TvBuyPrice);
        mTvBuyBalance = (TextView) findViewById(R.id.TvBuyBalance);
        mTvBuyOne = (TextView) findViewById(R.id.TvBuyOne);
        int[] ids = {R.id.TvCatalog, R.id.TvBatchBuy, R.id.TvError, R.id.TvShare, R.id.TvAddMark,
                R.id.TvBuyOne, R.id.TvBuyMore, R.id.TvRecharge, R.id.TvBuyCancel};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
        mPageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    onPageTap(event.getX());
                }
                return true;
            }
        });

        Intent intent = getIntent();
        bookId = intent.getStringExtra("bookId");
        sourceId = intent.getStringExtra("bookSourceId");
        if (TextUtils.isEmpty(sourceId)) {
            sourceId = SharedPreferencesKit.getString(this, bookId, "");
        }
        chapter = intent.getIntExtra("chapter", 0);
        mPageFactory = PageFactory.createPageFactory(this);
        mPageFactory.setBook(bookId, sourceId, intent.getStringExtra("name"), intent.getStringExtra("author"),
                intent.getIntExtra("isCharge", 0), intent.getIntExtra("chapterPrice", 0),
                intent.getIntExtra("startChargeNum", 0));
        mReadPresenter = new ReadPresenter(this);
        if (TextUtils.isEmpty(sourceId)) {
            mReadPresenter.getBookSourceList(bookId);
        } else {
            getBookSourceListSuccess(null);
        }
        if (SharedPreferencesKit.getInt(this, "adread", 0) != 1) {
            mReadPresenter.getAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mResumeTime = SystemClock.elapsedRealtime();
        mPageFactory.setNight(SharedPreferencesKit.getBoolean(this, "setTwo", false));
        if (SharedPreferencesKit.getBoolean(this, "setThree", false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        mPageView.invalidate();
        if (mPageFactory.getJumpCharter() >= 0) {
            int jump = mPageFactory.getJumpCharter();
            long position = mPageFactory.getJumpPosition();
            mPageFactory.setJump(-1, 0);
            goChapter(jump, position, false, false);
        } else if (mLeft && mPending >= 0 && isLogin()) {
            // back from login, recharge or batch buy: the wanted chapter may be bought now
            mReadPresenter.getBuyList(userId(), bookId, sourceId);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mLeft = true;
        addReadTime(SystemClock.elapsedRealtime() - mResumeTime);
        if (mPageFactory.hasPage()) {
            saveHistory();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        mReadPresenter.onDestory();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (SharedPreferencesKit.getBoolean(this, "setOne", true) && !isBuying()) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                nextPage();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                prePage();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /** A tap on the page: left third back, right third forward, middle shows or hides the menu. */
    public void onPageTap(float x) {
        int w = mPageView.getWidth() > 0 ? mPageView.getWidth() : getResources().getDisplayMetrics().widthPixels;
        if (mLayMenu.getVisibility() == View.VISIBLE) {
            mLayMenu.setVisibility(View.GONE);
        } else if (x < w / 3f) {
            prePage();
        } else if (x > w * 2 / 3f) {
            nextPage();
        } else {
            mLayMenu.setVisibility(View.VISIBLE);
        }
    }

    public void nextPage() {
        if (mLoading || !mPageFactory.hasPage()) {
            return;
        }
        if (mPageFactory.nextPage()) {
            mPageView.invalidate();
        } else if (mPageFactory.getCurrentCharter() + 1 < mPageFactory.getDirectoryList().size()) {
            goChapter(mPageFactory.getCurrentCharter() + 1, 0, false, true);
        } else {
            showToast("已经是最后一章了");
        }
    }

    public void prePage() {
        if (mLoading || !mPageFactory.hasPage()) {
            return;
        }
        if (mPageFactory.prePage()) {
            mPageView.invalidate();
        } else if (mPageFactory.getCurrentCharter() > 0) {
            goChapter(mPageFactory.getCurrentCharter() - 1, 0, true, false);
        } else {
            showToast("已经是第一章了");
        }
    }

    /** Shows chapter index at the page holding start (or its last page), once it may be read. */
    public void goChapter(final int index, final long start, final boolean atEnd, final boolean ad) {
        if (index < 0 || index >= mPageFactory.getDirectoryList().size()) {
            return;
        }
        if (!mPageFactory.canRead(index)) {
            mPending = index;
            mPendingStart = start;
            mPendingEnd = atEnd;
            if (!isLogin()) {
                startActivity(new Intent(this, LoginActivity.class));
            } else if (SharedPreferencesKit.getBoolean(this, "defult_buy", false)) {
                BuyNext();
            } else {
                showBuyPop();
            }
            return;
        }
        mPending = -1;
        mLoading = true;
        showLoading();
        SubscribeUtil.subscribe(Observable.fromCallable(() -> mPageFactory.loadCharter(index)),
                new Subscriber<List<PageFactory.Page>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mLoading = false;
                        hideLoading();
                        showToast("章节加载失败");
                    }

                    @Override
                    public void onNext(List<PageFactory.Page> pages) {
                        mLoading = false;
                        hideLoading();
                        mPageFactory.showCharter(index, pages, start, atEnd);
                        mPageView.invalidate();
                        if (ad) {
                            readyAd();
                        }
                    }
                });
    }

    private boolean isLogin() {
        return SharedPreferencesKit.getJsonObject(this, "userinfo").has("user_id");
    }

    private String userId() {
        return SharedPreferencesKit.getJsonObject(this, "userinfo").optString("user_id");
    }

    private int getPendingChapterId() {
        return mPageFactory.getDirectoryList().get(mPending).getChapter_id();
    }

    private void saveHistory() {
        List<BookHistory> list = DataSupport.where("bookId = ?", bookId).find(BookHistory.class);
        BookHistory history;
        if (list.isEmpty()) {
            Intent intent = getIntent();
            history = new BookHistory();
            history.setBookId(bookId);
            history.setName(intent.getStringExtra("name"));
            history.setAuthor(intent.getStringExtra("author"));
            history.setImage(intent.getStringExtra("img"));
            history.setDesc(intent.getStringExtra("desc"));
            history.setType("未知");
            history.setIs_charge(intent.getIntExtra("isCharge", 0));
            history.setChapter_price(intent.getIntExtra("chapterPrice", 0));
            history.setStart_charge_num(intent.getIntExtra("startChargeNum", 0));
        } else {
            history = list.get(0);
        }
        history.setBookSocureId(sourceId);
        history.setReadChapter(mPageFactory.getCurrentCharter());
        history.setStart(mPageFactory.getPageStart());
        history.setRead(mPageFactory.getPercent());
        history.setReadChapterName(mPageFactory.getCharterName());
        history.save();
        SharedPreferencesKit.putString(this, "lastread", bookId);
    }

    /** Adds to today's reading time (preference "time", ms), starting again from 0 on a new day. */
    private void addReadTime(long ms) {
        SharedPreferences sp = getSharedPreferences("youdu", MODE_PRIVATE);
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        long time = today.equals(sp.getString("timeday", "")) ? sp.getLong("time", 0) : 0;
        sp.edit().putLong("time", time + Math.max(ms, 0)).putString("timeday", today).apply();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.TvCatalog:
                mLayMenu.setVisibility(View.GONE);
                startActivity(new Intent(this, MarkActivity.class));
                break;
            case R.id.TvBuyMore:
                dismissBuyPop();
            case R.id.TvBatchBuy:
                mLayMenu.setVisibility(View.GONE);
                startActivity(new Intent(this, SelectBuyActivity.class));
                break;
            case R.id.TvError:
                Intent error = new Intent(this, ErrorActivity.class);
                error.putExtra("book_id", bookId);
                error.putExtra("book_source_id", sourceId);
                startActivity(error);
                break;
            case R.id.TvShare:
                share();
                break;
            case R.id.TvAddMark:
                addMark();
                break;
            case R.id.TvBuyOne:
                int money = SharedPreferencesKit.getInt(this, "shubi", 0);
                int card = SharedPreferencesKit.getInt(this, "shuquan", 0);
                if (mPageFactory.getChargePrice() <= money + card) {
                    BuyNext();
                } else {
                    mReadPresenter.getNoMoneyBuy(userId(), bookId, sourceId, "" + getPendingChapterId(), "1", "1");
                    startRecharge();
                }
                break;
            case R.id.TvRecharge:
                startRecharge();
                break;
            case R.id.TvBuyCancel:
                dismissBuyPop();
                mPending = -1;
                if (!mPageFactory.hasPage()) {
                    finish();
                }
                break;
        }
    }

    private void startRecharge() {
        Intent intent = new Intent(this, RechargeActivity.class);
        intent.putExtra("subject", "5");
        startActivity(intent);
    }

    private void addMark() {
        if (!mPageFactory.hasPage()) {
            return;
        }
        List<String> lines = mPageFactory.getPageLines();
        String text = lines.isEmpty() ? "" : lines.get(0).trim();
        BookMark mark = new BookMark();
        mark.setBookId(bookId);
        mark.setChapter(mPageFactory.getCurrentCharter());
        mark.setPosition(mPageFactory.getPageStart());
        mark.setText(text.length() > 30 ? text.substring(0, 30) : text);
        mark.setTime(System.currentTimeMillis());
        mark.save();
        mLayMenu.setVisibility(View.GONE);
        showToast("已添加书签");
    }

    private void share() {
        UMWeb web = new UMWeb("http://books.example/share/book?book_id=" + bookId);
        web.setTitle(mPageFactory.getBookName());
        web.setDescription(getIntent().getStringExtra("desc"));
        new ShareAction(this)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        if (isLogin()) {
                            mReadPresenter.share(userId(), "1");
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        showToast("取消分享");
                    }
                })
                .open();
    }

    @Override
    public void getBookSourceListSuccess(List<BookSourceBean> bookSourceBeens) {
        if (bookSourceBeens != null) {
            if (bookSourceBeens.isEmpty()) {
                showToast("暂无书源");
                return;
            }
            BookSourceBean source = bookSourceBeens.get(0);
            for (BookSourceBean bean : bookSourceBeens) {
                if ("1".equals(bean.getIs_default())) {
                    source = bean;
                }
            }
            sourceId = source.getBook_source_id();
        }
        SharedPreferencesKit.putString(this, bookId, sourceId);
        mPageFactory.setSourceId(sourceId);
        mReadPresenter.getBookList(bookId, sourceId);
    }

    @Override
    public void getBookListSuccess(List<BookBean> bookBeans) {
        mPageFactory.setDirectoryList(bookBeans);
        if (bookBeans == null || bookBeans.isEmpty()) {
            return;
        }
        mPending = 0;
        mPendingStart = 0;
        mPendingEnd = false;
        if (chapter > 0) {
            for (int i = 0; i < bookBeans.size(); i++) {
                if (bookBeans.get(i).getChapter_id() == chapter) {
                    mPending = i;
                }
            }
        } else {
            List<BookHistory> list = DataSupport.where("bookId = ?", bookId).find(BookHistory.class);
            if (!list.isEmpty() && list.get(0).getReadChapter() < bookBeans.size()
                    && (TextUtils.isEmpty(list.get(0).getBookSocureId()) || sourceId.equals(list.get(0).getBookSocureId()))) {
                mPending = Math.max(list.get(0).getReadChapter(), 0);
                mPendingStart = list.get(0).getStart();
            }
        }
        if (getIntent().getIntExtra("isCharge", 0) == 1 && isLogin()) {
            mReadPresenter.getBuyList(userId(), bookId, sourceId);
        } else {
            goChapter(mPending, mPendingStart, false, false);
        }
    }

    @Override
    public void getBuyListSuccess(List<Integer> buyList) {
        mPageFactory.setBuyList(buyList);
        if (mPending >= 0 && !mBuyRequest) {
            goChapter(mPending, mPendingStart, mPendingEnd, false);
        }
    }

    @Override
    public void getAdSuccess(List<AdBean> adBeanList) {
        mAds = adBeanList == null ? new ArrayList<AdBean>() : adBeanList;
    }

    @Override
    public void readyAd() {
        if (!mAds.isEmpty() && !isBuying() && SharedPreferencesKit.getInt(this, "adread", 0) != 1) {
            AdBean ad = mAds.get(mAdIndex++ % mAds.size());
            mIvAd.setImageURI(Uri.parse(YouduSignUtil.SignUrl(ad.getImg())));
            mTvAdTitle.setText(ad.getTitle());
            showAd(ad.getTime() > 0 ? ad.getTime() : 3);
        }
    }

    @Override
    public void showAd(float showtime) {
        mLayAd.setVisibility(View.VISIBLE);
        mHandler.removeCallbacks(mGoneAd);
        mHandler.postDelayed(mGoneAd, (long) (showtime * 1000));
    }

    @Override
    public void goneAd() {
        mHandler.removeCallbacks(mGoneAd);
        mLayAd.setVisibility(View.GONE);
    }

    @Override
    public boolean isBuying() {
        return mBuyRequest || mLayBuy.getVisibility() == View.VISIBLE;
    }

    @Override
    public void showBuyPop() {
        goneAd();
        int price = mPageFactory.getChargePrice();
        int money = SharedPreferencesKit.getInt(this, "shubi", 0);
        int card = SharedPreferencesKit.getInt(this, "shuquan", 0);
        mTvBuyName.setText(mPageFactory.getDirectoryList().get(mPending).getName());
        mTvBuyPrice.setText("本章价格:" + price + "书币");
        mTvBuyBalance.setText("余额:" + money + "书币 " + card + "书券");
        mTvBuyOne.setText(price <= money + card ? "购买" : "充值并购买");
        mLayBuy.setVisibility(View.VISIBLE);
    }

    @Override
    public void BuyNext() {
        if (mPending < 0) {
            return;
        }
        mBuyRequest = true;
        mReadPresenter.getBuy(userId(), bookId, sourceId, "" + getPendingChapterId(), "1", "1", "1");
    }

    @Override
    public void getBuySuccess(BuyBean buyBean) {
        mBuyRequest = false;
        SharedPreferencesKit.putInt(this, "shubi", buyBean.getShubi_num());
        SharedPreferencesKit.putInt(this, "shuquan", buyBean.getCoupon_num());
        EventBus.getDefault().post(new EventMoney());
        dismissBuyPop();
        if (mPending >= 0) {
            mPageFactory.getBuyList().add(getPendingChapterId());
            goChapter(mPending, mPendingStart, mPendingEnd, false);
        }
    }

    @Override
    public void dismissBuyPop() {
        mLayBuy.setVisibility(View.GONE);
    }

    @Override
    public void shareSuccess(String key, ShareResultBean shareResultBean) {
        showToast("分享成功已获得" + shareResultBean.getCoupon() + "书券");
        EventBus.getDefault().post(new EventMoney());
    }

    @Override
    public void showLoading() {
        mPbLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        mPbLoading.setVisibility(View.GONE);
        mBuyRequest = false;
    }

    @Override
    public void showToast(String msg) {
        ToastKit.showToast(this, msg);
    }
}
