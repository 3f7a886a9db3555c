/*
 * Stand-in for LitePal (org.litepal), which no registry here serves: own code written from this app's callers.
 * The application class that keeps the context DataSupport opens the database youdu.db with.
 */
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {
    private static Context sContext;

    /**
     * This gives null until onCreate has run, unlike LitePal's getContext, which throws then.
     */
    public static Context getContext() {
        return sContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
    }
}
