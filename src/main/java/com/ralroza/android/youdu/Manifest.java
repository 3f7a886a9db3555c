/*
 * Holds one custom permission name string under the app's package.
 */
package com.ralroza.android.youdu;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.ralroza.android.youdu.permission.JPUSH_MESSAGE";
  }
}
