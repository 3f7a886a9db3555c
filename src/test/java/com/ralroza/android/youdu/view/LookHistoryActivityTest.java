/*
 * Checks the read-history screen: it shows the empty view when the history table has no rows, and
 * otherwise lists the saved books with the newest first.
 */
package com.ralroza.android.youdu.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralroza.android.youdu.AppTestCase;
import com.ralroza.android.youdu.R;
import com.ralroza.android.youdu.read.db.BookHistory;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LookHistoryActivityTest extends AppTestCase {

    /**
     * Saves one history row through LitePal; the type is fixed because these tests do not look at
     * it.
     */
    private static void read(String id, String name) {
        BookHistory book = new BookHistory();
        book.setBookId(id);
        book.setName(name);
        book.setType("未知");
        book.save();
    }

    @Test
    public void booksReadAreListedNewestFirstAndAnEmptyListShowsTheEmptyView() {
        Activity empty = Robolectric.setupActivity(LookHistoryActivity.class);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.LayEmpty).getVisibility());

        read("1", "第一本");
        read("2", "第二本");
        Activity history = Robolectric.setupActivity(LookHistoryActivity.class);
        ListView list = history.findViewById(R.id.LvList);
        assertEquals(View.GONE, history.findViewById(R.id.LayEmpty).getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        // Row 0 is the book saved last.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("第二本", ((TextView) first.findViewById(R.id.TvBookName)).getText().toString());
    }
}
