/*
 * Holds helpers shared by the account screen tests. They cover awaiting toasts, checking and
 * building the next started activity, calling app models synchronously, creating unpaid recharge
 * orders, and reaching the "me" tab and paged lists. `mainOnMe` stores its controller so that
 * `closeMain` can destroy it after each test.
 */
package com.ralroza.android.youdu.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.*;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralroza.android.youdu.AppTestCase;
import com.ralroza.android.youdu.R;
import com.ralroza.android.youdu.base.BaseResult;
import com.ralroza.android.youdu.bean.PayBean;
import com.ralroza.android.youdu.model.RechargeModel;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import rx.Subscriber;

/** Helpers of the account tests. */
abstract class AccountTestCase extends AppTestCase {

    static void awaitToast(String text) {
        await("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static Intent started(Activity from, Class<?> type) {
        // Takes the next started intent, so a second call sees the one after it. The call fails if
        // that intent targets another class.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, started(from, type)).setup();
    }

    /** Calls one of the app's models and waits for its reply. */
    @SuppressWarnings("unchecked")
    static <R> R reply(Consumer<Subscriber<R>> call) {
        // Errors are stored wrapped as `AssertionError`, so `await` also ends on failure and the
        // error is rethrown on the test thread. A null reply leaves the reference empty, and the
        // wait goes on.
        AtomicReference<Object> result = new AtomicReference<>();
        call.accept(new Subscriber<R>() {
            public void onCompleted() { }
            public void onError(Throwable e) { result.set(new AssertionError(e)); }
            public void onNext(R r) { result.set(r); }
        });
        await("reply", () -> result.get() != null);
        if (result.get() instanceof AssertionError) throw (AssertionError) result.get();
        return (R) result.get();
    }

    /** An unpaid order of the package, made as the recharge screen makes it. */
    static String order(int userId, String pkg, String subject) {
        // The order number comes from the data of the pay reply, made with "wxpay" as the recharge
        // screen makes it.
        return reply((Subscriber<BaseResult<PayBean>> s) -> new RechargeModel().pay("" + userId, pkg, subject, "wxpay", s))
                .data.getOrder_no();
    }

    private ActivityController<MainActivity> mainScreen;

    MainActivity mainOnMe() {
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        mainScreen.get().findViewById(R.id.LayMe).performClick();
        // Runs the posted work so the tab switch and its fragment are in place before the caller
        // looks.
        shadowOf(Looper.getMainLooper()).idle();
        return mainScreen.get();
    }

    /** Unregisters the main screen from EventBus, which outlives the test. */
    @After
    public void closeMain() {
        // Stays null in tests that never call `mainOnMe`.
        if (mainScreen != null) mainScreen.pause().stop().destroy();
    }

    static View meOf(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Returns the view of the first `MeFragment` found, or null when none is attached.
            if (f instanceof MeFragment) return f.getView();
        }
        return null;
    }

    /** The list of a tab (cards, account details). */
    static ListView tabList(FragmentActivity activity, int tab) {
        ViewPager pager = activity.findViewById(R.id.VpList);
        // Takes the tab's fragment from the pager adapter. Its view must already exist for
        // `LvList` to be found.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.LvList);
    }
}
