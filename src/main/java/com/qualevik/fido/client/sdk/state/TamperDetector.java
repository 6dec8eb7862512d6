/*
 * Classifies the runtime environment into one of three status names that DeviceStateCollector
 * stores. getEnvironmentStatus tests for an emulator first and only then for the debuggable flag,
 * so an emulator running a debuggable build reports Emulator. The emulator test reads three values
 * through a static String-to-String method found by reflection. The class name, method name,
 * lookup keys and expected values are all built at run time from XOR chains, and any exception
 * during the test counts as not an emulator. The debuggable test reads the application flags from
 * the SdkSession Context.
 */
package com.qualevik.fido.client.sdk.state;

import java.lang.reflect.Method;

import com.qualevik.fido.client.sdk.core.context.SdkSession;

/**
 * Utility class to detect the environment of the device.
 */
public class TamperDetector
{
	private enum EnvironmentStatus
	{
		Emulator, Debugger, Passed;
	};

	/**
	 * Detects if the device is a real device or an emulator and if the app is debuggable.
	 * @return A status to indicate the environment, being an emulator, debugger or neither of these.
	 */
	public static String getEnvironmentStatus()
	{
		// The empty initial value is always overwritten by one of the three branches.
		String status = "";

		//emulator
		if (isEmulator())
		{
			status = EnvironmentStatus.Emulator.toString();
		}
		else
		{
			//debugger
			if (isDebuggable())
			{
				status = EnvironmentStatus.Debugger.toString();
			}
			else
			{
				//passed
				status = EnvironmentStatus.Passed.toString();
			}
		}

		return status;
	}

	// Calls a static String -> String method looked up by reflection with the given input.
	private static String invokeReflective(String inputObject) throws Exception {

		// The seed is a computed int expression; classNameChars XORs it with its own constant to
		// get slot 8, and the other 26 characters chain from that slot.
		Class targetClass = Class.forName(new String(classNameChars((0x7234c8a8 ^ 0x68bff5c6) - 66)).intern());
		Class[] paramTypes = new Class[1];
		paramTypes[0] = String.class;
		// The 3-character method name is seeded at slot 1, and slots 0 and 2 are XOR-derived from
		// it.
		char[] methodNameChars = new char[3];
		methodNameChars[1] = (char) (0xffffd2ef ^ 0xffffd28a);
		methodNameChars[0] = (char) (methodNameChars[1] ^ 2);
		methodNameChars[2] = (char) (methodNameChars[1] ^ 0x11);
		Method lookupMethod = targetClass.getMethod(new String(methodNameChars).intern(), paramTypes);
		Object[] params = new Object[1];
		params[0] = inputObject;
		String outputString = (String) lookupMethod.invoke(targetClass, params);
		return outputString;
	}

	private static boolean isEmulator()
	{
		try
		{
			String result0=invokeReflective(new String(firstPropertyKeyChars((0x7fc9d8ad ^ 0xfef42c9) - 18)).intern());
			char[] expected0 = new char[8];
			expected0[3] = (char) (0x2cfb ^ 0x2c9f);
			expected0[2] = (char) (expected0[3] ^ 8);
			expected0[0] = (char) (expected0[3] ^ 3);
			expected0[5] = (char) (expected0[2] ^ 5);
			expected0[1] = (char) (expected0[0] ^ 8);
			expected0[4] = (char) (expected0[1] ^ 9);
			expected0[7] = (char) (expected0[1] ^ 7);
			expected0[6] = (char) (expected0[4] ^ 0x15);
			// Matches if the 8-character expected string appears anywhere in the value, not only
			// as the whole value; a null result would throw here and be caught below as false.
			boolean result1 = result0.contains(new String(expected0).intern());

			String result2=invokeReflective(new String(secondPropertyKeyChars(-121 - 1876122209 ^ 0xe339b92b)).intern());
			char[] expected2 = {(char) (0x5d42 ^ 0x5d73)};
			// The second check needs an exact match with a single character.
			boolean result3 = result2.equals(new String(expected2).intern());

			String result4=invokeReflective(new String(thirdPropertyKeyChars((0x2e7b061d ^ 0x1f8c5119) - 101)).intern());
			char[] expected4 = new char[3];
			expected4[1] = (char) (0x618 ^ 0x67c);
			expected4[2] = (char) (expected4[1] ^ 0xf);
			expected4[0] = (char) (expected4[2] ^ 0x18);
			// The third check needs exact equality with a 3-character string.
			boolean result5 = result4.equals(new String(expected4).intern());

			// All three lookups run before this decision, so an exception in any of them, even the
			// last, makes the method return false whatever the earlier checks matched.
			if (result3 || result1 || result5 )
			{
				return true;
			}
		}
		catch(Exception ignore)
		{
			//Do Nothing
		}
		return false;
	}


	/**
	 * Tests the FLAG_DEBUGGABLE bit of ApplicationInfo.flags with a bitwise AND; nothing catches
	 * here, so a missing session Context fails the call instead of returning false.
	 */
	private static boolean isDebuggable()
	{
		android.content.Context context = SdkSession.getInstance().getContext();
		android.content.pm.ApplicationInfo appInfo = context.getApplicationInfo();
		return (0 != (appInfo.flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE));
	}

	// Builds the name of the class used by invokeReflective.
	private static char[] classNameChars(int seed) {
		char[] buf = new char[27];
		buf[8] = (char) (0x3d43 ^ seed);
		buf[3] = (char) (buf[8] ^ 0x1d);
		buf[6] = (char) (buf[3] ^ 0x16);
		buf[9] = (char) (buf[8] ^ 0x1c);
		buf[0] = (char) (buf[8] ^ 0xe);
		buf[26] = (char) (buf[6] ^ 0x17);
		buf[4] = (char) (buf[26] ^ 0x1c);
		buf[14] = (char) (buf[8] ^ 0x1b);
		buf[15] = (char) (buf[6] ^ 1);
		buf[11] = (char) (buf[15] ^ 0x36);
		buf[5] = (char) (buf[15] ^ 0xc);
		buf[13] = (char) (buf[8] ^ 0x1c);
		buf[22] = (char) (buf[6] ^ 0x16);
		buf[7] = (char) (buf[8] ^ 0x41);
		buf[2] = (char) (buf[6] ^ 0);
		buf[17] = (char) (buf[5] ^ 0x39);
		buf[25] = (char) (buf[14] ^ 0x11);
		buf[21] = (char) (buf[4] ^ 0xa);
		buf[20] = (char) (buf[7] ^ 0x5e);
		buf[1] = (char) (buf[20] ^ 0x1e);
		buf[24] = (char) (buf[1] ^ 7);
		buf[12] = (char) (buf[21] ^ 0x1c);
		buf[16] = (char) (buf[2] ^ 9);
		buf[23] = (char) (buf[2] ^ 0x10);
		buf[10] = (char) (buf[17] ^ 0x7e);
		buf[18] = (char) (buf[13] ^ 1);
		buf[19] = (char) (buf[12] ^ 0x16);
		return buf;
	}

	// Builds the key for the third emulator check.
	private static char[] thirdPropertyKeyChars(int seed) {
		char[] buf = new char[16];
		buf[8] = (char) (0x56fc ^ seed);
		buf[12] = (char) (buf[8] ^ 0xc);
		buf[11] = (char) (buf[8] ^ 0xe);
		buf[14] = (char) (buf[11] ^ 8);
		buf[3] = (char) (buf[11] ^ 0x1d);
		buf[9] = (char) (buf[12] ^ 0x1b);
		buf[6] = (char) (buf[8] ^ 7);
		buf[1] = (char) (buf[9] ^ 0x1b);
		buf[2] = (char) (buf[3] ^ 0x5e);
		buf[5] = (char) (buf[14] ^ 0xa);
		buf[0] = (char) (buf[12] ^ 0x1d);
		buf[10] = (char) (buf[5] ^ 0x41);
		buf[15] = (char) (buf[5] ^ 3);
		buf[13] = (char) (buf[9] ^ 0x10);
		buf[4] = (char) (buf[1] ^ 0x1d);
		buf[7] = (char) (buf[11] ^ 0x18);
		return buf;
	}

	// Builds the key for the second emulator check.
	private static char[] secondPropertyKeyChars(int seed) {
		char[] buf = new char[14];
		buf[5] = (char) (0x1c7f ^ seed);
		buf[10] = (char) (buf[5] ^ 3);
		buf[6] = (char) (buf[10] ^ 0x1f);
		buf[3] = (char) (buf[6] ^ 5);
		buf[7] = (char) (buf[3] ^ 0xe);
		buf[0] = (char) (buf[6] ^ 0x1c);
		buf[11] = (char) (buf[10] ^ 0x14);
		buf[8] = (char) (buf[10] ^ 0x1d);
		buf[1] = (char) (buf[11] ^ 0xa);
		buf[13] = (char) (buf[0] ^ 7);
		buf[4] = (char) (buf[5] ^ 0x17);
		buf[12] = (char) (buf[10] ^ 0x1c);
		buf[2] = (char) (buf[7] ^ 0x4b);
		buf[9] = (char) (buf[12] ^ 0x43);
		return buf;
	}

	// Builds the key for the first emulator check.
	private static char[] firstPropertyKeyChars(int seed) {
		char[] buf = new char[11];
		buf[10] = (char) (0xffff9a37 ^ seed);
		buf[7] = (char) (buf[10] ^ 0x12);
		buf[3] = (char) (buf[10] ^ 0xd);
		buf[2] = (char) (buf[10] ^ 0x4b);
		buf[0] = (char) (buf[10] ^ 0x17);
		buf[5] = (char) (buf[7] ^ 5);
		buf[6] = (char) (buf[7] ^ 0x13);
		buf[4] = (char) (buf[3] ^ 9);
		buf[9] = (char) (buf[4] ^ 0x13);
		buf[1] = (char) (buf[5] ^ 0x1d);
		buf[8] = (char) (buf[2] ^ 0x4f);
		return buf;
	}
}
