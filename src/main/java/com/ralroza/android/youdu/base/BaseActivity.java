/*
 * Base for the app's screens. Each instance registers with MyApplication on create and unregisters
 * on destroy, so the application can finish or restyle the open screens. On every resume it clears
 * the stored daily reading time if the day has changed, then reapplies the night-mode overlay.
 */
package com.ralroza.android.youdu.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.ralroza.android.youdu.utils.SharedPreferencesKit;
import com.ralroza.android.youdu.utils.TimeUtils;

/**
 * Activity 基类: 登记到 MyApplication(按类名关闭、全部关闭), 夜间模式遮罩
 */
public class BaseActivity extends FragmentActivity {
    private View mNightView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String today = TimeUtils.formatDate(System.currentTimeMillis());
        // Defaulting to today means a missing "timeday" never triggers a reset. This method clears
        // "time" but does not write "timeday".
        if (!today.equals(SharedPreferencesKit.getString(this, "timeday", today))) {
            SharedPreferencesKit.putLong(this, "time", 0);   // "time" is today's reading time; "timeday" its day (reader)
        }
        applyNightMode();
    }

    @Override
    protected void onDestroy() {
        MyApplication.removeActivity(this);
        super.onDestroy();
    }

    /**
     * 夜间模式("setTwo")打开时在内容上盖一层半透明黑色遮罩(tag "night"), 关闭时移除
     */
    public void applyNightMode() {
        // The overlay is removed first so that repeated calls, including those from
        // MyApplication.initNightMode, never stack overlays, and turning the setting off leaves
        // none.
        if (mNightView != null && mNightView.getParent() != null) {
            ((ViewGroup) mNightView.getParent()).removeView(mNightView);
        }
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        if (content == null || !SharedPreferencesKit.getBoolean(this, "setTwo", false)) {
            return;
        }
        if (mNightView == null) {
            mNightView = new View(this);
            mNightView.setTag("night");
            // Black with alpha 0x80, about half opacity.
            mNightView.setBackgroundColor(0x80000000);
            // Not clickable, so touches fall through to the content beneath it; because it is
            // added last, it draws above that content.
            mNightView.setClickable(false);
            mNightView.setFocusable(false);
        }
        content.addView(mNightView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
