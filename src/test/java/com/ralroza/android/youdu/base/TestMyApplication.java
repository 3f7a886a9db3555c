package com.ralroza.android.youdu.base;

import com.facebook.soloader.SoLoader;

/**
 * Robolectric uses this instead of MyApplication (its "Test" + application class name convention):
 * Fresco.initialize() needs SoLoader's test mode there, then MyApplication's own onCreate runs.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        // Must run before super.onCreate(), where Fresco.initialize() loads its native libraries.
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
