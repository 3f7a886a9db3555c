/*
 * Checks MainActivity's four tabs: clicking each one, the double back press that exits, and tab
 * changes that arrive as EventBus events before the start or while stopped. visibleTab reports the
 * one fragment not hidden.
 */
package com.ralroza.android.youdu.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.ralroza.android.youdu.AppTestCase;
import com.ralroza.android.youdu.R;
import com.ralroza.android.youdu.event.EventLogin;
import com.ralroza.android.youdu.event.MainChange;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivityTest extends AppTestCase {

    private static String visibleTab(MainActivity main) {
        // Passes through await with a condition that holds at once. It then returns the simple
        // class name of the first fragment that is not hidden, or null if all of them are hidden.
        await("tab switch", () -> true);
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                return f.getClass().getSimpleName();
            }
        }
        return null;
    }

    @Test
    public void tabsSwitchAndBackTwiceLeavesTheApp() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals("BookshelfFragment", visibleTab(main));
        main.findViewById(R.id.LayBookstore).performClick();
        assertEquals("BookstoreFragment", visibleTab(main));
        main.findViewById(R.id.LayClassification).performClick();
        assertEquals("ClassificationFragment", visibleTab(main));
        main.findViewById(R.id.LayMe).performClick();
        assertEquals("MeFragment", visibleTab(main));
        main.findViewById(R.id.LayBookshelf).performClick();
        assertEquals("BookshelfFragment", visibleTab(main));

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed and shows a toast without finishing; only the second
        // one finishes.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再次点击退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void pageChangesPostedBeforeTheStartOrWhileStoppedSwitchTheTab() {
        MainChange store = new MainChange();
        store.setPage(1);
        // Both events are sticky, so the activity receives them when it registers during setup.
        // Page 1 is the bookstore tab.
        EventBus.getDefault().postSticky(store);
        EventBus.getDefault().postSticky(new EventLogin());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Clearing sticky events keeps them from reaching activities built later.
        EventBus.getDefault().removeAllStickyEvents();
        assertEquals("BookstoreFragment", visibleTab(main.get()));
        main.get().findViewById(R.id.LayBookshelf).performClick();
        main.pause().stop();
        // Posted while stopped and not sticky, yet the tab has switched by the time of the resume.
        EventBus.getDefault().post(store);
        main.start().resume();
        assertEquals("BookstoreFragment", visibleTab(main.get()));

        // the shelf's and Me's views made again register with EventBus again
        List<Fragment> pages = new ArrayList<>(main.get().getSupportFragmentManager().getFragments());
        // Indices 0 and 3 are the shelf and Me, matching the tab order above. The test makes no
        // assertion here and passes as long as the detach, attach and destroy calls throw nothing.
        for (Fragment page : Arrays.asList(pages.get(0), pages.get(3))) {
            main.get().getSupportFragmentManager().beginTransaction().detach(page).commitNow();
            main.get().getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        }
        main.pause().stop().destroy();
    }
}
