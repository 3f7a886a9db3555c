package com.ralroza.android.youdu;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralroza.android.youdu.view.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README): the book-service stand-in runs, the app starts from SplashActivity under Robolectric
 * as on a phone, a user answers the phone-state prompt and follows the app's own navigation; each screen reached is
 * printed with its visible texts. Run on its own: mvn test -Dtest=Launcher
 */
public class Launcher extends AppTestCase {

    @Test
    public void start() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Set before SplashActivity starts, so its network check sees a connection.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)); // the phone is on WiFi
        System.out.println("== first start");
        Activity splash = Robolectric.setupActivity(SplashActivity.class);
        show(splash);
        follow(splash); // AndPermission first checks whether to explain, then asks
        // The second screen started is the permission screen, and its result is delivered directly
        // below.
        Activity permission = follow(splash);
        System.out.println("   (allows the phone-state permission)");
        // Granted before the result is delivered, so later permission checks agree with it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        permission.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Activity screen = follow(splash);
        screen.findViewById(R.id.LayBoy).performClick();
        System.out.println("   (taps 男生, then 下一步)");
        screen.findViewById(R.id.TvNext).performClick();
        follow(screen);

        System.out.println("== later start");
        // A new SplashActivity in the same process, with the stored settings of the first start
        // kept.
        splash = Robolectric.setupActivity(SplashActivity.class);
        show(splash);
        screen = follow(splash);
        System.out.println("   (taps 跳过)");
        screen.findViewById(R.id.TvSkip).performClick();
        follow(screen);
    }

    /** Waits for the next screen that this one starts, and returns it running and shown. */
    private static Activity follow(Activity from) {
        await(from.getClass().getSimpleName() + " to go on", () -> {
            Intent peek = shadowOf(from).peekNextStartedActivity();
            // An intent without a component is the system's permission prompt. It is dropped so
            // the wait goes on to the app's own next screen.
            if (peek != null && peek.getComponent() == null) { // the system's own permission dialog
                shadowOf(from).getNextStartedActivity();
                return false;
            }
            // Peeking leaves the intent queued for getNextStartedActivity below.
            return peek != null;
        });
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            // Built with the same intent, so its extras arrive.
            Activity to = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            long until = System.currentTimeMillis() + 1500;
            // Runs the main looper for 1.5 s so request replies land before the texts are printed.
            await("replies", () -> System.currentTimeMillis() > until);
            show(to);
            return to;
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    private static void show(Activity screen) {
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("-> " + screen.getClass().getSimpleName() + ": " + String.join(" | ", texts));
    }

    private static void collect(View view, List<String> texts) {
        // Hidden views and their children are skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines are replaced so each screen prints on one line.
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
