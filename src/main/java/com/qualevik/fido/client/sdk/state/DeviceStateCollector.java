/*
 * Assembles a Bundle of device-state strings for the SDK session. getDeviceState first checks that
 * the session singleton is initialised, then fills a fresh Bundle with three kinds of values: the
 * environment status from TamperDetector, a RootBeer root-check result, and the DeviceInfo fields
 * from DeviceInfoProvider. Every Bundle key, and the error message, is built at run time by
 * XOR-ing char constants into an array, which is then turned into an interned String. The session
 * must already hold a Context, because both this class and TamperDetector read it from the
 * singleton.
 */
package com.qualevik.fido.client.sdk.state;

import android.os.Bundle;

import com.qualevik.fido.client.sdk.attestation.DeviceInfoProvider;
import com.qualevik.fido.client.sdk.core.context.SdkSession;
import com.qualevik.fido.client.sdk.model.DeviceInfo;
import com.scottyab.rootbeer.RootBeer;

/**
 * StateProvider implementation for the device state field.
 */
public class DeviceStateCollector implements StateProvider
{
	/**
	 * Status names written into the bundle: NotPassed is chosen when RootBeer reports the device
	 * as rooted, Passed otherwise.
	 */
	private enum RootStatus
	{
		NotPassed, Passed;
	};

	/**
	 * Stores the single status string from TamperDetector.getEnvironmentStatus under an
	 * 11-character key; the debuggable check behind it reads the session Context, so the session
	 * must be set up first.
	 */
	private void putEnvironmentStatus(Bundle state)
	{
		String environmentStatus = TamperDetector.getEnvironmentStatus();

		// Each slot comes from a constant or from an earlier slot by XOR, so the assignment order
		// matters: a slot must be filled before any later line reads it, or it would still hold
		// the default zero char.
		char[] keyChars = new char[11];
		keyChars[2] = (char) (0xffff81d6 ^ 0xffff81a0);
		keyChars[9] = (char) (keyChars[2] ^ 0x18);
		keyChars[4] = (char) (keyChars[2] ^ 4);
		keyChars[5] = (char) (keyChars[2] ^ 0x19);
		keyChars[7] = (char) (keyChars[4] ^ 0x1f);
		keyChars[6] = (char) (keyChars[2] ^ 0x18);
		keyChars[3] = (char) (keyChars[7] ^ 4);
		keyChars[10] = (char) (keyChars[7] ^ 0x19);
		keyChars[8] = (char) (keyChars[5] ^ 0xa);
		keyChars[1] = (char) (keyChars[7] ^ 3);
		keyChars[0] = (char) (keyChars[6] ^ 0xb);
		// Interning makes repeated calls share one String instance for the key.
		state.putString(new String(keyChars).intern(), environmentStatus);
	}

	/**
	 * Runs RootBeer against the session Context and records the outcome as a RootStatus name under
	 * a 6-character key.
	 */
	private void putRootStatus(Bundle state)
	{
		// The empty initial value never reaches the bundle, because both branches below replace
		// it.
		String rootedStatus = "";

		// A rooted result maps to NotPassed, so Passed in the bundle means the root check found
		// nothing.
		boolean isRooted = new RootBeer(SdkSession.getInstance().getContext()).isRooted();
		if (isRooted)
		{
			rootedStatus = RootStatus.NotPassed.toString();
		}
		else
		{
			rootedStatus = RootStatus.Passed.toString();
		}

		// Slot 4 is seeded from a constant pair and every other slot chains from it; slot 5 equals
		// slot 1 because it is slot 1 XOR 0.
		char[] keyChars = new char[6];
		keyChars[4] = (char) (0x521 ^ 0x542);
		keyChars[2] = (char) (keyChars[4] ^ 0x15);
		keyChars[1] = (char) (keyChars[2] ^ 0x13);
		keyChars[3] = (char) (keyChars[4] ^ 0xa);
		keyChars[5] = (char) (keyChars[1] ^ 0);
		keyChars[0] = (char) (keyChars[5] ^ 1);
		state.putString(new String(keyChars).intern(), rootedStatus);

	}

	@Override
	/**
	 * {@inheritDoc}
	 */
	public Bundle getDeviceState()
	{
		Bundle stateContent = null;
		// The bundle is filled only when isInitialised() returns true. The other branch always
		// throws, so this method never returns null.
		if (SdkSession.getInstance().isInitialised())
		{
			stateContent = new Bundle();
			putEnvironmentStatus(stateContent);
			putRootStatus(stateContent);

			//Append other app state data, for example device info
			DeviceInfoProvider deviceInfoProvider = new DeviceInfoProvider();
			// Eight DeviceInfo getters follow, each value stored under its own generated key;
			// Bundle.putString accepts a null value, so an empty getter result is stored as a null
			// entry rather than skipped.
			DeviceInfo di = deviceInfoProvider.getDeviceInfo();

			// keyChars is reassigned to a fresh array sized for each key, so no characters carry
			// over from one key to the next.
			char[] keyChars = new char[5];
			keyChars[2] = (char) (0xffffb307 ^ 0xffffb377);
			keyChars[3] = (char) (keyChars[2] ^ 0x39);
			keyChars[0] = (char) (keyChars[2] ^ 0x11);
			keyChars[1] = (char) (keyChars[2] ^ 0);
			keyChars[4] = (char) (keyChars[1] ^ 0x14);
			stateContent.putString(new String(keyChars).intern(), di.getAppId());

			keyChars = new char[8];
			keyChars[5] = (char) (0x79b2 ^ 0x79d7);
			keyChars[7] = (char) (keyChars[5] ^ 1);
			keyChars[2] = (char) (keyChars[7] ^ 0x12);
			keyChars[0] = (char) (keyChars[2] ^ 0x12);
			keyChars[3] = (char) (keyChars[7] ^ 0xd);
			keyChars[6] = (char) (keyChars[0] ^ 0x2d);
			keyChars[4] = (char) (keyChars[3] ^ 0xa);
			keyChars[1] = (char) (keyChars[4] ^ 6);
			stateContent.putString(new String(keyChars).intern(), di.getDeviceId());

			keyChars = new char[4];
			keyChars[1] = (char) (0xffffa341 ^ 0xffffa320);
			keyChars[3] = (char) (keyChars[1] ^ 4);
			keyChars[0] = (char) (keyChars[3] ^ 8);
			keyChars[2] = (char) (keyChars[1] ^ 0xa);
			stateContent.putString(new String(keyChars).intern(), di.getMake());

			keyChars = new char[5];
			keyChars[4] = (char) (0x74c3 ^ 0x74af);
			keyChars[2] = (char) (keyChars[4] ^ 8);
			keyChars[1] = (char) (keyChars[4] ^ 3);
			keyChars[0] = (char) (keyChars[2] ^ 9);
			keyChars[3] = (char) (keyChars[4] ^ 9);
			stateContent.putString(new String(keyChars).intern(), di.getModel());

			keyChars = new char[4];
			keyChars[1] = (char) (0x4ba9 ^ 0x4bc8);
			keyChars[0] = (char) (keyChars[1] ^ 0xf);
			keyChars[3] = (char) (keyChars[0] ^ 0xb);
			keyChars[2] = (char) (keyChars[3] ^ 8);
			stateContent.putString(new String(keyChars).intern(), di.getName());

			// The longest key, 17 characters, is built outward from slot 4; for example, slot 11
			// equals slot 16 because it is slot 16 XOR 0, and slots 1 and 10 are both slot 14 XOR
			// 4.
			keyChars = new char[17];
			keyChars[4] = (char) (0xffffaa31 ^ 0xffffaa57);
			keyChars[3] = (char) (keyChars[4] ^ 0xf);
			keyChars[16] = (char) (keyChars[4] ^ 8);
			keyChars[12] = (char) (keyChars[16] ^ 0x3a);
			keyChars[5] = (char) (keyChars[4] ^ 0xf);
			keyChars[8] = (char) (keyChars[4] ^ 0x12);
			keyChars[11] = (char) (keyChars[16] ^ 0);
			keyChars[2] = (char) (keyChars[3] ^ 0x1d);
			keyChars[14] = (char) (keyChars[16] ^ 5);
			keyChars[15] = (char) (keyChars[8] ^ 0x11);
			keyChars[10] = (char) (keyChars[14] ^ 4);
			keyChars[1] = (char) (keyChars[14] ^ 4);
			keyChars[13] = (char) (keyChars[15] ^ 0xa);
			keyChars[0] = (char) (keyChars[15] ^ 0xb);
			keyChars[6] = (char) (keyChars[3] ^ 0xa);
			keyChars[7] = (char) (keyChars[6] ^ 2);
			keyChars[9] = (char) (keyChars[4] ^ 0xf);
			stateContent.putString(new String(keyChars).intern(), di.getNotificationToken());

			keyChars = new char[9];
			keyChars[8] = (char) (0xe28 ^ 0xe46);
			keyChars[5] = (char) (keyChars[8] ^ 0x1d);
			keyChars[4] = (char) (keyChars[8] ^ 0x1c);
			keyChars[7] = (char) (keyChars[4] ^ 0x1d);
			keyChars[2] = (char) (keyChars[8] ^ 0x38);
			keyChars[0] = (char) (keyChars[4] ^ 0x1d);
			keyChars[1] = (char) (keyChars[7] ^ 0x1c);
			keyChars[6] = (char) (keyChars[0] ^ 6);
			keyChars[3] = (char) (keyChars[7] ^ 0xa);
			stateContent.putString(new String(keyChars).intern(), di.getOsVersion());

			keyChars = new char[10];
			keyChars[0] = (char) (0x4e86 ^ 0x4ef5);
			keyChars[3] = (char) (keyChars[0] ^ 0x25);
			keyChars[7] = (char) (keyChars[3] ^ 0x3f);
			keyChars[1] = (char) (keyChars[7] ^ 0xd);
			keyChars[6] = (char) (keyChars[0] ^ 0);
			keyChars[9] = (char) (keyChars[0] ^ 0x1d);
			keyChars[8] = (char) (keyChars[9] ^ 1);
			keyChars[2] = (char) (keyChars[8] ^ 4);
			keyChars[4] = (char) (keyChars[9] ^ 0xb);
			keyChars[5] = (char) (keyChars[8] ^ 0x1d);
			stateContent.putString(new String(keyChars).intern(), di.getSdkVersion());
		}
		else
		{
			// The 31-character exception message uses the same scheme, seeded at slot 30; slots
			// XOR-ed with 0 repeat an earlier character, e.g. slot 3 copies slot 19 and slot 15
			// copies slot 3.
			char[] messageChars = new char[31];
			messageChars[30] = (char) (0xf1a ^ 0xf7e);
			messageChars[26] = (char) (messageChars[30] ^ 8);
			messageChars[19] = (char) (messageChars[30] ^ 0x44);
			messageChars[4] = (char) (messageChars[19] ^ 0x66);
			messageChars[27] = (char) (messageChars[4] ^ 0x2f);
			messageChars[3] = (char) (messageChars[19] ^ 0);
			messageChars[15] = (char) (messageChars[3] ^ 0);
			messageChars[20] = (char) (messageChars[30] ^ 0xd);
			messageChars[18] = (char) (messageChars[26] ^ 0x18);
			messageChars[13] = (char) (messageChars[27] ^ 0);
			messageChars[12] = (char) (messageChars[15] ^ 0);
			messageChars[24] = (char) (messageChars[13] ^ 0);
			messageChars[25] = (char) (messageChars[3] ^ 0x41);
			messageChars[10] = (char) (messageChars[26] ^ 0x28);
			messageChars[5] = (char) (messageChars[10] ^ 0xd);
			messageChars[7] = (char) (messageChars[26] ^ 0x23);
			messageChars[14] = (char) (messageChars[26] ^ 0x1f);
			messageChars[21] = (char) (messageChars[27] ^ 7);
			messageChars[23] = (char) (messageChars[7] ^ 0x3b);
			messageChars[6] = (char) (messageChars[14] ^ 0x37);
			messageChars[9] = (char) (messageChars[5] ^ 0x1a);
			messageChars[1] = (char) (messageChars[26] ^ 4);
			messageChars[11] = (char) (messageChars[19] ^ 0x6b);
			messageChars[17] = (char) (messageChars[12] ^ 0x4f);
			messageChars[2] = (char) (messageChars[7] ^ 0x2a);
			messageChars[0] = (char) (messageChars[14] ^ 0x27);
			messageChars[29] = (char) (messageChars[2] ^ 0);
			messageChars[8] = (char) (messageChars[4] ^ 0x66);
			messageChars[28] = (char) (messageChars[7] ^ 0x35);
			messageChars[16] = (char) (messageChars[28] ^ 0x14);
			messageChars[22] = (char) (messageChars[14] ^ 0x1a);
			// The exception is unchecked, so callers are not forced to catch it; reaching this
			// line means the session was used before initialisation.
			throw new RuntimeException(new String(messageChars).intern());
		}

		return stateContent;
	}
}
