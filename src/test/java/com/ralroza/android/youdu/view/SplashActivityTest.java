/*
 * Exercises the app's start-up routing from the splash screen. Before each test it grants
 * READ_PHONE_STATE and reports a connected Wi-Fi network; routeFromSplash starts SplashActivity,
 * waits until it has started another screen and is finishing, and returns the intent it started.
 * The first test checks a first run and then a later run that shows the stored ad, whose skip
 * button leads to MainActivity; the second checks a later run with no ad on the server.
 */
package com.ralroza.android.youdu.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralroza.android.youdu.AppTestCase;
import com.ralroza.android.youdu.R;
import com.ralroza.android.youdu.utils.SharedPreferencesKit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

public class SplashActivityTest extends AppTestCase {
    private Application app;

    @Before
    public void onWifiWithPhonePermission() {
        app = RuntimeEnvironment.getApplication();
        // READ_PHONE_STATE is granted before the splash screen starts.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // The active network is reported as connected Wi-Fi.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    private Intent routeFromSplash() {
        Activity splash = Robolectric.setupActivity(SplashActivity.class);
        // peek rather than get leaves the intent for the return below.
        await("splash to route", () -> shadowOf(splash).peekNextStartedActivity() != null && splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstRunActivatesReadsConfigCachesAdAndAsksReadingPreference() {
        Intent next = routeFromSplash();
        // A first run goes to the reading-preference screen and stores a device id, "check" as "0"
        // and an ad object with an id.
        assertEquals(ChoseReadLikeActivity.class.getName(), next.getComponent().getClassName());
        String deviceId = SharedPreferencesKit.getString(app, "deviceId");
        assertFalse(deviceId.isEmpty());
        assertEquals("0", SharedPreferencesKit.getString(app, "check"));
        assertTrue(SharedPreferencesKit.getJsonObject(app, "advertisement").has("id"));

        // a later start keeps the device, shows the cached ad, and the ad goes on to the main screen
        SharedPreferencesKit.putString(app, "deviceId", "");
        // The id was blanked, and the second run writes the same id back.
        next = routeFromSplash();
        assertEquals(deviceId, SharedPreferencesKit.getString(app, "deviceId"));
        assertEquals(AdvertisementActivity.class.getName(), next.getComponent().getClassName());
        Activity ad = Robolectric.buildActivity(AdvertisementActivity.class, next).setup().get();
        ad.findViewById(R.id.TvSkip).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
        // Skipping the ad opens MainActivity and finishes the ad screen.
        assertTrue(ad.isFinishing());
    }

    @Test
    public void laterRunWithoutAnAdGoesToMain() {
        // With FirstInApp false the run counts as a later one, and with no splash ads on the
        // server no ad is stored, so routing goes straight to MainActivity.
        SharedPreferencesKit.putBoolean(app, "FirstInApp", false);
        server.data.splash_ads.clear();
        Intent next = routeFromSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(SharedPreferencesKit.getJsonObject(app, "advertisement").has("id"));
    }
}
