/*
 * Hosts four tab screens (bookshelf, bookstore, classification, me) in one container and switches
 * between them by hiding and showing fragments, so each fragment and its state stays alive across
 * tab changes. Two paths drive a switch: taps on the bottom bar, and sticky MainChange events from
 * elsewhere in the app, which handle only the bookshelf and bookstore pages. The shared position
 * field records the selected tab, so choosing the current tab again does nothing. Each switch
 * calls cleanTab to reset every tab's icon and label, then highlights the chosen one. The back key
 * goes first to the bookshelf fragment, then to a two-press exit check.
 */
package com.ralroza.android.youdu.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralroza.android.youdu.R;
import com.ralroza.android.youdu.base.BaseActivity;
import com.ralroza.android.youdu.base.MyApplication;
import com.ralroza.android.youdu.event.MainChange;
import com.ralroza.android.youdu.presenter.MainPresenter;
import com.ralroza.android.youdu.utils.ToastKit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    private FrameLayout mFlayHome;
    private LinearLayout mLayBookshelf;
    private LinearLayout mLayBookstore;
    private LinearLayout mLayClassification;
    private LinearLayout mLayMe;
    private ImageView mIvBookshelf;
    private ImageView mIvBookstore;
    private ImageView mIvClassification;
    private ImageView mIvMe;
    private TextView mTvBookshelf;
    private TextView mTvBookstore;
    private TextView mTvClassification;
    private TextView mTvMe;
    /**
     * Index of the visible tab: 0 bookshelf, 1 bookstore, 2 classification, 3 me. It starts at 0
     * because init shows the bookshelf fragment first.
     */
    private int position=0;

    private BookshelfFragment mBookshelfFragment;
    private BookstoreFragment mBookstoreFragment;
    private ClassificationFragment mClassificationFragment;
    private MeFragment mMeFragment;
    /**
     * Time in milliseconds of the last back press that showed the exit prompt. It starts at 0, so
     * the first press always differs from the clock by more than 2000 and only prompts.
     */
    private long firstTime;
    private MainPresenter mMainPresenter;


    /**
     * Without the super call, the fragment manager stores nothing to restore, so every onCreate
     * builds four fresh fragments through init.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Does not save instance state.
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Views and fragments must exist before init registers for events, because a pending
        // sticky event is delivered at registration.
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Sticky, so a MainChange posted before this activity registered is still delivered when it
     * registers. Page values other than 0 and 1 are ignored. commitAllowingStateLoss does not
     * throw if the event arrives after the activity has saved its state.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMain(MainChange event) {
        if (event.getPage() == 1) {
            if (position != 1) {
                getSupportFragmentManager().beginTransaction().hide(mBookshelfFragment).hide(mClassificationFragment).hide(mMeFragment).show(mBookstoreFragment).commitAllowingStateLoss();
                cleanTab();
                mIvBookstore.setImageResource(R.mipmap.tab_sc_s);
                mTvBookstore.setTextColor(getResources().getColor(R.color.mainColorS));
                position = 1;
            }
        } else if(event.getPage()==0){
            if (position != 0) {
                getSupportFragmentManager().beginTransaction().hide(mBookstoreFragment).hide(mClassificationFragment).hide(mMeFragment).show(mBookshelfFragment).commitAllowingStateLoss();
                cleanTab();
                mIvBookshelf.setImageResource(R.mipmap.tab_sj_s);
                mTvBookshelf.setTextColor(getResources().getColor(R.color.mainColorS));
                position = 0;
            }
        }
    }

    private void init() {
        mFlayHome = (FrameLayout) findViewById(R.id.FlayHome);
        mLayBookshelf = (LinearLayout) findViewById(R.id.LayBookshelf);
        mLayBookstore = (LinearLayout) findViewById(R.id.LayBookstore);
        mLayClassification = (LinearLayout) findViewById(R.id.LayClassification);
        mLayMe = (LinearLayout) findViewById(R.id.LayMe);

        mIvBookshelf = (ImageView) findViewById(R.id.IvBookshelf);
        mIvBookstore = (ImageView) findViewById(R.id.IvBookstore);
        mIvClassification = (ImageView) findViewById(R.id.IvClassification);
        mIvMe = (ImageView) findViewById(R.id.IvMe);

        mTvBookshelf = (TextView) findViewById(R.id.TvBookshelf);
        mTvBookstore = (TextView) findViewById(R.id.TvBookstore);
        mTvClassification = (TextView) findViewById(R.id.TvClassification);
        mTvMe = (TextView) findViewById(R.id.TvMe);


        mBookshelfFragment = new BookshelfFragment();
        mBookstoreFragment = new BookstoreFragment();
        mClassificationFragment = new ClassificationFragment();
        mMeFragment = new MeFragment();

        // All four fragments go into the same container in one transaction. They stay attached
        // from then on and are only hidden or shown.
        getSupportFragmentManager().beginTransaction().add(R.id.FlayHome, mBookshelfFragment).add(R.id.FlayHome, mBookstoreFragment).add(R.id.FlayHome, mClassificationFragment).add(R.id.FlayHome, mMeFragment).commit();

        // Committed after the add transaction. Only the bookshelf fragment is left visible,
        // matching the initial position of 0.
        getSupportFragmentManager().beginTransaction().hide(mBookstoreFragment).hide(mClassificationFragment).hide(mMeFragment).show(mBookshelfFragment).commit();

        mLayBookshelf.setOnClickListener(this);
        mLayBookstore.setOnClickListener(this);
        mLayClassification.setOnClickListener(this);
        mLayMe.setOnClickListener(this);
        // Registered last so that a sticky event handled right away finds every fragment and view
        // field already set.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onClick(View v) {
        // Every case follows the same order: hide the other three fragments, show the target, call
        // cleanTab, highlight the tab, then record position. The position guard skips all of this
        // when the tab is already selected.
        switch (v.getId()) {
            case R.id.LayBookshelf:
                if (position != 0) {
                    getSupportFragmentManager().beginTransaction().hide(mBookstoreFragment).hide(mClassificationFragment).hide(mMeFragment).show(mBookshelfFragment).commit();
                    cleanTab();
                    mIvBookshelf.setImageResource(R.mipmap.tab_sj_s);
                    mTvBookshelf.setTextColor(getResources().getColor(R.color.mainColorS));
                    position = 0;
                }
                break;

            case R.id.LayBookstore:
                if (position != 1) {
                    getSupportFragmentManager().beginTransaction().hide(mBookshelfFragment).hide(mClassificationFragment).hide(mMeFragment).show(mBookstoreFragment).commit();
                    cleanTab();
                    mIvBookstore.setImageResource(R.mipmap.tab_sc_s);
                    mTvBookstore.setTextColor(getResources().getColor(R.color.mainColorS));
                    position = 1;
                }
                break;

            case R.id.LayClassification:
                if (position != 2) {
                    getSupportFragmentManager().beginTransaction().hide(mBookshelfFragment).hide(mBookstoreFragment).hide(mMeFragment).show(mClassificationFragment).commit();
                    cleanTab();
                    mIvClassification.setImageResource(R.mipmap.tab_fl_s);
                    mTvClassification.setTextColor(getResources().getColor(R.color.mainColorS));
                    position = 2;
                }
                break;

            case R.id.LayMe:
                if (position != 3) {
                    getSupportFragmentManager().beginTransaction().hide(mBookshelfFragment).hide(mBookstoreFragment).hide(mClassificationFragment).show(mMeFragment).commit();
                    cleanTab();
                    mIvMe.setImageResource(R.mipmap.tab_me_s);
                    mTvMe.setTextColor(getResources().getColor(R.color.mainColorS));
                    position = 3;
                }
                break;
        }
    }

    /**
     * Puts all four tabs in the unselected look (normal icon, mainColorN text). Callers then set
     * the selected icon and mainColorS on one tab.
     */
    private void cleanTab() {
        mIvBookshelf.setImageResource(R.mipmap.tab_sj);
        mIvBookstore.setImageResource(R.mipmap.tab_sc);
        mIvClassification.setImageResource(R.mipmap.tab_fl);
        mIvMe.setImageResource(R.mipmap.tab_me);
        mTvBookshelf.setTextColor(getResources().getColor(R.color.mainColorN));
        mTvBookstore.setTextColor(getResources().getColor(R.color.mainColorN));
        mTvClassification.setTextColor(getResources().getColor(R.color.mainColorN));
        mTvMe.setTextColor(getResources().getColor(R.color.mainColorN));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops EventBus from delivering MainChange events to a destroyed activity.
        EventBus.getDefault().unregister(this);

    }


    // Back must be pressed twice within two seconds to exit.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The bookshelf fragment gets first refusal on every key, even when another tab is
        // visible. A true result consumes the key here.
        if( mBookshelfFragment.onKeyDown( keyCode, event ) )
            return true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                long secondTime = System.currentTimeMillis();
                // Example: firstTime is 0 and back is pressed at 10000 ms. The difference of 10000
                // is over 2000, so the prompt shows and firstTime becomes 10000. A second press at
                // 11500 gives 1500, so the app finishes. A press at 12500 instead would prompt
                // again.
                if (secondTime - firstTime > 2000) {
                    ToastKit.showInCenter(this, "再次点击退出应用");
                    firstTime = secondTime;// 更新firstTime
                    return true;
                } else {
                    // After finishall the switch breaks, and the key still goes on to the default
                    // handling below.
                    MyApplication.finishall();
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

}
