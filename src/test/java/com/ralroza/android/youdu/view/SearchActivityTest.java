/*
 * Exercises the search screen and the search API. hotWords reads the texts of LayHot's children,
 * search types into EtSearch and presses the keyboard search key, returning the intent that was
 * started, if any, and results opens ResultActivity from that intent and waits for rows or the
 * empty view. The first test covers the hot-word tags, the empty-input toast, the ten-entry
 * history and the result screens; the second calls searchBook directly through RetrofitUtil to
 * check paging and the reordered hot words.
 */
package com.ralroza.android.youdu.view;

import static org.junit.Assert.assertEquals;
import static com.ralroza.android.youdu.view.BookstoreFragmentTest.started;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralroza.android.youdu.AppTestCase;
import com.ralroza.android.youdu.R;
import com.ralroza.android.youdu.api.ApiParam;
import com.ralroza.android.youdu.api.RetrofitUtil;
import com.ralroza.android.youdu.bean.ResultBean;
import com.ralroza.android.youdu.utils.SharedPreferencesKit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchActivityTest extends AppTestCase {

    private static List<String> hotWords(SearchActivity search) {
        ViewGroup hot = search.findViewById(R.id.LayHot);
        // Hot words arrive asynchronously; the words are returned in their on-screen order.
        await("hot words", () -> hot.getChildCount() > 0);
        List<String> words = new ArrayList<>();
        for (int i = 0; i < hot.getChildCount(); i++) words.add(((TextView) hot.getChildAt(i)).getText().toString());
        return words;
    }

    private static Intent search(SearchActivity activity, String text) {
        EditText et = activity.findViewById(R.id.EtSearch);
        et.setText(text);
        // onEditorAction with IME_ACTION_SEARCH is how the keyboard's search key is simulated;
        // getNextStartedActivity consumes the intent and gives null when nothing started.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static ResultActivity results(Intent intent) {
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        // Both outcomes are waited for, so the same helper serves a search with hits and one
        // without.
        await("results", () -> ((ListView) result.findViewById(R.id.LvList)).getCount() > 0
                || result.findViewById(R.id.LayEmpty).getVisibility() == View.VISIBLE);
        return result;
    }

    @Test
    public void hotWordsAsTagsHistoryOfTenAndResults() {
        SearchActivity search = Robolectric.setupActivity(SearchActivity.class);
        assertEquals(Arrays.asList("青云剑录", "星海归途", "梧桐巷的春天", "云裳记", "老街侦探社", "林间客", "苏小禾", "陈默"),
                hotWords(search));
        // Empty input starts nothing and shows a toast instead.
        assertEquals(null, search(search, ""));
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        // Eleven searches, 词0 to 词10; only the newest ten are kept, 词10 down to 词1.
        for (int i = 0; i <= 10; i++) search(search, "词" + i);
        // Searching 词5 again moves it to the front instead of adding a duplicate; tapping the
        // first hot word then puts 青云剑录 in front and pushes 词1 out.
        search(search, "词5");
        ((ViewGroup) search.findViewById(R.id.LayHot)).getChildAt(0).performClick();
        Intent found = shadowOf(search).getNextStartedActivity();
        assertEquals("青云剑录", found.getStringExtra("content"));
        ListView history = search.findViewById(R.id.LvHistory);
        List<Object> kept = new ArrayList<>();
        for (int i = 0; i < history.getAdapter().getCount(); i++) kept.add(history.getAdapter().getItem(i));
        assertEquals(Arrays.asList("青云剑录", "词5", "词10", "词9", "词8", "词7", "词6", "词4", "词3", "词2"), kept);
        // The stored history array holds the same ten entries.
        assertEquals(10, SharedPreferencesKit.getJsonArray(search, "history").length());
        search.findViewById(R.id.TvCloseHistory).performClick();
        // TvCloseHistory empties the history adapter.
        assertEquals(0, history.getAdapter().getCount());

        ResultActivity result = results(found);
        ListView list = result.findViewById(R.id.LvList);
        assertEquals(1, list.getCount());
        list.performItemClick(null, 0, 0);
        // The single hit opens BookDetailsActivity with the book's detail URL.
        assertEquals("http://books.example/detail?book_id=1", started(result, BookDetailsActivity.class).getStringExtra("url"));
        assertEquals(View.VISIBLE, results(search(search, "没有这本书")).findViewById(R.id.LayEmpty).getVisibility());
    }

    private static ResultBean find(String keyword, int p, int size) {
        ApiParam param = ApiParam.create().addParam("keyword", keyword).addParam("p", p).addParam("page_size", size);
        // toBlocking().first() waits for the API reply on the calling thread; p is the page number
        // and page_size the rows per page.
        return RetrofitUtil.getApiService().searchBook(param.getParams()).toBlocking().first().data;
    }

    @Test
    public void searchIsPagedAndHotWordsFollowTheSearchCounts() {
        assertEquals("青云剑录", find("云", 1, 1).getItem().get(0).getName());
        ResultBean second = find("云", 2, 1);
        assertEquals("云裳记", second.getItem().get(0).getName());
        // With one row per page, "云" matches two books: page 2 holds one item and the total count
        // is 2, so page 3 is empty.
        assertEquals(Arrays.asList(1, 2), Arrays.asList(second.getItem().size(), second.getCount()));
        assertEquals(0, find("云", 3, 1).getItem().size());
        assertEquals(0, find("没有", 1, 10).getCount());
        // These searches, together with the three for "云", change the hot-word order read below.
        for (String w : new String[]{"陈默", "陈默", "星海", "林间客", "顾北辰"}) find(w, 1, 10);

        // The expected list puts the searched words first, then the first original hot words, ten
        // in all.
        assertEquals(Arrays.asList("陈默", "云", "星海", "林间客", "顾北辰", "青云剑录", "星海归途", "梧桐巷的春天", "云裳记", "老街侦探社"),
                hotWords(Robolectric.setupActivity(SearchActivity.class)));
    }
}
