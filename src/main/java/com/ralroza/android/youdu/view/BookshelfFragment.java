/*
 * Shows the user's bookshelf as a grid, topped by a header card for the first book and a daily
 * sign-in prompt, and supports a multi-select edit mode for deleting books. Loading goes through
 * BookshelfPresenter: getData asks for the logged-in user's books, or for default books keyed by
 * the stored "sex" preference, and the presenter answers through getDataSuccess or noData. Both
 * answers merge in or fall back to books stored locally under "localboks", then redraw the header
 * with setHeadData. Edit mode lives in editStatus and choseList, which are handed to the adapter
 * after every selection change. Login and add-book EventBus events trigger a reload.
 */
package com.ralroza.android.youdu.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralroza.android.youdu.R;
import com.ralroza.android.youdu.adapter.BookshelfAdapter;
import com.ralroza.android.youdu.base.BaseFragment;
import com.ralroza.android.youdu.bean.BookShelfBean;
import com.ralroza.android.youdu.bean.SignStatusBean;
import com.ralroza.android.youdu.event.EventAddBoook;
import com.ralroza.android.youdu.event.EventLogin;
import com.ralroza.android.youdu.event.MainChange;
import com.ralroza.android.youdu.myview.HeaderGridView;
import com.ralroza.android.youdu.myview.RefreshLayout;
import com.ralroza.android.youdu.myview.Title;
import com.ralroza.android.youdu.presenter.BookshelfPresenter;
import com.ralroza.android.youdu.read.ReadActivity;
import com.ralroza.android.youdu.read.db.BookHistory;
import com.ralroza.android.youdu.utils.LogKit;
import com.ralroza.android.youdu.utils.SharedPreferencesKit;
import com.ralroza.android.youdu.utils.YouduSignUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.litepal.crud.DataSupport;

public class BookshelfFragment extends BaseFragment implements BookshelfView, View.OnClickListener {
    private BookshelfAdapter mBookshelfAdapter;
    private BookshelfPresenter mBookshelfPresenter;
    private Title mTitle;
    private RefreshLayout mLayRefresh;
    private HeaderGridView mLvGrid;
    private LinearLayout mLayEmpty;
    private TextView mTvEmpty;
    /**
     * True while the grid is in multi-select mode; long-press turns it on, and "完成", the back key
     * and delete turn it off.
     */
    private boolean editStatus;
    /**
     * Books currently selected in edit mode, matched by id; it is cleared whenever edit mode ends.
     */
    private List<BookShelfBean> choseList;
    private TextView mTvDelete;
    /**
     * Book shown in the header card, which is always the first adapter item at the last call to
     * setHeadData.
     */
    private BookShelfBean data;
    private Title mChoseTitle;
    private RelativeLayout mRlayHead;
    /**
     * Title bar background whose alpha follows scrolling: 0 while the header is visible and 1 once
     * it is scrolled away or the shelf is empty.
     */
    private TextView mRlayTitleBack;
    private ImageView mIvEdit;
    private TextView mTvAuthor;
    private SimpleDraweeView mIvBook;
    private TextView mTvName;
    private TextView mTvReadHistory;
    private TextView mTvProgress;
    private TextView mTvRead;
    private LinearLayout mLaySign;
    private ImageView mIvSearch;
    private ImageView mIvSign;
    private TextView mTvSign;
    private TextView mTvSay;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container attaches the returned view
        // itself.
        View rootView = inflater.inflate(R.layout.fragment_bookshelf, container, false);
        initView(rootView, inflater, container);
        return rootView;
    }

    private void initView(View rootView, LayoutInflater inflater, ViewGroup container) {
        mTitle = rootView.findViewById(R.id.Title);
        mChoseTitle = rootView.findViewById(R.id.ChoseTitle);
        mLayRefresh = rootView.findViewById(R.id.LayRefresh);
        mLvGrid = rootView.findViewById(R.id.LvGrid);
        mLayEmpty = rootView.findViewById(R.id.LayEmpty);
        mTvEmpty = rootView.findViewById(R.id.TvEmpty);
        mTvDelete = rootView.findViewById(R.id.TvDelete);
        mIvSign = rootView.findViewById(R.id.IvSign);
        mIvSearch = rootView.findViewById(R.id.Ivsearch);
        mRlayTitleBack = rootView.findViewById(R.id.RlayTitleBack);
        // The header card is inflated on its own and added as a grid header, so its views are
        // looked up in headView rather than rootView.
        View headView = inflater.inflate(R.layout.view_bookshelf_head, container, false);
        mRlayHead = headView.findViewById(R.id.RlayHead);
        mIvBook = headView.findViewById(R.id.IvBook);
        mTvName = headView.findViewById(R.id.TvName);
        mTvAuthor = headView.findViewById(R.id.TvAuthor);
        mTvReadHistory = headView.findViewById(R.id.TvReadHistory);
        mTvProgress = headView.findViewById(R.id.TvProgress);
        mTvRead = headView.findViewById(R.id.TvRead);
        mIvEdit = headView.findViewById(R.id.IvEdit);
        mLaySign = headView.findViewById(R.id.LaySign);
        mTvSign = headView.findViewById(R.id.TvSign);
        mTvSay = headView.findViewById(R.id.TvSay);

        mLvGrid.addHeaderView(headView);

        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws items and the header on every return, so reading progress saved to BookHistory
        // while another screen was in front shows here.
        mBookshelfAdapter.notifyDataSetChanged();
        setHeadData();
    }

    /**
     * On an empty adapter nothing is touched, so the header keeps whatever it showed before.
     */
    private void setHeadData() {
        if (mBookshelfAdapter.getData().size() > 0) {
            data = mBookshelfAdapter.getData().get(0);
            mIvBook.setImageURI(Uri.parse(YouduSignUtil.SignUrl(data.getImg())));
            mTvName.setText(data.getName());
            mTvAuthor.setText("作者:" + data.getAuthor());
            // bookId is stored as a string, so the id is turned into text for the LitePal query;
            // only the first matching row is used.
            List<BookHistory> bookHistory = DataSupport.where("bookId=?", data.getId() + "").find(BookHistory.class);
            if (bookHistory.size() > 0) {
                if (bookHistory.get(0).getRead() == null) {
                    mTvProgress.setText("已读0.0%");
                } else {
                    mTvProgress.setText("已读" + bookHistory.get(0).getRead() + "%");
                }
                if (bookHistory.get(0).getReadChapterName() == null) {
                    mTvReadHistory.setText("");
                } else {
                    mTvReadHistory.setText("最近阅读章节:" + bookHistory.get(0).getReadChapterName());
                }
                mTvRead.setText("继续阅读");
            } else {
                mTvReadHistory.setText("");
                mTvProgress.setText("未读");
                mTvRead.setText("开始阅读");
            }
        }
    }

    /**
     * Sticky subscribers also get the last posted event of this type right when init registers,
     * which can cause an extra load on creation.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMain(EventAddBoook event) {
        getData();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMain(EventLogin event) {
        getData();
        getSignData();
    }

    /**
     * The presenter and adapter are built before getData runs, and registration on EventBus comes
     * last, after every view and listener is ready.
     */
    private void init() {
        choseList = new ArrayList<>();
        mBookshelfPresenter = new BookshelfPresenter(this);
        mTitle.setTitle("书架");
        mTitle.setSearchClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(getContext(), SearchActivity.class);
                getActivity().startActivity(mIntent);
            }
        });
        // Leaves edit mode and drops the selection without deleting anything.
        mChoseTitle.setLeftClick("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choseList.clear();
                editStatus = false;
                mIvEdit.setVisibility(View.GONE);
                mIvEdit.setImageResource(R.mipmap.icon_hui);
                mBookshelfAdapter.setEditStatus(editStatus, choseList);
                mTvDelete.setVisibility(View.GONE);
                mChoseTitle.setVisibility(View.GONE);
            }
        });
        mRlayTitleBack.setAlpha(0);
        mLvGrid.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // From the fourth visible cell on, the header is far off screen, so the bar is
                // fully opaque without measuring.
                if (firstVisibleItem >= 3) {
                    mRlayTitleBack.setAlpha(1);
                } else {
                    int top = 0;
                    int[] location = new int[2];
                    mRlayHead.getLocationInWindow(location);  //获取在整个屏幕内的绝对坐标,注意这个值是要从屏幕顶端算起，也就是包括了通知栏的高度
                    top = location[1];
                    // Alpha ramps linearly between 100 and 250 px of window offset; for example h
                    // = 175 gives (175 - 100) / 150 = 0.5. Because of Math.abs, a positive offset
                    // counts the same as a negative one.
                    int h=Math.abs(top);
                    LogKit.e("scroll1", h + "");
                    if (h < 100) {
                        mRlayTitleBack.setAlpha(0);
                    } else if (h >= 100 && h < 250) {
                        mRlayTitleBack.setAlpha((float) (h - 100) / 150);
                    } else {
                        mRlayTitleBack.setAlpha(1);
                    }
                }
            }
        });
        mTvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For each selected book, removes it from the adapter, asks the server to delete
                // it and drops matching ids from the saved local list. If userinfo has no user_id,
                // getString throws, and the JSONException is only logged, so local removal still
                // happens.
                ArrayList<BookShelfBean> array = SharedPreferencesKit.getArrayList(getContext(), "localboks", BookShelfBean.class);
                for (BookShelfBean book : choseList) {
                    mBookshelfAdapter.getData().remove(book);
                    try {
                        mBookshelfPresenter.deleteBook(SharedPreferencesKit.getJsonObject(getContext() ,"userinfo").getString("user_id"), book.getId() + "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    for (int i = 0; i < array.size(); i++) {
                        if (book.getId() == array.get(i).getId()) {
                            array.remove(i);
                        }
                    }
                }
                // The trimmed local list is written back before edit mode is reset and the header
                // is recomputed from the new first book.
                SharedPreferencesKit.putArrayList(getContext(), "localboks", array);
                choseList.clear();
                editStatus = false;
                mIvEdit.setVisibility(View.GONE);
                setHeadData();
                mBookshelfAdapter.setEditStatus(editStatus, choseList);
                mTvDelete.setVisibility(View.GONE);
                mChoseTitle.setVisibility(View.GONE);
                // When nothing is left, noData shows the empty layout, since the saved local list
                // is checked again there.
                if (mBookshelfAdapter.getData().size() == 0) {
                    noData();
                }
            }
        });
        // Selects every book currently in the adapter. The header icon turns yellow because the
        // first book is now selected.
        mChoseTitle.setRightClick("全选", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choseList.clear();
                for (BookShelfBean book : mBookshelfAdapter.getData()) {
                    choseList.add(book);
                }
                mIvEdit.setVisibility(View.VISIBLE);
                mIvEdit.setImageResource(R.mipmap.icon_yellow);
                mBookshelfAdapter.setEditStatus(editStatus, choseList);
                mChoseTitle.setRightGone();
            }
        });
        // Clears the selection but stays in edit mode; the gray icon marks the header book as
        // unselected.
        mChoseTitle.setRightTwoClick("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choseList.clear();
                mIvEdit.setVisibility(View.VISIBLE);
                mIvEdit.setImageResource(R.mipmap.icon_hui);
                mBookshelfAdapter.setEditStatus(editStatus, choseList);
                mChoseTitle.setRightGoneTwo();
            }
        });
        // Posts a MainChange with page 1 on EventBus; the same event is posted when a cell past
        // the last book is tapped.
        mTvEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainChange mMainChange = new MainChange();
                mMainChange.setPage(1);
                EventBus.getDefault().post(mMainChange);
            }
        });
        mIvSearch.setOnClickListener(this);
        mIvSign.setOnClickListener(this);
        mTvSign.setOnClickListener(this);
        // Pull-to-refresh reloads both the shelf and the sign-in status; getDataSuccess and noData
        // stop the spinner.
        mLayRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
                getSignData();
            }
        });
        mBookshelfAdapter = new BookshelfAdapter(getContext(), new ArrayList<BookShelfBean>());
        mLvGrid.setAdapter(mBookshelfAdapter);
        mLvGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // Grid position 0 is the header card and is kept as 0, so tapping the header acts
                // on the first book. Other positions are shifted back by 2, so grid position 2
                // maps to book 0.
                int position = pos;
                if (pos > 0) {
                    position = pos - 2;
                }
                List<BookShelfBean> data = mBookshelfAdapter.getData();
                if (position >= data.size()) {
                    if (!editStatus) {
                        MainChange mMainChange = new MainChange();
                        mMainChange.setPage(1);
                        EventBus.getDefault().post(mMainChange);
                    }
                } else {
                    // In edit mode the tap toggles the book through hasBook. The header icon
                    // changes only when the toggled book is the first one: gray when deselected
                    // and yellow when selected.
                    if (editStatus) {
                        if (hasBook(data.get(position))) {
                            if (position == 0) {
                                mIvEdit.setVisibility(View.VISIBLE);
                                mIvEdit.setImageResource(R.mipmap.icon_hui);
                            }
                        } else {
                            if (position == 0) {
                                mIvEdit.setVisibility(View.VISIBLE);
                                mIvEdit.setImageResource(R.mipmap.icon_yellow);
                            }
                        }
                        mBookshelfAdapter.setEditStatus(editStatus, choseList);
                    } else {
                        // Builds a fresh history row starting at chapter 0, but saves it only when
                        // no row exists for this bookId, so existing progress is never reset by
                        // opening a book.
                        BookHistory book = new BookHistory();
                        book.setBookId(data.get(position).getId() + "");
                        book.setName(data.get(position).getName());
                        book.setAuthor(data.get(position).getAuthor());
                        book.setImage(data.get(position).getImg());
                        book.setDesc(data.get(position).getDesc());
                        book.setType(data.get(position).getCategory_name());
                        book.setReadChapter(0);
                        book.setStart(0);
                        book.setChapter_price(data.get(position).getChapter_price());
                        book.setIs_charge(data.get(position).getIs_charge());
                        book.setStart_charge_num(data.get(position).getStart_charge_num());
                        List<BookHistory> bookHistory = DataSupport.where("bookId=?", data.get(position).getId() + "").find(BookHistory.class);
                        if (bookHistory.size() == 0) {
                            book.save();
                        }
                        // The seventh argument is a string stored in preferences under the book
                        // id, with "" when absent.
                        ReadActivity.openBook(data.get(position).getName(), data.get(position).getAuthor(), data.get(position).getDesc(),
                                data.get(position).getImg(), data.get(position).getId() + "", SharedPreferencesKit.getString(getContext(), data.get(position).getId() + "", ""),
                                data.get(position).getIs_charge(), data.get(position).getChapter_price(), data.get(position).getStart_charge_num(), 0, getActivity());
                    }
                }
            }
        });
        mLvGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
                int position = pos;
                if (pos > 0) {
                    position = pos - 2;
                }
                if (position < mBookshelfAdapter.getData().size()) {
                    if (!editStatus) {
                        editStatus = true;
                        mIvEdit.setVisibility(View.VISIBLE);
                        mChoseTitle.setRightGoneTwo();
                        mTvDelete.setVisibility(View.VISIBLE);
                        mChoseTitle.setVisibility(View.VISIBLE);
                        // choseList is empty at this point, so hasBook adds the pressed book and
                        // the yellow branch applies when it is the first book.
                        if (hasBook(mBookshelfAdapter.getData().get(position))) {
                            if (position == 0) {
                                mIvEdit.setVisibility(View.VISIBLE);
                                mIvEdit.setImageResource(R.mipmap.icon_hui);
                            }
                        } else {
                            if (position == 0) {
                                mIvEdit.setVisibility(View.VISIBLE);
                                mIvEdit.setImageResource(R.mipmap.icon_yellow);
                            }
                        }
                        mBookshelfAdapter.setEditStatus(editStatus, choseList);
                    }
                }
                // Returning true consumes the long press, so no item click fires after it.
                return true;
            }
        });
        getData();
        getSignData();
        EventBus.getDefault().register(this);
    }

    /**
     * Runs only when the stored userinfo JSON has user_id. The id is read as an int here but as a
     * string in the delete handler.
     */
    private void getSignData() {
        if (SharedPreferencesKit.getJsonObject(getContext(), "userinfo").has("user_id")) {
            try {
                mBookshelfPresenter.getSignData(SharedPreferencesKit.getJsonObject(getContext(), "userinfo").getInt("user_id") + "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Toggles membership by id: removes the book and returns true when it was selected, otherwise
     * adds it and returns false. Removing inside the for-each is followed at once by return, so
     * iteration never continues over the changed list.
     */
    private boolean hasBook(BookShelfBean bookShelf) {
        for (BookShelfBean book : choseList) {
            if (book.getId() == bookShelf.getId()) {
                choseList.remove(book);
                return true;
            }
        }
        choseList.add(bookShelf);
        return false;
    }

    /**
     * Logged-in users get their own shelf, with "0" as the second presenter argument; guests get
     * default books for the stored "sex" value, which defaults to "0".
     */
    private void getData() {
        if (SharedPreferencesKit.getJsonObject(getContext(), "userinfo").has("user_id")) {
            try {
                mBookshelfPresenter.getUserBookData(SharedPreferencesKit.getJsonObject(getContext(), "userinfo").getInt("user_id") + "", "0");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            mBookshelfPresenter.getDefultBookData(SharedPreferencesKit.getString(getContext(), "sex", "0"));
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showToast(String error) {

    }

    /**
     * Resets the title bar to transparent because the header card is back at the top.
     */
    @Override
    public void getDataSuccess(List<BookShelfBean> datas) {
        mRlayTitleBack.setAlpha(0);
        mBookshelfAdapter.setData(compare(SharedPreferencesKit.getArrayList(getContext(), "localboks", BookShelfBean.class), datas));
        setHeadData();
        mLayRefresh.setVisibility(View.VISIBLE);
        mLayEmpty.setVisibility(View.GONE);
        mLayRefresh.setRefreshing(false);
    }

    // Puts local books that are missing from the server list at its front
    private List<BookShelfBean> compare(List<BookShelfBean> localDatas, List<BookShelfBean> datas) {
        // Mutates and returns the server list. Inserting each missing local book at index 0
        // reverses their order: local [A, B] and server [C] give [B, A, C].
        for (int i = 0; i < localDatas.size(); i++) {
            int j = 0;
            for (; j < datas.size(); j++) {
                if (localDatas.get(i).getId() == datas.get(j).getId()) {
                    break;
                }
            }
            if (j == datas.size()) {
                datas.add(0, localDatas.get(i));
            }
        }
        return datas;
    }

    /**
     * The server returned nothing, so the saved local books are shown instead. Only when those are
     * empty too does the empty layout replace the grid, with an opaque title bar since no header
     * sits under it.
     */
    @Override
    public void noData() {
        mLayRefresh.setRefreshing(false);
        List<BookShelfBean> array = SharedPreferencesKit.getArrayList(getContext(), "localboks", BookShelfBean.class);
        if (array.size() == 0) {
            mRlayTitleBack.setAlpha(1);
            mLayRefresh.setVisibility(View.GONE);
            mLayEmpty.setVisibility(View.VISIBLE);
        } else {
            mRlayTitleBack.setAlpha(0);
            mBookshelfAdapter.setData(array);
            setHeadData();
            mLayRefresh.setVisibility(View.VISIBLE);
            mLayEmpty.setVisibility(View.GONE);
        }

    }

    @Override
    public void signData(SignStatusBean data) {
        // The streak text is set on every call, even though its row is hidden once the user has
        // signed in today.
        if (data.getIs_sign() == 1) {//是否签到了
            mLaySign.setVisibility(View.GONE);
        } else {
            mLaySign.setVisibility(View.VISIBLE);
        }
        mTvSay.setText("已连续签到" + data.getSign_nums() + "天");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in init; since init runs on each onCreateView, a recreated
        // view registers again.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Not a framework override: the host has to forward key presses here. It returns true only
     * when back was used to leave edit mode, and false otherwise so the host can handle the key.
     */
    public Boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (editStatus) {
                    mIvEdit.setVisibility(View.GONE);
                    mIvEdit.setImageResource(R.mipmap.icon_hui);

                    choseList.clear();
                    editStatus = false;
                    mBookshelfAdapter.setEditStatus(editStatus, choseList);
                    mTvDelete.setVisibility(View.GONE);
                    mChoseTitle.setVisibility(View.GONE);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Both TvSign and IvSign open the sign-in screen, and Ivsearch opens search, the same as
        // the title bar's search click.
        switch (v.getId()) {
            case R.id.TvSign:
                Intent signIntent = new Intent(getContext(), SignActivity.class);
                getActivity().startActivity(signIntent);
                break;
            case R.id.Ivsearch:
                Intent intent = new Intent(getContext(), SearchActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.IvSign:
                Intent signIntent1 = new Intent(getContext(), SignActivity.class);
                getActivity().startActivity(signIntent1);
                break;
        }
    }
}
