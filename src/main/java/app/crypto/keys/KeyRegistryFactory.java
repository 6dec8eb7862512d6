/*
 * Maps a registry id to a KeyRegistry implementation and supports a single id, which yields a new
 * HybridEncryptor. Any other id raises NoSuchAlgorithmException. The id is first screened by its
 * hash code and then compared with the full supported name, which is built at runtime.
 */
package app.crypto.keys;

import java.security.NoSuchAlgorithmException;

import crypto.envelope.hybrid.HybridEncryptor;

public class KeyRegistryFactory {
	public static KeyRegistry create(String id) throws NoSuchAlgorithmException {
		// index of the matching supported registry id, -1 if none
		int index;
		// The hash check is only a cheap filter, since equal hashes do not prove equal strings, so
		// the equals call below decides; a null id throws NullPointerException here.
		if (id.hashCode() == 63970440) {
			char[] nameChars = new char[5];
			nameChars[0] = (char) (0xffff9642 ^ 0xffff9601);
			nameChars[4] = (char) (nameChars[0] ^ 0x72);
			nameChars[3] = (char) (nameChars[0] ^ 0xe);
			nameChars[2] = (char) (nameChars[3] ^ 8);
			nameChars[1] = (char) (nameChars[3] ^ 9);
			if (id.equals(new String(nameChars).intern())) {
				index = 0;
			} else {
				index = -1;
			}
		} else {
			index = -1;
		}

		if (index == 0) {
			// A new instance is returned on every call; nothing is cached between calls.
			return new HybridEncryptor();
		}

		// The error text is built at runtime and followed by the rejected id; for example, an
		// unknown id "X" makes the message end with "X".
		char[] messageChars = new char[27];
		messageChars[24] = (char) (0xffff8d98 ^ 0xffff8ddc);
		messageChars[17] = (char) (messageChars[24] ^ 0x36);
		messageChars[3] = (char) (messageChars[24] ^ 0x21);
		messageChars[2] = (char) (messageChars[24] ^ 0x36);
		messageChars[4] = (char) (messageChars[3] ^ 6);
		messageChars[0] = (char) (messageChars[4] ^ 0x36);
		messageChars[21] = (char) (messageChars[3] ^ 8);
		messageChars[5] = (char) (messageChars[2] ^ 0x1d);
		messageChars[6] = (char) (messageChars[0] ^ 0x32);
		messageChars[15] = (char) (messageChars[5] ^ 8);
		messageChars[22] = (char) (messageChars[0] ^ 0x75);
		messageChars[13] = (char) (messageChars[6] ^ 6);
		messageChars[19] = (char) (messageChars[13] ^ 0x15);
		messageChars[18] = (char) (messageChars[2] ^ 0x1b);
		messageChars[16] = (char) (messageChars[5] ^ 0);
		messageChars[11] = (char) (messageChars[21] ^ 9);
		messageChars[14] = (char) (messageChars[2] ^ 0x1e);
		messageChars[20] = (char) (messageChars[17] ^ 0x1a);
		messageChars[23] = (char) (messageChars[18] ^ 0x20);
		messageChars[9] = (char) (messageChars[17] ^ 8);
		messageChars[1] = (char) (messageChars[20] ^ 6);
		messageChars[25] = (char) (messageChars[24] ^ 0x7e);
		messageChars[7] = (char) (messageChars[21] ^ 3);
		messageChars[10] = (char) (messageChars[5] ^ 0xa);
		messageChars[26] = (char) (messageChars[14] ^ 0x4c);
		messageChars[8] = (char) (messageChars[24] ^ 0x2d);
		messageChars[12] = (char) (messageChars[15] ^ 0x47);
		throw new NoSuchAlgorithmException(new String(messageChars).intern() + id);
	}
}
