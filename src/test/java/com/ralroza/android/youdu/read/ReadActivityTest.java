/*
 * Drives the reader under Robolectric against the books in `server.data`. It covers opening a book
 * from the shelf, the history, the catalogue and direct `openBook` calls, turning pages, and
 * buying paid chapters one at a time, in batches and automatically, plus complaints and sharing.
 * The helpers at the top read the reader's state through the object `PageFactory.getInstance()`
 * returns, the same one the running activity fills, so assertions check pages there rather than in
 * views. Pages and purchases arrive asynchronously, so each step awaits a change before asserting.
 * Buying tests log in with `loginAs`, fund the account on `server`, and then resume the controller
 * so the reader reloads.
 */
package com.ralroza.android.youdu.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralroza.android.youdu.AppTestCase;
import com.ralroza.android.youdu.R;
import com.ralroza.android.youdu.bean.BookBean;
import com.ralroza.android.youdu.read.util.PageFactory;
import com.ralroza.android.youdu.utils.SharedPreferencesKit;
import com.ralroza.android.youdu.view.ErrorActivity;
import com.ralroza.android.youdu.view.LoginActivity;
import com.ralroza.android.youdu.view.LookHistoryActivity;
import com.ralroza.android.youdu.view.MainActivity;
import com.ralroza.android.youdu.view.RechargeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import bookservice.Catalogue;

/** The reader on a small screen (pages of a few short lines), against the stand-in's books. */
@Config(qualifiers = "w60dp-h150dp")
public class ReadActivityTest extends AppTestCase {

    /**
     * Serves both as the context for preferences and as the activity that `openBook` starts from,
     * so `open` reads the started intent from its shadow.
     */
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static PageFactory pf() {
        return PageFactory.getInstance();
    }

    /**
     * The lines are joined with no separator, so a page compares directly against a prefix or
     * suffix of `chapter()`.
     */
    private static String page() {
        return String.join("", pf().getPageLines());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Chapter c (0-based) of a book as the reader lays it out: every paragraph indented. */
    private String chapter(int book, int c) {
        return "　　" + server.data.books.get(book - 1).chapters.get(c).text.replace("\n", "　　");
    }

    /** Opens a book as its callers do, without a source, at a chapter id (0: where the reader left off). */
    private ActivityController<ReadActivity> open(int book, int chapter) {
        // The 1-based book number doubles as the book id string passed to the reader.
        Catalogue.Book b = server.data.books.get(book - 1);
        ReadActivity.openBook(b.name, b.author, b.desc, b.img(), "" + book, "", b.is_charge, b.chapter_price,
                b.start_charge_num, chapter, app());
        // `setup()` runs create through resume on the activity the intent names, so the reader has
        // begun loading when this returns.
        return Robolectric.buildActivity(ReadActivity.class, shadowOf(app()).getNextStartedActivity()).setup();
    }

    /** Opens 云裳记 (free, sources 41 default and 42) from the shelf of the girls' books. */
    private ActivityController<ReadActivity> openFromShelf(MainActivity main) {
        GridView grid = main.findViewById(R.id.LvGrid);
        // The shelf fills asynchronously, and position 3 must exist before it is clicked.
        await("shelf", () -> grid.getCount() > 3);
        grid.performItemClick(null, 3, 0);  // its first row is the head card
        ActivityController<ReadActivity> read =
                Robolectric.buildActivity(ReadActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // Callers read `pf()` straight away, so this waits for the first laid-out page.
        await("first page", () -> pf().hasPage());
        return read;
    }

    /** One page forward with the reader, waiting until another page shows. */
    private static void next(ReadActivity read) {
        // Turning into a new chapter can keep the page start but change the chapter, and turning
        // within one changes the start. Keying on both catches either kind of turn.
        String before = pf().getCurrentCharter() + ":" + pf().getPageStart();
        read.nextPage();
        await("next page", () -> !before.equals(pf().getCurrentCharter() + ":" + pf().getPageStart()));
    }

    private static void readTo(ReadActivity read, int chapter) {
        // This only ever turns forward, so a target at or below the current chapter returns at
        // once.
        while (pf().getCurrentCharter() < chapter) {
            next(read);
        }
    }

    @Test
    public void freeBookFromTheShelfTakesItsDefaultSourceAndReadsOnIntoTheNextChapter() {
        // "2" picks the girls' shelf, where 云裳记 sits at grid position 3.
        SharedPreferencesKit.putString(app(), "sex", "2");
        // Book 4's sources are reversed, so only the default mark can lead the app to 41. The
        // check below reads it under the book id key "4".
        Collections.reverse(server.data.books.get(3).sources);  // the default source is not the first one
        ReadActivity read = openFromShelf(Robolectric.setupActivity(MainActivity.class)).get();
        assertEquals("41", SharedPreferencesKit.getString(app(), "4", ""));
        String first = page();
        next(read);
        // One page forward and one back must restore exactly the first page.
        read.prePage();
        assertEquals(first, page());
        StringBuilder shown = new StringBuilder();
        // Every page of chapter 0 is collected until the chapter index moves on. Their
        // concatenation equal to the whole chapter shows that no text was dropped or repeated at a
        // page break.
        while (pf().getCurrentCharter() == 0) {
            shown.append(page());
            next(read);
        }
        assertEquals(chapter(4, 0), shown.toString());
        assertEquals("第二章 百鸟", pf().getCharterName());
        assertTrue(chapter(4, 1).startsWith(page()));
    }

    @Test
    public void progressIsKeptOnLeavingShownOnTheShelfAndReopenedFromTheHistory() {
        SharedPreferencesKit.putString(app(), "sex", "2");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<ReadActivity> read = openFromShelf(main.get());
        // `readTo` stops on the first page of chapter 1, and one more turn gives the second page,
        // whose start offset must come back when the book is reopened.
        readTo(read.get(), 1);
        next(read.get());
        long start = pf().getPageStart();
        String percent = pf().getPercent();
        // Idling the main looper advances the clock by 31 minutes before the reader is destroyed,
        // so the stored "time" must be at least 31 × 60000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        read.pause().stop().destroy();
        assertTrue(SharedPreferencesKit.getLong(app(), "time", 0) >= 31 * 60000);

        // Pausing and resuming the main screen makes it reload the head card.
        main.pause().resume();  // 云裳记, last read, comes to the head card
        assertEquals("最近阅读章节:第二章 百鸟", text(main.get(), R.id.TvReadHistory));
        assertEquals("已读" + percent + "%", text(main.get(), R.id.TvProgress));
        float read2of6 = Float.parseFloat(percent);
        // With 6 chapters and the reader inside the second one, the percent lies in (16.67,
        // 33.33].
        assertTrue(read2of6 > 100 / 6f && read2of6 <= 200 / 6f);

        // History position 0 is the book read last, and reopening it must land on the saved
        // chapter and page start.
        Activity history = Robolectric.setupActivity(LookHistoryActivity.class);
        ((ListView) history.findViewById(R.id.LvList)).performItemClick(null, 0, 0);
        Robolectric.buildActivity(ReadActivity.class, shadowOf(history).getNextStartedActivity()).setup();
        await("page read last", () -> pf().hasPage());
        assertEquals(1, pf().getCurrentCharter());
        assertEquals(start, pf().getPageStart());
    }

    @Test
    public void paidChapterAsksToLoginThenSellsForCouponsRechargesWhenShortAndAutoBuys() throws Exception {
        // Chapter id 3 is the first charged one. With no login the reader starts `LoginActivity`
        // instead of showing a page.
        ActivityController<ReadActivity> c = open(3, 3);  // 梧桐巷的春天, 8 coins a chapter from the 3rd
        ReadActivity read = c.get();
        await("login screen", () -> shadowOf(read).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(read).getNextStartedActivity().getComponent().getClassName());

        int user = loginAs("13800000603");
        server.addCoins(user, 4);
        server.addCard(user, 10, 10, server.today().plusDays(30), "test");
        c.pause().resume();  // back from login: the balance on the service, not the stored one
        View pop = read.findViewById(R.id.LayBuy);
        await("buy pop-up", () -> pop.getVisibility() == View.VISIBLE);
        // The price of 8 is more than the 4 coins but within the 10 coupons, so the button reads
        // plain 购买 and the click below starts no recharge screen.
        assertEquals("本章价格:8书币 余额:4书币 10书券 购买",
                text(read, R.id.TvBuyPrice) + " " + text(read, R.id.TvBuyBalance) + " " + text(read, R.id.TvBuyOne));
        read.findViewById(R.id.TvBuyOne).performClick();
        assertNull(shadowOf(read).getNextStartedActivity());
        await("bought chapter", () -> pf().hasPage());
        // The bought chapter id 3 is index 2. Its 8 coupons leave 10 − 8 = 2, both on the server
        // and in the stored "shuquan".
        assertEquals(2, pf().getCurrentCharter());
        assertTrue(chapter(3, 2).startsWith(page()));
        assertEquals(2, server.coupons(user));
        assertEquals(2, SharedPreferencesKit.getInt(app(), "shuquan", 0));

        // `nextPage` is called until the next charged chapter brings up the pop-up. Now 2 coupons
        // plus 4 coins fall short of 8, so the button switches to recharge-and-buy.
        while (pop.getVisibility() != View.VISIBLE) {
            read.nextPage();
        }
        assertEquals("充值并购买", text(read, R.id.TvBuyOne));
        read.findViewById(R.id.TvBuyOne).performClick();
        Intent recharge = shadowOf(read).getNextStartedActivity();
        assertEquals("5", recharge.getStringExtra("subject"));
        Activity pay = Robolectric.buildActivity(RechargeActivity.class, recharge).setup().get();
        await("packages", () -> ((GridView) pay.findViewById(R.id.AkGridView)).getCount() > 0
                && ((ListView) pay.findViewById(R.id.AkList)).getCount() > 0);
        pay.findViewById(R.id.TvPay).performClick();
        // The pay click creates the order on the server. It is then marked paid so that the resume
        // can complete the pending purchase.
        await("order", () -> server.lastOrderNo() != null);
        server.markPaid(server.lastOrderNo());
        c.pause().resume();
        await("chapter bought by the recharge", () -> pf().getCurrentCharter() == 3);
        // The first purchase and the one made after the recharge leave chapter ids 3 and 4 bought.
        assertEquals(Set.of(3, 4), server.bought(user, 3));

        // With "defult_buy" on, reaching index 4 charges 8 coins and the pop-up never shows.
        SharedPreferencesKit.putBoolean(app(), "defult_buy", true);
        int coins = server.coins(user);
        readTo(read, 4);
        assertEquals(View.GONE, pop.getVisibility());
        assertEquals(coins - 8, server.coins(user));
    }

    /** The batch-buy screen of the reader, once its discount tiers have come: all chapters chosen. */
    private static SelectBuyActivity batchBuy(ReadActivity read) {
        read.findViewById(R.id.TvBatchBuy).performClick();
        SelectBuyActivity buy =
                Robolectric.buildActivity(SelectBuyActivity.class, shadowOf(read).getNextStartedActivity()).setup().get();
        // Select-all is clicked on each poll, and the check runs right after the click, so the
        // loop ends in the state where the discount line shows. The next test relies on one more
        // click clearing the choice.
        await("all chosen at a discount", () -> {
            buy.findViewById(R.id.TvSelect).performClick();
            return buy.findViewById(R.id.TvDiscount).getVisibility() == View.VISIBLE;
        });
        return buy;
    }

    @Test
    public void batchBuyOfAllUnboughtChaptersShowsItsTierAndTheReaderReadsThemAfter() throws Exception {
        int user = loginAs("13800000604");
        server.addCoins(user, 1000);
        SharedPreferencesKit.putInt(app(), "shubi", 1000);
        // Seven chapters at 10 coins make 70. Five or more take the 8.0 tier, so 70 × 0.8 = 56,
        // and 1000 − 56 = 944.
        ReadActivity read = open(1, 0).get();  // 青云剑录: chapters 4 to 10 cost 10 coins each
        await("first page", () -> pf().hasPage());
        SelectBuyActivity buy = batchBuy(read);
        assertEquals("已选7章", text(buy, R.id.TvChose));
        assertEquals("5章以上8.0折", text(buy, R.id.TvDiscount));
        assertEquals("56书币", text(buy, R.id.TvPrice));
        buy.findViewById(R.id.TvSure).performClick();
        buy.findViewById(R.id.TvBuy).performClick();
        await("buy list", () -> pf().getBuyList().size() == 7);
        assertEquals(944, server.coins(user));
        ListView list = buy.findViewById(R.id.LvList);
        // List position 9 is the tenth chapter, one of those just bought.
        assertEquals("已购", ((TextView) list.getAdapter().getView(9, null, list).findViewById(R.id.TvMoney)).getText().toString());
        readTo(read, 3);
        assertTrue(chapter(1, 3).startsWith(page()));
    }

    @Test
    public void batchPriceTakesTheDiscountTierOfTheNumberOfChosenChapters() throws Exception {
        loginAs("13800000614");
        ReadActivity read = open(1, 0).get();
        await("first page", () -> pf().hasPage());
        SelectBuyActivity buy = batchBuy(read);
        buy.findViewById(R.id.TvSelect).performClick();  // none chosen
        ListView list = buy.findViewById(R.id.LvList);
        // Of positions 2–4, position 2 is free and stays unchosen. Positions 3 and 4 give 2
        // chapters for 20 coins, below any tier.
        for (int i = 2; i <= 4; i++) {
            list.performItemClick(null, i, 0);  // the third chapter is free: not chosen
        }
        assertEquals("已选2章", text(buy, R.id.TvChose));
        assertEquals("20书币", text(buy, R.id.TvPrice));
        assertEquals(View.GONE, buy.findViewById(R.id.TvDiscount).getVisibility());
        list.performItemClick(null, 5, 0);
        // Three chapters: 30 × 0.9 = 27 with the 3+ tier. Five chapters: 50 × 0.8 = 40 with the 5+
        // tier.
        assertEquals("27书币", text(buy, R.id.TvPrice));
        assertEquals("3章以上9.0折", text(buy, R.id.TvDiscount));
        list.performItemClick(null, 6, 0);
        list.performItemClick(null, 7, 0);
        assertEquals("40书币", text(buy, R.id.TvPrice));
        assertEquals("5章以上8.0折", text(buy, R.id.TvDiscount));
    }

    @Test
    public void catalogueJumpsToAChapterAndABookmarkLeadsBackToItsPage() {
        ActivityController<ReadActivity> c = open(4, 0);
        ReadActivity read = c.get();
        await("first page", () -> pf().hasPage());
        // The marked page is chapter 1's second page. The start offset and first line are kept to
        // check the bookmark text and the jump back.
        readTo(read, 1);
        next(read);
        long start = pf().getPageStart();
        String line = pf().getPageLines().get(0);
        read.findViewById(R.id.TvAddMark).performClick();
        assertEquals("已添加书签", ShadowToast.getTextOfLatestToast());

        MarkActivity mark = marks(read);
        // Fragment 0 is the catalogue with all 6 chapters, and fragment 1 holds the bookmarks as
        // "chapter name\nfirst line".
        assertEquals(6, list(mark, 0).getCount());
        assertEquals("第二章 百鸟\n" + line, list(mark, 1).getItemAtPosition(0));
        // Picking catalogue position 4 finishes the mark screen. The resume then opens chapter
        // index 4 at offset 0.
        list(mark, 0).performItemClick(null, 4, 0);
        assertTrue(mark.isFinishing());
        c.pause().resume();
        await("chapter 5", () -> pf().getCurrentCharter() == 4);
        assertEquals(0, pf().getPageStart());

        list(marks(read), 1).performItemClick(null, 0, 0);
        c.pause().resume();
        await("marked page", () -> pf().getCurrentCharter() == 1);
        assertEquals(start, pf().getPageStart());
    }

    private static MarkActivity marks(ReadActivity read) {
        read.findViewById(R.id.TvCatalog).performClick();
        return Robolectric.buildActivity(MarkActivity.class, shadowOf(read).getNextStartedActivity()).setup().get();
    }

    private static ListView list(MarkActivity mark, int page) {
        // The page index follows the fragment order, 0 for the catalogue and 1 for the bookmarks.
        // Each fragment's view is itself the `ListView`.
        return (ListView) mark.getSupportFragmentManager().getFragments().get(page).getView();
    }

    @Test
    public void complaintCarriesTheBookAndSourceAndSharingGivesItsCoupon() throws Exception {
        int user = loginAs("13800000606");
        ReadActivity read = open(4, 0).get();
        await("first page", () -> pf().hasPage());
        read.findViewById(R.id.TvError).performClick();
        Activity error = Robolectric.buildActivity(ErrorActivity.class, shadowOf(read).getNextStartedActivity()).setup().get();
        ((EditText) error.findViewById(R.id.EtNumber)).setText("13800000606");
        ((EditText) error.findViewById(R.id.EtContent)).setText("第一章有错字");
        error.findViewById(R.id.TvSubmit).performClick();
        await("complaint", () -> server.feedback().size() == 1);
        // Opened without a source, book 4 reports its default source 41 with the complaint.
        assertEquals("4", server.feedback().get(0).get("book_id"));
        assertEquals("41", server.feedback().get(0).get("book_source_id"));

        read.findViewById(R.id.TvShare).performClick();
        // The first item of the share dialog completes a share, which the server rewards with 10
        // coupons.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        await("share reward", () -> "分享成功已获得10书券".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, server.coupons(user));
    }

    @Test
    @Config(qualifiers = "w90dp-h200dp")
    public void pagesAreFilledToThePageSizeAndTurnBackAcrossAChapterStart() {
        ReadActivity read = open(2, 0).get();
        await("first page", () -> pf().hasPage());
        View view = read.findViewById(R.id.PageView);
        // Both limits come from the view size: a page height of 200 would give (200 − 46) / 28.8 =
        // 5.3, so 5 lines per page.
        int perLine = view.getWidth() - 32, perPage = (int) ((view.getHeight() - 46) / 28.8f);
        List<List<String>> pages = new ArrayList<>();
        while (pf().getCurrentCharter() == 0) {
            pages.add(pf().getPageLines());
            next(read);
        }
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < pages.size(); i++) {
            if (i + 1 < pages.size()) {
                // The last page may be short, so only the earlier ones are checked for fullness.
                assertEquals(i == 0 ? perPage - 2 : perPage, pages.get(i).size());  // the title takes two lines
            }
            lines.addAll(pages.get(i));
        }
        String chapter = chapter(2, 0);
        assertEquals(chapter, String.join("", lines));
        for (int i = 0; i < lines.size(); i++) {
            int length = lines.get(i).length();
            boolean paragraphEnd = i + 1 == lines.size() || lines.get(i + 1).startsWith("　　");
            // Each line is full unless it is the last one or the next line opens a paragraph with
            // the indent.
            assertTrue(length == perLine || length < perLine && paragraphEnd);
        }
        // Volume-up on chapter 1's first page goes back to chapter 0's last page, which ends that
        // chapter's text.
        read.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        await("previous chapter", () -> pf().getCurrentCharter() == 0);
        assertTrue(chapter.endsWith(page()));
        SharedPreferencesKit.putBoolean(app(), "setOne", false);
        // With "setOne" off, volume-down is left unhandled, so `onKeyDown` returns false.
        assertFalse(read.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
    }

    @Test
    public void purchasesSpendTheSoonestExpiringCouponsFirstThenCoins() throws Exception {
        int user = loginAs("13800000616");
        server.addCoins(user, 100);
        server.addCard(user, 5, 5, server.today().plusDays(1), "a");
        server.addCard(user, 20, 20, server.today().plusDays(9), "b");
        SharedPreferencesKit.putInt(app(), "shubi", 100);
        SharedPreferencesKit.putInt(app(), "shuquan", 25);
        SharedPreferencesKit.putBoolean(app(), "defult_buy", true);
        // Chapter id 4 is bought automatically from coupons. Card a's 5 go first, because it
        // expires first, then 5 of card b's 20, so the 100 coins stay untouched.
        ReadActivity read = open(1, 4).get();  // 青云剑录 from its first paid chapter, 10 coins each
        await("bought chapter", () -> pf().hasPage());
        assertEquals(100, server.coins(user));
        // Moving the date two days ahead expires card a, which is already empty, leaving the 15 on
        // card b.
        server.setToday(server.today().plusDays(2));  // the first card runs out: nothing was left on it
        assertEquals(15, server.coupons(user));
        // Chapter id 5 takes 10 from card b, leaving 5. Chapter id 6 takes those 5 coupons plus 5
        // coins, ending at 0 coupons and 95 coins.
        readTo(read, 4);
        readTo(read, 5);
        assertEquals(0, server.coupons(user));
        assertEquals(95, server.coins(user));
    }

    @Test
    public void aChapterIsReadableWhenTheBookIsFreeTheChapterBeforeStartChargeNumOrBought() {
        List<BookBean> chapters = new ArrayList<>();
        for (int i = 1; i <= 6; i++) {
            BookBean bean = new BookBean();
            bean.setChapter_id(i);
            chapters.add(bean);
        }
        // The arguments are charged 1, price 10 and start charge 4.
        pf().setBook("1", "11", "青云剑录", "林间客", 1, 10, 4);
        pf().setDirectoryList(chapters);
        pf().setBuyList(new ArrayList<>(List.of(5)));
        // The results fit positions 0–5 holding ids 1–6. Position 2 (id 3) is before the start
        // charge, position 3 (id 4) is charged and unbought, position 4 (id 5) is in the buy list,
        // and position 5 (id 6) is not.
        assertTrue(pf().canRead(2));
        assertFalse(pf().canRead(3));
        assertTrue(pf().canRead(4));
        assertFalse(pf().canRead(5));
        // A book with charged 0 makes every chapter readable, whatever the buy list holds.
        pf().setBook("2", "21", "星海归途", "苏小禾", 0, 0, 0);
        pf().setDirectoryList(chapters);
        assertTrue(pf().canRead(5));
    }
}
