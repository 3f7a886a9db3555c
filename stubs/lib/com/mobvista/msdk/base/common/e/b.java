/*
 * Stand-in for the Mobvista ad SDK "MAL_8.7.2" (com.mobvista.msdk, proprietary, obfuscated), which no registry
 * here serves: own code with only the members com.obsadex.a.a.BaseReq / CleverReq call (decompiler names kept).
 * Task runner: runs a task's a() on a background thread, then reports its end state on the main thread.
 */
package com.mobvista.msdk.base.common.e;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class b {
    private final Handler main = new Handler(Looper.getMainLooper());

    public b(Context context) {
    }

    public void a(final a task, final a.b listener) {
        new Thread(() -> {
            int state = a.a_2.e;
            try {
                task.a();
            } catch (Throwable t) {
                state = a.a_2.d;
            }
            final int end = state;
            if (listener != null) main.post(() -> listener.a(end));
        }, "mv-task").start();
    }
}
