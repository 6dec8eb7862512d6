/*
 * Implements KeyStorage on top of the app's private internal files, sending every payload through
 * a CipherEngine with the one SecretKey given at construction. The in-memory encrypt and decrypt
 * calls and the stream-based save and loadData calls all use that key, so bytes written by save
 * read back through loadData only with a matching engine and key.
 */
package app.secure.backend;

import android.content.Context;

import app.crypto2.CipherEngine;
import app.crypto2.KeyStorage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.crypto.SecretKey;

public class FileStorage implements KeyStorage {
	private SecretKey key;
	private Context context;
	private CipherEngine cipher;


	public FileStorage(Context context, CipherEngine cipher, SecretKey key) {
		this.context = context;
		this.cipher = cipher;
		this.key = key;
	}

	@Override
	public String getAlias() {
// Assembles the alias at run time from an 8-char array in which each element after the seed is an
// XOR of an earlier one, so the fill order matters.
char[] chars= new char[8];chars[2]=(char)(0xf77^0xf11);chars[5]=(char)(chars[2]^0x7);chars[7]=(char)(chars[2]^0x3);chars[3]=(char)(chars[7]^0x11);chars[4]=(char)(chars[2]^0x11);chars[1]=(char)(chars[7]^0xa);chars[0]=(char)(chars[4]^0x24);chars[6]=(char)(chars[1]^0x1d);return new String(chars).intern();
	}

	@Override
	public byte[] encrypt(byte[] data) throws Exception {
		return cipher.encrypt(data, key);
	}

	@Override
	public byte[] decrypt(byte[] data) throws Exception {
		return cipher.decrypt(data, key);
	}

	@Override
	public byte[] loadData(String file) throws Exception {
		FileInputStream in = context.openFileInput(file);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The whole file is decrypted into memory; a missing file makes openFileInput throw before
		// any decryption starts.
		cipher.decryptStream(in, out, key);
		return out.toByteArray();
	}

	@Override
	public boolean exists(String file) {
// Resolves against getFilesDir, the directory that openFileInput and openFileOutput use, so this
// check matches what loadData would open.
File f=new File(context.getFilesDir(), file);
		return f.exists();
	}

	@Override
	public void save(String file, byte[] data) throws Exception {
		// MODE_PRIVATE replaces any earlier contents rather than appending.
		FileOutputStream out = context.openFileOutput(file, Context.MODE_PRIVATE);
		ByteArrayInputStream in = new ByteArrayInputStream(data);
		cipher.encryptStream(in, out, key);
	}

	@Override
	public boolean remove(String file) {
		return context.deleteFile(file);
	}

}
