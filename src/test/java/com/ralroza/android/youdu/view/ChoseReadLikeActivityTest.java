/*
 * Checks the reading-preference screen. Tapping girl or boy stores "2" or "1" under "sex", and the
 * last tap wins. Next and skip both start MainActivity, and next also finishes the screen. It runs
 * on the plain Robolectric runner without the shared test base.
 */
package com.ralroza.android.youdu.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.ralroza.android.youdu.R;
import com.ralroza.android.youdu.utils.SharedPreferencesKit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChoseReadLikeActivityTest {

    @Test
    public void choiceIsStoredAsSexAndNextOrSkipGoesToMain() {
        Activity activity = Robolectric.setupActivity(ChoseReadLikeActivity.class);
        activity.findViewById(R.id.LayGirl).performClick();
        assertEquals("2", SharedPreferencesKit.getString(activity, "sex", "0"));
        activity.findViewById(R.id.LayBoy).performClick();
        assertEquals("1", SharedPreferencesKit.getString(activity, "sex", "0"));

        activity.findViewById(R.id.TvNext).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // A second screen in the same test still sees "1" after skip, so skipping leaves the
        // stored choice unchanged.
        Activity again = Robolectric.setupActivity(ChoseReadLikeActivity.class);
        again.findViewById(R.id.TvJump).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", SharedPreferencesKit.getString(again, "sex", "0"));
    }
}
