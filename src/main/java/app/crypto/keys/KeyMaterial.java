/*
 * Pairs a numeric key type with its raw key bytes and checks both against byte-sized limits when
 * built through the two-argument constructor. Invalid values raise IllegalArgumentException, whose
 * message text is assembled at runtime and ends with the rejected number. The no-argument
 * constructor skips all checks and leaves type 0 with no bytes, which PublicKeyMaterial relies on
 * when only a public key is known.
 */
package app.crypto.keys;

import androidx.annotation.NonNull;

/**
 * Implementing KeyMarker lets instances be passed to KeyRegistry.register.
 */
public class KeyMaterial implements KeyMarker {
	/**
	 * Lies in 0 to 255 when set through the validating constructor, so it fits one unsigned byte.
	 */
	private int keyType;
	/**
	 * Length 8 to 255 when validated; the array is stored by reference, so later changes by the
	 * caller show through getKeyBytes.
	 */
	private byte[] keyBytes;

	/**
	 * Leaves keyType 0 and keyBytes null, so objects built this way need not meet the length rules
	 * checked below.
	 */
	public KeyMaterial() {

	}

	public KeyMaterial(int keyType, @NonNull byte[] keyBytes) {
		// Both ends are inclusive: 0 and 255 pass, while -1 or 256 throw.
		if (keyType < 0 || keyType > 255) {
			// The 60-character error text is produced at runtime, each character derived by XOR
			// from one set earlier, so the order of these assignments matters.
			char[] chars = new char[60];
			chars[24] = (char) (0xffffedca ^ 0xffffed9c);
			chars[41] = (char) (chars[24] ^ 0x63);
			chars[36] = (char) (chars[41] ^ 0x15);
			chars[9] = (char) (chars[24] ^ 0x33);
			chars[4] = (char) (chars[9] ^ 2);
			chars[47] = (char) (chars[24] ^ 0x26);
			chars[20] = (char) (chars[4] ^ 0x12);
			chars[1] = (char) (chars[47] ^ 0x1c);
			chars[30] = (char) (chars[47] ^ 2);
			chars[0] = (char) (chars[36] ^ 0x69);
			chars[51] = (char) (chars[0] ^ 0x2d);
			chars[10] = (char) (chars[41] ^ 0x44);
			chars[29] = (char) (chars[47] ^ 0x50);
			chars[53] = (char) (chars[10] ^ 7);
			chars[44] = (char) (chars[20] ^ 0x26);
			chars[13] = (char) (chars[30] ^ 0x1c);
			chars[58] = (char) (chars[44] ^ 0x69);
			chars[26] = (char) (chars[13] ^ 2);
			chars[12] = (char) (chars[58] ^ 0x5f);
			chars[2] = (char) (chars[58] ^ 0x56);
			chars[40] = (char) (chars[29] ^ 0x15);
			chars[39] = (char) (chars[0] ^ 0x7b);
			chars[52] = (char) (chars[41] ^ 0x15);
			chars[43] = (char) (chars[24] ^ 0x76);
			chars[18] = (char) (chars[10] ^ 0x10);
			chars[57] = (char) (chars[52] ^ 0x45);
			chars[7] = (char) (chars[1] ^ 0x4c);
			chars[28] = (char) (chars[39] ^ 0x56);
			chars[16] = (char) (chars[36] ^ 0);
			chars[22] = (char) (chars[47] ^ 0x5e);
			chars[6] = (char) (chars[47] ^ 0x1c);
			chars[14] = (char) (chars[20] ^ 0x16);
			chars[35] = (char) (chars[58] ^ 0);
			chars[45] = (char) (chars[28] ^ 0x11);
			chars[21] = (char) (chars[13] ^ 0xb);
			chars[34] = (char) (chars[21] ^ 0);
			chars[37] = (char) (chars[28] ^ 0x54);
			chars[50] = (char) (chars[2] ^ 9);
			chars[25] = (char) (chars[30] ^ 0x13);
			chars[15] = (char) (chars[18] ^ 4);
			chars[3] = (char) (chars[4] ^ 2);
			chars[59] = (char) (chars[26] ^ 0x4c);
			chars[31] = (char) (chars[6] ^ 0xd);
			chars[8] = (char) (chars[43] ^ 0x53);
			chars[27] = (char) (chars[31] ^ 8);
			chars[11] = (char) (chars[44] ^ 0x26);
			chars[55] = (char) (chars[59] ^ 0x4c);
			chars[5] = (char) (chars[39] ^ 0x53);
			chars[46] = (char) (chars[5] ^ 0x11);
			chars[23] = (char) (chars[43] ^ 0);
			chars[32] = (char) (chars[30] ^ 0x1c);
			chars[54] = (char) (chars[53] ^ 0x17);
			chars[49] = (char) (chars[59] ^ 0x49);
			chars[56] = (char) (chars[2] ^ 0x19);
			chars[48] = (char) (chars[22] ^ 0x42);
			chars[17] = (char) (chars[39] ^ 0x44);
			chars[19] = (char) (chars[9] ^ 9);
			chars[33] = (char) (chars[34] ^ 2);
			chars[38] = (char) (chars[4] ^ 0x4a);
			chars[42] = (char) (chars[23] ^ 0xe);
			// The offending type is appended to the message; for example, 300 makes it end with
			// "300".
			throw new IllegalArgumentException(new String(chars).intern() + keyType);
		}

		// A null array throws NullPointerException here despite the annotation; for example, a
		// 7-byte array fails, 8 and 255 bytes pass, and 256 fails.
		if (keyBytes.length < 8 || keyBytes.length > 255) {
			// Built the same way as the type message, 68 characters long, and followed by the
			// actual length.
			char[] chars = new char[68];
			chars[22] = (char) (0x255f ^ 0x2509);
			chars[44] = (char) (chars[22] ^ 0x38);
			chars[18] = (char) (chars[44] ^ 0x1a);
			chars[53] = (char) (chars[22] ^ 0x23);
			chars[14] = (char) (chars[18] ^ 0x18);
			chars[11] = (char) (chars[53] ^ 0x16);
			chars[66] = (char) (chars[14] ^ 0x56);
			chars[19] = (char) (chars[53] ^ 0x1d);
			chars[65] = (char) (chars[44] ^ 0xb);
			chars[60] = (char) (chars[18] ^ 0x54);
			chars[20] = (char) (chars[14] ^ 0x42);
			chars[43] = (char) (chars[44] ^ 0xb);
			chars[51] = (char) (chars[44] ^ 0x4e);
			chars[55] = (char) (chars[19] ^ 0x18);
			chars[24] = (char) (chars[14] ^ 0);
			chars[9] = (char) (chars[44] ^ 1);
			chars[56] = (char) (chars[18] ^ 0x18);
			chars[38] = (char) (chars[11] ^ 0x56);
			chars[2] = (char) (chars[60] ^ 0x4c);
			chars[62] = (char) (chars[11] ^ 0xc);
			chars[1] = (char) (chars[53] ^ 0x19);
			chars[7] = (char) (chars[38] ^ 0x15);
			chars[15] = (char) (chars[19] ^ 0xd);
			chars[0] = (char) (chars[11] ^ 0x2a);
			chars[49] = (char) (chars[18] ^ 0x1b);
			chars[37] = (char) (chars[2] ^ 0x5e);
			chars[34] = (char) (chars[14] ^ 0x4c);
			chars[8] = (char) (chars[55] ^ 0x1e);
			chars[23] = (char) (chars[1] ^ 0xd);
			chars[21] = (char) (chars[44] ^ 0x4e);
			chars[28] = (char) (chars[20] ^ 0x5c);
			chars[27] = (char) (chars[53] ^ 0x55);
			chars[45] = (char) (chars[23] ^ 6);
			chars[5] = (char) (chars[27] ^ 0x41);
			chars[57] = (char) (chars[5] ^ 8);
			chars[32] = (char) (chars[66] ^ 0x5f);
			chars[33] = (char) (chars[8] ^ 0x54);
			chars[12] = (char) (chars[56] ^ 9);
			chars[50] = (char) (chars[2] ^ 0xa);
			chars[3] = (char) (chars[50] ^ 3);
			chars[35] = (char) (chars[32] ^ 0x5d);
			chars[6] = (char) (chars[65] ^ 9);
			chars[17] = (char) (chars[60] ^ 0x47);
			chars[59] = (char) (chars[62] ^ 0xb);
			chars[26] = (char) (chars[57] ^ 0xd);
			chars[29] = (char) (chars[57] ^ 8);
			chars[30] = (char) (chars[55] ^ 0x1e);
			chars[46] = (char) (chars[24] ^ 0x18);
			chars[25] = (char) (chars[29] ^ 8);
			chars[39] = (char) (chars[17] ^ 0x52);
			chars[41] = (char) (chars[14] ^ 0x4c);
			chars[63] = (char) (chars[51] ^ 0x4e);
			chars[4] = (char) (chars[66] ^ 0x5d);
			chars[67] = (char) (chars[26] ^ 0x44);
			chars[40] = (char) (chars[7] ^ 0xe);
			chars[16] = (char) (chars[55] ^ 0x1e);
			chars[13] = (char) (chars[67] ^ 0);
			chars[47] = (char) (chars[44] ^ 6);
			chars[42] = (char) (chars[16] ^ 0x22);
			chars[54] = (char) (chars[13] ^ 0x50);
			chars[58] = (char) (chars[21] ^ 0x45);
			chars[52] = (char) (chars[1] ^ 0x1f);
			chars[48] = (char) (chars[12] ^ 0x45);
			chars[31] = (char) (chars[38] ^ 0x52);
			chars[61] = (char) (chars[58] ^ 0xb);
			chars[10] = (char) (chars[57] ^ 7);
			chars[36] = (char) (chars[40] ^ 3);
			chars[64] = (char) (chars[58] ^ 6);
			throw new IllegalArgumentException(new String(chars).intern() + keyBytes.length);
		}

		// Fields are assigned only once both checks pass; a thrown exception leaves no instance to
		// use.
		this.keyType = keyType;
		this.keyBytes = keyBytes;
	}

	public int getKeyType() {
		return keyType;
	}

	/**
	 * Returns the stored array itself, not a copy, so changes made through it alter this object's
	 * key.
	 */
	public byte[] getKeyBytes() {
		return keyBytes;
	}
}
