/*
 * Encrypts and decrypts streams with a key derived from the password given at construction; both
 * stream methods ignore their SecretKey argument. Encryption draws a fresh 32-byte random salt and
 * derives the key through the inherited deriveKey. It then writes the IV, then the salt, then the
 * ciphertext. Decryption reads those two headers back in the same order and rebuilds the same key.
 * The byte-array encrypt and decrypt inherited from BaseCipher dispatch to these overrides, so
 * they use the password too, while cipher, key and digest names are built here at runtime instead
 * of through the base class settings.
 */
package app.crypto.cipher;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.DigestOutputStream;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Cipher whose key is derived from a password and a random salt. The salt is stored after the IV in the
 * encrypted data.
 */
public class PasswordAesCipher extends BaseCipher {
	
	/**
	 * Used for every encryption and decryption by this object; a null value fails inside
	 * deriveKey.
	 */
	private String password;
	
	public PasswordAesCipher(String password) {
		this.password = password;
	}
	
	@Override
	public void decryptStream(InputStream input, OutputStream output, SecretKey secretKey) throws Exception {
		try {
			// read iv
			byte[] iv = new byte[16];
			// A short stream returns fewer than 16 bytes; for example, a 10-byte stream gives 10
			// and is rejected with a bare Exception before any key work.
			if (readFully(input, iv, 0, 16) != 16) {
				throw new Exception();
			}
			
			// read the salt
			byte[] salt = new byte[32];
			// The salt must be exactly 32 bytes, matching what encryptStream writes after the IV;
			// a stream ending mid-salt is rejected the same way.
			if (readFully(input, salt, 0, 32) != 32) {
				throw new Exception();
			}
			
			// derive the key from password and salt, initialize cipher with the read iv
			SecretKey tmp = deriveKey(password, salt);
			// The key algorithm name is built at runtime, and the derived bytes are rewrapped
			// under it so the cipher accepts them as its key type.
			char[] keyAlgorithmChars = new char[3];
			keyAlgorithmChars[2] = (char) (0x30 ^ 0x63);
			keyAlgorithmChars[0] = (char) (keyAlgorithmChars[2] ^ 0x12);
			keyAlgorithmChars[1] = (char) (keyAlgorithmChars[2] ^ 0x16);
			SecretKeySpec spec = new SecretKeySpec(tmp.getEncoded(), new String(keyAlgorithmChars).intern());

			// The 20-character transformation name is assembled at runtime and must match the one
			// built in encryptStream, or data written there cannot be decrypted here.
			char[] transformationChars = new char[20];
			transformationChars[11] = (char) (0xffffffce ^ 0xffffff9d);
			transformationChars[7] = (char) (transformationChars[11] ^ 0x7c);
			transformationChars[0] = (char) (transformationChars[7] ^ 0x6e);
			transformationChars[3] = (char) (transformationChars[7] ^ 0);
			transformationChars[13] = (char) (transformationChars[11] ^ 3);
			transformationChars[16] = (char) (transformationChars[3] ^ 0x4b);
			transformationChars[9] = (char) (transformationChars[11] ^ 0x18);
			transformationChars[8] = (char) (transformationChars[0] ^ 0x11);
			transformationChars[1] = (char) (transformationChars[16] ^ 0x21);
			transformationChars[17] = (char) (transformationChars[0] ^ 0x28);
			transformationChars[18] = (char) (transformationChars[11] ^ 0x3d);
			transformationChars[2] = (char) (transformationChars[13] ^ 3);
			transformationChars[5] = (char) (transformationChars[18] ^ 0x2c);
			transformationChars[19] = (char) (transformationChars[3] ^ 0x48);
			transformationChars[12] = (char) (transformationChars[16] ^ 0x53);
			transformationChars[15] = (char) (transformationChars[7] ^ 0x4b);
			transformationChars[6] = (char) (transformationChars[2] ^ 0x10);
			transformationChars[4] = (char) (transformationChars[15] ^ 0x27);
			transformationChars[10] = (char) (transformationChars[12] ^ 0x74);
			transformationChars[14] = (char) (transformationChars[17] ^ 8);
			Cipher cipher=Cipher.getInstance(new String(transformationChars).intern());
			// The IV from the header is required here, because CBC decryption of the first block
			// depends on it.
			cipher.init(Cipher.DECRYPT_MODE, spec, new IvParameterSpec(iv));
			
			CipherInputStream cipherInput=new CipherInputStream(input, cipher);

			// The digest name is built locally, so setDigestAlgorithm on the base class has no
			// effect on this method.
			char[] digestChars = new char[3];
			digestChars[1] = (char) (0xffffd91a ^ 0xffffd95e);
			digestChars[2] = (char) (digestChars[1] ^ 0x71);
			digestChars[0] = (char) (digestChars[2] ^ 0x78);
			MessageDigest md= MessageDigest.getInstance(new String(digestChars).intern());
			DigestOutputStream dos = new DigestOutputStream(output, md);
			
			copyStream(cipherInput, dos);
		} finally {
			// Both streams are closed whether or not decryption succeeds.
			if (input != null) {
				input.close();
			}
			
			if (output != null) {
				output.close();
			}
		}
	}

	@Override
	public void encryptStream(InputStream input, OutputStream output, SecretKey secretKey) throws Exception {
		
		try {
			// generate the password salt, it is written to the output stream after the iv
			SecureRandom random = new SecureRandom();
			byte[] salt = new byte[32];
			random.nextBytes(salt);

			// derive the key from password and salt, the cipher generates the iv
			SecretKey tmp = deriveKey(password, salt);
			// Must produce the same key algorithm name as decryptStream, even though the
			// characters are filled in a different order.
			char[] keyAlgorithmChars = new char[3];
			keyAlgorithmChars[1] = (char) (0xffff89e8 ^ 0xffff89ad);
			keyAlgorithmChars[2] = (char) (keyAlgorithmChars[1] ^ 0x16);
			keyAlgorithmChars[0] = (char) (keyAlgorithmChars[2] ^ 0x12);
			SecretKeySpec spec = new SecretKeySpec(tmp.getEncoded(), new String(keyAlgorithmChars).intern());

			char[] transformationChars = new char[20];
			transformationChars[0] = (char) (0xffff874e ^ 0xffff870f);
			transformationChars[5] = (char) (transformationChars[0] ^ 3);
			transformationChars[2] = (char) (transformationChars[5] ^ 0x11);
			transformationChars[10] = (char) (transformationChars[5] ^ 1);
			transformationChars[16] = (char) (transformationChars[5] ^ 0x26);
			transformationChars[9] = (char) (transformationChars[2] ^ 0x18);
			transformationChars[8] = (char) (transformationChars[5] ^ 0x12);
			transformationChars[4] = (char) (transformationChars[16] ^ 0x27);
			transformationChars[15] = (char) (transformationChars[2] ^ 0x37);
			transformationChars[3] = (char) (transformationChars[8] ^ 0x7f);
			transformationChars[7] = (char) (transformationChars[10] ^ 0x6c);
			transformationChars[11] = (char) (transformationChars[2] ^ 0);
			transformationChars[17] = (char) (transformationChars[5] ^ 0x2b);
			transformationChars[6] = (char) (transformationChars[0] ^ 2);
			transformationChars[13] = (char) (transformationChars[11] ^ 3);
			transformationChars[18] = (char) (transformationChars[16] ^ 0xa);
			transformationChars[19] = (char) (transformationChars[17] ^ 0xe);
			transformationChars[12] = (char) (transformationChars[4] ^ 0x74);
			transformationChars[1] = (char) (transformationChars[7] ^ 0x6a);
			transformationChars[14] = (char) (transformationChars[4] ^ 0x22);
			Cipher cipher=Cipher.getInstance(new String(transformationChars).intern());
			// No IV is supplied, so the provider generates a random one, read back with getIV when
			// the header is written.
			cipher.init(Cipher.ENCRYPT_MODE, spec);
			CipherInputStream cipherInput=new CipherInputStream(input, cipher);

			char[] digestChars = new char[3];
			digestChars[0] = (char) (0xffffacdb ^ 0xffffac96);
			digestChars[2] = (char) (digestChars[0] ^ 0x78);
			digestChars[1] = (char) (digestChars[2] ^ 0x71);
			MessageDigest md= MessageDigest.getInstance(new String(digestChars).intern());
			DigestOutputStream dos = new DigestOutputStream(output, md);
			// The header order is IV then salt; decryptStream reads them in exactly this order, so
			// changing it makes existing data unreadable.
			dos.write(cipher.getIV(), 0, cipher.getIV().length);
			dos.write(salt, 0, 32);
			
			copyStream(cipherInput, dos);
		} finally {
			// Unlike BaseCipher.encryptStream, this override also closes the input stream.
			if (input != null) {
				input.close();
			}
			
			if (output != null) {
				output.close();
			}
		}
	}

	/**
	 * Unlike DataInputStream.readFully, it does not throw at end of stream; it returns the count
	 * read so callers compare it with len, for example 20 when len is 32 and only 20 bytes remain.
	 */
	private static int readFully(InputStream in, byte[] b, int off, int len) throws IOException {
		int total = 0;
		while (total < len) {
			// A single read may fill only part of the range, so the offset and remaining length
			// advance by what was read.
			int n = in.read(b, off + total, len - total);
			if (n < 0) {
				break;
			}
			total += n;
		}
		return total;
	}
}
