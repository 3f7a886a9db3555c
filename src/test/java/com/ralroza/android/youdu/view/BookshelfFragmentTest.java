/*
 * Drives the bookshelf, the first fragment of MainActivity, under Robolectric. The tests check
 * which books it shows and in what order, and what clicks, long clicks, delete and the back key
 * do. open builds the activity and waits for n books, and shown reads them back as names. books,
 * local and addOnService seed the shelf from three places: bean lists handed straight to the
 * fragment, the stored "localboks" list, and the service shelf of the logged-in user. close tears
 * the activity down after each test, so every test must call open before it ends.
 */
package com.ralroza.android.youdu.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.ralroza.android.youdu.view.BookstoreFragmentTest.started;

import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ralroza.android.youdu.AppTestCase;
import com.ralroza.android.youdu.R;
import com.ralroza.android.youdu.api.ApiParam;
import com.ralroza.android.youdu.api.RetrofitUtil;
import com.ralroza.android.youdu.bean.BookShelfBean;
import com.ralroza.android.youdu.event.EventLogin;
import com.ralroza.android.youdu.read.ReadActivity;
import com.ralroza.android.youdu.read.db.BookHistory;
import com.ralroza.android.youdu.utils.SharedPreferencesKit;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BookshelfFragmentTest extends AppTestCase {
    /**
     * Set by open and read by every helper; close dereferences main, so a test that fails before
     * open also errors in close.
     */
    private ActivityController<MainActivity> main;
    private BookshelfFragment shelf;
    private View root;

    @After
    public void close() {
        main.pause().stop().destroy();
    }

    /** Opens MainActivity and waits for the shelf to show n books. */
    private void open(int n) {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        shelf = (BookshelfFragment) main.get().getSupportFragmentManager().getFragments().get(0);
        root = shelf.getView();
        // The adapter count is n plus three: three cells come before the books and one "add" cell
        // comes after them, and the head card holds the first book. For example, n = 3 waits for a
        // count of 6.
        await("shelf of " + n, () -> grid().getAdapter().getCount() == 3 + n);
    }

    private GridView grid() {
        return root.findViewById(R.id.LvGrid);
    }

    /** The shelf's books in screen order: the head card's book, then the grid's, without the "add" cell. */
    private List<String> shown() {
        List<String> names = new ArrayList<>();
        names.add(text(R.id.TvName));
        // Positions 0 to 2 and the last position are not books. With a count of 6 only cells 3 and
        // 4 are read, which gives three names together with the head card.
        for (int pos = 3; pos < grid().getAdapter().getCount() - 1; pos++) {
            View cell = grid().getAdapter().getView(pos, null, grid());
            names.add(((TextView) cell.findViewById(R.id.TvBookName)).getText().toString());
        }
        return names;
    }

    private String text(int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Takes alternating Integer id and String name values, so books(1, "a", 2, "b") gives two
     * beans. An odd number of arguments throws at idAndName[i + 1], and a non-Integer id throws a
     * ClassCastException.
     */
    static ArrayList<BookShelfBean> books(Object... idAndName) {
        ArrayList<BookShelfBean> l = new ArrayList<>();
        for (int i = 0; i < idAndName.length; i += 2) {
            l.add(new BookShelfBean());
            l.get(l.size() - 1).setId((Integer) idAndName[i]);
            l.get(l.size() - 1).setName((String) idAndName[i + 1]);
        }
        return l;
    }

    static void local(Object... idAndName) {
        // Writes the beans under the same "localboks" key that the tests later read back with
        // getArrayList.
        SharedPreferencesKit.putArrayList(RuntimeEnvironment.getApplication(), "localboks", books(idAndName));
    }

    static void addOnService(int... bookIds) {
        for (int id : bookIds) {
            ApiParam p = ApiParam.create().addParam("book_id", "" + id).addParam("chapter_id", "0");
            // Blocks on the first reply and asserts status 200, so a seeding failure stops the
            // test before any UI runs.
            assertEquals(200, RetrofitUtil.getApiService().addBook(p.getParams()).toBlocking().first().status);
        }
    }

    @Test
    public void shelfShowsDefaultBooksBySexWithLocalOnesInFrontThenTheUserShelf() throws Exception {
        SharedPreferencesKit.putString(RuntimeEnvironment.getApplication(), "sex", "2");
        local(5, "老街侦探社");
        // A history row for book 5, the local book, supplies the head card's progress and
        // last-chapter texts asserted below.
        BookHistory h = new BookHistory();
        h.setBookId("5");
        h.setRead("12.5");
        h.setReadChapterName("第二章");
        h.save();
        open(3);
        assertEquals(Arrays.asList("老街侦探社", "梧桐巷的春天", "云裳记"), shown());
        assertEquals("已读12.5%", text(R.id.TvProgress));
        assertEquals("最近阅读章节:第二章", text(R.id.TvReadHistory));
        assertEquals("继续阅读", text(R.id.TvRead));

        // Position 3 is the first grid book. The query below expects that clicking it saves a
        // history row for book 3 and starts ReadActivity.
        grid().performItemClick(null, 3, 3);
        assertEquals(1, DataSupport.where("bookId=?", "3").find(BookHistory.class).size());
        started(main.get(), ReadActivity.class);
        // Position 5 is the last cell when the count is 6, which is the "add" cell. Clicking it is
        // expected to reveal the second fragment, the bookstore tab.
        grid().performItemClick(null, 5, 5);
        await("bookstore tab", () -> !main.get().getSupportFragmentManager().getFragments().get(1).isHidden());

        int user = loginAs("13800000003");
        server.signOn(user, server.today());
        addOnService(1, 2);
        // Only after the user is logged in, signed on and given books 1 and 2 does this event make
        // the shelf reload. Local book 5 stays in front of the service's books.
        EventBus.getDefault().post(new EventLogin());
        await("user shelf", () -> grid().getAdapter().getCount() == 3 + 3);
        assertEquals(Arrays.asList("老街侦探社", "星海归途", "青云剑录"), shown());
        await("sign banner", () -> root.findViewById(R.id.LaySign).getVisibility() == View.GONE);
        assertEquals("已连续签到1天", text(R.id.TvSay));
    }

    @Test
    public void editModeDeletesTheChosenBooksOnTheServiceAndLocallyAndBackLeavesIt() throws Exception {
        int user = loginAs("13800000004");
        addOnService(1, 2);
        local(5, "老街侦探社");
        open(3);
        View delete = root.findViewById(R.id.TvDelete);
        // A long click on position 0 enters edit mode and selects the head card's book, which is
        // local. The click on position 3 then also selects a book that is on the service.
        grid().getOnItemLongClickListener().onItemLongClick(grid(), null, 0, 0); // the head card's book 5
        assertEquals(View.VISIBLE, delete.getVisibility());
        grid().performItemClick(null, 3, 3); // 星海归途
        delete.performClick();
        // Deleting removes book 2 from the service shelf and book 5 from the local list, leaving
        // one book on screen and an empty local list.
        await("deleted on the service", () -> server.shelf(user).equals(Arrays.asList(1)));
        assertEquals(Arrays.asList("青云剑录"), shown());
        assertEquals(0, SharedPreferencesKit.getArrayList(main.get(), "localboks", BookShelfBean.class).size());
        assertEquals(View.GONE, delete.getVisibility());

        grid().getOnItemLongClickListener().onItemLongClick(grid(), null, 0, 0);
        assertEquals(View.VISIBLE, root.findViewById(R.id.ChoseTitle).getVisibility());
        // onKeyDown returns true, so back is consumed by leaving edit mode rather than by closing
        // the activity.
        assertTrue(main.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(View.GONE, root.findViewById(R.id.ChoseTitle).getVisibility());
        assertEquals(View.GONE, delete.getVisibility());
    }

    @Test
    public void localBooksMissingFromTheServiceListGoInFrontAndTheLastReadFirst() {
        SharedPreferencesKit.putString(RuntimeEnvironment.getApplication(), "sex", "1");
        open(3);
        // Stored after open, so only the direct getDataSuccess calls below see it. Book 7 is
        // missing from the service list and goes in front, while book 2 is already listed and is
        // not shown twice.
        local(7, "甲", 2, "星海归途");
        shelf.getDataSuccess(books(1, "青云剑录", 2, "星海归途", 5, "老街侦探社"));
        assertEquals(Arrays.asList("甲", "青云剑录", "星海归途", "老街侦探社"), shown());
        // With "lastread" set to 5, that book moves ahead of even the missing local book.
        SharedPreferencesKit.putString(main.get(), "lastread", "5");
        shelf.getDataSuccess(books(1, "青云剑录", 2, "星海归途", 5, "老街侦探社"));
        assertEquals(Arrays.asList("老街侦探社", "甲", "青云剑录", "星海归途"), shown());
        // With no service data the shelf shows only the local list, in its stored order.
        shelf.noData();
        assertEquals(Arrays.asList("甲", "星海归途"), shown());
    }
}
