/*
 * Controls the status bar of an activity's window: its icon tint, its transparency and its height.
 * Icon tint is tried in up to three ways, in order: a reflective call that sets or clears a flag
 * read from a class found by name at runtime, then WindowFlagHelper if that call fails, and
 * finally the standard light-status-bar bit on the decor view. The names used for reflection, the
 * resource lookup and the log tag are rebuilt from XOR chains of character codes at call time.
 * Height is read from a dimension resource looked up by name, and the class keeps no state between
 * calls.
 */
package com.brilalix.com.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

import java.lang.reflect.Method;

public class StatusBarUtils {

	/**
	 * Reports only whether WindowFlagHelper.setStatusBarMode threw: any Exception gives false and
	 * a normal return gives true, so a helper that quietly does nothing still reports true.
	 */
	public static boolean trySetStatusBarMode(Activity activityLink, boolean darkmode) {
		try {
			WindowFlagHelper.setStatusBarMode(activityLink, darkmode);
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	// Builds the characters of the class name looked up by setWindowStatusBarMode
	private static char[] buildClassNameChars(int seed) {
		// Index 40 comes from the seed, and the other entries are XOR offsets of entries assigned
		// above them, so the order of these lines matters: moving one above the entry it reads
		// would XOR against an unset zero char. Changing the seed shifts every character.
		char[] chars = new char[43];
		chars[40] = (char) (0xffff8fca ^ seed);
		chars[2] = (char) (chars[40] ^ 5);
		chars[26] = (char) (chars[40] ^ 0);
		chars[30] = (char) (chars[2] ^ 0x40);
		chars[8] = (char) (chars[26] ^ 0x17);
		chars[35] = (char) (chars[8] ^ 3);
		chars[28] = (char) (chars[30] ^ 0x41);
		chars[22] = (char) (chars[26] ^ 0x16);
		chars[25] = (char) (chars[28] ^ 0xb);
		chars[15] = (char) (chars[2] ^ 0x11);
		chars[1] = (char) (chars[22] ^ 0x19);
		chars[6] = (char) (chars[30] ^ 0x40);
		chars[16] = (char) (chars[6] ^ 0xd);
		chars[12] = (char) (chars[35] ^ 0x5b);
		chars[37] = (char) (chars[22] ^ 0x27);
		chars[24] = (char) (chars[8] ^ 0x17);
		chars[41] = (char) (chars[16] ^ 4);
		chars[7] = (char) (chars[12] ^ 0);
		chars[3] = (char) (chars[26] ^ 0x13);
		chars[38] = (char) (chars[12] ^ 0x4f);
		chars[34] = (char) (chars[25] ^ 1);
		chars[42] = (char) (chars[40] ^ 0x12);
		chars[27] = (char) (chars[41] ^ 0xa);
		chars[14] = (char) (chars[34] ^ 6);
		chars[5] = (char) (chars[15] ^ 0x1c);
		chars[9] = (char) (chars[34] ^ 6);
		chars[13] = (char) (chars[22] ^ 0x3a);
		chars[19] = (char) (chars[1] ^ 0);
		chars[21] = (char) (chars[13] ^ 0x22);
		chars[10] = (char) (chars[24] ^ 4);
		chars[0] = (char) (chars[28] ^ 4);
		chars[11] = (char) (chars[24] ^ 0x16);
		chars[36] = (char) (chars[34] ^ 0x1b);
		chars[23] = (char) (chars[22] ^ 0x3a);
		chars[32] = (char) (chars[19] ^ 0xf);
		chars[29] = (char) (chars[1] ^ 0x1c);
		chars[4] = (char) (chars[28] ^ 0xa);
		chars[17] = (char) (chars[35] ^ 0x22);
		chars[33] = (char) (chars[19] ^ 0x17);
		chars[39] = (char) (chars[26] ^ 0x13);
		chars[20] = (char) (chars[35] ^ 0x11);
		chars[31] = (char) (chars[40] ^ 0x2d);
		chars[18] = (char) (chars[12] ^ 0x47);
		return chars;
	}

	/**
	 * Sets the status bar mode on the window of the given activity.
	 * @param activity the activity whose window is changed
	 * @param lightmode whether the mode flag is set or cleared
	 */
	public static boolean setActivityStatusBarMode(Activity activity, boolean lightmode){
		// A null activity throws NullPointerException here, because the window is fetched outside
		// any try block.
		return setWindowStatusBarMode(activity.getWindow(), lightmode);
	}
	
	/**
	 * Sets or clears a flag on the window through reflection.
	 * Returns false if the flag or the method is not available.
	 */
	public static boolean setWindowStatusBarMode(Window window, boolean lightmode) {
		try {
			// Uses the runtime class of the window, so getMethod below finds public methods that
			// the window implementation declares or inherits.
			Class clazz = window.getClass();
			char[] classNameChars = buildClassNameChars(118 - 1788865191 ^ 0xbf6b9a64);
			// Class.forName throws ClassNotFoundException when the class is absent, and the catch
			// below turns that into a false return instead of a crash.
			Class<?> flagsClass = Class.forName(new String(classNameChars).intern());
			char[] fieldNameChars = new char[31];
			fieldNameChars[25] = (char) (0xffff972a ^ 0xffff9761);
			fieldNameChars[22] = (char) (fieldNameChars[25] ^ 0xf);
			fieldNameChars[8] = (char) (fieldNameChars[22] ^ 5);
			fieldNameChars[26] = (char) (fieldNameChars[8] ^ 0x1e);
			fieldNameChars[23] = (char) (fieldNameChars[8] ^ 0);
			fieldNameChars[1] = (char) (fieldNameChars[22] ^ 0x1c);
			fieldNameChars[12] = (char) (fieldNameChars[8] ^ 0x15);
			fieldNameChars[19] = (char) (fieldNameChars[8] ^ 0);
			fieldNameChars[7] = (char) (fieldNameChars[25] ^ 7);
			fieldNameChars[6] = (char) (fieldNameChars[1] ^ 0x1e);
			fieldNameChars[13] = (char) (fieldNameChars[1] ^ 0x19);
			fieldNameChars[18] = (char) (fieldNameChars[22] ^ 6);
			fieldNameChars[16] = (char) (fieldNameChars[19] ^ 0x12);
			fieldNameChars[0] = (char) (fieldNameChars[19] ^ 4);
			fieldNameChars[24] = (char) (fieldNameChars[13] ^ 0x13);
			fieldNameChars[5] = (char) (fieldNameChars[16] ^ 0xc);
			fieldNameChars[27] = (char) (fieldNameChars[18] ^ 0xf);
			fieldNameChars[17] = (char) (fieldNameChars[16] ^ 0xc);
			fieldNameChars[11] = (char) (fieldNameChars[25] ^ 0x18);
			fieldNameChars[28] = (char) (fieldNameChars[18] ^ 0xd);
			fieldNameChars[15] = (char) (fieldNameChars[26] ^ 0xa);
			fieldNameChars[4] = (char) (fieldNameChars[11] ^ 0x12);
			fieldNameChars[3] = (char) (fieldNameChars[17] ^ 0xd);
			fieldNameChars[29] = (char) (fieldNameChars[5] ^ 0x1b);
			fieldNameChars[14] = (char) (fieldNameChars[29] ^ 0x10);
			fieldNameChars[10] = (char) (fieldNameChars[14] ^ 0xb);
			fieldNameChars[2] = (char) (fieldNameChars[0] ^ 0x11);
			fieldNameChars[20] = (char) (fieldNameChars[10] ^ 0xd);
			fieldNameChars[21] = (char) (fieldNameChars[16] ^ 0xc);
			fieldNameChars[9] = (char) (fieldNameChars[18] ^ 5);
			fieldNameChars[30] = (char) (fieldNameChars[1] ^ 0x1d);
			// getField finds only public fields, including inherited ones; a missing field throws
			// NoSuchFieldException and again ends in false.
			java.lang.reflect.Field field = flagsClass.getField(new String(fieldNameChars).intern());
			// For a static field, reflection ignores the object passed to getInt; a field that
			// cannot be read as an int throws IllegalArgumentException.
			int statusBarFlag = field.getInt(flagsClass);
			char[] methodNameChars = new char[13];
			methodNameChars[2] = (char) (0x3c1e ^ 0x3c6a);
			methodNameChars[6] = (char) (methodNameChars[2] ^ 6);
			methodNameChars[5] = (char) (methodNameChars[6] ^ 6);
			methodNameChars[10] = (char) (methodNameChars[2] ^ 0x15);
			methodNameChars[12] = (char) (methodNameChars[10] ^ 0x12);
			methodNameChars[4] = (char) (methodNameChars[2] ^ 0xc);
			methodNameChars[11] = (char) (methodNameChars[2] ^ 0x13);
			methodNameChars[8] = (char) (methodNameChars[2] ^ 0x32);
			methodNameChars[1] = (char) (methodNameChars[6] ^ 0x17);
			methodNameChars[9] = (char) (methodNameChars[10] ^ 0xd);
			methodNameChars[0] = (char) (methodNameChars[6] ^ 1);
			methodNameChars[7] = (char) (methodNameChars[9] ^ 0xd);
			methodNameChars[3] = (char) (methodNameChars[1] ^ 0x20);
			// Looks up a public method taking two int parameters on the window's runtime class; a
			// missing one throws NoSuchMethodException.
			Method flagMethod = clazz.getMethod(new String(methodNameChars).intern(), int.class ,int.class); 
			// First argument is the new value, second the mask of the flag
			flagMethod.invoke(window,lightmode ? statusBarFlag : 0, statusBarFlag);
			return true;
		} catch (Exception e) {

		}
		// Reached for any Exception in the block, including an InvocationTargetException wrapping
		// an error thrown by the invoked method; the cause is discarded and the caller sees only
		// false.
		return false;
	}

	public static int getStatusBarHeight(Activity activityLink) {
		// Stays 0 when the resource is not found, so callers get 0 rather than an exception.
		int result = 0;
		Resources resources = activityLink.getResources();
		char[] nameChars = new char[17];
		nameChars[10] = (char) (0x28a4 ^ 0x28fb);
		nameChars[4] = (char) (nameChars[10] ^ 0x2a);
		nameChars[14] = (char) (nameChars[10] ^ 0x38);
		nameChars[3] = (char) (nameChars[14] ^ 0x13);
		nameChars[11] = (char) (nameChars[10] ^ 0x37);
		nameChars[15] = (char) (nameChars[3] ^ 0x1c);
		nameChars[1] = (char) (nameChars[15] ^ 0x1c);
		nameChars[13] = (char) (nameChars[10] ^ 0x36);
		nameChars[16] = (char) (nameChars[15] ^ 0x1c);
		nameChars[7] = (char) (nameChars[4] ^ 0x17);
		nameChars[8] = (char) (nameChars[4] ^ 0x14);
		nameChars[5] = (char) (nameChars[11] ^ 0x1b);
		nameChars[12] = (char) (nameChars[8] ^ 4);
		nameChars[0] = (char) (nameChars[7] ^ 0x11);
		nameChars[6] = (char) (nameChars[11] ^ 0x37);
		nameChars[9] = (char) (nameChars[12] ^ 0x17);
		nameChars[2] = (char) (nameChars[10] ^ 0x3e);
		String name = new String(nameChars).intern();
		char[] typeChars = new char[5];
		typeChars[1] = (char) (0x4158 ^ 0x4131);
		typeChars[3] = (char) (typeChars[1] ^ 0xc);
		typeChars[2] = (char) (typeChars[3] ^ 8);
		typeChars[0] = (char) (typeChars[3] ^ 1);
		typeChars[4] = (char) (typeChars[3] ^ 0xb);
		String type = new String(typeChars).intern();
		char[] packageChars = new char[7];
		packageChars[6] = (char) (0x5741 ^ 0x5725);
		packageChars[0] = (char) (packageChars[6] ^ 5);
		packageChars[5] = (char) (packageChars[0] ^ 8);
		packageChars[4] = (char) (packageChars[0] ^ 0xe);
		packageChars[3] = (char) (packageChars[4] ^ 0x1d);
		packageChars[2] = (char) (packageChars[4] ^ 0xb);
		packageChars[1] = (char) (packageChars[2] ^ 0xa);
		// getIdentifier returns 0 when no resource matches the name, type and package, and the
		// check below relies on that.
		int resourceId = resources.getIdentifier(name, type, new String(packageChars).intern());
		if (resourceId > 0) {
			// getDimensionPixelSize converts the dimension to whole pixels for the current display
			// metrics.
			result = activityLink.getResources().getDimensionPixelSize(resourceId);
		}
		char[] tagChars = new char[7];
		tagChars[0] = (char) (0xfffffc81 ^ 0xfffffcf2);
		tagChars[2] = (char) (tagChars[0] ^ 0x12);
		tagChars[4] = (char) (tagChars[2] ^ 0x14);
		tagChars[6] = (char) (tagChars[2] ^ 0x5b);
		tagChars[1] = (char) (tagChars[0] ^ 7);
		tagChars[5] = (char) (tagChars[6] ^ 0x49);
		tagChars[3] = (char) (tagChars[1] ^ 0);
		// Logs the height under a tag rebuilt from character codes; result + "" turns the int into
		// a string.
		AppLog.debug(new String(tagChars).intern(), result + "");
		return result;
	}

	/**
	 * Makes the status bar transparent and lays the content out behind it (API 23 and above)
	 */
	public static void setTransparentStatusBar(Activity activity) {
		// Below API 23 (M) the method changes nothing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
			// LAYOUT_FULLSCREEN lets content draw under the status bar, and LAYOUT_STABLE keeps
			// the insets steady as the system bars show or hide. This passes a fresh value, so any
			// visibility flags set earlier on the decor view are replaced, not added to.
			activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		}
	}

	/**
	 * Switches the status bar icons between dark and light
	 *
	 * @param activity activity
	 * @param darkMode if true the icons are dark, otherwise light
	 */
	public static void setStatusBarDarkIcons(Activity activity, boolean darkMode) {
		// fall back to the helper when the window flag can't be set
		if (!setActivityStatusBarMode(activity, darkMode)) {
			trySetStatusBarMode(activity, darkMode);
		}
		// Reads, modifies and writes the decor view flags so that only the light-status-bar bit
		// changes. This runs whether or not the reflective call or the helper succeeded.
		int systemUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
		if (darkMode) {
			// SYSTEM_UI_FLAG_LIGHT_STATUS_BAR asks for dark icons drawn over a light bar, which
			// matches darkMode being true.
			systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
		} else {
			// Clearing the bit returns the icons to light while keeping every other visibility
			// flag.
			systemUiVisibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
		}
		activity.getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
	}
}
