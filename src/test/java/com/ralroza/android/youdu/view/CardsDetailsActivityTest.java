/*
 * Checks the coupon detail screen, whose three tabs hold usable, used-up and expired cards,
 * against the test server's date. cards turns a tab's rows into text. The server seeds each card
 * with a total, a rest, an expiry day and a source. Paging of the usable tab is checked by
 * scrolling.
 */
package com.ralroza.android.youdu.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.ralroza.android.youdu.R;
import com.ralroza.android.youdu.base.BaseResult;
import com.ralroza.android.youdu.bean.SignBean;
import com.ralroza.android.youdu.model.SignModel;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;

import rx.Subscriber;

public class CardsDetailsActivityTest extends AccountTestCase {

    /** "source/rest/total" of the cards of a tab, last first. */
    static String cards(CardsDetailsActivity activity, int tab) {
        ListView list = tabList(activity, tab);
        String s = "";
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Each row is prepended, so rows A then B give "B A" after trim.
            s = text(row, R.id.TvName) + "/" + text(row, R.id.TvCanUse) + "/" + text(row, R.id.TvAll) + " " + s;
        }
        return s.trim();
    }

    @Test
    public void signInCouponIsUsableOthersUnderTheirTabsAndPagingStopsAt4016() throws Exception {
        int id = loginAs("13800000008");
        // Signing on adds the daily sign-in card. The first assertion below expects it to head the
        // usable tab with 10 left.
        reply((Subscriber<BaseResult<SignBean>> s) -> new SignModel().sign("" + id, "0", s));
        LocalDate today = server.today();
        // Arguments are user, total, rest, expiry and source. A card with no rest lands in tab 1
        // even though it is not yet due, and an unused card due yesterday lands in tab 2.
        server.addCard(id, 20, 0, today.plusDays(9), "分享应用奖励");
        server.addCard(id, 30, 30, today.minusDays(1), "连续签到3天奖励");
        // Eleven cards plus the sign-in card make 12 usable ones. The first page stops at 10, and
        // scrolling to row 9 loads the last 2.
        for (int i = 0; i < 11; i++) server.addCard(id, 5, 5, today.plusDays(3), "分享书籍奖励");

        CardsDetailsActivity cards = Robolectric.setupActivity(CardsDetailsActivity.class);
        ListView usable = tabList(cards, 0);
        await("first page", () -> usable.getCount() == 10 && tabList(cards, 1).getCount() == 1 && tabList(cards, 2).getCount() == 1);
        usable.setSelection(9);
        await("second page", () -> usable.getCount() == 12);
        assertEquals("每日签到/10/总额:10书券", cards(cards, 0).split(" ")[0]);
        assertEquals("分享应用奖励/0/总额:20书券 连续签到3天奖励/30/总额:30书券", cards(cards, 1) + " " + cards(cards, 2));
        usable.setSelection(11);
        // Waits a full second after scrolling to the end, so any further page load would have had
        // time to raise the count above 12.
        long end = System.currentTimeMillis() + 1000;
        await("no more pages", () -> System.currentTimeMillis() > end);
        assertEquals(12, usable.getCount());
        assertEquals(View.GONE, ((View) usable.getParent().getParent()).findViewById(R.id.LayEmpty).getVisibility());
    }

    @Test
    public void cardStateFollowsRestThenExpiryAndOnlyUsableRestsAreCounted() throws Exception {
        int id = loginAs("13800000009");
        LocalDate today = server.today();
        server.addCard(id, 10, 10, today, "今天到期");
        server.addCard(id, 50, 15, today.plusDays(1), "用了一部分");
        server.addCard(id, 20, 0, today.minusDays(3), "用完后过期");
        server.addCard(id, 40, 40, today.minusDays(1), "昨天过期");
        View me = meOf(mainOnMe());
        // 25 is 10 plus 15, the rests of the two usable cards. The card due today counts, while
        // the expired unused 40 and the used-up card do not.
        await("coupons", () -> text(me, R.id.TvCard).equals("25书券"));
        CardsDetailsActivity cards = Robolectric.setupActivity(CardsDetailsActivity.class);
        await("tabs", () -> tabList(cards, 0).getCount() == 2 && tabList(cards, 1).getCount() == 1
                && tabList(cards, 2).getCount() == 1);
        assertEquals("今天到期/10/总额:10书券 用了一部分/15/总额:50书券", cards(cards, 0));
        assertEquals("用完后过期/0/总额:20书券", cards(cards, 1));

        // A day later the card due today moves to the expired tab, which then holds two cards.
        server.setToday(today.plusDays(1));
        CardsDetailsActivity later = Robolectric.setupActivity(CardsDetailsActivity.class);
        await("next day", () -> tabList(later, 0).getCount() == 1 && tabList(later, 2).getCount() == 2);
        assertEquals("用了一部分/15/总额:50书券", cards(later, 0));
    }
}
