package com.ralroza.android.youdu;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.ralroza.android.youdu.utils.SharedPreferencesKit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import bookservice.BookService;

/** Base of the app's tests: a fresh book-service stand-in on the app's port for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected BookService server;

    @Before
    public void startServer() throws Exception {
        // A fixed port, so tests in one JVM cannot run side by side. Each test gets a new server.
        server = BookService.start(18080);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (replies come from a background thread), 10 s at most. */
    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Under Robolectric, tasks posted to the main thread, such as request callbacks, only
            // run when the looper is idled here.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The condition is checked once more after the deadline. fail throws and so ends the
            // loop.
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                // Lets the background thread get on between checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Stores a stand-in user as LoginActivity.loginSuccess does, and returns its id. */
    protected int loginAs(String phone) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int userId = server.createUser(phone);
        // The token comes from the server, so the server accepts it.
        JSONObject userinfo = new JSONObject().put("user_id", userId).put("token", server.tokenOf(userId));
        SharedPreferencesKit.putString(context, "account", phone);
        SharedPreferencesKit.putString(context, "token", server.tokenOf(userId));
        SharedPreferencesKit.putJsonObject(context, "userinfo", userinfo);
        return userId;
    }
}
