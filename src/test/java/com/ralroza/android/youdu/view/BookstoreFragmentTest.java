/*
 * Checks the bookstore tab's WebView bridge by calling the object registered as "app2web" the way
 * the page would. The test follows where each call ends up: the local list and read history, the
 * reader, the service shelf once a user is logged in, the detail or ranking activity, or a page
 * reload. BOOK3 and started are shared with other tests in this package.
 */
package com.ralroza.android.youdu.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.ralroza.android.youdu.AppTestCase;
import com.ralroza.android.youdu.R;
import com.ralroza.android.youdu.bean.BookShelfBean;
import com.ralroza.android.youdu.read.ReadActivity;
import com.ralroza.android.youdu.read.db.BookHistory;
import com.ralroza.android.youdu.utils.SharedPreferencesKit;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

public class BookstoreFragmentTest extends AppTestCase {
    /**
     * The book JSON the read callback parses; tests reuse it with the id replaced.
     */
    static final String BOOK3 = "{\"id\":3,\"name\":\"梧桐巷的春天\",\"author\":\"苏小禾\",\"img\":\"img/book3.png\",\"is_charge\":0}";

    /** The activity started last, checked to be of class c. */
    static Intent started(Activity a, Class<?> c) {
        // getNextStartedActivity takes the recorded intent off the queue, so each call checks the
        // next start. If nothing was started, the null intent fails the test at getComponent.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void pageCallsReadDetailRankingAndRefresh() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        BookstoreFragment store = (BookstoreFragment) main.get().getSupportFragmentManager().getFragments().get(1);
        WebView web = store.getView().findViewById(R.id.WvBookStore);
        BookstoreFragment.JavaScriptObject app2web = (BookstoreFragment.JavaScriptObject) shadowOf(web).getJavascriptInterface("app2web");

        // While no one is logged in, the book goes into the local list and a history row, and the
        // reader is started with the id as a string.
        app2web.app_read_book_info_callback(BOOK3);
        assertEquals(3, SharedPreferencesKit.getArrayList(main.get(), "localboks", BookShelfBean.class).get(0).getId());
        assertEquals("梧桐巷的春天", DataSupport.where("bookId = ?", "3").find(BookHistory.class).get(0).getName());
        assertEquals("3", started(main.get(), ReadActivity.class).getStringExtra("bookId"));

        int user = loginAs("13800000005");
        // Once a user is logged in, book 1 reaches the service shelf. The local list still holds
        // one entry afterwards.
        app2web.app_read_book_info_callback(BOOK3.replace("\"id\":3", "\"id\":1"));
        await("book 1 on the user's shelf", () -> server.shelf(user).equals(Arrays.asList(1)));
        assertEquals(1, SharedPreferencesKit.getArrayList(main.get(), "localboks", BookShelfBean.class).size());
        started(main.get(), ReadActivity.class);

        // The second argument chooses the action: "detail" opens details, "undefined" opens
        // ranking and "refresh" reloads the page with the given url.
        app2web.app_get_book_info_callback("u1", "detail");
        assertEquals("u1", started(main.get(), BookDetailsActivity.class).getStringExtra("url"));
        app2web.app_get_book_info_callback("u2", "undefined");
        assertEquals("u2", started(main.get(), RankingListActivity.class).getStringExtra("url"));
        app2web.app_get_book_info_callback("u3", "refresh");
        await("page reloaded", () -> "u3".equals(shadowOf(web).getLastLoadedUrl()));
        // links load only from the store's own site, whose pages may call app2web
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://other.example/x");
        // The off-site link is not loaded, so the last loaded url is still the refreshed page.
        assertEquals("u3", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://books.example/rank");
        assertEquals("http://books.example/rank", shadowOf(web).getLastLoadedUrl());
        main.pause().stop().destroy();
    }
}
