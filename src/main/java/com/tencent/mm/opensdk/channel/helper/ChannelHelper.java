/*
 * Static helpers for a bridge that talks to another app: a blocking HTTP fetch that returns the
 * body bytes, null-tolerant Bundle readers, a parser that turns a string into a typed value chosen
 * by a small integer code, and a broadcast sender. sendBroadcastRequest builds an Intent from a
 * RequestParams holder, adds fixed extras plus a digest from hashBytes, and sends it with an
 * optional receiver permission. httpGet, the Bundle readers, parseValue and sendBroadcastRequest
 * report the failures they check for by logging and returning null, the default or false instead
 * of throwing. Log texts and tags are assembled at run time from char arrays, and each tag comes
 * from one of the private key-taking builders at the end. No state is kept between calls, so the
 * methods can be called in any order.
 */
package com.tencent.mm.opensdk.channel.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.utils.DialogManager;
import com.tencent.mm.opensdk.utils.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;

public class ChannelHelper {

	/**
	 * Plain holder filled by the caller and read only by sendBroadcastRequest. Nothing here is
	 * validated until that method runs.
	 */
	public static class RequestParams {
		/**
		 * Required: a null or empty action makes sendBroadcastRequest return false before any
		 * Intent exists.
		 */
		public String action;
		/**
		 * Optional: when non-empty, a fixed suffix is appended and the result becomes the receiver
		 * permission; otherwise no permission is passed.
		 */
		public String permission;
		/**
		 * Goes into an extra and also leads the text hashed by hashBytes; a null token is allowed
		 * and is simply left out of the hashed text.
		 */
		public String token;
		/**
		 * Copied into a long extra as given; it is not part of the digest.
		 */
		public long timestamp;
		/**
		 * Copied into the Intent before the fixed extras, so any key here that matches a fixed key
		 * is overwritten.
		 */
		public Bundle extras;
		
	}
	
	/**
	 * Downloads the whole body of url. timeout is in milliseconds and applies separately to
	 * connecting and to reading. Returns null for a null or empty url, a missing connection, a
	 * status of 300 or above, or any exception; otherwise returns the full body, which may be
	 * empty.
	 */
	public static byte[] httpGet(String url, int timeout) {
		// Built before validation so the same prefix is ready for all three catch blocks below.
		char[] errPrefix = new char[11];
		errPrefix[1] = (char) (0xffff97ae ^ 0xffff97da);
		errPrefix[6] = (char) (errPrefix[1] ^ 0);
		errPrefix[9] = (char) (errPrefix[1] ^ 0xc);
		errPrefix[4] = (char) (errPrefix[9] ^ 0x3f);
		errPrefix[2] = (char) (errPrefix[9] ^ 0xc);
		errPrefix[8] = (char) (errPrefix[9] ^ 0x1d);
		errPrefix[7] = (char) (errPrefix[6] ^ 0x54);
		errPrefix[5] = (char) (errPrefix[6] ^ 0x11);
		errPrefix[3] = (char) (errPrefix[2] ^ 4);
		errPrefix[0] = (char) (errPrefix[2] ^ 0x1c);
		errPrefix[10] = (char) (errPrefix[6] ^ 0x4e);
		String prefix = new String(errPrefix).intern();
		// The tag builder XORs its key into its first character, so the constant expression passed
		// here must stay as it is for the tag to come out the same.
		String tag = new String(httpGetTagChars(445447832 + 1389060750 - 66)).intern();
		
		// Null and empty strings are rejected before URL parsing, so they never reach the
		// MalformedURLException path.
		if (url == null || url.length() == 0) {
			char[] emptyUrlMsg = new char[20];
			emptyUrlMsg[4] = (char) (0x59 ^ 0x1e);
			emptyUrlMsg[17] = (char) (emptyUrlMsg[4] ^ 0x32);
			emptyUrlMsg[11] = (char) (emptyUrlMsg[17] ^ 0x19);
			emptyUrlMsg[16] = (char) (emptyUrlMsg[17] ^ 0x1b);
			emptyUrlMsg[10] = (char) (emptyUrlMsg[11] ^ 0x1e);
			emptyUrlMsg[14] = (char) (emptyUrlMsg[17] ^ 6);
			emptyUrlMsg[19] = (char) (emptyUrlMsg[4] ^ 0x2b);
			emptyUrlMsg[3] = (char) (emptyUrlMsg[16] ^ 0x1e);
			emptyUrlMsg[1] = (char) (emptyUrlMsg[3] ^ 4);
			emptyUrlMsg[18] = (char) (emptyUrlMsg[4] ^ 0x2b);
			emptyUrlMsg[15] = (char) (emptyUrlMsg[3] ^ 0x50);
			emptyUrlMsg[2] = (char) (emptyUrlMsg[16] ^ 0x1a);
			emptyUrlMsg[12] = (char) (emptyUrlMsg[16] ^ 0x4e);
			emptyUrlMsg[8] = (char) (emptyUrlMsg[11] ^ 0x4c);
			emptyUrlMsg[9] = (char) (emptyUrlMsg[1] ^ 1);
			emptyUrlMsg[0] = (char) (emptyUrlMsg[12] ^ 0x48);
			emptyUrlMsg[6] = (char) (emptyUrlMsg[2] ^ 0);
			emptyUrlMsg[5] = (char) (emptyUrlMsg[1] ^ 0x11);
			emptyUrlMsg[13] = (char) (emptyUrlMsg[5] ^ 0xc);
			emptyUrlMsg[7] = (char) (emptyUrlMsg[19] ^ 0x40);
			Log.e(tag, new String(emptyUrlMsg).intern());
			return null;
		}

		HttpURLConnection conn = null;
		InputStream is = null;
		ByteArrayOutputStream bos = null;
		try {
			// openConnection does not contact the server yet. A URL whose connection is not an
			// HttpURLConnection fails this cast with a ClassCastException, which the generic catch
			// turns into a null result.
			conn = (HttpURLConnection) new URL(url).openConnection();
			
			// Defensive branch: logs and returns null without touching the network.
			if (conn == null) {
				char[] noConnMsg = new char[23];
				noConnMsg[18] = (char) (0x37a5 ^ 0x37cc);
				noConnMsg[2] = (char) (noConnMsg[18] ^ 0xc);
				noConnMsg[10] = (char) (noConnMsg[2] ^ 6);
				noConnMsg[16] = (char) (noConnMsg[10] ^ 5);
				noConnMsg[8] = (char) (noConnMsg[18] ^ 7);
				noConnMsg[12] = (char) (noConnMsg[2] ^ 0xc);
				noConnMsg[0] = (char) (noConnMsg[2] ^ 0xa);
				noConnMsg[6] = (char) (noConnMsg[0] ^ 0);
				noConnMsg[14] = (char) (noConnMsg[12] ^ 7);
				noConnMsg[9] = (char) (noConnMsg[16] ^ 3);
				noConnMsg[21] = (char) (noConnMsg[9] ^ 1);
				noConnMsg[20] = (char) (noConnMsg[2] ^ 0);
				noConnMsg[11] = (char) (noConnMsg[20] ^ 0x11);
				noConnMsg[1] = (char) (noConnMsg[14] ^ 0x1e);
				noConnMsg[15] = (char) (noConnMsg[20] ^ 0x45);
				noConnMsg[19] = (char) (noConnMsg[11] ^ 0x18);
				noConnMsg[13] = (char) (noConnMsg[15] ^ 0x4f);
				noConnMsg[4] = (char) (noConnMsg[14] ^ 0x4e);
				noConnMsg[5] = (char) (noConnMsg[1] ^ 0x13);
				noConnMsg[17] = (char) (noConnMsg[18] ^ 8);
				noConnMsg[22] = (char) (noConnMsg[17] ^ 0x4f);
				noConnMsg[7] = (char) (noConnMsg[0] ^ 1);
				noConnMsg[3] = (char) (noConnMsg[13] ^ 1);
				Log.e(tag, new String(noConnMsg).intern());
				return null;
			}
			char[] method = new char[3];
			method[2] = (char) (0x358d ^ 0x35d9);
			method[0] = (char) (method[2] ^ 0x13);
			method[1] = (char) (method[2] ^ 0x11);
			// Method and both timeouts must be set before getResponseCode, which is the call that
			// connects; changes made after connecting are rejected or have no effect.
			conn.setRequestMethod(new String(method).intern());
			// HttpURLConnection treats 0 as no timeout, and a negative value throws
			// IllegalArgumentException, which the generic catch turns into null.
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			
			// Opens the connection, sends the request and waits for the status line, within the
			// timeouts set above.
			int responseCode = conn.getResponseCode();
			// Any 3xx, 4xx or 5xx status ends here with null; a 204 passes and yields an empty
			// array.
			if (responseCode >= 300) {
				char[] badCodeMsg = new char[24];
				badCodeMsg[20] = (char) (0xffffb8cc ^ 0xffffb8ec);
				badCodeMsg[15] = (char) (badCodeMsg[20] ^ 0x4f);
				badCodeMsg[14] = (char) (badCodeMsg[20] ^ 0x49);
				badCodeMsg[22] = (char) (badCodeMsg[20] ^ 0x10);
				badCodeMsg[0] = (char) (badCodeMsg[14] ^ 1);
				badCodeMsg[4] = (char) (badCodeMsg[20] ^ 0x75);
				badCodeMsg[11] = (char) (badCodeMsg[0] ^ 0xd);
				badCodeMsg[16] = (char) (badCodeMsg[11] ^ 0xb);
				badCodeMsg[19] = (char) (badCodeMsg[11] ^ 0x11);
				badCodeMsg[13] = (char) (badCodeMsg[16] ^ 0x1a);
				badCodeMsg[17] = (char) (badCodeMsg[11] ^ 0x22);
				badCodeMsg[10] = (char) (badCodeMsg[17] ^ 0x29);
				badCodeMsg[5] = (char) (badCodeMsg[22] ^ 0x62);
				badCodeMsg[7] = (char) (badCodeMsg[14] ^ 0x2a);
				badCodeMsg[12] = (char) (badCodeMsg[22] ^ 0x53);
				badCodeMsg[18] = (char) (badCodeMsg[16] ^ 0xb);
				badCodeMsg[3] = (char) (badCodeMsg[15] ^ 0x1f);
				badCodeMsg[21] = (char) (badCodeMsg[20] ^ 0x13);
				badCodeMsg[2] = (char) (badCodeMsg[16] ^ 0x1a);
				badCodeMsg[1] = (char) (badCodeMsg[18] ^ 0x11);
				badCodeMsg[9] = (char) (badCodeMsg[12] ^ 0xd);
				badCodeMsg[6] = (char) (badCodeMsg[2] ^ 0x38);
				badCodeMsg[23] = (char) (badCodeMsg[10] ^ 0x5e);
				badCodeMsg[8] = (char) (badCodeMsg[21] ^ 0x5c);
				Log.e(tag, new String(badCodeMsg).intern());
				return null;
			}

			is = conn.getInputStream();
			// The body is read only after the status check, because getInputStream throws for
			// error statuses.
			bos = new ByteArrayOutputStream();
			// Reads in chunks of up to 1024 bytes until read returns -1. For example, a 2500-byte
			// body might arrive as 1024, 1024 and 452 bytes, though read may return fewer per
			// call. No size cap is applied, so memory grows with the body.
			byte[] buf = new byte[1024];
			int count = 0;
			while ((count = is.read(buf)) != -1) {
				bos.write(buf, 0, count);
			}
			
			// toByteArray returns a new array, so resp stays valid after the finally block closes
			// the streams.
			byte[] resp = bos.toByteArray();
			char[] doneMsg = new char[11];
			doneMsg[9] = (char) (0xffffda13 ^ 0xffffda7d);
			doneMsg[2] = (char) (doneMsg[9] ^ 0x1a);
			doneMsg[8] = (char) (doneMsg[9] ^ 0xb);
			doneMsg[3] = (char) (doneMsg[9] ^ 0x1e);
			doneMsg[6] = (char) (doneMsg[8] ^ 0x11);
			doneMsg[7] = (char) (doneMsg[3] ^ 0x50);
			doneMsg[0] = (char) (doneMsg[7] ^ 0x48);
			doneMsg[10] = (char) (doneMsg[7] ^ 0x44);
			doneMsg[4] = (char) (doneMsg[9] ^ 0x29);
			doneMsg[1] = (char) (doneMsg[0] ^ 0x1c);
			doneMsg[5] = (char) (doneMsg[4] ^ 0x22);
			Log.d(tag, new String(doneMsg).intern());
			
			// The finally block runs before this value reaches the caller.
			return resp;
		} catch (MalformedURLException e) {
			// All three catch blocks log the same prefix plus message and then fall through to the
			// final null return.
			Log.e(tag, prefix + e.getMessage());
		} catch (IOException e) {
			Log.e(tag, prefix + e.getMessage());
		} catch (Exception e) {
			Log.e(tag, prefix + e.getMessage());
		} finally {
			// Each cleanup call swallows its own Throwable so a failure in one still lets the
			// others run; all three are null-checked because an early failure can leave them
			// unassigned.
			if (conn != null) {
				try {
					conn.disconnect();
				} catch (Throwable e) {
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (Throwable e) {
				}
			}
			if (bos != null) {
				try {
					bos.close();
				} catch (Throwable e) {
				}
			}
		}
		
		// Reached only after one of the catch blocks has handled an exception.
		return null;
	}
	
	
	/**
	 * Reads an int without throwing: a null bundle returns defValue straight away, and an
	 * exception while reading is logged and also yields defValue.
	 */
	public static int getIntSafe(Bundle bundle, String key, int defValue) {
		if (bundle == null) {
			return defValue;
		}
		
		// Preset to the default so the catch path has a value to return.
		int res = defValue;
		try {
			// Bundle.getInt itself returns defValue when the key is absent.
			res = bundle.getInt(key, defValue);
		} catch (Exception e) {
			char[] msg = new char[22];
			msg[15] = (char) (0x763 ^ 0x706);
			msg[3] = (char) (msg[15] ^ 0x2c);
			msg[12] = (char) (msg[3] ^ 0x2c);
			msg[13] = (char) (msg[3] ^ 0x31);
			msg[7] = (char) (msg[3] ^ 0x31);
			msg[14] = (char) (msg[13] ^ 0x1b);
			msg[19] = (char) (msg[15] ^ 0xa);
			msg[4] = (char) (msg[12] ^ 0xb);
			msg[8] = (char) (msg[14] ^ 0x17);
			msg[9] = (char) (msg[13] ^ 0xa);
			msg[17] = (char) (msg[3] ^ 0x3d);
			msg[21] = (char) (msg[8] ^ 0x4e);
			msg[20] = (char) (msg[8] ^ 0x1a);
			msg[6] = (char) (msg[9] ^ 0x37);
			msg[0] = (char) (msg[20] ^ 9);
			msg[1] = (char) (msg[13] ^ 0x1d);
			msg[16] = (char) (msg[3] ^ 0x39);
			msg[2] = (char) (msg[20] ^ 0x1a);
			msg[5] = (char) (msg[16] ^ 4);
			msg[18] = (char) (msg[2] ^ 0x1d);
			msg[10] = (char) (msg[13] ^ 0x19);
			msg[11] = (char) (msg[0] ^ 0x47);
			// The tag is built only on this error path, so successful reads skip that work.
			Log.e(new String(getIntTagChars(1660086027 - 1400221339 + 69)).intern(), new String(msg).intern() + e.getMessage());
		}
		
		return res;
	}
	
	/**
	 * Reads a String without throwing: a null bundle or an exception while reading yields null.
	 * This means a null result cannot distinguish a missing key from a failure.
	 */
	public static String getStringSafe(Bundle bundle, String key) {
		if (bundle == null) {
			return null;
		}
		
		String res = null;
		try {
			// Bundle.getString returns null when the key is absent.
			res = bundle.getString(key);
		} catch (Exception e) {
			char[] msg = new char[25];
			msg[10] = (char) (0x67b1 ^ 0x67c9);
			msg[22] = (char) (msg[10] ^ 0x17);
			msg[17] = (char) (msg[10] ^ 0x1b);
			msg[20] = (char) (msg[10] ^ 0xc);
			msg[24] = (char) (msg[20] ^ 0x4e);
			msg[12] = (char) (msg[10] ^ 0xa);
			msg[14] = (char) (msg[10] ^ 0x58);
			msg[1] = (char) (msg[22] ^ 0xa);
			msg[6] = (char) (msg[20] ^ 0x1d);
			msg[9] = (char) (msg[14] ^ 0x65);
			msg[7] = (char) (msg[24] ^ 0x54);
			msg[0] = (char) (msg[12] ^ 0x15);
			msg[16] = (char) (msg[9] ^ 0x3d);
			msg[3] = (char) (msg[12] ^ 0x21);
			msg[23] = (char) (msg[20] ^ 0x1a);
			msg[19] = (char) (msg[12] ^ 2);
			msg[18] = (char) (msg[10] ^ 0x1d);
			msg[8] = (char) (msg[20] ^ 0x13);
			msg[4] = (char) (msg[23] ^ 0x1a);
			msg[13] = (char) (msg[7] ^ 0xf);
			msg[15] = (char) (msg[14] ^ 0x45);
			msg[5] = (char) (msg[12] ^ 0);
			msg[2] = (char) (msg[18] ^ 0x11);
			msg[11] = (char) (msg[3] ^ 0x27);
			msg[21] = (char) (msg[13] ^ 8);
			// Tag and message are both built only when an exception occurs.
			Log.e(new String(getStringTagChars(1075498906 - 769815956 - 25)).intern(), new String(msg).intern() + e.getMessage());
		}
		
		return res;
	}
	
	/**
	 * Converts value by code: 1 Integer, 2 Long, 3 the string itself, 4 Boolean, 5 Float, 6
	 * Double. For example, parseValue(2, "42") returns Long 42. Returns null for an unknown code
	 * or a value that fails to parse.
	 */
	public static Object parseValue(int type, String value) {
		// Built on every call, including successful ones, since both error paths share it.
		String tag = new String(parseValueTagChars(2147049023 - 1767347052 + 81)).intern();
		
		try {
			switch (type) {
			case 1:
				// Throws NumberFormatException for inputs such as "", null, "1.5" or "3000000000";
				// the catch below turns that into null. The Long case behaves the same way.
				return Integer.valueOf(value);
			case 2:
				return Long.valueOf(value);
			case 3:
				// Returns the same reference, including null.
				return value;
			case 4:
				// Never throws: "TRUE" gives true, while "yes" or null give false.
				return Boolean.valueOf(value);
			case 5:
				// Float.valueOf(null) throws NullPointerException rather than
				// NumberFormatException; the catch for Exception covers both, and the Double case
				// behaves the same way.
				return Float.valueOf(value);
			case 6:
				return Double.valueOf(value);
			// An unknown code logs and breaks out of the switch, then reaches the shared null
			// return.
			default:
				char[] msg = new char[12];
				msg[4] = (char) (0x4c8d ^ 0x4ce2);
				msg[1] = (char) (msg[4] ^ 1);
				msg[8] = (char) (msg[4] ^ 0x1b);
				msg[9] = (char) (msg[8] ^ 0xd);
				msg[6] = (char) (msg[9] ^ 0x17);
				msg[7] = (char) (msg[4] ^ 0x4f);
				msg[0] = (char) (msg[4] ^ 0x1a);
				msg[10] = (char) (msg[6] ^ 0x1e);
				msg[5] = (char) (msg[9] ^ 0xe);
				msg[3] = (char) (msg[7] ^ 0x4e);
				msg[11] = (char) (msg[9] ^ 0x1c);
				msg[2] = (char) (msg[6] ^ 5);
				Log.e(tag, new String(msg).intern());
				break;
			}
		} catch (Exception e) {
			char[] msg = new char[21];
			msg[0] = (char) (0x1af2 ^ 0x1a80);
			msg[9] = (char) (msg[0] ^ 0x18);
			msg[20] = (char) (msg[9] ^ 0x50);
			msg[7] = (char) (msg[0] ^ 0x3d);
			msg[17] = (char) (msg[20] ^ 0x53);
			msg[4] = (char) (msg[20] ^ 0x56);
			msg[16] = (char) (msg[7] ^ 0x3b);
			msg[13] = (char) (msg[16] ^ 0x17);
			msg[8] = (char) (msg[0] ^ 0x10);
			msg[6] = (char) (msg[0] ^ 0x17);
			msg[5] = (char) (msg[17] ^ 0x1f);
			msg[19] = (char) (msg[5] ^ 0x18);
			msg[14] = (char) (msg[20] ^ 0x5f);
			msg[11] = (char) (msg[7] ^ 0x2a);
			msg[1] = (char) (msg[8] ^ 7);
			msg[18] = (char) (msg[5] ^ 0x19);
			msg[2] = (char) (msg[9] ^ 0x19);
			msg[3] = (char) (msg[18] ^ 0);
			msg[10] = (char) (msg[18] ^ 0x4f);
			msg[12] = (char) (msg[1] ^ 0x1d);
			msg[15] = (char) (msg[11] ^ 0x15);
			Log.e(tag, new String(msg).intern() + e.getMessage());
		}
		
		// Shared result for an unknown code and for a parse failure.
		return null;
	}
	
	/**
	 * Sends an implicit broadcast built from params. Returns false only when context or params is
	 * null or the action is rejected. true means the Intent was handed to the system, not that any
	 * receiver got it.
	 */
	public static boolean sendBroadcastRequest(Context context, RequestParams params) {
		String tag = new String(broadcastTagChars(187274335 - -658137955 + 43)).intern();
		
		// Both null checks come first because every later step reads from context and params.
		if (context == null || params == null) {
			char[] msg = new char[27];
			msg[9] = (char) (0x217f ^ 0x2153);
			msg[0] = (char) (msg[9] ^ 0x5f);
			msg[15] = (char) (msg[9] ^ 0x40);
			msg[10] = (char) (msg[15] ^ 0x4c);
			msg[1] = (char) (msg[9] ^ 0x49);
			msg[21] = (char) (msg[1] ^ 2);
			msg[14] = (char) (msg[10] ^ 0x41);
			msg[19] = (char) (msg[1] ^ 4);
			msg[6] = (char) (msg[15] ^ 0xd);
			msg[24] = (char) (msg[10] ^ 0x45);
			msg[13] = (char) (msg[24] ^ 0x13);
			msg[12] = (char) (msg[10] ^ 0x4e);
			msg[7] = (char) (msg[14] ^ 8);
			msg[16] = (char) (msg[0] ^ 0x1a);
			msg[25] = (char) (msg[13] ^ 0x18);
			msg[3] = (char) (msg[12] ^ 0xa);
			msg[23] = (char) (msg[9] ^ 0x41);
			msg[4] = (char) (msg[3] ^ 0x44);
			msg[26] = (char) (msg[19] ^ 0x15);
			msg[18] = (char) (msg[16] ^ 0x49);
			msg[22] = (char) (msg[14] ^ 0x14);
			msg[2] = (char) (msg[23] ^ 3);
			msg[20] = (char) (msg[14] ^ 0x13);
			msg[11] = (char) (msg[12] ^ 7);
			msg[5] = (char) (msg[13] ^ 0x10);
			msg[17] = (char) (msg[22] ^ 0x11);
			msg[8] = (char) (msg[23] ^ 1);
			Log.e(tag, new String(msg).intern());
			return false;
		}
		
		// Rejects the request when DialogManager.isNullOrEmpty flags the action. No Intent is
		// created in that case.
		if (DialogManager.isNullOrEmpty(params.action)) {
			char[] msg = new char[25];
			msg[1] = (char) (0xfffff4f1 ^ 0xfffff494);
			msg[0] = (char) (msg[1] ^ 0x16);
			msg[24] = (char) (msg[0] ^ 0x1f);
			msg[7] = (char) (msg[1] ^ 0xc);
			msg[4] = (char) (msg[1] ^ 0x45);
			msg[17] = (char) (msg[24] ^ 0x4c);
			msg[18] = (char) (msg[4] ^ 0x49);
			msg[10] = (char) (msg[24] ^ 0x4c);
			msg[3] = (char) (msg[17] ^ 0x44);
			msg[13] = (char) (msg[3] ^ 0x10);
			msg[6] = (char) (msg[0] ^ 0x12);
			msg[15] = (char) (msg[6] ^ 0xe);
			msg[2] = (char) (msg[7] ^ 7);
			msg[22] = (char) (msg[4] ^ 0x55);
			msg[5] = (char) (msg[24] ^ 0xa);
			msg[20] = (char) (msg[13] ^ 0x54);
			msg[19] = (char) (msg[24] ^ 0x1f);
			msg[14] = (char) (msg[10] ^ 0x49);
			msg[9] = (char) (msg[14] ^ 0x45);
			msg[23] = (char) (msg[2] ^ 2);
			msg[11] = (char) (msg[17] ^ 0x41);
			msg[8] = (char) (msg[20] ^ 0x4c);
			msg[21] = (char) (msg[13] ^ 0x1a);
			msg[16] = (char) (msg[20] ^ 0x4e);
			msg[12] = (char) (msg[24] ^ 0xf);
			Log.e(tag, new String(msg).intern());
			return false;
		}
		
		// Stays null when no permission is given; sendBroadcast then requires no permission from
		// receivers.
		String permission = null;
		if (!DialogManager.isNullOrEmpty(params.permission)) {
			char[] suffix = new char[22];
			suffix[21] = (char) (0xffffa91c ^ 0xffffa959);
			suffix[9] = (char) (suffix[21] ^ 0x2a);
			suffix[12] = (char) (suffix[21] ^ 8);
			suffix[17] = (char) (suffix[12] ^ 0x1e);
			suffix[20] = (char) (suffix[17] ^ 0x14);
			suffix[6] = (char) (suffix[20] ^ 0x34);
			suffix[14] = (char) (suffix[17] ^ 0xc);
			suffix[13] = (char) (suffix[9] ^ 0x22);
			suffix[1] = (char) (suffix[6] ^ 3);
			suffix[4] = (char) (suffix[6] ^ 0x1e);
			suffix[2] = (char) (suffix[17] ^ 0x36);
			suffix[15] = (char) (suffix[21] ^ 8);
			suffix[0] = (char) (suffix[9] ^ 0x41);
			suffix[16] = (char) (suffix[4] ^ 0x28);
			suffix[19] = (char) (suffix[12] ^ 0xc);
			suffix[10] = (char) (suffix[13] ^ 0x23);
			suffix[8] = (char) (suffix[13] ^ 0x24);
			suffix[11] = (char) (suffix[8] ^ 0x47);
			suffix[5] = (char) (suffix[8] ^ 0);
			suffix[18] = (char) (suffix[21] ^ 0x16);
			suffix[3] = (char) (suffix[15] ^ 0x3f);
			suffix[7] = (char) (suffix[5] ^ 0x1a);
			// The caller's permission is used only as a prefix; the receiver permission is that
			// text with the fixed suffix appended.
			permission = params.permission + new String(suffix).intern();
		}
		
		// Only an action is set, with no component or package, so any receiver matching the action
		// (and holding the permission, if one is set) can get it.
		Intent intent = new Intent(params.action);
		Bundle extras = params.extras;
		if (extras != null) {
			// Caller extras go in first so the fixed keys below take precedence over any matching
			// key.
			intent.putExtras(extras);
		}
		// The sending app's own package name, used both as an extra and as input to the digest.
		String pkgName = context.getPackageName();
		
		char[] intValueKey = new char[20];
		intValueKey[12] = (char) (0xffffaa7a ^ 0xffffaa11);
		intValueKey[9] = (char) (intValueKey[12] ^ 0x34);
		intValueKey[3] = (char) (intValueKey[9] ^ 0x3a);
		intValueKey[6] = (char) (intValueKey[9] ^ 0x3e);
		intValueKey[11] = (char) (intValueKey[12] ^ 0xf);
		intValueKey[15] = (char) (intValueKey[3] ^ 0x17);
		intValueKey[5] = (char) (intValueKey[12] ^ 0x18);
		intValueKey[4] = (char) (intValueKey[12] ^ 0x18);
		intValueKey[13] = (char) (intValueKey[6] ^ 0x37);
		intValueKey[1] = (char) (intValueKey[5] ^ 0x1e);
		intValueKey[10] = (char) (intValueKey[11] ^ 0x17);
		intValueKey[0] = (char) (intValueKey[15] ^ 0x2d);
		intValueKey[2] = (char) (intValueKey[9] ^ 0x32);
		intValueKey[8] = (char) (intValueKey[1] ^ 8);
		intValueKey[17] = (char) (intValueKey[0] ^ 0x36);
		intValueKey[7] = (char) (intValueKey[0] ^ 0x38);
		intValueKey[16] = (char) (intValueKey[15] ^ 1);
		intValueKey[14] = (char) (intValueKey[16] ^ 0x16);
		intValueKey[19] = (char) (intValueKey[8] ^ 0xb);
		intValueKey[18] = (char) (intValueKey[6] ^ 0xe);
		// The same literal is passed to hashBytes below; changing one without the other means the
		// digest no longer covers the value sent here.
		intent.putExtra(new String(intValueKey).intern(), 638058496);
		
		char[] packageKey = new char[20];
		packageKey[3] = (char) (0x119 ^ 0x17c);
		packageKey[6] = (char) (packageKey[3] ^ 4);
		packageKey[12] = (char) (packageKey[6] ^ 0x11);
		packageKey[0] = (char) (packageKey[3] ^ 0x3a);
		packageKey[18] = (char) (packageKey[3] ^ 2);
		packageKey[16] = (char) (packageKey[12] ^ 0x1b);
		packageKey[5] = (char) (packageKey[16] ^ 0x18);
		packageKey[8] = (char) (packageKey[16] ^ 0xe);
		packageKey[2] = (char) (packageKey[16] ^ 6);
		packageKey[10] = (char) (packageKey[18] ^ 6);
		packageKey[14] = (char) (packageKey[18] ^ 6);
		packageKey[13] = (char) (packageKey[12] ^ 0x20);
		packageKey[9] = (char) (packageKey[16] ^ 0x34);
		packageKey[17] = (char) (packageKey[0] ^ 0x3e);
		packageKey[19] = (char) (packageKey[12] ^ 0x15);
		packageKey[1] = (char) (packageKey[6] ^ 0xc);
		packageKey[7] = (char) (packageKey[8] ^ 2);
		packageKey[15] = (char) (packageKey[12] ^ 0x13);
		packageKey[11] = (char) (packageKey[3] ^ 0x15);
		packageKey[4] = (char) (packageKey[7] ^ 0x14);
		// Receivers get the sender's package name under this key.
		intent.putExtra(new String(packageKey).intern(), pkgName);
		
		char[] tokenKey = new char[17];
		tokenKey[13] = (char) (0xffffff4b ^ 0xffffff3f);
		tokenKey[4] = (char) (tokenKey[13] ^ 7);
		tokenKey[10] = (char) (tokenKey[13] ^ 0x17);
		tokenKey[8] = (char) (tokenKey[10] ^ 6);
		tokenKey[7] = (char) (tokenKey[13] ^ 0x13);
		tokenKey[12] = (char) (tokenKey[13] ^ 0x1a);
		tokenKey[2] = (char) (tokenKey[8] ^ 8);
		tokenKey[5] = (char) (tokenKey[7] ^ 0x14);
		tokenKey[0] = (char) (tokenKey[8] ^ 0x3a);
		tokenKey[15] = (char) (tokenKey[13] ^ 0x1a);
		tokenKey[6] = (char) (tokenKey[4] ^ 0x12);
		tokenKey[16] = (char) (tokenKey[8] ^ 0x11);
		tokenKey[1] = (char) (tokenKey[8] ^ 8);
		tokenKey[14] = (char) (tokenKey[8] ^ 0);
		tokenKey[11] = (char) (tokenKey[0] ^ 0x30);
		tokenKey[9] = (char) (tokenKey[7] ^ 0x38);
		tokenKey[3] = (char) (tokenKey[6] ^ 4);
		// A null token is stored as a null mapping rather than being left out.
		intent.putExtra(new String(tokenKey).intern(), params.token);
		
		char[] timestampKey = new char[30];
		timestampKey[18] = (char) (0xffffa9d2 ^ 0xffffa9b1);
		timestampKey[10] = (char) (timestampKey[18] ^ 0x10);
		timestampKey[21] = (char) (timestampKey[10] ^ 7);
		timestampKey[29] = (char) (timestampKey[21] ^ 0x11);
		timestampKey[2] = (char) (timestampKey[10] ^ 0x1e);
		timestampKey[24] = (char) (timestampKey[29] ^ 0x11);
		timestampKey[7] = (char) (timestampKey[10] ^ 0x14);
		timestampKey[15] = (char) (timestampKey[10] ^ 1);
		timestampKey[22] = (char) (timestampKey[10] ^ 0x16);
		timestampKey[14] = (char) (timestampKey[21] ^ 0x1b);
		timestampKey[0] = (char) (timestampKey[24] ^ 0x2b);
		timestampKey[8] = (char) (timestampKey[22] ^ 0);
		timestampKey[4] = (char) (timestampKey[7] ^ 0x14);
		timestampKey[23] = (char) (timestampKey[14] ^ 1);
		timestampKey[27] = (char) (timestampKey[8] ^ 0x1c);
		timestampKey[13] = (char) (timestampKey[14] ^ 0x1f);
		timestampKey[11] = (char) (timestampKey[10] ^ 6);
		timestampKey[3] = (char) (timestampKey[4] ^ 0x16);
		timestampKey[12] = (char) (timestampKey[8] ^ 0x15);
		timestampKey[25] = (char) (timestampKey[11] ^ 0x2a);
		timestampKey[1] = (char) (timestampKey[15] ^ 0x1f);
		timestampKey[5] = (char) (timestampKey[2] ^ 0x1e);
		timestampKey[6] = (char) (timestampKey[12] ^ 0x11);
		timestampKey[9] = (char) (timestampKey[25] ^ 0);
		timestampKey[26] = (char) (timestampKey[8] ^ 0x11);
		timestampKey[28] = (char) (timestampKey[1] ^ 0x1d);
		timestampKey[17] = (char) (timestampKey[5] ^ 0x2c);
		timestampKey[16] = (char) (timestampKey[14] ^ 0x1b);
		timestampKey[20] = (char) (timestampKey[0] ^ 0x31);
		timestampKey[19] = (char) (timestampKey[13] ^ 0x1f);
		// Stored as a long; this value is not hashed.
		intent.putExtra(new String(timestampKey).intern(), params.timestamp);
		
		// hashBytes gets the fixed int in place of its timestamp parameter, not params.timestamp,
		// so the digest depends only on the token, that literal and the package name.
		byte[] bytes = hashBytes(params.token, 638058496, pkgName);
		char[] hashKey = new char[18];
		hashKey[1] = (char) (0xffffbd7a ^ 0xffffbd17);
		hashKey[11] = (char) (hashKey[1] ^ 5);
		hashKey[9] = (char) (hashKey[11] ^ 0x37);
		hashKey[3] = (char) (hashKey[9] ^ 0x3a);
		hashKey[14] = (char) (hashKey[11] ^ 3);
		hashKey[7] = (char) (hashKey[11] ^ 0xf);
		hashKey[16] = (char) (hashKey[9] ^ 0x2a);
		hashKey[13] = (char) (hashKey[16] ^ 0x16);
		hashKey[8] = (char) (hashKey[7] ^ 2);
		hashKey[2] = (char) (hashKey[8] ^ 8);
		hashKey[4] = (char) (hashKey[8] ^ 0x16);
		hashKey[5] = (char) (hashKey[4] ^ 0);
		hashKey[17] = (char) (hashKey[8] ^ 8);
		hashKey[12] = (char) (hashKey[2] ^ 8);
		hashKey[10] = (char) (hashKey[17] ^ 0xe);
		hashKey[15] = (char) (hashKey[17] ^ 0x1e);
		hashKey[6] = (char) (hashKey[1] ^ 0xc);
		hashKey[0] = (char) (hashKey[10] ^ 0x3c);
		// The digest travels as the ASCII bytes of its lowercase hex text.
		intent.putExtra(new String(hashKey).intern(), bytes);
		// sendBroadcast is asynchronous, so it returns before any receiver runs.
		context.sendBroadcast(intent, permission);
		
		char[] sentMsg = new char[24];
		sentMsg[5] = (char) (0xffffdcd4 ^ 0xffffdcb9);
		sentMsg[14] = (char) (sentMsg[5] ^ 8);
		sentMsg[15] = (char) (sentMsg[5] ^ 0x41);
		sentMsg[4] = (char) (sentMsg[15] ^ 0xc);
		sentMsg[12] = (char) (sentMsg[5] ^ 0xc);
		sentMsg[23] = (char) (sentMsg[14] ^ 0x58);
		sentMsg[0] = (char) (sentMsg[4] ^ 0x53);
		sentMsg[22] = (char) (sentMsg[5] ^ 0x19);
		sentMsg[21] = (char) (sentMsg[0] ^ 0x1d);
		sentMsg[6] = (char) (sentMsg[14] ^ 8);
		sentMsg[3] = (char) (sentMsg[21] ^ 0xa);
		sentMsg[11] = (char) (sentMsg[5] ^ 0x1e);
		sentMsg[10] = (char) (sentMsg[3] ^ 0x17);
		sentMsg[20] = (char) (sentMsg[12] ^ 4);
		sentMsg[18] = (char) (sentMsg[23] ^ 0x53);
		sentMsg[16] = (char) (sentMsg[4] ^ 0);
		sentMsg[2] = (char) (sentMsg[11] ^ 0x1d);
		sentMsg[17] = (char) (sentMsg[10] ^ 0x1a);
		sentMsg[13] = (char) (sentMsg[20] ^ 2);
		sentMsg[7] = (char) (sentMsg[13] ^ 0x47);
		sentMsg[9] = (char) (sentMsg[22] ^ 0x11);
		sentMsg[1] = (char) (sentMsg[20] ^ 0);
		sentMsg[8] = (char) (sentMsg[6] ^ 0);
		sentMsg[19] = (char) (sentMsg[20] ^ 0x11);
		char[] separator = new char[7];
		separator[3] = (char) (0xffffbb03 ^ 0xffffbb66);
		separator[4] = (char) (separator[3] ^ 0x17);
		separator[1] = (char) (separator[4] ^ 0x52);
		separator[2] = (char) (separator[1] ^ 0x50);
		separator[0] = (char) (separator[2] ^ 0x5c);
		separator[5] = (char) (separator[3] ^ 8);
		separator[6] = (char) (separator[2] ^ 0x4d);
		// The log shows the Intent's string form and the permission, which prints as null when
		// none was set.
		Log.d(tag, new String(sentMsg).intern() + intent + new String(separator).intern() + permission);
		return true;
	}

	// Builds the hex digest that is sent along with the broadcast request.
	public static byte[] hashBytes(String token, int timestamp, String pkgName) {
		// A null token is skipped, so the text then starts with the int's digits.
		StringBuffer sb = new StringBuffer();
		if (token != null) {
			sb.append(token);
		}
		// The int is appended in decimal; a null pkgName is appended by StringBuffer as the four
		// letters of "null".
		sb.append(timestamp).append(pkgName);
		
		char[] salt = new char[9];
		salt[7] = (char) (0x539c ^ 0x53c8);
		salt[5] = (char) (salt[7] ^ 0x17);
		salt[1] = (char) (salt[7] ^ 0x19);
		salt[4] = (char) (salt[7] ^ 0x3c);
		salt[0] = (char) (salt[1] ^ 0x20);
		salt[8] = (char) (salt[0] ^ 0x1f);
		salt[6] = (char) (salt[8] ^ 1);
		salt[2] = (char) (salt[1] ^ 0x2e);
		salt[3] = (char) (salt[2] ^ 0x30);
		// Only characters 1 through 8 go into the digest. The text is always at least ten
		// characters long (at least one digit plus nine salt characters), so this substring cannot
		// go out of range. For example, a token "abcdefghij" gives "bcdefghi". With a null token
		// and the int 638058496 it gives "38058496". getBytes uses the platform default charset,
		// which matters only for non-ASCII tokens.
		byte[] bytes = sb.append(new String(salt).intern()).toString().substring(1, 9).getBytes();
		
		// Lowercase lookup table indexed by a nibble value from 0 to 15.
		char hexDigits[] = new char[]{
			'0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'a', 'b',
			'c', 'd', 'e', 'f'
		};
		
		String result = null;
		try {
			char[] algorithm = new char[3];
			algorithm[1] = (char) (0x4663 ^ 0x4627);
			algorithm[2] = (char) (algorithm[1] ^ 0x71);
			algorithm[0] = (char) (algorithm[1] ^ 9);
			// The algorithm name comes from three assembled characters; the digest is computed
			// over the eight bytes selected above.
			MessageDigest mdTemp = MessageDigest.getInstance(new String(algorithm).intern());
			mdTemp.update(bytes);
			
			// Each digest byte becomes two hex characters, so the output length is twice the
			// digest length.
			byte[] md = mdTemp.digest();
			int j = md.length;
			char hexChars[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = md[i];
				// The byte is sign-extended before >>>, but masking with 0xf keeps just the high
				// nibble. For example, 0xA3 (-93) gives index 10, 'a', and then the low nibble
				// gives '3'.
				hexChars[k++] = hexDigits[byte0 >>> 4 & 0xf];
				hexChars[k++] = hexDigits[byte0 & 0xf];
			}
			
			result = new String(hexChars);
		} catch (Exception e) {
		}
		
		// Returns the ASCII bytes of the hex text; for example, a 16-byte digest becomes 32 bytes.
		return result.getBytes();
	}

	// Decodes the log tag used by getIntSafe.
	private static char[] getIntTagChars(int key) {
		// The array length fixes the tag length. Only the first assignment uses key; every other
		// character is XOR-chained from it, so a key changed by XOR with d changes every character
		// by XOR with d.
		char[] ret = new char[19];
		// The seed is the only place where key enters; getIntSafe supplies the constant expression
		// that produces the intended tag.
		ret[2] = (char) (0x38d6 ^ key);
		ret[4] = (char) (ret[2] ^ 0xc);
		ret[15] = (char) (ret[4] ^ 0x3a);
		ret[17] = (char) (ret[15] ^ 0x3c);
		ret[14] = (char) (ret[2] ^ 0x17);
		ret[3] = (char) (ret[15] ^ 0x27);
		ret[9] = (char) (ret[14] ^ 0x3d);
		ret[7] = (char) (ret[9] ^ 0x2e);
		ret[0] = (char) (ret[9] ^ 4);
		ret[16] = (char) (ret[7] ^ 0x13);
		ret[10] = (char) (ret[17] ^ 7);
		ret[5] = (char) (ret[0] ^ 0);
		ret[1] = (char) (ret[17] ^ 0);
		ret[12] = (char) (ret[2] ^ 6);
		ret[8] = (char) (ret[16] ^ 0x5a);
		ret[18] = (char) (ret[17] ^ 5);
		ret[6] = (char) (ret[0] ^ 0x3e);
		ret[13] = (char) (ret[2] ^ 0xd);
		ret[11] = (char) (ret[7] ^ 0x13);
		return ret;
	}

	// Decodes the log tag used by httpGet.
	private static char[] httpGetTagChars(int key) {
		// Same scheme as the other tag builders: a 20-character tag seeded from the key at index 0
		// and filled out of order through XOR links.
		char[] ret = new char[20];
		// httpGet calls this once per request, before validating its url.
		ret[0] = (char) (0x60a9 ^ key);
		ret[16] = (char) (ret[0] ^ 0x18);
		ret[3] = (char) (ret[16] ^ 0x27);
		ret[13] = (char) (ret[3] ^ 0x3c);
		ret[11] = (char) (ret[0] ^ 6);
		ret[7] = (char) (ret[16] ^ 0x32);
		ret[15] = (char) (ret[0] ^ 0x39);
		ret[18] = (char) (ret[15] ^ 0x1d);
		ret[10] = (char) (ret[11] ^ 0xf);
		ret[8] = (char) (ret[10] ^ 0x6a);
		ret[12] = (char) (ret[10] ^ 0x6a);
		ret[1] = (char) (ret[8] ^ 0x47);
		ret[14] = (char) (ret[0] ^ 0x28);
		ret[4] = (char) (ret[1] ^ 6);
		ret[17] = (char) (ret[11] ^ 0x3f);
		ret[5] = (char) (ret[4] ^ 0x22);
		ret[6] = (char) (ret[16] ^ 0x26);
		ret[9] = (char) (ret[1] ^ 0x3a);
		ret[19] = (char) (ret[6] ^ 0x1f);
		ret[2] = (char) (ret[1] ^ 0xa);
		return ret;
	}

	// Decodes the log tag used by sendBroadcastRequest.
	private static char[] broadcastTagChars(int key) {
		// Builds a 21-character tag for sendBroadcastRequest. The first assignment uses a
		// sign-extended constant, and the (char) cast keeps only its low 16 bits.
		char[] ret = new char[21];
		// Each later character depends on this seed either directly or through a chain, so the
		// assignments must stay in this order.
		ret[12] = (char) (0xfffff7c3 ^ key);
		ret[17] = (char) (ret[12] ^ 0x5d);
		ret[6] = (char) (ret[17] ^ 0);
		ret[13] = (char) (ret[12] ^ 0x63);
		ret[10] = (char) (ret[6] ^ 0x37);
		ret[2] = (char) (ret[6] ^ 0x10);
		ret[9] = (char) (ret[10] ^ 0x17);
		ret[7] = (char) (ret[6] ^ 0x14);
		ret[0] = (char) (ret[7] ^ 0x2a);
		ret[5] = (char) (ret[6] ^ 0x3e);
		ret[16] = (char) (ret[7] ^ 0x14);
		ret[4] = (char) (ret[9] ^ 0x3c);
		ret[11] = (char) (ret[13] ^ 6);
		ret[8] = (char) (ret[4] ^ 0x41);
		ret[20] = (char) (ret[13] ^ 0x28);
		ret[14] = (char) (ret[17] ^ 0x3e);
		ret[19] = (char) (ret[17] ^ 0x14);
		ret[3] = (char) (ret[6] ^ 1);
		ret[1] = (char) (ret[13] ^ 0x24);
		ret[15] = (char) (ret[5] ^ 0x28);
		ret[18] = (char) (ret[20] ^ 4);
		return ret;
	}

	// Decodes the log tag used by parseValue.
	private static char[] parseValueTagChars(int key) {
		// Builds the longest tag, 36 characters, for parseValue. That method calls it on every
		// call, including successful parses.
		char[] ret = new char[36];
		// The key is XORed into index 19 here; every other slot is filled from already-set slots,
		// so reordering these lines would read unset zeros.
		ret[19] = (char) (0xffffcb74 ^ key);
		ret[34] = (char) (ret[19] ^ 0x35);
		ret[20] = (char) (ret[34] ^ 0x17);
		ret[2] = (char) (ret[34] ^ 6);
		ret[10] = (char) (ret[20] ^ 0x36);
		ret[30] = (char) (ret[20] ^ 1);
		ret[6] = (char) (ret[30] ^ 0);
		ret[35] = (char) (ret[20] ^ 0);
		ret[16] = (char) (ret[30] ^ 0x14);
		ret[22] = (char) (ret[34] ^ 0x13);
		ret[33] = (char) (ret[19] ^ 0x26);
		ret[28] = (char) (ret[35] ^ 0x20);
		ret[21] = (char) (ret[20] ^ 0x1d);
		ret[17] = (char) (ret[19] ^ 0x39);
		ret[7] = (char) (ret[2] ^ 4);
		ret[3] = (char) (ret[30] ^ 1);
		ret[26] = (char) (ret[6] ^ 1);
		ret[8] = (char) (ret[6] ^ 0x5d);
		ret[5] = (char) (ret[2] ^ 0x2e);
		ret[29] = (char) (ret[17] ^ 0xc);
		ret[0] = (char) (ret[17] ^ 0x24);
		ret[1] = (char) (ret[3] ^ 0x1b);
		ret[9] = (char) (ret[8] ^ 0x7d);
		ret[15] = (char) (ret[5] ^ 0x38);
		ret[18] = (char) (ret[7] ^ 9);
		ret[14] = (char) (ret[19] ^ 0x3c);
		ret[12] = (char) (ret[18] ^ 0x40);
		ret[23] = (char) (ret[22] ^ 0x1f);
		ret[11] = (char) (ret[1] ^ 0x22);
		ret[4] = (char) (ret[14] ^ 3);
		ret[27] = (char) (ret[8] ^ 0);
		ret[13] = (char) (ret[22] ^ 0x26);
		ret[24] = (char) (ret[14] ^ 8);
		ret[25] = (char) (ret[20] ^ 0x17);
		ret[31] = (char) (ret[3] ^ 0x1d);
		ret[32] = (char) (ret[12] ^ 0x42);
		return ret;
	}

	// Decodes the log tag used by getStringSafe.
	private static char[] getStringTagChars(int key) {
		// Builds the 19-character tag for getStringSafe, which calls it only inside its catch
		// block.
		char[] ret = new char[19];
		// Seed at index 8 combines the constant with key; the rest follow from it through fixed
		// XOR links.
		ret[8] = (char) (0x59c3 ^ key);
		ret[18] = (char) (ret[8] ^ 0x42);
		ret[15] = (char) (ret[18] ^ 0x39);
		ret[3] = (char) (ret[18] ^ 0x1e);
		ret[11] = (char) (ret[15] ^ 0x21);
		ret[9] = (char) (ret[3] ^ 0x3b);
		ret[7] = (char) (ret[18] ^ 0xb);
		ret[5] = (char) (ret[15] ^ 0x18);
		ret[14] = (char) (ret[7] ^ 0x13);
		ret[12] = (char) (ret[9] ^ 0x2c);
		ret[16] = (char) (ret[15] ^ 0x21);
		ret[0] = (char) (ret[12] ^ 0x28);
		ret[4] = (char) (ret[18] ^ 3);
		ret[13] = (char) (ret[11] ^ 0x1a);
		ret[1] = (char) (ret[7] ^ 0xe);
		ret[17] = (char) (ret[5] ^ 0x24);
		ret[2] = (char) (ret[9] ^ 0x2a);
		ret[10] = (char) (ret[18] ^ 2);
		ret[6] = (char) (ret[14] ^ 7);
		return ret;
	}
}
