/*
 * Checks the Me tab from logged out to logged in, and the avatar flow: pick an image, crop it,
 * upload it and download it again byte for byte. The server's user, coins and card set what the
 * page should show. Activity results are fed in through Robolectric to the intents that the
 * fragment starts.
 */
package com.ralroza.android.youdu.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralroza.android.youdu.R;
import com.ralroza.android.youdu.base.BaseResult;
import com.ralroza.android.youdu.bean.UserInfo;
import com.ralroza.android.youdu.model.MeModel;
import com.ralroza.android.youdu.utils.SharedPreferencesKit;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

public class MeFragmentTest extends AccountTestCase {

    @Test
    public void showsTheUserOnceLoggedInAndUploadsThePickedCroppedAvatar() throws Exception {
        // The user exists on the server but is not logged in, so the page starts in its logged-out
        // state.
        int id = server.createUser("13800000002");
        server.addCoins(id, 120);
        server.addCard(id, 30, 25, server.today(), "每日签到");
        SharedPreferencesKit.putString(RuntimeEnvironment.getApplication(), "sex", "2");
        MainActivity main = mainOnMe();
        View me = meOf(main);
        TextView name = me.findViewById(R.id.TvName);
        ImageView icon = me.findViewById(R.id.IvIcon);
        assertEquals(View.VISIBLE + "/" + View.GONE, me.findViewById(R.id.TvLogin).getVisibility() + "/" + name.getVisibility());
        // With sex set to "2", the logged-out avatar comes from this resource.
        assertEquals(R.mipmap.img_head_nv, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // While logged out, tapping coupons opens login.
        me.findViewById(R.id.TvCard).performClick();
        LoginActivity login = open(main, LoginActivity.class).get();
        ((TextView) login.findViewById(R.id.EtPhone)).setText("13800000002");
        login.findViewById(R.id.TvGetCode).performClick();
        await("code", () -> server.lastCode("13800000002") != null);
        ((TextView) login.findViewById(R.id.EtCode)).setText(server.lastCode("13800000002"));
        login.findViewById(R.id.TvLogin).performClick();
        // Waiting on the coins text shows the page has reloaded after login. 25 is the card's
        // rest, not its total.
        await("Me page", () -> text(me, R.id.TvMoney).equals("120书币"));
        assertEquals("ID:" + id + " 25书券", name.getText() + " " + text(me, R.id.TvCard));
        me.findViewById(R.id.TvCard).performClick();
        started(main, CardsDetailsActivity.class);

        icon.performClick();
        // The dialog's negative button chooses picking from the gallery.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs the main looper's pending work so that the pick intent is recorded before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A picked uri makes the fragment start a crop whose output file is named in EXTRA_OUTPUT.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        Intent crop = shadowOf(main).getNextStartedActivity();
        File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        byte[] png = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==", Base64.DEFAULT);
        // The test writes the crop result itself, since no crop activity runs.
        Files.write(cropped.toPath(), png);
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, null);
        // The cropped file disappearing is taken as the upload having finished.
        await("upload", () -> !cropped.exists());
        BaseResult<UserInfo> info = reply(s -> new MeModel().getUserInfo("" + id, s));
        // Fetches the face path that the user info reports, relative to the server root, and
        // compares the bytes with what was written.
        try (InputStream in = new URL(server.root() + info.data.getFace()).openStream()) {
            assertArrayEquals(png, in.readAllBytes());
        }
    }

    @Test
    public void chatIconWithoutTheChatAppSaysSo() {
        MainActivity main = mainOnMe();
        // With checkActivities on, an intent that no activity handles cannot be started. The chat
        // icon then falls back to an install toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        meOf(main).findViewById(R.id.IvQQ).performClick();
        awaitToast("请先安装QQ");
    }
}
