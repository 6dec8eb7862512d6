/*
 * Reports whether a class can be loaded by name, where the name is built at run time through a
 * chain of XOR steps instead of being stored as a literal.
 */
package daon.ext.trust;

public class ClassProbe {
	/**
	 * Fills a 21-char array: one slot is a constant XOR the key, and each other slot is XORed from
	 * a slot set earlier, so assignment order matters and any other key changes every char.
	 */
	private static char[] decode(int shiftKey) {
		char[] a = new char[0x15];
		a[0x9] = (char) (0x6E0F ^ shiftKey);
		a[0xE] = (char) (a[0x9] ^ 0xC);
		a[0xA] = (char) (a[0x9] ^ 0x11);
		a[0xD] = (char) (a[0x9] ^ 0x17);
		a[0x7] = (char) (a[0x9] ^ 0x11);
		a[0x6] = (char) (a[0xD] ^ 0x4);
		a[0x11] = (char) (a[0xD] ^ 0x6);
		a[0x4] = (char) (a[0x7] ^ 0x1A);
		a[0x1] = (char) (a[0xD] ^ 0x1B);
		a[0x10] = (char) (a[0x7] ^ 0x26);
		a[0xC] = (char) (a[0x11] ^ 0x2);
		a[0x13] = (char) (a[0x6] ^ 0x3);
		a[0x8] = (char) (a[0x13] ^ 0x5D);
		a[0x12] = (char) (a[0x8] ^ 0x5B);
		a[0x3] = (char) (a[0x13] ^ 0x5D);
		a[0x5] = (char) (a[0x11] ^ 0xB);
		a[0xF] = (char) (a[0xE] ^ 0x41);
		a[0x2] = (char) (a[0xF] ^ 0x43);
		a[0xB] = (char) (a[0x12] ^ 0xC);
		a[0x14] = (char) (a[0x10] ^ 0x20);
		a[0x0] = (char) (a[0x11] ^ 0x11);
		return a;
	}

	public static boolean isClassAvailable() {
		// Evaluated with Java precedence: the subtraction runs before the XOR, with int
		// wraparound.
		int seed = -89 - 1731246188 ^ 0xeea72957;
		char[] nameChars = decode(seed);
		String name = new String(nameChars).intern();
		try {
			// Class.forName loads and initializes the class; only ClassNotFoundException becomes
			// false, so initialization or linkage errors still propagate.
			Class.forName(name);
			return true;
		}
		catch (ClassNotFoundException e) {
			return false;
		}
	}
}
