/*
 * Build constants for the library; as static final primitives and strings they are inlined into
 * callers at compile time, so callers must recompile after any change.
 */
package app.crypto2;

public final class SdkConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.example.sdk.crypto";
  @Deprecated public static final String LEGACY_PACKAGE_NAME = "com.example.sdk.crypto";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 11;
  public static final String VERSION_NAME = "1.0.18";
}
