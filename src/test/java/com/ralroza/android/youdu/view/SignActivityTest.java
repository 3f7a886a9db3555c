/*
 * Exercises the sign-in centre against the in-test server. build creates a set-up SignActivity and
 * records it so closeScreens destroys it afterwards; open waits until the seven-day strip is
 * loaded, or for the login toast; click taps a view and then idles the main looper; img reports
 * which resource an ImageView's drawable came from, to compare with STATUS_IMG. server.signOn
 * seeds past sign days and server.coupons and server.coins give the balances. payMissedDay and
 * back take the re-sign purchase through PayActivity and its JavaScript bridge and return to the
 * sign screen.
 */
package com.ralroza.android.youdu.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralroza.android.youdu.AppTestCase;
import com.ralroza.android.youdu.R;
import com.ralroza.android.youdu.event.EventLogin;
import com.ralroza.android.youdu.utils.SharedPreferencesKit;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

public class SignActivityTest extends AppTestCase {
    /**
     * Indexed by a day's status: 1 missed, 2 signed, 3 today unsigned, 4 still to come; entry 0 is
     * never compared.
     */
    private static final int[] STATUS_IMG = {0, R.mipmap.writing_b, R.mipmap.writing_green, R.mipmap.writing_q, R.mipmap.writing_dq};
    /**
     * Read once per test, so every expected date and status in a test uses the same day.
     */
    private final LocalDate today = LocalDate.now();
    /**
     * Every controller made by build, kept so the after-test step can destroy each one.
     */
    private final List<ActivityController<SignActivity>> opened = new ArrayList<>();

    @After
    public void closeScreens() {   // unregisters them from EventBus, which outlives the test
        for (ActivityController<SignActivity> c : opened) c.destroy();
    }

    @Test
    public void signTodayGivesTheCouponOnceAndASecondSignIsRefused() throws Exception {
        int user = loginAs("13800000001");
        SignActivity stale = open(build());   // a second screen still showing today unsigned
        SignActivity a = open(build());
        // IvStatus4 is today in the seven-day strip; it shows writing_q before signing and
        // writing_green after.
        assertEquals(R.mipmap.writing_q, img(a, R.id.IvStatus4));
        click(a, R.id.TvSign);
        await("signed", () -> "已签".equals(text(a, R.id.TvSign)));
        assertEquals(R.mipmap.writing_green, img(a, R.id.IvStatus4));
        assertEquals(View.VISIBLE, a.findViewById(R.id.RlaySignSuccess).getVisibility());
        assertEquals("恭喜获得10书券", text(a, R.id.TvSignRule));
        assertEquals("1", text(a, R.id.TvSignDay));
        // One sign gives 10 coupons.
        assertEquals(10, server.coupons(user));

        // The stale screen still offers signing, so its tap reaches the server, which refuses; the
        // coupons stay at 10.
        click(stale, R.id.TvSign);
        await("refusal", () -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, server.coupons(user));
    }

    @Test
    public void reachingTheSeriesDayShowsTheRedPacket() throws Exception {
        int user = loginAs("13800000002");
        // Two earlier days make a run of 2, and signing today reaches 3, the first reward
        // threshold.
        server.signOn(user, today.minusDays(2));
        server.signOn(user, today.minusDays(1));
        SignActivity a = open(build());
        assertEquals("2", text(a, R.id.TvSignDay));
        assertEquals(R.mipmap.img_sb, img(a, R.id.IvSbOne));
        click(a, R.id.TvSign);
        await("red packet", () -> a.findViewById(R.id.RlayHongbao).getVisibility() == View.VISIBLE
                && "3".equals(text(a, R.id.TvSignDay)));
        assertEquals("20书券", text(a, R.id.TvHongbao));
        assertEquals(R.mipmap.img_sb_s, img(a, R.id.IvSbOne));
        // 30 coupons: 10 for the sign plus the 20 in the red packet; IvSbOne switches to its
        // reached image.
        assertEquals(30, server.coupons(user));
        click(a, R.id.IvHongbao);
        assertEquals(View.GONE, a.findViewById(R.id.RlayHongbao).getVisibility());
    }

    @Test
    public void reSignAMissedDayIsDoneOnlyWhenTheOrderIsPaid() throws Exception {
        int user = loginAs("13800000003");
        // Signed three days ago and yesterday; the day before yesterday (IvStatus2) is missed.
        server.signOn(user, today.minusDays(3));
        server.signOn(user, today.minusDays(1));
        ActivityController<SignActivity> c = build();
        SignActivity a = open(c);
        assertEquals("1", text(a, R.id.TvSignDay));   // the missed day cuts the run

        back(c, payMissedDay(c), 3);                   // back from the pay page without paying
        await("unpaid check", () -> "订单尚未支付".equals(ShadowToast.getTextOfLatestToast()));
        // The wait for the dialog to close is the wait for the refresh after the order check.
        await("refresh", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, a.findViewById(R.id.RlayReSign).getVisibility());
        // Unpaid, the missed day keeps the missed image and the offer box is closed.
        assertEquals(R.mipmap.writing_b, img(a, R.id.IvStatus2));

        ActivityController<PayActivity> pay = payMissedDay(c);
        server.markPaid(server.lastOrderNo());
        back(c, pay, 1);
        await("paid check", () -> "补签成功".equals(ShadowToast.getTextOfLatestToast())
                && "3".equals(text(a, R.id.TvSignDay)));
        assertEquals(R.mipmap.writing_green, img(a, R.id.IvStatus2));
        assertEquals("20书券", text(a, R.id.TvHongbao));  // the run of 3 reached by the re-sign
        // The 3元 payment also credits 300 coins, and the stored order is emptied once checked.
        assertEquals(300, server.coins(user));
        assertEquals("", SharedPreferencesKit.getString(a, "order", ""));
    }

    @Test
    public void monthRecordListsTheDaysOfThisMonthWithTheirStates() throws Exception {
        int user = loginAs("13800000004");
        server.signOn(user, today.minusDays(1));
        SignActivity a = open(build());
        click(a, R.id.TvRight);
        await("month", () -> a.findViewById(R.id.RlayMonthPop).getVisibility() == View.VISIBLE);
        assertEquals("你已连续签到1天", text(a, R.id.TvMonthDays));
        GridView grid = (GridView) a.findViewById(R.id.GvSign);
        // The record has one cell per day of the current month.
        assertEquals(today.lengthOfMonth(), grid.getAdapter().getCount());
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            LocalDate d = today.withDayOfMonth(i + 1);
            View cell = grid.getAdapter().getView(i, null, grid);
            // Expected status per cell; on the first of the month yesterday lies in the previous
            // month, so no cell expects status 2.
            int status = d.isAfter(today) ? 4 : d.equals(today) ? 3 : d.equals(today.minusDays(1)) ? 2 : 1;
            assertEquals("" + (i + 1), ((TextView) cell.findViewById(R.id.TvDay)).getText().toString());
            assertEquals(d.toString(), STATUS_IMG[status], img(cell, R.id.IvStatus));
        }

        int t = today.getDayOfMonth() - 1;   // tapping today in the record signs and refreshes it
        // Position and id are both the zero-based index of today's cell.
        grid.performItemClick(grid.getAdapter().getView(t, null, grid), t, t);
        await("month refreshed", () -> "你已连续签到2天".equals(text(a, R.id.TvMonthDays)));
        // Today's cell now shows the signed image, and the run grows from 1 to 2.
        assertEquals(R.mipmap.writing_green, img(grid.getAdapter().getView(t, null, grid), R.id.IvStatus));
        click(a, R.id.IvCloseYellow);
        assertEquals(View.GONE, a.findViewById(R.id.RlayMonthPop).getVisibility());
    }

    @Test
    public void sharingTheAppIsRewardedOnceADay() throws Exception {
        int user = loginAs("13800000005");
        SignActivity a = open(build());
        assertEquals("每日分享+10书券", text(a, R.id.TvShareApp));
        click(a, R.id.LayShareApp);
        // The first entry of the share dialog counts as sharing the app.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        await("reward", () -> "分享成功已获得10书券".equals(ShadowToast.getTextOfLatestToast())
                && !a.findViewById(R.id.LayShareApp).isClickable());
        assertEquals(10, server.coupons(user));

        click(a, R.id.TvSign);   // the sign-success box offers sharing the app again
        await("signed", () -> a.findViewById(R.id.RlaySignSuccess).getVisibility() == View.VISIBLE);
        click(a, R.id.TvShare);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        await("refusal", () -> "今天已经分享过了，明天再来吧".equals(ShadowToast.getTextOfLatestToast()));
        // 20 coupons: 10 for the first share plus 10 for the sign; the second share earns nothing.
        assertEquals(20, server.coupons(user));
    }

    @Test
    public void sevenDaysAroundTodayAndTheLoginBar() throws Exception {
        SignActivity a = open(build(), false);
        assertEquals(View.VISIBLE, a.findViewById(R.id.LayLogin).getVisibility());
        click(a, R.id.TvSign);
        // Without a user the sign button opens LoginActivity instead of calling the server.
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        int user = loginAs("13800000006");
        server.signOn(user, today.minusDays(3));
        // Posting EventLogin makes the open screen reload its data for the user just logged in.
        EventBus.getDefault().post(new EventLogin());
        await("days", () -> "今天".equals(text(a, R.id.TvTime4)));
        assertEquals(View.GONE, a.findViewById(R.id.LayLogin).getVisibility());
        // The first cell shows the date three days back in MM-dd form.
        assertEquals(today.minusDays(3).format(DateTimeFormatter.ofPattern("MM-dd")), text(a, R.id.TvTime1));
        // Three days ago signed, the two days after it missed, today unsigned, the three days
        // after today still to come.
        int[] want = {2, 1, 1, 3, 4, 4, 4};
        int[] ids = {R.id.IvStatus1, R.id.IvStatus2, R.id.IvStatus3, R.id.IvStatus4, R.id.IvStatus5, R.id.IvStatus6, R.id.IvStatus7};
        for (int i = 0; i < 7; i++) assertEquals("day " + i, STATUS_IMG[want[i]], img(a, ids[i]));
        assertEquals("0", text(a, R.id.TvSignDay));   // yesterday missed: no run

        click(a, R.id.IvStatus5);   // a day to come and a signed day ask nothing of the service
        click(a, R.id.IvStatus1);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, a.findViewById(R.id.RlayReSign).getVisibility());
    }

    @Test
    public void seriesThresholdsGiveEveryRewardTheRunReached() throws Exception {
        int user = loginAs("13800000007");
        // Six earlier days signed, so signing today makes a run of 7.
        for (int i = 1; i <= 6; i++) server.signOn(user, today.minusDays(i));
        SignActivity a = open(build());
        assertEquals("7天", text(a, R.id.TvSbTwoDay));
        click(a, R.id.TvSign);
        await("day 7", () -> "7".equals(text(a, R.id.TvSignDay)));
        // With the 3-day packet worth 20 as seen above, the 7-day packet adds 50.
        assertEquals("70书券", text(a, R.id.TvHongbao));   // day 3 and day 7, not 15 nor 30
        int[] want = {R.mipmap.img_sb_s, R.mipmap.img_sb_s, R.mipmap.img_sb, R.mipmap.img_sb};
        int[] ids = {R.id.IvSbOne, R.id.IvSbTwo, R.id.IvSbThree, R.id.IvSbFour};
        // Only the first two reward images, for days 3 and 7, show as reached.
        for (int i = 0; i < 4; i++) assertEquals(want[i], img(a, ids[i]));
        // 80 coupons: 10 for the sign plus the 70 in the packet.
        assertEquals(80, server.coupons(user));
    }

    @Test
    public void thirtyMinutesReadTodayAddTheReadBonus() throws Exception {
        int[] minutes = {30, 29, 40};
        LocalDate[] readOn = {today, today, today.minusDays(1)};   // yesterday's reading does not count today
        String[] got = {"30/恭喜获得20书券", "29/恭喜获得10书券", "0/恭喜获得10书券"};
        for (int i = 0; i < 3; i++) {
            // A new user each round (13800000010 to 13800000012), so every round is a first sign.
            loginAs("1380000001" + i);
            // Reading time is stored in milliseconds; the long literal keeps the product a long.
            SharedPreferencesKit.putLong(RuntimeEnvironment.getApplication(), "time", minutes[i] * 60000L);
            // The reading day is stored as an ISO date, and only today's date makes the minutes
            // count.
            SharedPreferencesKit.putString(RuntimeEnvironment.getApplication(), "timeday", readOn[i].toString());
            SignActivity a = open(build());
            click(a, R.id.TvSign);
            await("signed", () -> "已签".equals(text(a, R.id.TvSign)));
            // 30 minutes raise the sign reward from 10 to 20 coupons; 29 minutes do not, and
            // yesterday's 40 are shown as 0.
            assertEquals(got[i], text(a, R.id.TvReadTime) + "/" + text(a, R.id.TvSignRule));
            assertEquals(View.GONE, a.findViewById(R.id.RlayHongbao).getVisibility());   // a run of 1: no series
        }
    }

    private ActivityController<SignActivity> build() {
        // setup runs the activity through create, start and resume.
        ActivityController<SignActivity> c = Robolectric.buildActivity(SignActivity.class).setup();
        opened.add(c);
        return c;
    }

    private static SignActivity open(ActivityController<SignActivity> c) {
        return open(c, true);
    }

    private static SignActivity open(ActivityController<SignActivity> c, boolean loggedIn) {
        SignActivity a = c.get();
        // TvTime4 reading 今天 shows the seven days have been filled in for a logged-in user.
        if (loggedIn) await("sign data", () -> "今天".equals(text(a, R.id.TvTime4)));
        else await("refusal", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        return a;
    }

    /** Taps the missed day before yesterday, takes the re-sign, the first pay way, and opens the pay page. */
    private static ActivityController<PayActivity> payMissedDay(ActivityController<SignActivity> c) {
        SignActivity a = c.get();
        click(a, R.id.IvStatus2);
        await("re-sign offer", () -> a.findViewById(R.id.RlayReSign).getVisibility() == View.VISIBLE);
        // The offer states the price: 3元, which gives 300书币.
        assertEquals("充值3元（得300书币）即可完成补签", text(a, R.id.TvReSignRule));
        click(a, R.id.TvReSign);
        await("pay ways", () -> a.findViewById(R.id.LayPop).getVisibility() == View.VISIBLE);
        click(a, R.id.TvPay);
        // A one-element array lets the lambda store the intent it consumes, since lambdas cannot
        // assign a local variable.
        Intent[] next = {null};
        await("pay page", () -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        // Pause and stop the sign screen as if the pay page covered it, so back can replay the
        // return with restart and resume.
        c.pause().stop();
        return Robolectric.buildActivity(PayActivity.class, next[0]).setup();
    }

    /** The pay page's button (1 paid, 3 back) through its JS bridge, then back to the sign centre. */
    private static void back(ActivityController<SignActivity> c, ActivityController<PayActivity> pay, int button) {
        PayActivity.JavaScriptObject bridge = (PayActivity.JavaScriptObject)
                shadowOf((android.webkit.WebView) pay.get().findViewById(R.id.WebView)).getJavascriptInterface("app2web");
        // The status number is the pay page button: 1 paid, 3 back.
        bridge.app_get_book_info_callback("{\"status\":" + button + "}");
        pay.pause().stop().destroy();
        // Coming back to the sign screen is what makes it check the stored order.
        c.restart().resume();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();   // lets ButterKnife's click debouncer re-arm
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Searches the whole window of the activity.
     */
    private static int img(Activity a, int id) {
        return img(a.getWindow().getDecorView(), id);
    }

    private static int img(View root, int id) {
        // getCreatedFromResId gives the resource id the drawable was made from.
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
