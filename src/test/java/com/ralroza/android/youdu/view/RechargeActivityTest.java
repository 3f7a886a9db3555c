/*
 * Exercises the recharge screen and the ad-free offer screen through Robolectric, paying orders on
 * the in-test server and checking what the app shows afterwards. The static helper pay picks a
 * package and a pay way on any RechargeActivity (AdReadActivity is passed to it too) and opens the
 * PayActivity it starts. web and bridge then reach that page's WebView shadow and its "app2web"
 * JavaScript object, so a test can call the page's callbacks directly. The tests check order-state
 * toasts on resume, the "order" preference, coin balances, the account history, the ad-free flag,
 * which fragments are hidden, and the server's purchase records.
 */
package com.ralroza.android.youdu.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralroza.android.youdu.R;
import com.ralroza.android.youdu.base.BaseResult;
import com.ralroza.android.youdu.bean.PayBean;
import com.ralroza.android.youdu.bean.UserInfo;
import com.ralroza.android.youdu.model.*;
import com.ralroza.android.youdu.utils.SharedPreferencesKit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import rx.Subscriber;

/** Also the ad-free offer, AdReadActivity, a RechargeActivity. */
public class RechargeActivityTest extends AccountTestCase {
    /**
     * Application context used for the preference reads and writes that the activities under test
     * also make.
     */
    final Context context = RuntimeEnvironment.getApplication();

    /** Taps a package and a pay way, then pay: the pay page. */
    static ActivityController<PayActivity> pay(RechargeActivity recharge, int pkg, int way) {
        // Both views are read as plain AdapterViews, so the helper works on any activity whose
        // layout has AkGridView and AkList.
        AdapterView<?> grid = recharge.findViewById(R.id.AkGridView), ways = recharge.findViewById(R.id.AkList);
        // The lists fill asynchronously; pkg and way are zero-based, so pay(recharge, 1, 1) waits
        // for at least two packages and two pay ways.
        await("packages", () -> grid.getCount() > pkg && ways.getCount() > way);
        // The row is built through getView rather than found in the laid-out grid, so the click
        // reaches the listener the adapter puts on LayBack; the package is chosen before the pay
        // way and both come before TvPay.
        grid.getAdapter().getView(pkg, null, grid).findViewById(R.id.LayBack).performClick();
        ways.getAdapter().getView(way, null, ways).findViewById(R.id.LayBack).performClick();
        recharge.findViewById(R.id.TvPay).performClick();
        // peek rather than get leaves the started intent queued after the wait succeeds.
        await("order", () -> shadowOf(recharge).peekNextStartedActivity() != null);
        return open(recharge, PayActivity.class);
    }

    /**
     * The WebView shadow records the last loaded URL and the JavaScript interfaces added to it.
     */
    static ShadowWebView web(ActivityController<PayActivity> pay) {
        return Shadow.extract(pay.get().findViewById(R.id.WebView));
    }

    /**
     * The cast fails if the object registered as "app2web" is not PayActivity's JavaScriptObject.
     */
    static PayActivity.JavaScriptObject bridge(ActivityController<PayActivity> pay) {
        return (PayActivity.JavaScriptObject) web(pay).getJavascriptInterface("app2web");
    }

    @Test
    public void payPageLeavesTheOrderUnpaidUntilMarkedThenCoinsRiseAndItIsListed() throws Exception {
        int id = loginAs("13800000003");
        MainActivity main = mainOnMe();
        View me = meOf(main);
        me.findViewById(R.id.TvRecharge).performClick();
        ActivityController<RechargeActivity> recharge = open(main, RechargeActivity.class);
        // Second package and second pay way; the history row checked later shows this package as
        // 30元 for 3000书币.
        ActivityController<PayActivity> pay = pay(recharge.get(), 1, 1);
        assertEquals(5, ((AdapterView<?>) recharge.get().findViewById(R.id.AkGridView)).getCount());
        String order = server.lastOrderNo();
        // The pay page loads the server root, then "pay/", then the order number the server
        // created last.
        assertEquals(server.root() + "pay/" + order, web(pay).getLastLoadedUrl());

        // A pause and resume makes the recharge screen check the stored order; it is still unpaid.
        recharge.pause().resume();
        awaitToast("订单尚未支付");
        // The default "x" is returned only when the key is absent, so reading "" shows the key was
        // kept and emptied after the check.
        assertEquals("", SharedPreferencesKit.getString(context, "order", "x"));

        server.markPaid(order);
        // Status 1 through the bridge finishes both the pay page and the recharge screen.
        bridge(pay).app_get_book_info_callback("{\"status\":1}");
        assertTrue(pay.get().isFinishing() && recharge.get().isFinishing());
        pay.pause().stop().destroy();
        // A balance of 3000 shows the one paid order was credited once.
        await("coins", () -> text(me, R.id.TvMoney).equals("3000书币"));
        me.findViewById(R.id.LayAccountDetails).performClick();
        ListView history = tabList(open(main, AccountDetailsActivity.class).get(), 0);
        await("history", () -> history.getCount() == 1);
        View row = history.getAdapter().getView(0, null, history);
        assertEquals("充值30元 +3000书币", text(row, R.id.TvAmount) + " " + text(row, R.id.TvCoin));
    }

    @Test
    public void paidAdFreeOfferRemovesAdsShowsTheShelfAndTheEntryThenOpensTheThanksPage() throws Exception {
        int id = loginAs("13800000007");
        MainActivity main = mainOnMe();
        View me = meOf(main);
        me.findViewById(R.id.LaySimpleRead).performClick();
        ActivityController<AdReadActivity> offer = open(main, AdReadActivity.class);
        ActivityController<PayActivity> pay = pay(offer.get(), 0, 0);
        // The offer screen lists two packages, against five on the recharge screen.
        assertEquals(2, ((AdapterView<?>) offer.get().findViewById(R.id.AkGridView)).getCount());

        server.markPaid(server.lastOrderNo());
        // Paying the offer's first package credits 2000 coins on the server before the bridge is
        // touched.
        assertEquals(2000, server.coins(id));
        bridge(pay).app_thanks_callback();
        assertTrue(offer.get().isFinishing() && pay.get().isFinishing());
        pay.pause().stop().destroy();
        // The ad-free state lands in the "adread" preference as 1.
        await("ads removed", () -> SharedPreferencesKit.getInt(main, "adread", 0) == 1);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // After the purchase every fragment but BookshelfFragment is hidden; toString labels a
            // failing fragment.
            assertEquals(f.toString(), !(f instanceof BookshelfFragment), f.isHidden());
        }
        me.findViewById(R.id.LaySimpleRead).performClick();
        // With ads removed, the same entry now starts PayActivity titled 清爽阅读.
        assertEquals("清爽阅读", started(main, PayActivity.class).getStringExtra("title"));
    }

    @Test
    public void payBeforeThePackagesAndPayWaysLoadDoesNothing() throws Exception {
        loginAs("13800000010");
        // With the server stopped no packages or pay ways load, so TvPay has nothing selected and
        // must start no activity.
        server.stop();
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        recharge.findViewById(R.id.TvPay).performClick();
        assertNull(shadowOf(recharge).getNextStartedActivity());
    }

    @Test
    public void orderCheckSaysUnpaidUntilPaidAndKnowsOnlyTheUsersOrders() throws Exception {
        int id = loginAs("13800000004");
        String order = order(id, "2", "1");
        // The resume check reads the order number from the "order" preference, so the test writes
        // it directly.
        SharedPreferencesKit.putString(context, "order", order);
        ActivityController<RechargeActivity> recharge = Robolectric.buildActivity(RechargeActivity.class).setup();
        awaitToast("订单尚未支付");

        server.markPaid(order);
        // Marking the same order paid twice must still credit once: the balance stays 3000.
        server.markPaid(order);
        // The earlier unpaid check emptied the preference, so the order is stored again before
        // each check.
        SharedPreferencesKit.putString(context, "order", order);
        recharge.pause().resume();
        awaitToast("充值成功");
        assertEquals(3000, server.coins(id));

        // Another user checking the same order number gets 订单不存在, because orders are looked up per
        // user.
        loginAs("13800000005");
        SharedPreferencesKit.putString(context, "order", order);
        recharge.pause().resume();
        awaitToast("订单不存在");
    }

    @Test
    public void paymentCreditsThePackageBuysThePendingChaptersOnlyForItsSubjectAndEndsTheFirstOffer() throws Exception {
        int id = loginAs("13800000006");
        // reply runs the model call with a Subscriber and returns what it receives; here it leaves
        // a chapter purchase that could not be paid.
        reply((Subscriber<BaseResult> s) -> new SelectBuyModel().getNoMoneyBuy("" + id, "1", "", "4", "1", "2", s));
        server.markPaid(order(id, "1", "1"));
        // The package-1 order pays for none of the pending chapters, while the package-5 order
        // then buys chapters 4 and 5.
        assertEquals("[]", server.bought(id, 1).toString());
        server.markPaid(order(id, "2", "5"));
        assertEquals("[4, 5]", server.bought(id, 1).toString());
        UserInfo info = reply((Subscriber<BaseResult<UserInfo>> s) -> new MeModel().getUserInfo("" + id, s)).data;
        // Integer addition runs first: 1200 + 3000 - 20 = 4180, then "/0" is appended, so the
        // expected text is "4180/0" and the ad flag stays 0.
        assertEquals(1200 + 3000 - 20 + "/0", info.getShubi_num() + "/" + info.getIs_remove_ad());
        BaseResult<PayBean> again = reply(s -> new RechargeModel().pay("" + id, "1", "1", "wxpay", s));
        // A second order for package 1 is refused, since that price holds only for the first
        // recharge.
        assertEquals("首充优惠仅限首次充值", again.msg);
    }
}
