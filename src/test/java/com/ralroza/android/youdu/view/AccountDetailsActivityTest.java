/*
 * Buys two chapters through `SelectBuyModel` before the account details screen opens, then follows
 * the spending tab. It goes from the book total to the chapter list and into the reader at a
 * chosen chapter.
 */
package com.ralroza.android.youdu.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.ralroza.android.youdu.R;
import com.ralroza.android.youdu.base.BaseResult;
import com.ralroza.android.youdu.bean.BuyBean;
import com.ralroza.android.youdu.model.SelectBuyModel;
import com.ralroza.android.youdu.read.ReadActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import rx.Subscriber;

/** The recharge tab with a recharge: in RechargeActivityTest. */
public class AccountDetailsActivityTest extends AccountTestCase {

    @Test
    public void listsSpendingByBookThenChaptersAndOpensTheReaderAtOne() throws Exception {
        int id = loginAs("13800000010");
        server.addCoins(id, 100);
        // The purchase is made directly on the service and spends 20 coins on two chapters of book
        // 1. The spending tab therefore has exactly one book row.
        reply((Subscriber<BaseResult<BuyBean>> s) -> new SelectBuyModel().getBuy("" + id, "1", "", "4", "1", "2", "1", s));

        AccountDetailsActivity details = Robolectric.setupActivity(AccountDetailsActivity.class);
        ListView books = tabList(details, 1);
        // The recharge tab's empty view sits two parents above its list. With no recharge made it
        // must show.
        View noRecharge = ((View) tabList(details, 0).getParent().getParent()).findViewById(R.id.LayEmpty);
        await("lists", () -> books.getCount() == 1 && noRecharge.getVisibility() == View.VISIBLE);
        details.findViewById(R.id.TvShubi).performClick();
        View book = books.getAdapter().getView(0, null, books);
        assertEquals("共消费20书币", text(book, R.id.TvTotal));
        books.performItemClick(book, 0, 0);

        DetailsOfConsumptionActivity spent = open(details, DetailsOfConsumptionActivity.class).get();
        ListView chapters = spent.findViewById(R.id.LvList);
        await("chapters", () -> chapters.getCount() == 2);
        View first = chapters.getAdapter().getView(0, null, chapters), last = chapters.getAdapter().getView(1, null, chapters);
        // The chapters are listed with the later one first, so row 1 is chapter 4.
        assertEquals("第五章 入门 第四章 山脚的考验", text(first, R.id.TvChapterName) + " " + text(last, R.id.TvChapterName));
        chapters.performItemClick(last, 1, 1);
        Intent read = started(spent, ReadActivity.class);
        assertEquals("1", read.getStringExtra("bookId"));
        // The reader intent carries book 1 and chapter 4 from the clicked row.
        assertEquals(4, read.getIntExtra("chapter", 0));
    }
}
