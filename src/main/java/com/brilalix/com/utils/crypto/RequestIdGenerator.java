/*
 * A process-wide singleton builds request IDs from a fixed prefix, a formatted timestamp and a
 * counter padded to three digits. generateId holds the shared lastDate and requestCounter under
 * its lock, so IDs with the same timestamp get increasing counters. buildEncryptedToken joins two
 * fixed parts and a caller-supplied ID with a separator, then hands the text to RsaEncryptor for
 * encryption.
 */
package com.brilalix.com.utils.crypto;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RequestIdGenerator {
	
	public static final Class OWN_CLASS = RequestIdGenerator.class;
	
	private static RequestIdGenerator instance;

	private String prefix;
	private String lastDate;
	private int requestCounter;

	private static final String FALLBACK_CODE = "99";
	private static final String PREFIX_MBA = "MBA";
	private static final String PREFIX_ECQ = "ECQ";
	private static final String DATE_PATTERN = "yyMMddHHmmssSSS";
	private static final char PAD_CHAR = '0';
	private static final int PAD_WIDTH = 3;

	
	/**
	 * Sets a two-character prefix once; every ID from this instance starts with it.
	 */
	private RequestIdGenerator() {
		char[] prefixChars = new char[2];
		prefixChars[1] = (char) (0x7dda ^ 0x7deb);
		prefixChars[0] = (char) (prefixChars[1] ^ 0x61);
		prefix = new String(prefixChars).intern();

		requestCounter = 0;
		lastDate = null;
	}

	/**
	 * Synchronized so concurrent first calls still create only one instance.
	 */
	public static synchronized RequestIdGenerator getInstance() {
		if (instance == null) {
			instance = new RequestIdGenerator();
		}

		return instance;
	}

	/**
	 * Pads the counter to at least three characters: one digit gets two copies of the pad
	 * character and two digits get one. Three or more digits pass unchanged, so 1000 gives four
	 * characters and IDs grow longer.
	 */
	private String formatCounter(int requestCounter) {
		String requestCounterStr = String.valueOf(requestCounter);

		if (requestCounterStr.length() == 1) {
			char[] padChars = new char[2];
			padChars[0] = (char) (0x34b7 ^ 0x3487);
			padChars[1] = (char) (padChars[0] ^ 0);
			requestCounterStr = new StringBuilder().append(new String(padChars).intern())
					.append(requestCounterStr).toString();
		} else if (requestCounterStr.length() == 2) {
			char[] padChars = {(char) (0xffff8a1c ^ 0xffff8a2c)};
			requestCounterStr = new StringBuilder().append(new String(padChars).intern())
					.append(requestCounterStr).toString();
		}

		return requestCounterStr;
	}

	/**
	 * Synchronized because lastDate and requestCounter are read and updated together; without the
	 * lock, two threads could produce the same ID.
	 */
	public synchronized String generateId() {
		StringBuffer buf = new StringBuffer();

		char[] patternChars = new char[15];
		patternChars[0] = (char) (0x4a12 ^ 0x4a6b);
		patternChars[2] = (char) (patternChars[0] ^ 0x34);
		patternChars[3] = (char) (patternChars[2] ^ 0);
		patternChars[9] = (char) (patternChars[3] ^ 0x20);
		patternChars[6] = (char) (patternChars[2] ^ 5);
		patternChars[14] = (char) (patternChars[3] ^ 0x1e);
		patternChars[11] = (char) (patternChars[9] ^ 0x1e);
		patternChars[5] = (char) (patternChars[6] ^ 0x2c);
		patternChars[10] = (char) (patternChars[11] ^ 0);
		patternChars[7] = (char) (patternChars[11] ^ 0x3b);
		patternChars[8] = (char) (patternChars[2] ^ 0x20);
		patternChars[12] = (char) (patternChars[9] ^ 0x3e);
		patternChars[1] = (char) (patternChars[14] ^ 0x2a);
		patternChars[4] = (char) (patternChars[10] ^ 0x17);
		patternChars[13] = (char) (patternChars[4] ^ 0x37);
		// The 15-character date pattern is assembled here instead of being read from a constant.
		String datePattern = new String(patternChars).intern();
		// A new SimpleDateFormat is made on each call; that class is not thread-safe to share.
		SimpleDateFormat format = new SimpleDateFormat(datePattern);
		String date = format.format(new Date());

		// The counter restarts whenever the formatted time differs from the last call. Two calls
		// within the same timestamp get counters 1 and 2, and the next new timestamp starts again
		// at 1.
		if (!date.equals(lastDate)) {
			requestCounter = 0;
		}

		lastDate = date;
		// Pre-increment makes the first ID for each timestamp use counter 1, not 0.
		String req = formatCounter(++requestCounter);

		buf.append(prefix).append(date).append(req);

		return String.valueOf(buf);
	
	}
	
	/**
	 * Builds "part1 + separator + part2 + separator + uniqueID" and returns it RSA-encrypted as
	 * Base64. It returns null when encryption fails. context and certPath are only used to load
	 * the certificate on first use.
	 */
	public String buildEncryptedToken(Context context, String certPath, String uniqueID){
		StringBuffer sb = new StringBuffer();	
		char[] separatorChars = {(char) (0x485d ^ 0x4871)};
		String separator = new String(separatorChars).intern();
		char[] firstPartChars = new char[3];
		firstPartChars[0] = (char) (0x60ab ^ 0x60e6);
		firstPartChars[2] = (char) (firstPartChars[0] ^ 0xc);
		firstPartChars[1] = (char) (firstPartChars[0] ^ 0xf);
		char[] secondPartChars = new char[3];
		secondPartChars[2] = (char) (0xffffcd16 ^ 0xffffcd47);
		secondPartChars[1] = (char) (secondPartChars[2] ^ 0x12);
		secondPartChars[0] = (char) (secondPartChars[2] ^ 0x14);
		sb.append(new String(firstPartChars).intern())
			.append(separator)
			.append(new String(secondPartChars).intern())
			.append(separator)
			.append(uniqueID);
		
		return RsaEncryptor.getInstance().encrypt(sb.toString(), context, certPath);
	}
	
}
