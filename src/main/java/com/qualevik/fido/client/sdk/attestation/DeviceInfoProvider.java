/*
 * Adds a JSON description of the device to a response, as one string in an Android Bundle, when a
 * settings switch read through SettingsStore parses as true. handleResponse ignores the operation
 * state and delegates to getDeviceInfo. getDeviceInfo combines the app id, context and SDK version
 * from the SdkSession singleton, a device id from DeviceIdProvider, Build fields, and a name read
 * from settings. It also adds a Firebase instance token when the Firebase classes can be loaded
 * and an app is initialised. The flag and extension ids are public static, so other code can use
 * the same keys; the decodeBlock helpers compute every key and class name from integer arguments.
 */
package com.qualevik.fido.client.sdk.attestation;

import android.os.Build;
import android.os.Bundle;

import com.qualevik.fido.client.sdk.authenticators.UafOperationState;
import com.qualevik.fido.client.sdk.core.context.SdkSession;
import com.qualevik.fido.client.sdk.model.DeviceInfo;
import com.qualevik.fido.client.sdk.model.Version;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

/**
 * Implementation of the {@link ExtensionProvider} where the extension
 * will contain the device information.
 * 
 */
public class DeviceInfoProvider implements BundleProvider {
	
	/**
	 * Both fields are set only in the constructor: settings supplies the switch and the device
	 * name, and tdi supplies the device id.
	 */
	SettingsStore settings;
	DeviceIdProvider tdi; 
	
	public DeviceInfoProvider() {
		super();
		this.settings = HandlerRegistry.getHandler();
		tdi = new DeviceIdProvider();
	}

	/**
	 * Id of the request extension (a setting) that asks for the device information in the response.
	 */
	public static String deviceInfoFlagId() {
		// Recomputed on every call from a fixed argument; intern makes repeated results the same
		// String instance.
		return new String(decodeBlockC((0x40243ebb ^ 0xfbda5c6) - 75)).intern();
	}

	/**
	 * Id of the response extension carrying the device information.
	 */
	public static String deviceInfoExtensionId() {
		// Calls the static decodeBlockB because this method has no instance; receivers must look
		// up the device information under this key.
		return new String(decodeBlockB(510983642 + 901821795 + 44)).intern();
	}

	@Override
	public Bundle handleResponse(UafOperationState req) {
		// req is never read, so the response depends only on the switch and on the device state at
		// call time.
		String cfgKey = deviceInfoFlagId();
		char[] cfgOnChars = new char[5];
		// Seeded at index 0, with indices 1 to 3 XORed from it and index 4 from index 2, so index
		// 2 must be set before index 4.
		cfgOnChars[0] = (char) (0x383f ^ 0x3859);
		cfgOnChars[2] = (char) (cfgOnChars[0] ^ 0xa);
		cfgOnChars[1] = (char) (cfgOnChars[0] ^ 7);
		cfgOnChars[3] = (char) (cfgOnChars[0] ^ 0x15);
		cfgOnChars[4] = (char) (cfgOnChars[2] ^ 9);
		String cfgOn = new String(cfgOnChars).intern();
		
		// Only a stored value that parses as true, ignoring case, produces a Bundle; anything
		// else, including null, returns null.
		if (Boolean.parseBoolean(settings.getExtensionValue(cfgKey, cfgOn))) {
			Bundle ret = new Bundle();
	        ret.putString(deviceInfoExtensionId(), new Gson().toJson(getDeviceInfo()));
	        return ret;
		}
		return null;
	}
	
	/**
	 * Calls SdkSession.getInstance() several times and dereferences each result, so the session
	 * must already hold an app id, a context and an SDK version.
	 */
	public DeviceInfo getDeviceInfo() {
		String notificationToken = null;
		// The && short-circuits, so FirebaseApp.getApps runs only after isFirebaseAvailable
		// returns true; with no initialised Firebase app, the token stays null.
		if(isFirebaseAvailable() && FirebaseApp.getApps(SdkSession.getInstance().getContext()).size() > 0) {
			notificationToken = FirebaseInstanceId.getInstance().getToken();
		}

		DeviceInfo devInfo = new DeviceInfo();
        devInfo.setAppId(SdkSession.getInstance().getAppId());
        devInfo.setDeviceId(tdi.getDeviceId(SdkSession.getInstance().getContext()));
        devInfo.setMake(Build.MANUFACTURER);
        devInfo.setModel(Build.MODEL);
		// The name is a settings value looked up with null as its default, so it can stay null
		// when nothing is stored.
		devInfo.setName(settings.getExtensionValue(new String(decodeBlockD(1039263375 - 241574204 + 27)).intern(), null));
		devInfo.setNotificationToken(notificationToken);
        devInfo.setOsVersion(Build.VERSION.RELEASE);

		Version sdkVersion = SdkSession.getInstance().getSdkVersion();
		// A one-char separator goes between major and minor; for major 2 and minor 5, the string
		// is 2, that char, then 5.
		char[] separator = {(char) (0x4825 ^ 0x480b)};
        devInfo.setSdkVersion(sdkVersion.major + new String(separator).intern() + sdkVersion.minor);
		return devInfo;
	}
	
	/**
	 * Probes for a class by name with Class.forName; only ClassNotFoundException is caught and
	 * turned into false, so any other loading error propagates to getDeviceInfo.
	 */
	private boolean isFirebaseAvailable() {
		try {
			Class.forName(new String(decodeBlockA((0x24b5478c ^ 0x6253e922) + 114)).intern());
		} catch (ClassNotFoundException e) {
			return false;
		}
		return true;
	}
	
	/**
	 * Builds the 21-char class name probed by isFirebaseAvailable: dex1 is num XORed with a fixed
	 * mask, and every other slot is XORed from a local assigned before it.
	 */
	private char[] decodeBlockA(int num) {
		final char[] buf = new char[21];

		int dex1, dex4, dex14, dex17, dex12, dex20, dex5, dex15, dex0, dex16, dex18, dex10, dex9, dex8, dex7, dex2, dex13, dex6, dex3, dex19, dex11;

		dex1 = 0xffffaf4f ^ num;
		dex4 = dex1 ^ 8;
		dex14 = dex1 ^ 10;
		dex17 = dex14 ^ 22;
		dex12 = dex17 ^ 26;
		dex20 = dex14 ^ 12;
		dex5 = dex4 ^ 8;
		dex15 = dex14 ^ 7;
		dex0 = dex12 ^ 10;
		dex16 = dex4 ^ 6;
		dex18 = dex1 ^ 10;
		dex10 = dex4 ^ 73;
		dex9 = dex18 ^ 0;
		dex8 = dex1 ^ 3;
		dex7 = dex20 ^ 14;
		dex2 = dex20 ^ 4;
		dex13 = dex18 ^ 23;
		dex6 = dex4 ^ 8;
		dex3 = dex1 ^ 65;
		dex19 = dex8 ^ 66;
		dex11 = dex17 ^ 21;

        buf[1] = (char) dex1;
        buf[4] = (char) dex4;
        buf[14] = (char) dex14;
        buf[17] = (char) dex17;
        buf[12] = (char) dex12;
        buf[20] = (char) dex20;
        buf[5] = (char) dex5;
        buf[15] = (char) dex15;
        buf[0] = (char) dex0;
        buf[16] = (char) dex16;
        buf[18] = (char) dex18;
        buf[10] = (char) dex10;
        buf[9] = (char) dex9;
        buf[8] = (char) dex8;
        buf[7] = (char) dex7;
        buf[2] = (char) dex2;
        buf[13] = (char) dex13;
        buf[6] = (char) dex6;
        buf[3] = (char) dex3;
        buf[19] = (char) dex19;
        buf[11] = (char) dex11;


		return buf;

	}

	/**
	 * Static so that deviceInfoExtensionId can call it; it uses the same XOR chain over 32 chars
	 * rooted at dex1, and slots 15 and 19, and 14 and 23, repeat because of XOR 0.
	 */
	private static char[] decodeBlockB(int num) {
		final char[] buf = new char[32];

		int dex1, dex5, dex20, dex18, dex19, dex30, dex22, dex25, dex10, dex14, dex2, dex24, dex12, dex6, dex9, dex28, dex11, dex7, dex8, dex27, dex15, dex31, dex21, dex17, dex26, dex23, dex29, dex3, dex13, dex16, dex0, dex4;

		dex1 = 0xffffb306 ^ num;
		dex5 = dex1 ^ 14;
		dex20 = dex1 ^ 10;
		dex18 = dex20 ^ 11;
		dex19 = dex18 ^ 29;
		dex30 = dex19 ^ 21;
		dex22 = dex5 ^ 5;
		dex25 = dex19 ^ 26;
		dex10 = dex1 ^ 11;
		dex14 = dex25 ^ 12;
		dex2 = dex22 ^ 9;
		dex24 = dex20 ^ 19;
		dex12 = dex10 ^ 74;
		dex6 = dex10 ^ 11;
		dex9 = dex10 ^ 23;
		dex28 = dex10 ^ 45;
		dex11 = dex9 ^ 24;
		dex7 = dex22 ^ 10;
		dex8 = dex9 ^ 93;
		dex27 = dex11 ^ 14;
		dex15 = dex19 ^ 0;
		dex31 = dex8 ^ 65;
		dex21 = dex18 ^ 64;
		dex17 = dex15 ^ 28;
		dex26 = dex27 ^ 6;
		dex23 = dex14 ^ 0;
		dex29 = dex21 ^ 64;
		dex3 = dex27 ^ 75;
		dex13 = dex30 ^ 20;
		dex16 = dex21 ^ 94;
		dex0 = dex3 ^ 77;
		dex4 = dex2 ^ 9;

        buf[1] = (char) dex1;
        buf[5] = (char) dex5;
        buf[20] = (char) dex20;
        buf[18] = (char) dex18;
        buf[19] = (char) dex19;
        buf[30] = (char) dex30;
        buf[22] = (char) dex22;
        buf[25] = (char) dex25;
        buf[10] = (char) dex10;
        buf[14] = (char) dex14;
        buf[2] = (char) dex2;
        buf[24] = (char) dex24;
        buf[12] = (char) dex12;
        buf[6] = (char) dex6;
        buf[9] = (char) dex9;
        buf[28] = (char) dex28;
        buf[11] = (char) dex11;
        buf[7] = (char) dex7;
        buf[8] = (char) dex8;
        buf[27] = (char) dex27;
        buf[15] = (char) dex15;
        buf[31] = (char) dex31;
        buf[21] = (char) dex21;
        buf[17] = (char) dex17;
        buf[26] = (char) dex26;
        buf[23] = (char) dex23;
        buf[29] = (char) dex29;
        buf[3] = (char) dex3;
        buf[13] = (char) dex13;
        buf[16] = (char) dex16;
        buf[0] = (char) dex0;
        buf[4] = (char) dex4;


		return buf;

	}

	/**
	 * Static so that deviceInfoFlagId can call it; its 23 chars are rooted at dex14, and slots 1
	 * and 6 are equal because dex1 is dex6 XOR 0.
	 */
	private static char[] decodeBlockC(int num) {
		final char[] buf = new char[23];

		int dex14, dex21, dex6, dex7, dex5, dex1, dex4, dex8, dex17, dex2, dex13, dex20, dex19, dex16, dex10, dex0, dex11, dex18, dex22, dex9, dex15, dex3, dex12;

		dex14 = 0xffff9b57 ^ num;
		dex21 = dex14 ^ 3;
		dex6 = dex21 ^ 9;
		dex7 = dex21 ^ 8;
		dex5 = dex7 ^ 15;
		dex1 = dex6 ^ 0;
		dex4 = dex7 ^ 10;
		dex8 = dex21 ^ 72;
		dex17 = dex1 ^ 12;
		dex2 = dex5 ^ 12;
		dex13 = dex14 ^ 1;
		dex20 = dex5 ^ 15;
		dex19 = dex4 ^ 45;
		dex16 = dex4 ^ 13;
		dex10 = dex2 ^ 9;
		dex0 = dex7 ^ 13;
		dex11 = dex6 ^ 4;
		dex18 = dex2 ^ 8;
		dex22 = dex13 ^ 11;
		dex9 = dex21 ^ 21;
		dex15 = dex6 ^ 25;
		dex3 = dex1 ^ 65;
		dex12 = dex2 ^ 67;

        buf[14] = (char) dex14;
        buf[21] = (char) dex21;
        buf[6] = (char) dex6;
        buf[7] = (char) dex7;
        buf[5] = (char) dex5;
        buf[1] = (char) dex1;
        buf[4] = (char) dex4;
        buf[8] = (char) dex8;
        buf[17] = (char) dex17;
        buf[2] = (char) dex2;
        buf[13] = (char) dex13;
        buf[20] = (char) dex20;
		buf[19] = (char) dex19;
        buf[16] = (char) dex16;
        buf[10] = (char) dex10;
        buf[0] = (char) dex0;
        buf[11] = (char) dex11;
        buf[18] = (char) dex18;
        buf[22] = (char) dex22;
        buf[9] = (char) dex9;
        buf[15] = (char) dex15;
        buf[3] = (char) dex3;
        buf[12] = (char) dex12;


		return buf;

	}

	/**
	 * Produces the settings key for the device name as 25 chars rooted at dex6; slot 1 repeats
	 * slot 6 because dex1 is dex6 XOR 0.
	 */
	private char[] decodeBlockD(int num) {
		final char[] buf = new char[25];

		int dex6, dex7, dex24, dex19, dex3, dex0, dex4, dex11, dex5, dex20, dex16, dex22, dex13, dex21, dex10, dex9, dex2, dex18, dex17, dex23, dex15, dex12, dex8, dex14, dex1;

		dex6 = 0xffffc501 ^ num;
		dex7 = dex6 ^ 1;
		dex24 = dex6 ^ 10;
		dex19 = dex24 ^ 9;
		dex3 = dex19 ^ 66;
		dex0 = dex24 ^ 6;
		dex4 = dex6 ^ 11;
		dex11 = dex6 ^ 4;
		dex5 = dex7 ^ 15;
		dex20 = dex7 ^ 23;
		dex16 = dex4 ^ 1;
		dex22 = dex7 ^ 15;
		dex13 = dex11 ^ 13;
		dex21 = dex20 ^ 55;
		dex10 = dex20 ^ 29;
		dex9 = dex24 ^ 22;
		dex2 = dex13 ^ 11;
		dex18 = dex21 ^ 42;
		dex17 = dex20 ^ 23;
		dex23 = dex24 ^ 8;
		dex15 = dex13 ^ 15;
		dex12 = dex7 ^ 64;
		dex8 = dex2 ^ 67;
		dex14 = dex24 ^ 23;
		dex1 = dex6 ^ 0;

        buf[6] = (char) dex6;
        buf[7] = (char) dex7;
        buf[24] = (char) dex24;
        buf[19] = (char) dex19;
        buf[3] = (char) dex3;
        buf[0] = (char) dex0;
        buf[4] = (char) dex4;
        buf[11] = (char) dex11;
        buf[5] = (char) dex5;
        buf[20] = (char) dex20;
        buf[16] = (char) dex16;
        buf[22] = (char) dex22;
        buf[13] = (char) dex13;
        buf[21] = (char) dex21;
        buf[10] = (char) dex10;
        buf[9] = (char) dex9;
        buf[2] = (char) dex2;
        buf[18] = (char) dex18;
        buf[17] = (char) dex17;
        buf[23] = (char) dex23;
        buf[15] = (char) dex15;
        buf[12] = (char) dex12;
        buf[8] = (char) dex8;
        buf[14] = (char) dex14;
        buf[1] = (char) dex1;

		return buf;

	}

}
