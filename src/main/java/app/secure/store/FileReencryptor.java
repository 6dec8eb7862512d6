/*
 * Rewrites every app-private file whose name ends in .public or .private by reading it whole,
 * passing the bytes through a ProtectedCodec and writing the result back under the same name. The
 * codec comes from ProtectedCodecFactory and must report isReady before any file is touched;
 * otherwise the method returns without changes. Each file is handled on its own: an exception is
 * logged with the file name and the loop moves on, so one failing file does not stop the rest.
 */
package app.secure.store;

import android.content.Context;
import android.util.Log;

import app.crypto2.ProtectedCodec;
import app.crypto2.ProtectedCodecFactory;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FileReencryptor {
	private static String publicSuffix = ".public";
	private static String privateSuffix = ".private";

	public static void reencryptAll(Context context) {
		ProtectedCodec codec = ProtectedCodecFactory.createProtectedCodec(context);
		if (!codec.isReady())
			return;

		String files[] = context.fileList();
		for (String filename : files) {
			// Suffix matching is case-sensitive; every other file is skipped untouched.
			if (!filename.endsWith(publicSuffix) && !filename.endsWith(privateSuffix))
				continue;

			try {
				byte[] input = readFile(context, filename);
				byte[] output = codec.process(input);
				// writeFile opens in MODE_PRIVATE, which truncates, so the processed bytes replace
				// the old ones in place.
				writeFile(context, filename, output);
			} catch (Exception e) {
// The message is a 27-char run-time-built prefix followed by the file name, logged at error level
// with the exception under a 4-char run-time-built tag.
char[] messageChars= new char[27];messageChars[18]=(char)(0xffffd4f1^0xffffd481);messageChars[0]=(char)(messageChars[18]^0x36);messageChars[17]=(char)(messageChars[0]^0x3f);messageChars[19]=(char)(messageChars[0]^0x32);messageChars[12]=(char)(messageChars[18]^0x5d);messageChars[10]=(char)(messageChars[19]^0x6);messageChars[2]=(char)(messageChars[18]^0x19);messageChars[25]=(char)(messageChars[0]^0x7c);messageChars[16]=(char)(messageChars[10]^0x0);messageChars[22]=(char)(messageChars[0]^0x2f);messageChars[3]=(char)(messageChars[0]^0x2a);messageChars[26]=(char)(messageChars[18]^0x50);messageChars[24]=(char)(messageChars[18]^0x15);messageChars[21]=(char)(messageChars[24]^0x3);messageChars[15]=(char)(messageChars[19]^0x17);messageChars[13]=(char)(messageChars[16]^0x17);messageChars[14]=(char)(messageChars[24]^0xb);messageChars[4]=(char)(messageChars[24]^0x0);messageChars[9]=(char)(messageChars[26]^0x0);messageChars[8]=(char)(messageChars[21]^0x9);messageChars[11]=(char)(messageChars[25]^0x5f);messageChars[1]=(char)(messageChars[2]^0x8);messageChars[7]=(char)(messageChars[12]^0x59);messageChars[5]=(char)(messageChars[15]^0x7);messageChars[20]=(char)(messageChars[18]^0x50);messageChars[23]=(char)(messageChars[13]^0x9);messageChars[6]=(char)(messageChars[7]^0x54);String message=new String(messageChars).intern()+filename;char[] tagChars= new char[4];tagChars[0]=(char)(0xf32^0xf76);tagChars[3]=(char)(tagChars[0]^0xa);tagChars[1]=(char)(tagChars[3]^0xf);tagChars[2]=(char)(tagChars[3]^0x1);Log.e(new String(tagChars).intern(), message, e);
			}
		}
	}

	private static void writeFile(Context context, String filename, byte[] data) throws Exception {
		FileOutputStream file = context.openFileOutput(filename, Context.MODE_PRIVATE);
		try {
			file.write(data);
		} finally {
			if (file != null)
				file.close();
		}
	}

	/**
	 * Sizes the buffer from available() and keeps reading until read returns 0 or -1, appending
	 * each chunk to the stream.
	 */
	private static byte[] readFile(Context context, String filename) throws Exception {
		FileInputStream file = context.openFileInput(filename);
		ByteArrayOutputStream stream = new ByteArrayOutputStream();

		byte[] data = new byte[file.available()];
		try {
			int count;
			while ((count = file.read(data)) > 0)
				stream.write(data, 0, count);
		} finally {
			// Both streams close even when a read throws; the exception still reaches the caller's
			// catch.
			file.close();
			stream.close();
		}
		return stream.toByteArray();
	}
}
