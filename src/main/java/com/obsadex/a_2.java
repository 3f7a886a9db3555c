package com.obsadex;

/**
 * SDK settings ("a_2" is the decompiler's name for class com.obsadex.a, which clashes with package com.obsadex.a).
 */
public class a_2 {
    /** URL the settings/"clever" request is POSTed to; null until the app that uses the SDK sets it. */
    public static String b;
}
