/*
 * Seeds a 2048-byte chapter file in the cache folder for a logged-in user, then drives the
 * settings screen. Three switches are checked against their stored booleans, IvSetTwo adds and
 * removes a view tagged "night" in both open windows, TvClean empties the cache and its size
 * label, and TvLoginOut drops the stored user id, finishes the screen and puts the Me page back
 * into its logged-out form.
 */
package com.ralroza.android.youdu.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ralroza.android.youdu.R;
import com.ralroza.android.youdu.base.Const;
import com.ralroza.android.youdu.utils.SharedPreferencesKit;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;

public class SetingActivityTest extends AccountTestCase {

    @Test
    public void togglesAreKeptNightModeAppliesCacheIsCleanedAndLogoutClearsTheUser() throws Exception {
        loginAs("13800000001");
        deleteAll(new File(Const.FILE_PATH)); // the cache folder is shared with earlier tests
        File chapter = new File(Const.FILE_PATH + "1_11/1.txt");
        chapter.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(chapter)) {
            // 2048 zero bytes, which the size label reports as 2KB (2048 / 1024).
            out.write(new byte[2048]);
        }
        MainActivity main = mainOnMe();
        View me = meOf(main);
        // Waiting for 0书币 makes sure the Me page has loaded the user before the settings screen
        // opens.
        await("Me page", () -> text(me, R.id.TvMoney).equals("0书币"));
        Activity seting = Robolectric.setupActivity(SetingActivity.class);
        TextView clean = seting.findViewById(R.id.TvClean);
        assertEquals("清除缓存 2KB", clean.getText().toString());

        for (int id : new int[]{R.id.IvSetOne, R.id.IvSetThree, R.id.IvSetFore}) {
            seting.findViewById(id).performClick();
        }
        // Each default is the opposite of the expected value, so a key that was never written
        // fails the check; IvSetFore writes "defult_buy".
        assertFalse(SharedPreferencesKit.getBoolean(seting, "setOne", true));
        assertTrue(SharedPreferencesKit.getBoolean(seting, "setThree", false));
        assertTrue(SharedPreferencesKit.getBoolean(seting, "defult_buy", false));

        seting.findViewById(R.id.IvSetTwo).performClick();
        // Night mode reaches the main screen as well as the settings screen, and a second tap
        // removes it.
        assertNotNull(main.getWindow().getDecorView().findViewWithTag("night"));
        assertNotNull(seting.getWindow().getDecorView().findViewWithTag("night"));
        seting.findViewById(R.id.IvSetTwo).performClick();
        assertNull(main.getWindow().getDecorView().findViewWithTag("night"));

        clean.performClick();
        await("cache cleaned", () -> clean.getText().toString().equals("清除缓存 0B"));
        assertFalse(chapter.exists());

        seting.findViewById(R.id.TvLoginOut).performClick();
        assertFalse(SharedPreferencesKit.getJsonObject(seting, "userinfo").has("user_id"));
        assertTrue(seting.isFinishing());
        // View.VISIBLE is 0 and View.GONE is 8, so the expected text is "0/8 --书币": login button
        // shown, name hidden, no balance.
        assertEquals(View.VISIBLE + "/" + View.GONE + " --书币", me.findViewById(R.id.TvLogin).getVisibility() + "/"
                + me.findViewById(R.id.TvName).getVisibility() + " " + text(me, R.id.TvMoney));
    }

    /**
     * Children are deleted before their folder because File.delete does nothing to a non-empty
     * directory; listFiles gives null for a plain file or a missing path.
     */
    private static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }
}
