/*
 * Reader screen that drives PageFactory through the presenter's callbacks. onCreate settles the
 * book source, getBookSourceListSuccess asks for the chapter list, and getBookListSuccess picks
 * the chapter to open; for a charged book with a logged-in user it first waits for the buy list.
 * Every chapter shown goes through goChapter: a chapter that may not be read is held in the
 * mPending fields while login, a purchase or the buy panel runs, and onResume or getBuyListSuccess
 * retries it. Page taps and volume keys turn pages and cross into neighbouring chapters; onPause
 * saves reading time and progress.
 */
package com.ralroza.android.youdu.read;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.ralroza.android.youdu.base.BaseResult;
import com.ralroza.android.youdu.bean.AdBean;
import com.ralroza.android.youdu.bean.BookBean;
import com.ralroza.android.youdu.bean.BookSourceBean;
import com.ralroza.android.youdu.bean.BuyBean;
import com.ralroza.android.youdu.bean.Money;
import com.ralroza.android.youdu.bean.ShareResultBean;
import com.ralroza.android.youdu.event.EventMoney;
import com.ralroza.android.youdu.model.MeModel;
import com.ralroza.android.youdu.presenter.ReadPresenter;
import com.ralroza.android.youdu.read.db.BookHistory;
import com.ralroza.android.youdu.read.db.BookMark;
import com.ralroza.android.youdu.read.util.PageFactory;
import com.ralroza.android.youdu.utils.SharedPreferencesKit;
import com.ralroza.android.youdu.utils.SubscribeUtil;
import com.ralroza.android.youdu.utils.TimeUtils;
import com.ralroza.android.youdu.utils.ToastKit;
import com.ralroza.android.youdu.utils.YouduSignUtil;
import com.ralroza.android.youdu.view.ErrorActivity;
import com.ralroza.android.youdu.view.LoginActivity;
import com.ralroza.android.youdu.view.RechargeActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 阅读页面: the pages of PageFactory's open book, the paid-chapter rule, progress, menu and ads.
 */
public class ReadActivity extends BaseActivity implements ReadView, View.OnClickListener {
    /**
     * Obtained from createPageFactory(this) in onCreate; every method here reads the book,
     * directory, buy list and current page through it.
     */
    private PageFactory mPageFactory;
    private ReadPresenter mReadPresenter;
    private View mPageView, mLayMenu, mLayBuy, mPbLoading;
    private SimpleDraweeView mIvAd;
    private TextView mTvBuyName, mTvBuyPrice, mTvBuyBalance, mTvBuyOne;
    /**
     * Runs the delayed goneAd; onDestroy clears it, so no hide runs after the activity is gone.
     */
    private final Handler mHandler = new Handler();
    private String bookId, sourceId;
    /**
     * Empty until getAdSuccess replaces it, so readyAd shows nothing before the ad list arrives.
     */
    private List<AdBean> mAds = new ArrayList<>();
    /**
     * Grows by one for each ad shown; readyAd takes it modulo the list size to rotate through the
     * ads.
     */
    private int mAdIndex;
    // the chapter asked for but not shown yet (it waits for the buy list, a login or a purchase)
    private int mPending = -1;
    /**
     * Page start at which to open the pending chapter, taken from history or a bookmark; 0 for a
     * plain chapter change.
     */
    private long mPendingStart;
    /**
     * True when the pending chapter should open on its last page, as when prePage steps back a
     * chapter.
     */
    private boolean mPendingEnd;
    /**
     * elapsedRealtime at the last onResume, so onPause can add the time on screen; changes to the
     * wall clock do not affect it.
     */
    private long mResumeTime;

    /**
     * Packs the book fields into extras for onCreate to read; chapter is 1-based, and 0 means
     * resume from history (see getBookListSuccess).
     */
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
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read);
        mPageView = findViewById(R.id.PageView);
        mLayMenu = findViewById(R.id.LayMenu);
        mLayBuy = findViewById(R.id.LayBuy);
        mPbLoading = findViewById(R.id.PbLoading);
        mIvAd = (SimpleDraweeView) findViewById(R.id.IvAd);
        mTvBuyName = (TextView) findViewById(R.id.TvBuyName);
        mTvBuyPrice = (TextView) findViewById(R.id.TvBuyPrice);
        mTvBuyBalance = (TextView) findViewById(R.id.TvBuyBalance);
        mTvBuyOne = (TextView) findViewById(R.id.TvBuyOne);
        int[] ids = {R.id.TvCatalog, R.id.TvBatchBuy, R.id.TvError, R.id.TvShare, R.id.TvAddMark,
                R.id.TvBuyOne, R.id.TvBuyMore, R.id.TvRecharge, R.id.TvBuyCancel};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
        // Consumes every touch and acts only on ACTION_UP, so a tap is judged where the finger
        // lifts; returning true keeps the down event so that the up event arrives.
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
        mPageFactory = PageFactory.createPageFactory(this);
        // Book data goes into the factory before the presenter is created, so it is there when the
        // source and chapter callbacks run.
        mPageFactory.setBook(bookId, sourceId, intent.getStringExtra("name"), intent.getStringExtra("author"),
                intent.getIntExtra("isCharge", 0), intent.getIntExtra("chapterPrice", 0),
                intent.getIntExtra("startChargeNum", 0));
        mReadPresenter = new ReadPresenter(this);
        // Without a source id the service is asked for the sources; with one, the success callback
        // is called directly with an empty list, which keeps the given id and goes straight on to
        // the chapter list.
        if (TextUtils.isEmpty(sourceId)) {
            mReadPresenter.getBookSourceList(bookId);
        } else {
            getBookSourceListSuccess(new ArrayList<BookSourceBean>());
        }
        // Ads are fetched unless the adread setting is 1; readyAd checks the same setting again.
        if (SharedPreferencesKit.getInt(this, "adread", 0) != 1) {
            mReadPresenter.getAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mResumeTime = SystemClock.elapsedRealtime();
        int keepOn = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        // setFlags(flags, mask) sets or clears only FLAG_KEEP_SCREEN_ON, following the setThree
        // setting on every resume.
        getWindow().setFlags(SharedPreferencesKit.getBoolean(this, "setThree", false) ? keepOn : 0, keepOn);
        int jump = mPageFactory.getJumpCharter();
        if (jump >= 0) {
            // a chapter or bookmark tapped in MarkActivity
            mPageFactory.setJump(-1, mPageFactory.getJumpPosition());
            // The jump chapter was reset to -1 just above, with its position kept and read back
            // here, so the next resume does not replay it; a jump takes priority over a pending
            // purchase.
            goChapter(jump, mPageFactory.getJumpPosition(), false, false);
        } else if (mPending >= 0 && isLogin()) {
            // back from login, recharge or batch buy: the balance on the service, then the wanted chapter may be bought now
            new MeModel().getMoney(userId(), new Subscriber<BaseResult<Money>>() {
                // Either way the buy list is asked for next, and its answer retries the pending
                // chapter; on status 200 the cached shubi and shuquan balances are refreshed
                // first, so the buy panel shows current figures.
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    mReadPresenter.getBuyList(userId(), bookId, sourceId);
                }

                @Override
                public void onNext(BaseResult<Money> result) {
                    if (result.status == 200) {
                        SharedPreferencesKit.putInt(ReadActivity.this, "shubi", result.data.getShubi_num());
                        SharedPreferencesKit.putInt(ReadActivity.this, "shuquan", result.data.getCoupon_num());
                    }
                    mReadPresenter.getBuyList(userId(), bookId, sourceId);
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // today's reading time (ms), from 0 again on a new day
        String today = TimeUtils.formatDate(System.currentTimeMillis());
        // Example: timeday equals today and time holds 600000 ms, so a 60000 ms visit saves
        // 660000. When timeday is another day the sum starts from 0, so only this visit counts.
        long time = today.equals(SharedPreferencesKit.getString(this, "timeday", ""))
                ? SharedPreferencesKit.getLong(this, "time", 0) : 0;
        SharedPreferencesKit.putLong(this, "time", time + SystemClock.elapsedRealtime() - mResumeTime);
        SharedPreferencesKit.putString(this, "timeday", today);
        // Progress is saved only while a page is shown; each existing BookHistory row of this book
        // is updated, and no row is created when there is none.
        if (mPageFactory.hasPage()) {
            for (BookHistory history : DataSupport.where("bookId = ?", bookId).find(BookHistory.class)) {
                history.setBookSocureId(sourceId);
                history.setReadChapter(mPageFactory.getCurrentCharter());
                history.setStart(mPageFactory.getPageStart());
                history.setRead(mPageFactory.getPercent());
                history.setReadChapterName(mPageFactory.getCharterName());
                history.save();
            }
            SharedPreferencesKit.putString(this, "lastread", bookId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending ad hide before the presenter is released.
        mHandler.removeCallbacksAndMessages(null);
        mReadPresenter.onDestory();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys turn pages while setOne is on (its default) and the buy panel is hidden;
        // returning true keeps the system from changing the volume.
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
        // While the menu is up, any tap only closes it. Example: width 900, x 250 goes back, x 700
        // goes forward, x 450 opens the menu.
        if (mLayMenu.getVisibility() == View.VISIBLE) {
            mLayMenu.setVisibility(View.GONE);
        } else if (x < mPageView.getWidth() / 3f) {
            prePage();
        } else if (x > mPageView.getWidth() * 2 / 3f) {
            nextPage();
        } else {
            mLayMenu.setVisibility(View.VISIBLE);
        }
    }

    public void nextPage() {
        // The factory's nextPage returns false at the end of a chapter; the next chapter then
        // opens at start 0 and asks for an ad. hasPage keeps taps from moving chapters before any
        // page is shown.
        if (mPageFactory.nextPage()) {
            mPageView.invalidate();
        } else if (mPageFactory.hasPage()) {
            goChapter(mPageFactory.getCurrentCharter() + 1, 0, false, true);
        }
    }

    public void prePage() {
        if (mPageFactory.prePage()) {
            mPageView.invalidate();
        } else if (mPageFactory.hasPage()) {
            // Stepping back a chapter passes atEnd true, so the previous chapter opens on its last
            // page; no ad is asked for.
            goChapter(mPageFactory.getCurrentCharter() - 1, 0, true, false);
        }
    }

    /** Shows chapter index at the page holding start (or its last page) once it may be read. */
    private void goChapter(final int index, final long start, final boolean atEnd, final boolean ad) {
        // Indexes outside the directory, such as -1 before the first chapter or size after the
        // last, are ignored; a -1 mPending also stops here.
        if (index < 0 || index >= mPageFactory.getDirectoryList().size()) {
            return;
        }
        // Recorded before the canRead check, so a blocked chapter can be retried by onResume or
        // getBuyListSuccess.
        mPending = index;
        mPendingStart = start;
        mPendingEnd = atEnd;
        // A chapter that may not be read yet leads to login, to an automatic purchase when
        // defult_buy is set, or to the buy panel; mPending stays set for the retry.
        if (!mPageFactory.canRead(index)) {
            if (!isLogin()) {
                startActivity(new Intent(this, LoginActivity.class));
            } else if (SharedPreferencesKit.getBoolean(this, "defult_buy", false)) {
                BuyNext();
            } else {
                showBuyPop();
            }
            return;
        }
        // Cleared once the chapter may be read, so a later resume does not reopen it.
        mPending = -1;
        showLoading();
        // The chapter is loaded in the callable and shown in onNext with the index, start and
        // atEnd captured when this call ran, so later changes to the mPending fields do not affect
        // it.
        SubscribeUtil.subscribe(Observable.fromCallable(() -> mPageFactory.loadCharter(index)),
                new Subscriber<List<PageFactory.Page>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the spinner goes and a toast shows; the page already on
                        // screen stays.
                        hideLoading();
                        showToast("章节加载失败");
                    }

                    @Override
                    public void onNext(List<PageFactory.Page> pages) {
                        hideLoading();
                        mPageFactory.showCharter(index, pages, start, atEnd);
                        mPageView.invalidate();
                        // Only a forward chapter change from nextPage passes ad true, so opening a
                        // book, jumping or stepping back shows no ad.
                        if (ad) {
                            readyAd();
                        }
                    }
                });
    }

    /**
     * Logged in means the stored userinfo JSON has a user_id key; userId returns that value as a
     * string.
     */
    private boolean isLogin() {
        return SharedPreferencesKit.getJsonObject(this, "userinfo").has("user_id");
    }

    private String userId() {
        return SharedPreferencesKit.getJsonObject(this, "userinfo").optString("user_id");
    }

    @Override
    public void onClick(View v) {
        // Every button hides the menu first, buy-panel buttons included.
        mLayMenu.setVisibility(View.GONE);
        switch (v.getId()) {
            case R.id.TvCatalog:
                startActivity(new Intent(this, MarkActivity.class));
                break;
            // TvBuyMore closes the buy panel and then runs the TvBatchBuy case; onResume retries
            // the pending chapter on return.
            case R.id.TvBuyMore:
                dismissBuyPop();
                // fall through: batch buy
            case R.id.TvBatchBuy:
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
                List<String> lines = mPageFactory.getPageLines();
                BookMark mark = new BookMark();
                mark.setBookId(bookId);
                mark.setChapter(mPageFactory.getCurrentCharter());
                mark.setPosition(mPageFactory.getPageStart());
                // The mark keeps the page's first line as its text, or an empty string for a page
                // with no lines; CatalogFragment lists it under the chapter name.
                mark.setText(lines.isEmpty() ? "" : lines.get(0));
                mark.save();
                showToast("已添加书签");
                break;
            case R.id.TvBuyOne:
                BuyNext();
                break;
            case R.id.TvRecharge:
                startRecharge();
                break;
            case R.id.TvBuyCancel:
                dismissBuyPop();
                // Cancelling drops the pending chapter; if no page has been shown yet there is
                // nothing to read, so the screen closes.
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

    /**
     * A completed share by a logged-in user is reported to the presenter, whose answer arrives in
     * shareSuccess; failures and cancels do nothing.
     */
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
                    }
                })
                .open();
    }

    @Override
    public void getBookSourceListSuccess(List<BookSourceBean> bookSourceBeens) {
        // no source given: the first one, or the default one
        for (BookSourceBean bean : bookSourceBeens) {
            // Example: no id given and sources A, B (is_default 1), C: A is taken first, B then
            // replaces it, and C does not; with several defaults the last one wins.
            if (TextUtils.isEmpty(sourceId) || "1".equals(bean.getIs_default())) {
                sourceId = bean.getBook_source_id();
            }
        }
        // The chosen source is saved with the book id as key and handed to the factory before the
        // chapter list is asked for.
        SharedPreferencesKit.putString(this, bookId, sourceId);
        mPageFactory.setSourceId(sourceId);
        mReadPresenter.getBookList(bookId, sourceId);
    }

    @Override
    public void getBookListSuccess(List<BookBean> bookBeans) {
        mPageFactory.setDirectoryList(bookBeans);
        // chapter ids are the 1-based numbers; 0: where the reader left off, or the first chapter
        int chapter = getIntent().getIntExtra("chapter", 0);
        // Example: chapter 5 gives index 4; chapter 0 gives 0, which history then replaces.
        mPending = Math.max(chapter - 1, 0);
        if (chapter == 0) {
            // With several history rows the last one wins; with none the book opens at the first
            // chapter at start 0.
            for (BookHistory history : DataSupport.where("bookId = ?", bookId).find(BookHistory.class)) {
                mPending = history.getReadChapter();
                mPendingStart = history.getStart();
            }
        }
        // For a charged book and a logged-in user the buy list is fetched first, so setBuyList
        // runs before goChapter checks canRead.
        if (getIntent().getIntExtra("isCharge", 0) == 1 && isLogin()) {
            mReadPresenter.getBuyList(userId(), bookId, sourceId);
        } else {
            goChapter(mPending, mPendingStart, false, false);
        }
    }

    @Override
    public void getBuyListSuccess(List<Integer> buyList) {
        // Also reached after login, a purchase or onResume's balance refresh, each time retrying
        // the pending chapter with its saved start and end flag.
        mPageFactory.setBuyList(buyList);
        goChapter(mPending, mPendingStart, mPendingEnd, false);
    }

    @Override
    public void getAdSuccess(List<AdBean> adBeanList) {
        mAds = adBeanList;
    }

    @Override
    public void readyAd() {
        // Skipped while the buy panel shows or once adread is 1. Example: with 3 ads, successive
        // calls show ads 0, 1, 2, 0.
        if (!mAds.isEmpty() && !isBuying() && SharedPreferencesKit.getInt(this, "adread", 0) != 1) {
            AdBean ad = mAds.get(mAdIndex++ % mAds.size());
            mIvAd.setImageURI(Uri.parse(YouduSignUtil.SignUrl(ad.getImg())));
            showAd(ad.getTime());
        }
    }

    @Override
    public void showAd(float showtime) {
        mIvAd.setVisibility(View.VISIBLE);
        mHandler.removeCallbacksAndMessages(null);
        // Removing earlier callbacks leaves a single hide timer; showtime is in seconds, so 2.5
        // hides the ad after 2500 ms.
        mHandler.postDelayed(this::goneAd, (long) (showtime * 1000));
    }

    @Override
    public void goneAd() {
        mIvAd.setVisibility(View.GONE);
    }

    @Override
    public boolean isBuying() {
        // The buy panel's visibility is the buying state, checked by onKeyDown and readyAd.
        return mLayBuy.getVisibility() == View.VISIBLE;
    }

    @Override
    public void showBuyPop() {
        goneAd();
        // The title comes from mPending, so goChapter must have set it. Example: price 30, shubi
        // 20, shuquan 15 give 35, which covers 30, so the button reads 购买; with shuquan 5 it reads
        // 充值并购买.
        int price = mPageFactory.getChargePrice();
        int money = SharedPreferencesKit.getInt(this, "shubi", 0);
        int card = SharedPreferencesKit.getInt(this, "shuquan", 0);
        mTvBuyName.setText(mPageFactory.getDirectoryList().get(mPending).getName());
        mTvBuyPrice.setText("本章价格:" + price + "书币");
        mTvBuyBalance.setText("余额:" + money + "书币 " + card + "书券");
        mTvBuyOne.setText(price <= money + card ? "购买" : "充值并购买");
        mLayBuy.setVisibility(View.VISIBLE);
    }

    /** Buys the wanted chapter; without the money for it, it is bought when the next recharge is paid. */
    @Override
    public void BuyNext() {
        dismissBuyPop();
        // The chapter id sent is the directory entry's own chapter_id, not its index.
        String chapterId = "" + mPageFactory.getDirectoryList().get(mPending).getChapter_id();
        // Same test as the buy panel: a price above shubi plus shuquan sends the no-money request
        // and opens recharge, and onResume then refreshes the balances and retries the chapter.
        if (mPageFactory.getChargePrice() > SharedPreferencesKit.getInt(this, "shubi", 0)
                + SharedPreferencesKit.getInt(this, "shuquan", 0)) {
            mReadPresenter.getNoMoneyBuy(userId(), bookId, sourceId, chapterId, "1", "1");
            startRecharge();
        } else {
            mReadPresenter.getBuy(userId(), bookId, sourceId, chapterId, "1", "1", "1");
        }
    }

    /** Bought: the presenter asks the buy list again, whose answer shows the chapter. */
    @Override
    public void getBuySuccess(BuyBean buyBean) {
        // The cached balances take the figures from the answer, and EventMoney is posted on the
        // default EventBus for any subscriber.
        SharedPreferencesKit.putInt(this, "shubi", buyBean.getShubi_num());
        SharedPreferencesKit.putInt(this, "shuquan", buyBean.getCoupon_num());
        EventBus.getDefault().post(new EventMoney());
    }

    @Override
    public void dismissBuyPop() {
        mLayBuy.setVisibility(View.GONE);
    }

    /**
     * Shows the coupon count from the answer and posts EventMoney, as a purchase does.
     */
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
    }

    @Override
    public void showToast(String msg) {
        ToastKit.showToast(this, msg);
    }
}
