/*
 * Holds fixed build metadata: package names, build type, flavor, version code and name. It also
 * holds a feature flag that is computed once, at class load, from the text that parseBoolean
 * assembles.
 */
package app.fingerprint;

public final class BuildInfo {

		public static final String packageName = "com.qualevik.sdk.device";
		
		@Deprecated
		public static final String legacyPackageName = "com.qualevik.sdk.device";
		
		public static final String buildType = "debug";

		public static final String flavor = "";

		public static final int versionCode = 2;

		public static final String versionName = "2.2.419";

		/**
		 * Boolean.parseBoolean yields true only for a case-insensitive "true"; any other text
		 * gives false.
		 */
		public static final boolean featureEnabled = parseBoolean();
		private static boolean parseBoolean() {
			char[] stringChars = new char[4];
			stringChars[0] = (char)(0xfffff5e0 ^ 0xfffff594);
			stringChars[1] = (char)(stringChars[0] ^ 6);
			stringChars[3] = (char)(stringChars[0] ^ 17);
			stringChars[2] = (char)(stringChars[3] ^ 16);
			return Boolean.parseBoolean(new String(stringChars).intern());
		}

}
