/*
 * Application subclass that keeps a static handle to itself, starts Fresco and tracks the open
 * BaseActivity instances. With that list it can finish screens by class name, finish all of them,
 * or tell each one to reapply night mode.
 */
package com.ralroza.android.youdu.base;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;

import org.litepal.LitePalApplication;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends LitePalApplication {
    /**
     * Null until onCreate runs, so getInstence, addActivity and removeActivity see nothing before
     * then.
     */
    private static MyApplication instance;
    /** 打开着的页面(BaseActivity 自己登记) */
    private final List<BaseActivity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Must run before any SimpleDraweeView is inflated.
        Fresco.initialize(this);
    }

    public static Context getInstence() {
        return instance;
    }

    static void addActivity(BaseActivity activity) {
        if (instance != null) {
            instance.activities.add(activity);
        }
    }

    static void removeActivity(BaseActivity activity) {
        if (instance != null) {
            instance.activities.remove(activity);
        }
    }

    private static List<BaseActivity> openActivities() {
        // Iterates over a copy, so callbacks that remove activities do not disturb the loop.
        return instance == null ? new ArrayList<BaseActivity>() : new ArrayList<>(instance.activities);
    }

    /** 关闭类名为 simpleName 的页面 */
    public static void finishActivity(String simpleName) {
        for (BaseActivity activity : openActivities()) {
            // Matches every open instance of that class, not just the first one.
            if (activity.getClass().getSimpleName().equals(simpleName)) {
                activity.finish();
            }
        }
    }

    /** 关闭全部页面(退出应用) */
    public static void finishall() {
        for (BaseActivity activity : openActivities()) {
            activity.finish();
        }
    }

    /** 夜间模式设置改变后, 让打开着的页面立即生效 */
    public static void initNightMode() {
        for (BaseActivity activity : openActivities()) {
            activity.applyNightMode();
        }
    }
}
