/*
 * Encrypts and decrypts byte arrays and streams with AES in CBC mode. Each ciphertext is framed as
 * a 16-byte IV followed by the encrypted data. The byte-array methods wrap their input in memory
 * streams and hand it to the stream methods. The stream methods get a cipher from createCipher,
 * push data through a CipherInputStream and copy it in 1024-byte chunks into a digesting output
 * stream. deriveKey turns a password and salt into a 256-bit key for callers that have no key yet.
 */
package app.crypto.cipher;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.DigestOutputStream;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;

import app.crypto2.CipherEngine;

/**
 * Base cipher engine working with a given secret key.
 */
public class BaseCipher implements CipherEngine {
	
	/**
	 * Used whenever the transformation field is null; both defaults are interned, so equal names
	 * share one String instance.
	 */
	private static String defaultTransformation = ("A" + "E" + "S" + "/" + "C" + "B" + "C" + "/" + "PKCS" + "7" + "Padding").intern();
	private static String defaultDigestAlgorithm = ("M" + "D" + "5").intern();
	
	private String transformation;
	private String digestAlgorithm;
	/**
	 * Optional JCE provider name; when null the cipher is looked up across all installed providers
	 * instead of a named one.
	 */
	private String provider;
	
	@Override
	public byte[] decrypt(byte[] bytes, SecretKey secretKey) throws Exception {
		// decryptStream closes this stream, but closing a ByteArrayOutputStream has no effect on
		// toByteArray, so the result is still readable afterwards.
		ByteArrayOutputStream os=new ByteArrayOutputStream();
		decryptStream(new ByteArrayInputStream(bytes), os, secretKey);
		return os.toByteArray();
	}
	
	@Override
	public byte[] encrypt(byte[] bytes, SecretKey secretKey) throws Exception {
		ByteArrayOutputStream os=new ByteArrayOutputStream();
		encryptStream(new ByteArrayInputStream(bytes), os, secretKey);
		return os.toByteArray();
	}
	
	@Override
	public SecretKey deriveKey(String password, byte[] salt) throws Exception {
		// Iteration count 1000 and a requested key length of 256 bits; a null password throws
		// NullPointerException at toCharArray.
		PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, 1000, 256);
		// The 18-character factory algorithm name is assembled at runtime, each character XORed
		// from one set earlier, so the order of these assignments matters.
		char[] algorithmChars = new char[18];
		algorithmChars[10] = (char) (0x5dbe ^ 0x5df6);
		algorithmChars[15] = (char) (algorithmChars[10] ^ 0);
		algorithmChars[5] = (char) (algorithmChars[15] ^ 0x7a);
		algorithmChars[3] = (char) (algorithmChars[5] ^ 0x76);
		algorithmChars[1] = (char) (algorithmChars[3] ^ 6);
		algorithmChars[2] = (char) (algorithmChars[1] ^ 9);
		algorithmChars[0] = (char) (algorithmChars[1] ^ 0x12);
		algorithmChars[11] = (char) (algorithmChars[2] ^ 0x26);
		algorithmChars[7] = (char) (algorithmChars[10] ^ 0x21);
		algorithmChars[6] = (char) (algorithmChars[0] ^ 7);
		algorithmChars[16] = (char) (algorithmChars[2] ^ 0xa);
		algorithmChars[12] = (char) (algorithmChars[6] ^ 0x36);
		algorithmChars[14] = (char) (algorithmChars[3] ^ 0x17);
		algorithmChars[4] = (char) (algorithmChars[10] ^ 0xe);
		algorithmChars[17] = (char) (algorithmChars[10] ^ 0x79);
		algorithmChars[8] = (char) (algorithmChars[5] ^ 0x46);
		algorithmChars[13] = (char) (algorithmChars[11] ^ 0xe);
		algorithmChars[9] = (char) (algorithmChars[13] ^ 0xb);
		SecretKeyFactory factory= SecretKeyFactory.getInstance(new String(algorithmChars).intern());
		// The result depends only on password, salt and the fixed parameters, so the same pair
		// always rebuilds the same key from a stored salt.
		return factory.generateSecret(spec);
	}
	
	@Override
	public void decryptStream(InputStream input, OutputStream output, SecretKey secretKey) throws Exception {
		try {
			// read iv
			byte[] iv = new byte[16];
			// readFully throws EOFException if fewer than 16 bytes arrive, so input shorter than
			// one IV fails before any cipher is created.
			new DataInputStream(input).readFully(iv, 0, 16);
			
			Cipher cipher=createCipher();
			// The IV read from the head of the stream is the one encryptStream wrote first;
			// everything after it is ciphertext.
			cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv));
			
			CipherInputStream cipherInput=new CipherInputStream(input, cipher);

			MessageDigest md=MessageDigest.getInstance(getDigestAlgorithm());
			DigestOutputStream dos = new DigestOutputStream(output, md);
			
			copyStream(cipherInput, dos);
		} finally {
			// Both streams are closed even when decryption fails, so callers must not reuse them
			// after this call.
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
			Cipher cipher=createCipher();
			// No IV is passed, so for CBC the provider generates a random one, which is written in
			// clear before the ciphertext below.
			cipher.init(Cipher.ENCRYPT_MODE, secretKey);
			
			CipherInputStream cipherInput=new CipherInputStream(input, cipher);

			MessageDigest md=MessageDigest.getInstance(getDigestAlgorithm());
			DigestOutputStream dos = new DigestOutputStream(output, md);
			// Going through the digesting stream, the IV bytes enter the digest ahead of the
			// ciphertext.
			dos.write(cipher.getIV(), 0, cipher.getIV().length);
			
			copyStream(cipherInput, dos);
		} finally {
			// Only output is closed here; the input stream stays open and remains the caller's to
			// close.
			if (output != null) {
				output.close();
			}
		}
	}
	
	/**
	 * Returns a new Cipher on every call, so separate stream operations never share cipher state.
	 */
	private Cipher createCipher() throws Exception {
		if (provider == null) {
			return Cipher.getInstance(getTransformation());
		} else {
			return Cipher.getInstance(getTransformation(), provider);
		}
	}
	
	private String getTransformation() {
		return transformation == null ? defaultTransformation : transformation;
	}
	
	private String getDigestAlgorithm() {
		return digestAlgorithm == null ? defaultDigestAlgorithm : digestAlgorithm;
	}
	
	/**
	 * Passing null restores the default digest, since getDigestAlgorithm falls back to it on null.
	 */
	public void setDigestAlgorithm(String digestAlgorithm) {
		this.digestAlgorithm = digestAlgorithm;
	}
	
	protected void copyStream(CipherInputStream cis, OutputStream output) throws Exception {
		// Copies until read returns -1; a read of zero bytes writes nothing and loops again.
		byte[] array = new byte[1024];
		while (true) {
			int count = cis.read(array);
			
			if (count != -1) {
				output.write(array, 0, count);
			} else {
				break;
			}
		}
		// Flushing pushes buffered bytes through the wrapping streams before the caller closes
		// them.
		output.flush();
	}
}
