/*
 * Runs the sign-in centre screen. It binds the layout's views, asks SignPresenter for data, and
 * draws whatever the presenter returns through the SignView callbacks. A stored userinfo JSON that
 * holds user_id gates signing in, the month record and share credit; without it the screen opens
 * LoginActivity instead. Tapping a day calls sign, which sends either a regular sign-in or a
 * make-up request. A make-up reply stores an amount id and subject that the pay button later sends
 * with the chosen pay code, and the resulting order number is kept in preferences so onResume can
 * check it.
 */
package com.ralroza.android.youdu.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralroza.android.youdu.R;
import com.ralroza.android.youdu.adapter.PayWayAdapter;
import com.ralroza.android.youdu.adapter.SignAdapter;
import com.ralroza.android.youdu.base.BaseActivity;
import com.ralroza.android.youdu.base.MyApplication;
import com.ralroza.android.youdu.bean.PayBean;
import com.ralroza.android.youdu.bean.PayResultReSignBean;
import com.ralroza.android.youdu.bean.PayWayBean;
import com.ralroza.android.youdu.bean.RetroactiveBean;
import com.ralroza.android.youdu.bean.ShareResultBean;
import com.ralroza.android.youdu.bean.SignBean;
import com.ralroza.android.youdu.bean.SignCenterBean;
import com.ralroza.android.youdu.bean.SignMonthBean;
import com.ralroza.android.youdu.event.EventLogin;
import com.ralroza.android.youdu.event.EventMoney;
import com.ralroza.android.youdu.event.EventPay;
import com.ralroza.android.youdu.myview.AKGridView;
import com.ralroza.android.youdu.myview.AKListView;
import com.ralroza.android.youdu.myview.MyProgressDialog;
import com.ralroza.android.youdu.myview.Title;
import com.ralroza.android.youdu.presenter.SignPresenter;
import com.ralroza.android.youdu.utils.SharedPreferencesKit;
import com.ralroza.android.youdu.utils.TimeUtils;
import com.ralroza.android.youdu.utils.ToastKit;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

/**
 * 签到中心
 */
public class SignActivity extends BaseActivity implements SignView {

    /**
     * Every view field below is injected by ButterKnife.bind in onCreate, so none of them may be
     * touched before that call.
     */
    @Bind(R.id.Title)
    Title mTitle;
    @Bind(R.id.TvSignDay)
    TextView mTvSignDay;
    @Bind(R.id.TvTime1)
    TextView mTvTime1;
    @Bind(R.id.IvStatus1)
    ImageView mIvStatus1;
    @Bind(R.id.TvTime2)
    TextView mTvTime2;
    @Bind(R.id.IvStatus2)
    ImageView mIvStatus2;
    @Bind(R.id.TvTime3)
    TextView mTvTime3;
    @Bind(R.id.IvStatus3)
    ImageView mIvStatus3;
    @Bind(R.id.TvTime4)
    TextView mTvTime4;
    @Bind(R.id.IvStatus4)
    ImageView mIvStatus4;
    @Bind(R.id.TvTime5)
    TextView mTvTime5;
    @Bind(R.id.IvStatus5)
    ImageView mIvStatus5;
    @Bind(R.id.TvTime6)
    TextView mTvTime6;
    @Bind(R.id.IvStatus6)
    ImageView mIvStatus6;
    @Bind(R.id.TvTime7)
    TextView mTvTime7;
    @Bind(R.id.IvStatus7)
    ImageView mIvStatus7;
    /**
     * Four series-reward slots. getSignDataSuccess fills slot n from entry n-1 of the series sign
     * list, e.g. slot Three from index 2.
     */
    @Bind(R.id.IvSbOne)
    ImageView mIvSbOne;
    @Bind(R.id.TvSbOneDay)
    TextView mTvSbOneDay;
    @Bind(R.id.TvSbOneNumber)
    TextView mTvSbOneNumber;
    @Bind(R.id.IvSbTwo)
    ImageView mIvSbTwo;
    @Bind(R.id.TvSbTwoDay)
    TextView mTvSbTwoDay;
    @Bind(R.id.TvSbTwoNumber)
    TextView mTvSbTwoNumber;
    @Bind(R.id.IvSbThree)
    ImageView mIvSbThree;
    @Bind(R.id.TvSbThreeDay)
    TextView mTvSbThreeDay;
    @Bind(R.id.TvSbThreeNumber)
    TextView mTvSbThreeNumber;
    @Bind(R.id.IvSbFour)
    ImageView mIvSbFour;
    @Bind(R.id.TvSbFourDay)
    TextView mTvSbFourDay;
    @Bind(R.id.TvSbFourNumber)
    TextView mTvSbFourNumber;
    @Bind(R.id.TvSign)
    TextView mTvSign;
    @Bind(R.id.TvSignRule)
    TextView mTvSignRule;
    /**
     * Popup shown by signSuccess with the coupon text and hidden again by the IvClose click.
     */
    @Bind(R.id.RlaySignSuccess)
    RelativeLayout mRlaySignSuccess;
    @Bind(R.id.Lay1)
    LinearLayout mLay1;
    @Bind(R.id.TvReadTime)
    TextView mTvReadTime;
    @Bind(R.id.Ivbq)
    ImageView mIvbq;
    @Bind(R.id.TvSignDesc)
    TextView mTvSignDesc;
    @Bind(R.id.TvReSignRule)
    TextView mTvReSignRule;
    @Bind(R.id.TvReSign)
    TextView mTvReSign;
    @Bind(R.id.TvCancel)
    TextView mTvCancel;
    @Bind(R.id.TvPay)
    TextView mTvPay;
    /**
     * Make-up payment prompt. reSignSuccess shows it; TvCancel and the EventPay handler hide it.
     */
    @Bind(R.id.RlayReSign)
    RelativeLayout mRlayReSign;
    @Bind(R.id.LayShareBook)
    LinearLayout mLayShareBook;
    @Bind(R.id.TvShareBook)
    TextView mTvShareBook;
    @Bind(R.id.LayShareApp)
    LinearLayout mLayShareApp;
    @Bind(R.id.TvShareApp)
    TextView mTvShareApp;
    /**
     * Pay-way chooser overlay. It is filled and shown by getPayWayListSuccess and hidden by a tap
     * on itself or by EventPay.
     */
    @Bind(R.id.LayPop)
    LinearLayout mLayPop;
    @Bind(R.id.AkList)
    AKListView mAkList;
    @Bind(R.id.TvShare)
    TextView mTvShare;
    @Bind(R.id.IvClose)
    ImageView mIvClose;
    @Bind(R.id.GvSign)
    AKGridView mGvSign;
    /**
     * Month-record popup. signSuccess, reSignSuccess and the EventPay handler check its visibility
     * to decide whether the month grid must also be reloaded.
     */
    @Bind(R.id.RlayMonthPop)
    RelativeLayout mRlayMonthPop;
    @Bind(R.id.TvMonthDays)
    TextView mTvMonthDays;
    @Bind(R.id.IvHongbao)
    ImageView mIvHongbao;
    @Bind(R.id.TvHongbao)
    TextView mTvHongbao;
    /**
     * First reward overlay. signSuccess or paySuccess shows it, and the IvHongbao click hides it;
     * the second overlay below is used only by paySuccess.
     */
    @Bind(R.id.RlayHongbao)
    RelativeLayout mRlayHongbao;
    @Bind(R.id.TvHongbao2)
    TextView mTvHongbao2;
    @Bind(R.id.IvHongbao2)
    ImageView mIvHongbao2;
    @Bind(R.id.RlayHongbao2)
    RelativeLayout mRlayHongbao2;
    @Bind(R.id.IvGetHongbao)
    ImageView IvGetHongbao;
    @Bind(R.id.IvGetHongbao2)
    ImageView IvGetHongbao2;
    @Bind(R.id.IvCloseYellow)
    ImageView mIvCloseYellow;
    @Bind(R.id.LayLogin)
    LinearLayout mLayLogin;
    @Bind(R.id.TvLogin)
    TextView mTvLogin;
    private SignPresenter mSignPresenter;


    /**
     * Kept parallel to mImageViewList. Index i of both lists holds the date label and status icon
     * of day i in the seven-day strip, added in order 1 to 7 in onCreate.
     */
    private ArrayList<TextView> mDateViewList;
    private ArrayList<ImageView> mImageViewList;
    private UMShareListener umShareListener;
    /**
     * Becomes true when today's entry in the seven-day list has any status other than 3. The
     * TvSign click sends a regular sign-in only while it is false.
     */
    private boolean isSign = false;
    /**
     * Set together with subject by reSignSuccess and read by the TvPay click, so they stay null
     * until a make-up request has succeeded.
     */
    private String amount_id;
    private String subject;
    private MyProgressDialog mDialog;
    private PayWayAdapter mPayWayAdapter;
    /**
     * Null until the first getSignDataSuccess. The day-icon clicks test for null before indexing
     * into it.
     */
    private List<SignCenterBean.SignListBean> m7daySignData;
    /**
     * Series reward entries from the last sign data. getSeriesCouponFromId searches them to turn a
     * series id into a coupon amount.
     */
    private List<SignCenterBean.SeriesSignListBean> mOftenSignData;
    private SignAdapter mSignAdapter;
    private String save_full_date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind needs the inflated layout, so setContentView must run before it.
        setContentView(R.layout.activity_sign);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mSignPresenter = new SignPresenter(this);
        mTitle.setTitle("福利中心");
        mTitle.canBack();
        // The right title action opens the month record. A logged-in user gets getMonthData, whose
        // SignMonth callback shows the popup; anyone else is sent to login.
        mTitle.setRightClick("月签纪录",new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                if(SharedPreferencesKit.getJsonObject(SignActivity.this,"userinfo").has("user_id"))
                    mSignPresenter.getMonthData();
                else{
                    Intent intent = new Intent(SignActivity.this,LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        // The lists are filled here once, so later code can reach a day's views by index instead
        // of by field name.
        mDateViewList = new ArrayList<>();
        mImageViewList = new ArrayList<>();

        mDateViewList.add(mTvTime1);
        mDateViewList.add(mTvTime2);
        mDateViewList.add(mTvTime3);
        mDateViewList.add(mTvTime4);
        mDateViewList.add(mTvTime5);
        mDateViewList.add(mTvTime6);
        mDateViewList.add(mTvTime7);

        mImageViewList.add(mIvStatus1);
        mImageViewList.add(mIvStatus2);
        mImageViewList.add(mIvStatus3);
        mImageViewList.add(mIvStatus4);
        mImageViewList.add(mIvStatus5);
        mImageViewList.add(mIvStatus6);
        mImageViewList.add(mIvStatus7);


        // Both adapters start empty. getPayWayListSuccess and SignMonth supply their rows later
        // through setData.
        mPayWayAdapter = new PayWayAdapter(this, new ArrayList<PayWayBean>());
        mAkList.setAdapter(mPayWayAdapter);
        mSignAdapter = new SignAdapter(this,new ArrayList<SignMonthBean.SignListBean>());
        mGvSign.setAdapter(mSignAdapter);

        mGvSign.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A month cell with status 1 sends a make-up request for its full_date, and status
                // 3 sends a regular sign-in. Any other status is ignored.
                if(mSignAdapter.getData().get(i).getSign_status() == 1)
                    sign(1,mSignAdapter.getData().get(i).getFull_date());
                else if(mSignAdapter.getData().get(i).getSign_status() == 3)
                    sign(0,mSignAdapter.getData().get(i).getFull_date());
            }
        });

        // Share callbacks. Only onResult does work: it credits the share with type "2" when a
        // user_id is stored, and shareSuccess then refreshes the screen.
        umShareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {//分享开始的回调
            }
            @Override
            public void onResult(SHARE_MEDIA platform) {
                if(SharedPreferencesKit.getJsonObject(SignActivity.this,"userinfo").has("user_id")){
                    try {
                        // getString throws JSONException if user_id is missing, but the has check
                        // above rules that out. The catch only prints the trace.
                        mSignPresenter.share(SharedPreferencesKit.getJsonObject(SignActivity.this,"userinfo").getString("user_id"),"2");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {//分享失败的回调
            }
            @Override
            public void onCancel(SHARE_MEDIA platform) {
                ToastKit.showToast(SignActivity.this, "取消分享");
            }
        };


        // init needs the presenter and the login bar, so it must come after the presenter is
        // created and the views are bound.
        init();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK learns the outcome of the sharing screen through this forward; without it
        // umShareListener would not be called.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * After a payment event, reload the sign data, reload the month grid only if its popup is
     * open, and close both payment overlays. Being sticky, it also receives an event posted before
     * registration.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onEventMain(EventPay event)
    {
        if(mRlayMonthPop.getVisibility() == View.VISIBLE)
            mSignPresenter.getMonthData();
        mSignPresenter.getSignData();
        mLayPop.setVisibility(View.GONE);
        mRlayReSign.setVisibility(View.GONE);
    }

    /**
     * After a login event, rerun init so the login bar and title actions match the new state and
     * the sign data is fetched again.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onEventMain(EventLogin event)
    {
        init();

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate so the bus keeps no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Toggles the login bar by whether user_id is stored, then always requests sign data, even for
     * a guest.
     */
    private void init(){
        if(SharedPreferencesKit.getJsonObject(SignActivity.this,"userinfo").has("user_id")){
            mLayLogin.setVisibility(View.GONE);
            mTitle.setRightGoneTwo();
        }else {
            mTitle.setRightGone();
           mLayLogin.setVisibility(View.VISIBLE);
        }
        mSignPresenter.getSignData();
    }

    @Override
    public void showLoading() {
        if(mDialog == null)
            mDialog = new MyProgressDialog(this,getString(R.string.loading));
        else
            mDialog.show();
    }

    @Override
    public void hideLoading() {
        // Guards against a dismiss before any dialog has been created.
        if(mDialog != null)
            mDialog.dismiss();
    }

    @Override
    public void showToast(String msg) {
        ToastKit.showToast(SignActivity.this,msg);
    }

    @Override
    public void getSignDataSuccess(SignCenterBean data) {
        // Fills the seven-day strip, the four series slots, the streak count and the two share
        // buttons from one SignCenterBean.
        m7daySignData = data.getSign_list();

        // The loop indexes the two seven-entry view lists, so the server list must hold at most
        // seven days.
        for(int i = 0 ; i < m7daySignData.size() ; i++)
        {
            mDateViewList.get(i).setText(m7daySignData.get(i).getDate());

            // Picks the icon from the status. A status outside 1 to 4 leaves whatever icon the
            // view showed before.
            switch (m7daySignData.get(i).getSign_status())
            {
                case 1:
                    mImageViewList.get(i).setImageResource(R.mipmap.writing_b);
                    break;
                case 2:
                    mImageViewList.get(i).setImageResource(R.mipmap.writing_green);
                    break;
                case 3:
                    mImageViewList.get(i).setImageResource(R.mipmap.writing_q);
                    break;
                case 4:
                    mImageViewList.get(i).setImageResource(R.mipmap.writing_dq);
                    break;
            }

            // An exact string match against today's formatted date. When it matches, the label
            // becomes "today", and status 3 re-enables the sign button while any other status
            // marks it signed; with no match, isSign keeps its earlier value.
            if(TimeUtils.formatDate(System.currentTimeMillis()).equals(m7daySignData.get(i).getFull_date()))
            {
                mDateViewList.get(i).setText("今天");
                if(m7daySignData.get(i).getSign_status() == 3)
                {
                    isSign = false;
                    mTvSign.setText("签到");
                }
                else
                {
                    isSign = true;
                    mTvSign.setText("已签");
                }
            }
        }

        // The series list is read at fixed indexes 0 to 3, so it must hold at least four entries.
        mOftenSignData = data.getSeries_sign_list();
        // is_receive 1 selects the _s variant of the reward image; any other value shows the plain
        // one.
        if(mOftenSignData.get(0).getIs_receive() == 1)
            mIvSbOne.setImageResource(R.mipmap.img_sb_s);
        else
            mIvSbOne.setImageResource(R.mipmap.img_sb);
        mTvSbOneDay.setText(mOftenSignData.get(0).getDay() + "天");
        mTvSbOneNumber.setText(mOftenSignData.get(0).getAmount() + "书券");

        if(mOftenSignData.get(1).getIs_receive() == 1)
            mIvSbTwo.setImageResource(R.mipmap.img_sb_s);
        else
            mIvSbTwo.setImageResource(R.mipmap.img_sb);
        mTvSbTwoDay.setText(mOftenSignData.get(1).getDay() + "天");
        mTvSbTwoNumber.setText(mOftenSignData.get(1).getAmount() + "书券");

        if(mOftenSignData.get(2).getIs_receive() == 1)
            mIvSbThree.setImageResource(R.mipmap.img_sb_s);
        else
            mIvSbThree.setImageResource(R.mipmap.img_sb);
        mTvSbThreeDay.setText(mOftenSignData.get(2).getDay() + "天");
        mTvSbThreeNumber.setText(mOftenSignData.get(2).getAmount() + "书券");

        if(mOftenSignData.get(3).getIs_receive() == 1)
            mIvSbFour.setImageResource(R.mipmap.img_sb_s);
        else
            mIvSbFour.setImageResource(R.mipmap.img_sb);
        mTvSbFourDay.setText(mOftenSignData.get(3).getDay() + "天");
        mTvSbFourNumber.setText(mOftenSignData.get(3).getAmount() + "书券");

        // Appending "" turns the numeric streak into text, since setText with a bare int would be
        // read as a resource id.
        mTvSignDay.setText(data.getContin_sign_nums() + "");

        // A share flag of 1 greys the button and makes it unclickable. A flag of 0 changes nothing
        // here.
        if(data.getIs_share_app() == 1){
            mLayShareApp.setBackgroundResource(R.mipmap.btn_share_app_s);
            mTvShareApp.setTextColor(getResources().getColor(R.color.dark_gray));
            mLayShareApp.setClickable(false);
        }

        if(data.getIs_share_book() == 1){
            mLayShareBook.setBackgroundResource(R.mipmap.btn_share_xs_s);
            mTvShareBook.setTextColor(getResources().getColor(R.color.dark_gray));
            mLayShareBook.setClickable(false);
        }

        mTvShareBook.setText("每日分享+" + data.getShare_book_coupon() + "书券");
        mTvShareApp.setText("每日分享+" + data.getShare_app_coupon() + "书券");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reading time is stored in milliseconds and shown in whole minutes by integer division,
        // e.g. 150000 / 60000 gives "2".
        mTvReadTime.setText(SharedPreferencesKit.getLong(this, "time", 0) / 60000 + "");
        try {
            // A non-empty saved order number, written by PaySuccess, is rechecked each time the
            // screen resumes, such as on return from PayActivity. A missing user_id throws
            // JSONException, which is only printed.
            String order = SharedPreferencesKit.getString(this,"order");
            if(!TextUtils.isEmpty(order))
                mSignPresenter.checkOrder(SharedPreferencesKit.getJsonObject(this, "userinfo").getString("user_id")
                        ,order);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void shareSuccess(String share_type, ShareResultBean data) {
        // Shows the credited amount, reloads the sign data so the share buttons update, and posts
        // EventMoney for other listeners.
        showToast("分享成功已获得" + data.getCoupon() + "书券");
        mSignPresenter.getSignData();
        EventBus.getDefault().post(new EventMoney());
    }

    @Override
    public void signSuccess(SignBean data) {
        // EventMoney goes out first, then the month grid reloads if its popup is open, then the
        // seven-day data reloads before the success popup is shown.
        EventBus.getDefault().post(new EventMoney());
        if(mRlayMonthPop.getVisibility() == View.VISIBLE)
            mSignPresenter.getMonthData();
        mSignPresenter.getSignData();
        mRlaySignSuccess.setVisibility(View.VISIBLE);
        mTvSignRule.setText("恭喜获得" + data.getSign_coupon() + "书券");
        // A positive series coupon means a streak reward came with this sign-in, so the first
        // reward overlay shows its amount; zero or less shows nothing.
        if(data.getSeries_coupon() > 0){
            mRlayHongbao.setVisibility(View.VISIBLE);
            mTvHongbao.setText(data.getSeries_coupon() + "书券");
        }
    }

    @Override
    public void reSignSuccess(RetroactiveBean data) {
        if(mRlayMonthPop.getVisibility() == View.VISIBLE)
            mSignPresenter.getMonthData();
        mRlayReSign.setVisibility(View.VISIBLE);
        // amount_id and subject are kept as strings for the later pay call, which the TvPay click
        // sends with the chosen pay code.
        amount_id = data.getAmmonut_id() + "";
        subject = "3";
        mTvReSignRule.setText("充值" + data.getAmount() + "元（得" + data.getBook_coin() + "书币）即可完成补签");
    }

    @Override
    public void getPayWayListSuccess(List<PayWayBean> data) {
        // The chooser becomes visible only once the pay-way list has arrived.
        mPayWayAdapter.setData(data);
        mLayPop.setVisibility(View.VISIBLE);
    }

    @Override
    public void PaySuccess(PayBean data) {
        // Opens the payment page with the url and order number, then saves the order number in
        // application-level preferences under "order" for onResume to check.
        Intent intent = new Intent(this,PayActivity.class);
        intent.putExtra("url",data.getUrl());
        intent.putExtra("order_no",data.getOrder_no());
        startActivity(intent);
        SharedPreferencesKit.putString(MyApplication.getInstence(),"order",data.getOrder_no());
    }

    @Override
    public void SignMonth(SignMonthBean data) {
        // Shows the month popup, hands the day list to the grid adapter and writes the streak
        // count.
        mRlayMonthPop.setVisibility(View.VISIBLE);
        mSignAdapter.setData(data.getSign_list());
        mTvMonthDays.setText("你已连续签到" + data.getContin_sign_nums() + "天");
    }

    @Override
    public void paySuccess(PayResultReSignBean data) {
        // Only one or two series ids show overlays. One id fills the first overlay; two fill both,
        // in list order. For ids [5, 7], the amounts of the series entries with id 5 and id 7 are
        // shown, and any other size shows nothing.
        if(data.getSeries_id().size() == 1){
            mRlayHongbao.setVisibility(View.VISIBLE);
            mTvHongbao.setText(getSeriesCouponFromId(data.getSeries_id().get(0)) + "书券");
        }

        if(data.getSeries_id().size() == 2){
            mRlayHongbao.setVisibility(View.VISIBLE);
            mTvHongbao.setText(getSeriesCouponFromId(data.getSeries_id().get(0)) + "书券");
            mRlayHongbao2.setVisibility(View.VISIBLE);
            mTvHongbao2.setText(getSeriesCouponFromId(data.getSeries_id().get(1)) + "书券");
        }
    }

    /**
     * A linear search of mOftenSignData for the entry whose id matches. It returns 0 when no entry
     * matches or before any sign data has loaded. The id is unboxed, so it must not be null.
     */
    private int getSeriesCouponFromId(Integer id)
    {
        if(mOftenSignData != null)
        {
            for (SignCenterBean.SeriesSignListBean bean : mOftenSignData)
            {
                if(bean.getId() == id.intValue())
                {
                    return bean.getAmount();
                }
            }
        }

        return 0;
    }

    /**
     * One handler for every clickable view; the view id picks the case.
     */
    @OnClick({R.id.LayPop, R.id.TvPay, R.id.TvLogin, R.id.TvCancel, R.id.TvSign, R.id.IvStatus1, R.id.IvStatus2, R.id.IvStatus3, R.id.IvStatus4, R.id.IvStatus5, R.id.IvStatus6, R.id.IvStatus7, R.id.LayShareApp, R.id.LayShareBook, R.id.IvCloseYellow, R.id.TvShare, R.id.IvClose, R.id.TvReSign, R.id.IvHongbao, R.id.IvHongbao2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.TvLogin:
                Intent intent = new Intent(this,LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.IvHongbao2:
                mRlayHongbao2.setVisibility(View.GONE);
                break;
            case R.id.IvHongbao:
                mRlayHongbao.setVisibility(View.GONE);
                break;
            case R.id.TvReSign:
                // Starts the make-up payment: getPayWayListSuccess will show the chooser, and
                // TvPay sends the payment.
                mSignPresenter.getPayWayList();
                break;
            case R.id.IvClose:
                mRlaySignSuccess.setVisibility(View.GONE);
                break;
            case R.id.TvShare:
                // Builds a web share with a title, description and local logo thumbnail. The panel
                // offers only the two WEIXIN targets and reports back through umShareListener.
                UMWeb web = new UMWeb("http://share.example/read/index");
                web.setTitle("来！酣畅淋漓看小说");//标题
                web.setDescription("找到一个看小说的利器！");//描述
                web.setThumb(new UMImage(this, R.mipmap.logo));  //本地缩略图
                new ShareAction(this)
                        .withMedia(web)
                        .setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener)
                        .open();
                break;
            case R.id.IvCloseYellow:
                mRlayMonthPop.setVisibility(View.GONE);
                break;
            case R.id.LayShareBook:
                // Tapping the book-share button closes this screen and returns to the previous
                // one.
                finish();
                break;
            case R.id.LayShareApp:
                UMWeb web1 = new UMWeb("http://share.example/read/index");
                web1.setTitle("来！酣畅淋漓看小说");//标题
                web1.setDescription("找到一个看小说的利器！");//描述
                web1.setThumb(new UMImage(this, R.mipmap.logo));  //本地缩略图
                new ShareAction(this)
                        .withMedia(web1)
                        .setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener)
                        .open();
                break;
            case R.id.IvStatus7:
                // Each day icon uses the same rule as the month grid, with IvStatus7 at index 6
                // down to IvStatus1 at index 0. The null test stops clicks before the first data
                // load.
                if(m7daySignData != null && m7daySignData.get(6).getSign_status() == 1)
                    sign(1,m7daySignData.get(6).getFull_date());
                else if(m7daySignData != null && m7daySignData.get(6).getSign_status() == 3)
                    sign(0,m7daySignData.get(6).getFull_date());
                break;
            case R.id.IvStatus6:
                if(m7daySignData != null && m7daySignData.get(5).getSign_status() == 1)
                    sign(1,m7daySignData.get(5).getFull_date());
                else if(m7daySignData != null && m7daySignData.get(5).getSign_status() == 3)
                    sign(0,m7daySignData.get(5).getFull_date());
                break;
            case R.id.IvStatus5:
                if(m7daySignData != null && m7daySignData.get(4).getSign_status() == 1)
                    sign(1,m7daySignData.get(4).getFull_date());
                else if(m7daySignData != null && m7daySignData.get(4).getSign_status() == 3)
                    sign(0,m7daySignData.get(4).getFull_date());
                break;
            case R.id.IvStatus4:
                if(m7daySignData != null && m7daySignData.get(3).getSign_status() == 1)
                    sign(1,m7daySignData.get(3).getFull_date());
                else if(m7daySignData != null && m7daySignData.get(3).getSign_status() == 3)
                    sign(0,m7daySignData.get(3).getFull_date());
                break;
            case R.id.IvStatus3:
                if(m7daySignData != null && m7daySignData.get(2).getSign_status() == 1)
                    sign(1,m7daySignData.get(2).getFull_date());
                else if(m7daySignData != null && m7daySignData.get(2).getSign_status() == 3)
                    sign(0,m7daySignData.get(2).getFull_date());
                break;
            case R.id.IvStatus2:
                if(m7daySignData != null && m7daySignData.get(1).getSign_status() == 1)
                    sign(1,m7daySignData.get(1).getFull_date());
                else if(m7daySignData != null && m7daySignData.get(1).getSign_status() == 3)
                    sign(0,m7daySignData.get(1).getFull_date());
                break;
            case R.id.IvStatus1:
                if(m7daySignData != null && m7daySignData.get(0).getSign_status() == 1)
                    sign(1,m7daySignData.get(0).getFull_date());
                else if(m7daySignData != null && m7daySignData.get(0).getSign_status() == 3)
                    sign(0,m7daySignData.get(0).getFull_date());
                break;
            case R.id.TvSign:
                // The button sends a regular sign-in only while today is not yet signed. The empty
                // date is ignored on that path.
                if(!isSign)
                {
                    sign(0,"");
                }
                break;
            case R.id.TvCancel:
                mRlayReSign.setVisibility(View.GONE);
                break;
            case R.id.TvPay:
                try {
                    // Pays with the pay code of the row the adapter marks as selected and the
                    // amount_id and subject kept from reSignSuccess. A missing user_id raises
                    // JSONException, which is only printed.
                    mSignPresenter.pay(SharedPreferencesKit.getJsonObject(this,"userinfo").getString("user_id"),
                            amount_id,subject,mPayWayAdapter.getData().get(mPayWayAdapter.getSelect()).getPay_code());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.LayPop:
                // A tap on the overlay itself dismisses the pay-way chooser.
                mLayPop.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Sends a regular sign-in when type is 0 and a make-up request for full_date for any other
     * type. Both paths require a stored user_id.
     */
    private void sign(int type,String full_date)
    {

        if(SharedPreferencesKit.getJsonObject(this,"userinfo").has("user_id"))
        {
            if(type == 0)//0 普通签到 1 补签
            {
                try {
                    String read = "0";
                    // Reading time decides the read flag: 1800000 ms gives 30 minutes and "1",
                    // while 1799999 ms gives 29 and "0".
                    if(SharedPreferencesKit.getLong(this, "time", 0) / 60000 >= 30)
                        read = "1";
                    mSignPresenter.sign(SharedPreferencesKit.getJsonObject(this,"userinfo").getString("user_id"),read);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else
            {
                // The make-up request carries only the date; no user id is passed from here.
                mSignPresenter.reSign(full_date);
            }
        }
        else
        {
            // Without a user_id, no request is sent and the login screen opens instead.
            Intent intent = new Intent(this,LoginActivity.class);
            startActivity(intent);
        }
    }
}
