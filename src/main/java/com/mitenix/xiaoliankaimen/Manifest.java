/*
 * Holds the app's two custom permission name strings, each prefixed with the package name.
 */
package com.mitenix.xiaoliankaimen;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.mitenix.xiaoliankaimen.permission.C2D_MESSAGE";

    public static final String MIPUSH_RECEIVE="com.mitenix.xiaoliankaimen.permission.MIPUSH_RECEIVE";
  }
}
