/*
 * Shows a paged list of the user's consumption records for one book, fetched through the presenter
 * by user id, book id and a cursor. Pull-to-refresh resets the cursor to "0" and reloads, while
 * load-more asks for the next page unless the end flag is set. The presenter answers through
 * getDataSuccess or getDataNull, which replace or append rows and move the cursor to the last
 * row's shubi id. Tapping a row saves a BookHistory entry if the book has none and opens the
 * reader at that row's chapter.
 */
package com.ralroza.android.youdu.view;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralroza.android.youdu.R;
import com.ralroza.android.youdu.adapter.DetailsOfConsumptionAdapter;
import com.ralroza.android.youdu.base.BaseActivity;
import com.ralroza.android.youdu.bean.DetailsOfConsumptionBean;
import com.ralroza.android.youdu.myview.RefreshLayout;
import com.ralroza.android.youdu.myview.TitleWhite;
import com.ralroza.android.youdu.presenter.DetailsOfConsumptionPresenter;
import com.ralroza.android.youdu.read.ReadActivity;
import com.ralroza.android.youdu.read.db.BookHistory;
import com.ralroza.android.youdu.utils.SharedPreferencesKit;
import com.ralroza.android.youdu.utils.ToastKit;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.litepal.LitePalApplication;
import org.litepal.crud.DataSupport;

/**
 * 消费明细页面
 */
public class DetailsOfConsumptionActivity extends BaseActivity implements DetailsOfConsumptionView {

    private DetailsOfConsumptionPresenter mDetailsOfConsumptionPresenter;
    private DetailsOfConsumptionAdapter mDetailsOfConsumptionAdapter;
    /**
     * Paging cursor: "0" asks for the first page and makes the callbacks replace the list instead
     * of appending to it.
     */
    private String prev_lastId = "0";
    /**
     * Set by getDataNull and cleared only by a refresh, so load-more stops asking once the end has
     * been reached.
     */
    private boolean isover = false;//是否记载完成了
    private String bookId;

    private TitleWhite mTitle;
    private RefreshLayout mLayRefresh;
    private ListView mLvList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_of_consumption);
        mTitle = (TitleWhite) findViewById(R.id.Title);
        mLayRefresh = (RefreshLayout) findViewById(R.id.LayRefresh);
        mLvList = (ListView) findViewById(R.id.LvList);
        init();
    }

    private void init() {
        // Book id from the launching intent, sent with every page request.
        bookId = getIntent().getStringExtra("id");
        mTitle.setTitle("消费详情");
        mDetailsOfConsumptionPresenter = new DetailsOfConsumptionPresenter(this);
        mDetailsOfConsumptionAdapter = new DetailsOfConsumptionAdapter(LitePalApplication.getContext(), new ArrayList<DetailsOfConsumptionBean>());
        mLvList.setAdapter(mDetailsOfConsumptionAdapter);
        mLayRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the cursor makes the next getDataSuccess replace the rows rather than
                // append them to the old ones.
                prev_lastId = "0";
                isover = false;
                getData();
            }
        });
        mLayRefresh.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // No request is made at the end of the list, so the loading indicator is stopped
                // here directly.
                if (isover) {
                    mLayRefresh.setLoading(false);
                } else {
                    getData();
                }
            }
        });
        mLvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BookHistory book = new BookHistory();
                book.setBookId("" + mDetailsOfConsumptionAdapter.getData().get(position).getBook_id());
                book.setName(getIntent().getStringExtra("name"));
                book.setAuthor(getIntent().getStringExtra("author"));
                book.setImage(getIntent().getStringExtra("image"));
                book.setDesc(getIntent().getStringExtra("desc"));
                book.setType("未知");
                book.setReadChapter(0);
                book.setStart(0);
                book.setChapter_price(mDetailsOfConsumptionAdapter.getData().get(position).getChapter_price());
                book.setIs_charge(1);
                book.setStart_charge_num(mDetailsOfConsumptionAdapter.getData().get(position).getStart_charge_num());
                // A record is saved only when none exists for this bookId, so an existing record
                // is left unchanged and the fields set above are dropped.
                List<BookHistory> books = DataSupport.where("bookId = ?", book.getBookId()).find(BookHistory.class);
                if (books.size() == 0) book.save();

                // Name, author, desc and image come from the launching intent; book id, chapter
                // price, start charge number and chapter id come from the tapped row; the string
                // argument is read from SharedPreferences under the book id, defaulting to "".
                ReadActivity.openBook(getIntent().getStringExtra("name")
                        , getIntent().getStringExtra("author")
                        , getIntent().getStringExtra("desc")
                        , getIntent().getStringExtra("image")
                        , "" + mDetailsOfConsumptionAdapter.getData().get(position).getBook_id()
                        , SharedPreferencesKit.getString(LitePalApplication.getContext(), "" + mDetailsOfConsumptionAdapter.getData().get(position).getBook_id(), "")
                        , 1
                        , mDetailsOfConsumptionAdapter.getData().get(position).getChapter_price()
                        , mDetailsOfConsumptionAdapter.getData().get(position).getStart_charge_num()
                        , mDetailsOfConsumptionAdapter.getData().get(position).getChapter_id()
                        , DetailsOfConsumptionActivity.this);
            }
        });
        // First page request, with the cursor still at "0".
        getData();
    }

    private void getData() {
        try {
            // The user id comes from the stored "userinfo" JSON; if it lacks "user_id", the
            // JSONException is only logged and no request is sent.
            mDetailsOfConsumptionPresenter.getData(SharedPreferencesKit.getJsonObject(LitePalApplication.getContext(), "userinfo").getString("user_id"),
                    bookId,
                    prev_lastId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Clears both the pull-to-refresh and the load-more indicators, whichever one started the
        // request.
        mLayRefresh.setRefreshing(false);
        mLayRefresh.setLoading(false);
    }

    @Override
    public void showToast(String msg) {
        ToastKit.showToast(LitePalApplication.getContext(), msg);
    }

    @Override
    public void getDataSuccess(List<DetailsOfConsumptionBean> data) {
        // Example: on the first page the cursor is "0", so the rows replace the list; if the last
        // row's shubi id is 57, the cursor becomes "57" and the next page is appended.
        if (prev_lastId.equals("0")) {
            mDetailsOfConsumptionAdapter.setData(data);
        } else {
            mDetailsOfConsumptionAdapter.appendData(data);
        }
        // data must be non-empty here, because the last element is read.
        prev_lastId = data.get(data.size() - 1).getShubi_id() + "";
    }

    @Override
    public void getDataNull() {
        // An empty first page clears the list; an empty later page keeps the rows already shown
        // and only marks the end.
        if (prev_lastId.equals("0")) {
            mDetailsOfConsumptionAdapter.setData(new ArrayList<DetailsOfConsumptionBean>());
        }
        isover = true;
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter before the activity itself is torn down.
        mDetailsOfConsumptionPresenter.onDestory();
        super.onDestroy();
    }
}
