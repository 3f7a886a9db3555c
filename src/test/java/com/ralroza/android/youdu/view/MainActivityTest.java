package com.ralroza.android.youdu.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.ralroza.android.youdu.AppTestCase;
import com.ralroza.android.youdu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestCase {

    private static String visibleTab(MainActivity main) {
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
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再次点击退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }
}
