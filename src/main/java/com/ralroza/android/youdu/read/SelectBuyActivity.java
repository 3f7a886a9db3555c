/*
 * Lets the reader pick chapters of the current book to buy in bulk, prices them with tiered
 * discounts, and pays with coupons and coins. onCreate takes the book data, the bought chapter
 * ids, the first charged chapter and the per-chapter price from the shared PageFactory. Every
 * selection change goes through choseChange, which refreshes the count, the price and the adapter.
 * popData opens the confirm panel and sets enough, which the TvBuy click then reads to choose a
 * direct purchase or a recharge flow. Presenter results come back through the SelectBuyView
 * callbacks.
 */
package com.ralroza.android.youdu.read;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralroza.android.youdu.R;
import com.ralroza.android.youdu.base.BaseActivity;
import com.ralroza.android.youdu.bean.BookBean;
import com.ralroza.android.youdu.bean.BuyBean;
import com.ralroza.android.youdu.bean.DiscountBean;
import com.ralroza.android.youdu.event.EventPay;
import com.ralroza.android.youdu.myview.TitleWhite;
import com.ralroza.android.youdu.presenter.SelectBuyPresenter;
import com.ralroza.android.youdu.read.Adapter.SelectBuyAdapter;
import com.ralroza.android.youdu.read.util.PageFactory;
import com.ralroza.android.youdu.utils.LogKit;
import com.ralroza.android.youdu.utils.SharedPreferencesKit;
import com.ralroza.android.youdu.utils.ToastKit;
import com.ralroza.android.youdu.view.LoginActivity;
import com.ralroza.android.youdu.view.RechargeActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

public class SelectBuyActivity extends BaseActivity implements SelectBuyView, View.OnClickListener {

    private List<BookBean>      bookCatalogueList;
    /**
     * Chapter ids already bought, matched against getChapter_id in selectall; replaced whenever a
     * fresh list arrives.
     */
    private List<Integer>       buyList;
    private TitleWhite          mTitle;
    private TextView            mTvChose;
    private TextView            mTvDiscount;
    private TextView            mTvPrice;
    private TextView            mTvMoney;
    private RelativeLayout      mRaySure;
    private ListView            mLvList;
    private SelectBuyAdapter    mSelectBuyAdapter;
    private TextView            mTvSure;
    private boolean             isSelectAll = false;
    /**
     * Selected row positions, i.e. indexes into bookCatalogueList, not chapter ids; getIds maps
     * them to ids.
     */
    private List<Integer>       chose;
    private int                 startChargeNumber;
    private SelectBuyPresenter  mSelectBuyPresenter;
    private List<DiscountBean>  mDiscountList;
    private TextView            mTvPriceDown;
    private TextView            mTvUseMoney;
    private TextView            mTvUseCard;
    private TextView            mTvCard;
    private TextView            mTvSize;
    private TextView            mTvName;
    private TextView            mTvAuther;
    private TextView            mTvBuy;
    /**
     * Set by popData when the confirm panel opens and read by the TvBuy click, so it reflects the
     * balances and price at that moment.
     */
    private boolean             enough;
    private PageFactory         mPageFactory;
    private int                 chargePrice;
    /**
     * Price after discount from the last getDiscountinfo run; stays 0 until the discount tiers
     * have arrived and the selection changes.
     */
    private int                 price = 0;

    /**
     * Sticky delivery means a payment event posted before this screen registered is still handled
     * on register. After a 500 ms delay the bought list is fetched again, and getBuyListSuccess
     * then resets the selection.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMain(EventPay event) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    mSelectBuyPresenter.getBuyList(SharedPreferencesKit.getJsonObject(SelectBuyActivity.this,"userinfo").getString("user_id"),
                            "" + mPageFactory.getBookId(),
                            "" + mPageFactory.getCurrentCharterScrouceId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },500);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_buy);
        EventBus.getDefault().register(this);
        mPageFactory = PageFactory.createPageFactory(SelectBuyActivity.this);
        bookCatalogueList = mPageFactory.getDirectoryList();
        buyList = mPageFactory.getBuyList();
        startChargeNumber = mPageFactory.getStartChargeNumber();
        mSelectBuyPresenter = new SelectBuyPresenter(this);
        chargePrice = mPageFactory.getChargePrice();

        mTitle = findViewById(R.id.Title);
        mTvChose = findViewById(R.id.TvChose);
        mTvDiscount = findViewById(R.id.TvDiscount);
        mTvPrice = findViewById(R.id.TvPrice);
        mTvPriceDown = findViewById(R.id.TvPriceDown);
        mTvUseMoney = findViewById(R.id.TvUseMoney);
        mTvUseCard = findViewById(R.id.TvUseCard);
        mTvMoney = findViewById(R.id.TvMoney);
        mTvCard = findViewById(R.id.TvCard);
        mTvSize = findViewById(R.id.TvSize);
        mTvName = findViewById(R.id.TvName);
        mTvAuther = findViewById(R.id.TvAuther);
        mTvBuy = findViewById(R.id.TvBuy);
        mRaySure = findViewById(R.id.RaySure);
        mTvPriceDown.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        mTvSure = findViewById(R.id.TvSure);
        mTitle.setTitle("选择章节");
        mLvList = findViewById(R.id.LvList);
        // Toggles between selecting every unbought charged chapter and clearing the selection; the
        // label shows the action the next tap will take. The listener uses chose, created just
        // below, but no click can arrive before onCreate returns.
        mTitle.showSelect("全选", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelectAll) {
                    mTitle.showSelect("全选");
                    isSelectAll = false;
                    chose.clear();
                } else {
                    selectall();
                    mTitle.showSelect("取消");
                    isSelectAll = true;
                }
                choseChange();
            }
        });
        chose = new ArrayList<>();
        mSelectBuyAdapter = new SelectBuyAdapter(this);
        mLvList.setAdapter(mSelectBuyAdapter);
        mLvList.setSelection(PageFactory.getInstance().getCurrentCharter());
        mLvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only rows of view type 1 are selectable; taps on other types are ignored.
                if (mSelectBuyAdapter.getItemViewType(position)==1){
                    if (chose.contains(position)){
                        // chose.remove(position) would treat the int as an index, so the element's
                        // index is looked up first to remove the value itself. Deselecting any row
                        // also drops the select-all state.
                        chose.remove(chose.indexOf(position));
                        mTitle.showSelect("全选");
                        isSelectAll = false;
                    }else chose.add(position);
                    choseChange();
                }

            }
        });
        mTvSure.setOnClickListener(this);
        // Until getDiscountSuccess stores the tiers, getDiscountinfo returns at once and price
        // keeps its old value.
        mSelectBuyPresenter.getDiscount();
        mRaySure.setOnClickListener(this);
        mTvBuy.setOnClickListener(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Single path after every selection edit: updates the count label, reprices, and passes the
     * list to the adapter for highlighting.
     */
    private void choseChange() {
        mTvChose.setText("已选" + chose.size() + "章");
        getDiscountinfo();
        mSelectBuyAdapter.setChosetem(chose);
    }

    /**
     * Tiers are read as sorted by ascending chapter_count. The tier applied is the last one whose
     * count is at most the selection size, found as either the final tier or a tier whose next
     * tier needs more. Below a tier's count the plain price is set, the discount labels are
     * hidden, and the loop goes on. Example with tiers 10 at 0.75 and 50 at 0.5 and 20 per
     * chapter: 12 chapters match tier 0, list price 240, price 180, label 10章以上7.5折; 5 chapters
     * cost 100; 60 chapters skip tier 0 and cost 600.
     */
    private void getDiscountinfo() {
        if (mDiscountList==null){
            return;
        }
        for (int i = 0; i < mDiscountList.size(); i++) {
            if (mDiscountList.get(i).getChapter_count()<=chose.size()){
                if (i==mDiscountList.size()-1) {
                    mTvPriceDown.setText(chose.size() * chargePrice + "书币");
                    float p = chose.size() * chargePrice;
                    // The int cast truncates any fraction toward zero.
                    price = (int) (p * Float.valueOf(mDiscountList.get(i).getOff()));
                    mTvPrice.setText(price + "书币");
                    mTvDiscount.setText(mDiscountList.get(i).getChapter_count() + "章以上" +
                            Float.valueOf(mDiscountList.get(i).getOff()) * 10 + "折");
                    mTvDiscount.setVisibility(View.VISIBLE);
                    mTvPriceDown.setVisibility(View.VISIBLE);
                    return;
                } else if (mDiscountList.get(i).getChapter_count()<=chose.size()&&
                        mDiscountList.get(i+1).getChapter_count()>chose.size()) {
                    mTvPriceDown.setText(chose.size() * chargePrice + "书币");
                    float p = chose.size() * chargePrice;
                    price = (int) (p * Float.valueOf(mDiscountList.get(i).getOff()));
                    mTvPrice.setText(price + "书币");
                    mTvDiscount.setText(mDiscountList.get(i).getChapter_count() + "章以上" +
                            Float.valueOf(mDiscountList.get(i).getOff()) * 10 + "折");
                    mTvDiscount.setVisibility(View.VISIBLE);
                    mTvPriceDown.setVisibility(View.VISIBLE);
                    return;
                }

            }else {
                price = chose.size() * chargePrice;
                mTvPrice.setText(price + "书币");
                mTvDiscount.setVisibility(View.GONE);
                mTvPriceDown.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Joins the chosen chapters' ids with a comma after each one, so ids 7 and 9 give "7,9,"; an
     * empty selection yields an empty string.
     */
    private String getIds() {
        String tem = "";
        for (int i = 0; i < chose.size(); i++) {
            tem+=bookCatalogueList.get(chose.get(i)).getChapter_id()+",";
        }
        LogKit.e("Id",tem);
        return tem;
    }

    /**
     * startChargeNumber counts from 1, so with 3 the scan starts at index 2; the chapters before
     * it and those already bought are skipped.
     */
    private void selectall() {
        chose.clear();
        for (int i = 0; i < bookCatalogueList.size(); i++) {
            if (i>=startChargeNumber-1&&!buyList.contains(bookCatalogueList.get(i).getChapter_id()))
                chose.add(i);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showToast(String s) {
        ToastKit.showToast(this,s);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.TvSure:
                // The panel is only shown for a nonempty selection.
                if (chose.size()>0)
                    popData();
                else
                    showToast("请先选择章节");
                break;
            case R.id.RaySure:
                // Tapping the panel itself closes it without buying.
                mRaySure.setVisibility(View.GONE);
                break;
            case R.id.TvBuy:
                // The presenter gets "4" while select-all is on and "3" otherwise, along with the
                // chapter count and the id list from getIds.
                String p;
                if (isSelectAll){
                    p="4";
                }
                else {
                    p="3";
                }
                // enough comes from the last popData call. If coupons plus coins cover the price,
                // the purchase is requested directly; otherwise the no-money request is sent and
                // the recharge screen opens.
                if (enough)
                    try {
                        // getString throws JSONException when user_id is absent; the request is
                        // then skipped and only a stack trace is printed.
                        mSelectBuyPresenter.getBuy(SharedPreferencesKit.getJsonObject(this,"userinfo").getString("user_id"),
                            "" + mPageFactory.getBookId(),
                            "" + mPageFactory.getCurrentCharterScrouceId(),
                                getIds(),
                                p,
                                "" + chose.size(),
                                "1");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                else {
                    try {
                        mSelectBuyPresenter.getNoMoneyBuy(SharedPreferencesKit.getJsonObject(this,"userinfo").getString("user_id"),
                                "" + mPageFactory.getBookId(),
                                "" + mPageFactory.getCurrentCharterScrouceId(),
                                getIds(),
                                p,
                                "" + chose.size());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Intent mIntent = new Intent(this,RechargeActivity.class);
                    mIntent.putExtra("subject","5");
                    startActivity(mIntent);
                }
        }
    }

    /**
     * Without a stored user_id the login screen opens instead of the panel. Balances come from the
     * cached shubi and shuquan values, which getBuySuccess refreshes.
     */
    private void  popData() {
        if (SharedPreferencesKit.getJsonObject(this,"userinfo").has("user_id")){
        int money = SharedPreferencesKit.getInt(this,"shubi",0);
        int card = SharedPreferencesKit.getInt(this,"shuquan",0);
        // Coupons are spent first. A price of 180 with 50 coupons shows 130 coins plus 50 coupons;
        // a price within the coupon balance uses coupons only; with no coupons it is all coins.
        if (price<=card){
            mTvUseMoney.setText("");
            mTvUseCard.setText(price+"书券");
        }
        else if (card>0&&price>card){
            mTvUseMoney.setText(price-card+"书币");
            mTvUseCard.setText("+"+card+"书券");
        }
        else if (card==0){
            mTvUseMoney.setText(price+"书币");
            mTvUseCard.setText("");
        }
        mTvMoney.setText("余额:"+money+"书币");
        mTvCard.setText(card+"书券");
        mTvSize.setText(""+chose.size());
        mTvName.setText(mPageFactory.getBookName());
        mTvAuther.setText(mPageFactory.getAuthor());
        // Example: a price of 180 against 50 coupons and 100 coins exceeds 150, so the button
        // offers recharge and enough becomes false.
        if (price>card+money) {
            mTvBuy.setText("充值并购买");
            enough = false;
        }else{
            mTvBuy.setText("购买");
            enough = true;
        }
        mRaySure.setVisibility(View.VISIBLE);
        }else {
            Intent mIntent = new Intent(this,LoginActivity.class);
            startActivity(mIntent);
        }
    }

    @Override
    public void getDiscountSuccess(List<DiscountBean> data) {
        mDiscountList = data;

    }

    @Override
    public void getBuyListSuccess(List<Integer> data) {
        mPageFactory.setBuyList(data);
        buyList = data;
        reloadData();
    }

    @Override
    public void getBuySuccess(BuyBean data) {
        int shubi = data.getShubi_num();
        int shuquan = data.getCoupon_num();
        SharedPreferencesKit.putInt(this,"shubi",shubi);
        SharedPreferencesKit.putInt(this,"shuquan",shuquan);

    }

    /**
     * Clears the selection so no chapter bought meanwhile stays chosen, closes the panel, and
     * redraws the list against the new bought list.
     */
    private void reloadData() {
        chose.clear();
        choseChange();
        mTitle.showSelect("全选");
        isSelectAll = false;
        mRaySure.setVisibility(View.GONE);
        mSelectBuyAdapter.notifyDataSetChanged();
    }
}
