/*
 * Stand-in for the Mobvista ad SDK "MAL_8.7.2" (com.mobvista.msdk, proprietary, obfuscated), which no registry
 * here serves: own code with only the members com.obsadex.a.a.BaseReq / CleverReq call (decompiler names kept).
 * A task for the runner e.b: a() does the work off the main thread. The runner reports the end state to an a.b
 * listener: a_2.e done, a_2.d failed (a() threw).
 */
package com.mobvista.msdk.base.common.e;

public abstract class a {
    public abstract void a();

    public interface b {
        void a(int state);
    }

    /** States ("a_2": a nested class may not share the name a of its outer class). */
    public static final class a_2 {
        public static final int d = 4;
        public static final int e = 5;
    }
}
