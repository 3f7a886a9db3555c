/*
 * Checks the category tab's WebView bridge and then the ranking activity it opens. The test calls
 * each page's "app2web" object directly and checks which activity starts with which url. The
 * intent captured from the first part is then used to build the ranking activity, which answers
 * the same kinds of call.
 */
package com.ralroza.android.youdu.view;

import static org.junit.Assert.assertEquals;
import static com.ralroza.android.youdu.view.BookstoreFragmentTest.started;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.ralroza.android.youdu.AppTestCase;
import com.ralroza.android.youdu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ClassificationFragmentTest extends AppTestCase {

    @Test
    public void pageOpensRankingAndSearch() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The category fragment is looked up at index 2 only after its tab has been clicked.
        main.get().findViewById(R.id.LayClassification).performClick();
        ClassificationFragment categories = (ClassificationFragment) main.get().getSupportFragmentManager().getFragments().get(2);
        WebView web = categories.getView().findViewById(R.id.WebView);
        ClassificationFragment.JavaScriptObject app2web = (ClassificationFragment.JavaScriptObject) shadowOf(web).getJavascriptInterface("app2web");

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://other.example/x");
        // The off-site link is refused, so the category page stays the last url loaded.
        assertEquals("http://books.example/new/cate", shadowOf(web).getLastLoadedUrl());
        app2web.app_get_book_info_callback("u1");
        Intent rank = started(main.get(), RankingListActivity.class);
        assertEquals("u1", rank.getStringExtra("url"));
        app2web.app_search_book_callback();
        started(main.get(), SearchActivity.class);
        main.pause().stop().destroy();

        // the ranking page loads its url and answers the same calls
        RankingListActivity ranking = Robolectric.buildActivity(RankingListActivity.class, rank).setup().get();
        WebView page = ranking.findViewById(R.id.WebView);
        // The ranking activity loads the url it was started with.
        assertEquals("u1", shadowOf(page).getLastLoadedUrl());
        RankingListActivity.JavaScriptObject bridge = (RankingListActivity.JavaScriptObject) shadowOf(page).getJavascriptInterface("app2web");
        bridge.app_get_book_info_callback("u2", "detail");
        started(ranking, BookDetailsActivity.class);
        bridge.app_get_book_info_callback("u3", "undefined");
        // "undefined" starts another ranking page for the given url.
        assertEquals("u3", started(ranking, RankingListActivity.class).getStringExtra("url"));
        bridge.app_search_book_callback();
        started(ranking, SearchActivity.class);
    }
}
