/*
 * Stand-in for the Mobvista ad SDK "MAL_8.7.2" (com.mobvista.msdk, proprietary, obfuscated), which no registry
 * here serves: own code with only the members com.obsadex.a.a.BaseReq / CleverReq call (decompiler names kept).
 * Settings of one app: which device facts a request may send, 1 = allowed (default), anything else = not.
 */
package com.mobvista.msdk.b;

public class a {
    private int imeiMac = 1;
    private int androidId = 1;
    private int location = 1;

    /** Sets the three permissions: IMEI and MAC, Android id, location. */
    public void a(int imeiMac, int androidId, int location) {
        this.imeiMac = imeiMac;
        this.androidId = androidId;
        this.location = location;
    }

    public int O() {
        return imeiMac;
    }

    public int P() {
        return androidId;
    }

    public int ai() {
        return location;
    }
}
