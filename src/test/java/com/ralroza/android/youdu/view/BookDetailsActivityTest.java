/*
 * Opens the book details web screen and calls the JavaScript interface it registers as "app2web"
 * directly, as the page would. One test checks adding to the shelf once, both locally and on the
 * server, sharing with its coupon reward shown on the main screen, the share button's script call,
 * reading with a source and history, and opening another detail page.
 */
package com.ralroza.android.youdu.view;

import static org.junit.Assert.assertEquals;
import static com.ralroza.android.youdu.view.BookstoreFragmentTest.started;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralroza.android.youdu.AppTestCase;
import com.ralroza.android.youdu.R;
import com.ralroza.android.youdu.bean.BookShelfBean;
import com.ralroza.android.youdu.read.ReadActivity;
import com.ralroza.android.youdu.read.db.BookHistory;
import com.ralroza.android.youdu.utils.SharedPreferencesKit;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class BookDetailsActivityTest extends AppTestCase {
    /**
     * The book JSON the page hands to the callbacks.
     */
    static final String BOOK2 = "{\"id\":2,\"name\":\"星海归途\",\"author\":\"顾北辰\",\"img\":\"img/book2.png\",\"desc\":\"星海\"}";

    private BookDetailsActivity details;

    private BookDetailsActivity.JavaScriptObject open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetailsActivity.class)
                .putExtra("url", "u0");
        details = Robolectric.buildActivity(BookDetailsActivity.class, intent).setup().get();
        // The object the page calls, taken from the `WebView` shadow under the name the activity
        // registered.
        return (BookDetailsActivity.JavaScriptObject) shadowOf((WebView) details.findViewById(R.id.WebView)).getJavascriptInterface("app2web");
    }

    @Test
    public void pageCallsAddToShelfOnceShareWithRewardReadAndDetail() throws Exception {
        BookDetailsActivity.JavaScriptObject app2web = open();
        // The two calls are made while logged out, and the book is stored once in the local
        // "localboks" list.
        app2web.app_shelf_info_callback(BOOK2);
        app2web.app_shelf_info_callback(BOOK2);
        assertEquals(1, SharedPreferencesKit.getArrayList(RuntimeEnvironment.getApplication(), "localboks", BookShelfBean.class).size());
        assertEquals("已添加到书架", ShadowToast.getTextOfLatestToast());

        int user = loginAs("13800000006");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        app2web = open();
        // Logged in, each call still toasts, so two toasts are awaited, but the server shelf holds
        // book 2 only once.
        int toasts = ShadowToast.shownToastCount();
        app2web.app_shelf_info_callback(BOOK2);
        app2web.app_shelf_info_callback(BOOK2);
        await("added", () -> ShadowToast.shownToastCount() == toasts + 2);
        assertEquals(Arrays.asList(2), server.shelf(user));

        app2web.app_get_book_info_share_callback(BOOK2);
        // The share dialog is posted, so the looper is idled before its first item is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        await("reward", () -> "分享成功已获得10书券".equals(ShadowToast.getTextOfLatestToast()));
        TextView card = main.get().findViewById(R.id.TvCard);
        // The reward also updates the main screen's card text, which is why the main screen stays
        // alive until here.
        await("money refreshed", () -> "10书券".equals(card.getText().toString()));
        main.pause().stop().destroy();

        details.findViewById(R.id.IvShare).performClick();
        assertEquals("javascript: android_book_share()", shadowOf((WebView) details.findViewById(R.id.WebView)).getLastLoadedUrl());
        // Reading with source 21 starts the reader with that source and writes one history row for
        // book 2.
        app2web.app_read_book_info_callback(BOOK2.replace("}", ",\"book_source_id\":21}"));
        assertEquals("21", started(details, ReadActivity.class).getStringExtra("bookSourceId"));
        assertEquals(1, DataSupport.where("bookId = ?", "2").find(BookHistory.class).size());
        app2web.app_get_book_info_callback("u1", "detail");
        // The detail callback opens another details screen with the URL it was given.
        assertEquals("u1", started(details, BookDetailsActivity.class).getStringExtra("url"));
    }
}
