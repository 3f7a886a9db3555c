/*
 * Shows a reading-preference screen with two options. Tapping either option stores "sex" as "1" or
 * "2" through SharedPreferencesKit and swaps the two check images, so only the tapped option shows
 * the selected mipmap. onCreate looks up the views, then init registers this activity as the click
 * listener for all four, so onClick dispatches by view id. Both the skip and next buttons open
 * MainActivity and finish this activity, whether or not an option was chosen.
 */
package com.ralroza.android.youdu.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralroza.android.youdu.R;
import com.ralroza.android.youdu.base.BaseActivity;
import com.ralroza.android.youdu.utils.SharedPreferencesKit;

/**
 * 选择喜好页面
 */

public class ChoseReadLikeActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvJump;
    private TextView mTvNext;
    private LinearLayout mLayBoy;
    private LinearLayout mLayGirl;
    private ImageView mIvBoy;
    private ImageView mIvGirl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_read_like);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            findViewById(R.id.Vtop).setVisibility(View.GONE);
        }
        mTvJump = (TextView) findViewById(R.id.TvJump);
        mTvNext = (TextView) findViewById(R.id.TvNext);
        mLayBoy = (LinearLayout) findViewById(R.id.LayBoy);
        mLayGirl = (LinearLayout) findViewById(R.id.LayGirl);
        mIvBoy = (ImageView) findViewById(R.id.IvBoy);
        mIvGirl = (ImageView) findViewById(R.id.IvGirl);
        // init must run after the lookups above, because it calls setOnClickListener on those
        // fields; called earlier, they would still be null.
        init();
    }

    private void init() {
        mTvJump.setOnClickListener(this);
        mTvNext.setOnClickListener(this);
        mLayBoy.setOnClickListener(this);
        mLayGirl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.TvJump:
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                // Finishing removes this screen from the back stack, so pressing Back in
                // MainActivity does not return here.
                this.finish();
                break;
            case R.id.TvNext:
                Intent intent1 = new Intent(this, MainActivity.class);
                startActivity(intent1);
                this.finish();
                break;
            case R.id.LayBoy:
                mIvBoy.setImageResource(R.mipmap.btn_xz_s);
                mIvGirl.setImageResource(R.mipmap.btn_xz);
                // Each tap overwrites the same key, so only the last choice is kept.
                SharedPreferencesKit.putString(this, "sex", "1");
                break;
            case R.id.LayGirl:
                mIvBoy.setImageResource(R.mipmap.btn_xz);
                mIvGirl.setImageResource(R.mipmap.btn_xz_s);
                SharedPreferencesKit.putString(this, "sex", "2");
                break;
        }
    }
}
