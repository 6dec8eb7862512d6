/*
 * Fixed build constants. enabled is the only computed value: Boolean.parseBoolean reads the
 * four-character string built in the static block, giving true only if it spells "true" ignoring
 * case.
 */
package com.nortato;

public final class LaunchConfig {
  public static final boolean enabled;
  public static final String packageName = "com.nortato";
  public static final String buildType = "debug";
  public static final String flavor = "";
  public static final int versionCode = 1;
  public static final String versionName = "1.0";

  static {
    char[] chars = new char[4];
    chars[1] = (char) (62824 ^ 62746);
    chars[3] = (char) ((chars[1]) ^ 23);
    chars[2] = (char) ((chars[3]) ^ 16);
    chars[0] = (char) ((chars[1]) ^ 6);
    enabled = Boolean.parseBoolean(new String(chars).intern());
  }
}
