/*
 * Reads values stored as strings from a Bundle, falling back to the default when the bundle is
 * null or the key is absent.
 */
package com.qualevik.sdk.authenticator.loader;

import android.os.Bundle;

public class BundleUtils {
	
	public static int getInt(Bundle bundle, String key, int def) {
		int val = def;
		if(bundle != null) {
			String valStr = bundle.getString(key);
			if(valStr != null) {
				// A non-numeric string throws NumberFormatException rather than returning def.
				val = Integer.valueOf(valStr);
			}
		}
		return val;
	}
	
	public static String getString(Bundle bundle, String key, String def) {
		String val = def;
		if(bundle != null) {
			val = bundle.getString(key, def);
		}
		return val;
	}
	
	public static boolean getBoolean(Bundle bundle, String key, boolean def) {
		boolean val = def;
		if(bundle != null) {
			String valStr = bundle.getString(key);
			if(valStr != null) {
				// Only "true", in any letter case, gives true; any other present string gives
				// false, not def.
				val = Boolean.valueOf(valStr).booleanValue();
			}
		}
		return val;
	}
}
