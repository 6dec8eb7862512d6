package app.util.device;

import android.util.Log;
import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Holds a static list of entries, starting with five built-in ones, that load and register can
 * replace or extend. Lookups match the device model and the exact SDK level.
 */
public class DeviceRegistry
{
	public static boolean isSdk28OrLater() {
		return (android.os.Build.VERSION.SDK_INT >= 28);
	}
	
	/**
	 * Case-insensitive exact match on the label, returning the first hit or null. A null modelName
	 * throws NullPointerException.
	 */
	static XmlEntry findEntryByName(String modelName) {
		for (XmlEntry xmlEntry : entries)
		{
			if (modelName.equalsIgnoreCase(xmlEntry.getLabel()))
			{
				return xmlEntry;				
			}
		}
		return null;
	}
	
	/**
	 * Two passes over the list. The first compares model prefixes, and the second looks for the
	 * single fallback label. A first-pass hit always wins, and within a pass, list order decides.
	 * Returns null when neither pass matches.
	 */
	static XmlEntry findMatchingEntry() {
		for (XmlEntry xmlEntry : entries)
		{
			// Only the model is upper-cased and startsWith is case-sensitive, so a label with
			// lower-case letters never matches here.
			if (android.os.Build.MODEL.toUpperCase().startsWith((xmlEntry.getLabel())))
			{
				// getSize must equal SDK_INT exactly, so an entry applies to one API level only.
				if (xmlEntry.getSize() == android.os.Build.VERSION.SDK_INT)
				{
					return xmlEntry;
				}
			}
		}

		for (XmlEntry xmlEntry : entries)
		{
			String label = xmlEntry.getLabel();
			// The fallback label is a single character compared with equals, so it must be the
			// whole label with matching case.
			char[] fallbackChars = {(char) (0xfffff0f0 ^ 0xfffff0da)};
			if (new String(fallbackChars).intern().equals(label))
			{
				if (xmlEntry.getSize() == android.os.Build.VERSION.SDK_INT)
				{
					return xmlEntry;
				}
			}
		}

		return null;
	}
	
	/**
	 * Return device type via the device registry.
	 */
	public static int getDeviceType()
	{
		// Defaults to 1. A matched entry's mode wins; otherwise SDK 28 and later gives 2.
		int deviceType = 1;

		XmlEntry xmlEntry = findMatchingEntry();

		if (xmlEntry != null) {
			deviceType = xmlEntry.getMode();
		} else if (isSdk28OrLater()) {
			deviceType = 2;
		}
		return deviceType;
	}

	public static boolean needsWorkaround() {
		// True only when a matching entry exists and its enabled value is 0. With no match, this
		// is false.
		boolean needsWorkaround = false;

		XmlEntry xmlEntry = findMatchingEntry();

		if (xmlEntry != null && xmlEntry.getEnabled()==0) {
			needsWorkaround = true;
		}
		return needsWorkaround;
	}

	/**
	 * Not final, because loadEntries without append swaps in a new list.
	 */
	private static ArrayList<XmlEntry> entries = new ArrayList<XmlEntry>();

	// Built-in entries
	static {
		// All built-ins apply only to SDK 28 with mode 1. Only the first has enabled 1, so the
		// other four make needsWorkaround true on a matching device.
		char[] chars1 = new char[7];
		chars1[4] = (char) (0x76e1 ^ 0x76d8);
		chars1[5] = (char) (chars1[4] ^ 0xe);
		chars1[1] = (char) (chars1[5] ^ 0x7a);
		chars1[3] = (char) (chars1[4] ^ 0x7e);
		chars1[6] = (char) (chars1[4] ^ 9);
		chars1[2] = (char) (chars1[1] ^ 0x60);
		chars1[0] = (char) (chars1[1] ^ 0x1e);
		entries.add(new XmlEntry(new String(chars1).intern(), 28, 1, 1));

		char[] chars2 = new char[7];
		chars2[0] = (char) (0xffffa07d ^ 0xffffa02e);
		chars2[1] = (char) (chars2[0] ^ 0x1e);
		chars2[5] = (char) (chars2[1] ^ 0x7a);
		chars2[6] = (char) (chars2[5] ^ 4);
		chars2[2] = (char) (chars2[0] ^ 0x7e);
		chars2[3] = (char) (chars2[6] ^ 0x74);
		chars2[4] = (char) (chars2[6] ^ 0xa);
		entries.add(new XmlEntry(new String(chars2).intern(), 28, 1, 0));

		char[] chars3 = new char[7];
		chars3[1] = (char) (0xffffa8b9 ^ 0xffffa8f4);
		chars3[5] = (char) (chars3[1] ^ 0x7a);
		chars3[6] = (char) (chars3[5] ^ 2);
		chars3[0] = (char) (chars3[6] ^ 0x66);
		chars3[4] = (char) (chars3[6] ^ 0xc);
		chars3[3] = (char) (chars3[0] ^ 0x14);
		chars3[2] = (char) (chars3[4] ^ 0x14);
		entries.add(new XmlEntry(new String(chars3).intern(), 28, 1, 0));

		char[] chars4 = new char[7];
		chars4[0] = (char) (0x6fd1 ^ 0x6f82);
		chars4[5] = (char) (chars4[0] ^ 0x64);
		chars4[4] = (char) (chars4[0] ^ 0x6a);
		chars4[6] = (char) (chars4[5] ^ 0);
		chars4[2] = (char) (chars4[5] ^ 0x1a);
		chars4[1] = (char) (chars4[5] ^ 0x7a);
		chars4[3] = (char) (chars4[5] ^ 0x70);
		entries.add(new XmlEntry(new String(chars4).intern(), 28, 1, 0));

		char[] chars5 = new char[6];
		chars5[0] = (char) (0x341 ^ 0x312);
		chars5[2] = (char) (chars5[0] ^ 0x7e);
		chars5[3] = (char) (chars5[0] ^ 0x1d);
		chars5[4] = (char) (chars5[0] ^ 0x6a);
		chars5[1] = (char) (chars5[0] ^ 0x1e);
		chars5[5] = (char) (chars5[3] ^ 0x79);
		entries.add(new XmlEntry(new String(chars5).intern(), 28, 1, 0));
	}

	public static boolean debugEnabled = false;
	
	/**
	 * Removes only the first entry whose label matches ignoring case, then appends. The new entry
	 * is therefore checked after all others.
	 */
	public static void register(XmlEntry xmlEntry) {
		removeEntry(xmlEntry.getLabel());
		entries.add(xmlEntry);
	}	
	
	/**
	 * Reads entries from XML and closes the stream in every case. The live list changes only after
	 * the whole document parses, so a parse error leaves it as it was.
	 */
	public static void loadEntries(InputStream inputStream) throws XmlPullParserException, IOException {
		try {
			XmlPullParser xmlParser = Xml.newPullParser();
			char[] featureChars = new char[58];
			featureChars[44] = (char) (0xffffe164 ^ 0xffffe101);
			featureChars[12] = (char) (featureChars[44] ^ 9);
			featureChars[43] = (char) (featureChars[44] ^ 6);
			featureChars[34] = (char) (featureChars[12] ^ 0x42);
			featureChars[23] = (char) (featureChars[43] ^ 0xc);
			featureChars[17] = (char) (featureChars[43] ^ 4);
			featureChars[48] = (char) (featureChars[34] ^ 0x40);
			featureChars[36] = (char) (featureChars[43] ^ 0x17);
			featureChars[40] = (char) (featureChars[44] ^ 0x15);
			featureChars[22] = (char) (featureChars[12] ^ 8);
			featureChars[13] = (char) (featureChars[12] ^ 0);
			featureChars[53] = (char) (featureChars[12] ^ 0x1c);
			featureChars[5] = (char) (featureChars[43] ^ 0x4c);
			featureChars[37] = (char) (featureChars[34] ^ 0x43);
			featureChars[55] = (char) (featureChars[5] ^ 0x4c);
			featureChars[27] = (char) (featureChars[55] ^ 6);
			featureChars[57] = (char) (featureChars[5] ^ 0x5c);
			featureChars[1] = (char) (featureChars[44] ^ 0x11);
			featureChars[6] = (char) (featureChars[48] ^ 0x41);
			featureChars[18] = (char) (featureChars[34] ^ 1);
			featureChars[54] = (char) (featureChars[44] ^ 4);
			featureChars[39] = (char) (featureChars[18] ^ 0xc);
			featureChars[56] = (char) (featureChars[1] ^ 0x11);
			featureChars[16] = (char) (featureChars[53] ^ 2);
			featureChars[14] = (char) (featureChars[55] ^ 0x4d);
			featureChars[19] = (char) (featureChars[48] ^ 0x18);
			featureChars[28] = (char) (featureChars[23] ^ 0xe);
			featureChars[24] = (char) (featureChars[6] ^ 0x4c);
			featureChars[49] = (char) (featureChars[19] ^ 0x17);
			featureChars[51] = (char) (featureChars[57] ^ 0x16);
			featureChars[42] = (char) (featureChars[23] ^ 0);
			featureChars[29] = (char) (featureChars[14] ^ 0x5a);
			featureChars[21] = (char) (featureChars[56] ^ 0x4a);
			featureChars[7] = (char) (featureChars[54] ^ 0x19);
			featureChars[46] = (char) (featureChars[43] ^ 0x10);
			featureChars[11] = (char) (featureChars[13] ^ 0x19);
			featureChars[31] = (char) (featureChars[19] ^ 4);
			featureChars[30] = (char) (featureChars[17] ^ 0x12);
			featureChars[2] = (char) (featureChars[5] ^ 0x5b);
			featureChars[8] = (char) (featureChars[22] ^ 9);
			featureChars[32] = (char) (featureChars[46] ^ 0x16);
			featureChars[35] = (char) (featureChars[43] ^ 0xb);
			featureChars[33] = (char) (featureChars[27] ^ 0x16);
			featureChars[47] = (char) (featureChars[11] ^ 0x58);
			featureChars[0] = (char) (featureChars[22] ^ 0xc);
			featureChars[50] = (char) (featureChars[48] ^ 3);
			featureChars[45] = (char) (featureChars[2] ^ 7);
			featureChars[41] = (char) (featureChars[30] ^ 7);
			featureChars[25] = (char) (featureChars[16] ^ 0x5d);
			featureChars[10] = (char) (featureChars[40] ^ 0);
			featureChars[15] = (char) (featureChars[22] ^ 0xb);
			featureChars[4] = (char) (featureChars[5] ^ 0x15);
			featureChars[9] = (char) (featureChars[37] ^ 1);
			featureChars[26] = (char) (featureChars[53] ^ 0x16);
			featureChars[20] = (char) (featureChars[15] ^ 0x5e);
			featureChars[3] = (char) (featureChars[32] ^ 0x15);
			featureChars[38] = (char) (featureChars[8] ^ 1);
			featureChars[52] = (char) (featureChars[26] ^ 0x15);
			// Features must be set before setInput starts parsing.
			xmlParser.setFeature(new String(featureChars).intern(), false);
			// A null encoding lets the parser detect it from the stream.
			xmlParser.setInput(inputStream, null);
			xmlParser.nextTag();
	        ArrayList<XmlEntry> readEntries = new ArrayList<XmlEntry>();
	        char[] rootTagChars = new char[7];
	        rootTagChars[3] = (char) (0x3257 ^ 0x323e);
	        rootTagChars[2] = (char) (rootTagChars[3] ^ 0x1f);
	        rootTagChars[5] = (char) (rootTagChars[2] ^ 0x13);
	        rootTagChars[6] = (char) (rootTagChars[3] ^ 0x1a);
	        rootTagChars[4] = (char) (rootTagChars[2] ^ 0x15);
	        rootTagChars[0] = (char) (rootTagChars[6] ^ 0x17);
	        rootTagChars[1] = (char) (rootTagChars[4] ^ 6);
	        // Throws XmlPullParserException if the first element is not the expected root.
	        xmlParser.require(XmlPullParser.START_TAG, null, new String(rootTagChars).intern());
	        boolean append = false;
	        int count = xmlParser.getAttributeCount();
	        for(int i=0;i<count;i++) {
	        	String attrName = xmlParser.getAttributeName(i);
	        	char[] attrChars = new char[6];
	        	attrChars[0] = (char) (0x33b2 ^ 0x33d3);
	        	attrChars[1] = (char) (attrChars[0] ^ 0x11);
	        	attrChars[4] = (char) (attrChars[1] ^ 0x1e);
	        	attrChars[2] = (char) (attrChars[1] ^ 0);
	        	attrChars[3] = (char) (attrChars[1] ^ 0x15);
	        	attrChars[5] = (char) (attrChars[4] ^ 0xa);
	        	if (attrName.equalsIgnoreCase(new String(attrChars).intern())) {
	        		// Only "true", in any case, gives true. If the attribute repeats, the last one
	        		// wins.
	        		append = Boolean.parseBoolean(xmlParser.getAttributeValue(i));
	        	}
	        }
	        // Stops at the first END_TAG returned here. Each XmlEntry(xmlParser) therefore has to
	        // leave the parser on its own end tag.
	        while (xmlParser.next() != XmlPullParser.END_TAG) {
	            if (xmlParser.getEventType() != XmlPullParser.START_TAG) {
	                continue;
	            }
	            String name = xmlParser.getName();
	            char[] tagChars = new char[6];
	            tagChars[0] = (char) (0x7930 ^ 0x7954);
	            tagChars[4] = (char) (tagChars[0] ^ 7);
	            tagChars[2] = (char) (tagChars[0] ^ 0x12);
	            tagChars[3] = (char) (tagChars[2] ^ 0x1f);
	            tagChars[5] = (char) (tagChars[0] ^ 1);
	            tagChars[1] = (char) (tagChars[2] ^ 0x13);
	            // One entry per matching start tag
	            if (name.equals(new String(tagChars).intern())) {
	            	XmlEntry xmlEntry = new XmlEntry(xmlParser);
	            	readEntries.add(xmlEntry);
	            } 
	        }
	        if(append) {
	        	// Appended entries come after existing ones, so earlier entries keep priority, and
	        	// duplicate labels are kept.
	        	entries.addAll(readEntries);
	        } else {
	        	// Replacing drops the built-in entries as well.
	        	entries = readEntries;
	        }
		} finally {
			inputStream.close();
		}
	}

	public static void loadEntriesFromString(String xmlString) throws XmlPullParserException, IOException {
		char[] charsetChars = new char[5];
		charsetChars[3] = (char) (0xffffe6b6 ^ 0xffffe69b);
		charsetChars[4] = (char) (charsetChars[3] ^ 0x15);
		charsetChars[0] = (char) (charsetChars[4] ^ 0x6d);
		charsetChars[2] = (char) (charsetChars[0] ^ 0x13);
		charsetChars[1] = (char) (charsetChars[2] ^ 0x12);
		// An unsupported charset name throws UnsupportedEncodingException, which is an
		// IOException.
		byte[] b = xmlString.getBytes(new String(charsetChars).intern());
		ByteArrayInputStream is = new ByteArrayInputStream(b);
		loadEntries(is);
	}

	public static void logDebug(String msg) {
		// Silent unless debugEnabled is set. Null messages are skipped.
		if (debugEnabled) {
			if (msg != null) {
				char[] tagChars = new char[4];
				tagChars[2] = (char) (0xffffd8f2 ^ 0xffffd8bd);
				tagChars[0] = (char) (tagChars[2] ^ 0xb);
				tagChars[1] = (char) (tagChars[0] ^ 5);
				tagChars[3] = (char) (tagChars[2] ^ 1);
				Log.d(new String(tagChars).intern(), msg);
			}
		}
	}
	
	public static void logDeviceInfo() {
		char[] prefixChars = new char[8];
		prefixChars[7] = (char) (0xbb2 ^ 0xb92);
		prefixChars[1] = (char) (prefixChars[7] ^ 0x45);
		prefixChars[3] = (char) (prefixChars[7] ^ 0x49);
		prefixChars[5] = (char) (prefixChars[7] ^ 0x45);
		prefixChars[6] = (char) (prefixChars[1] ^ 0x5f);
		prefixChars[4] = (char) (prefixChars[6] ^ 0x59);
		prefixChars[2] = (char) (prefixChars[1] ^ 0x13);
		prefixChars[0] = (char) (prefixChars[2] ^ 0x32);
		String prefix = new String(prefixChars).intern();
		char[] separatorChars = {(char) (0xffff905c ^ 0xffff9070)};
		String separator = new String(separatorChars).intern();
		// Manufacturer, model and release joined by a one-character separator. Logged only when
		// debug is enabled.
		logDebug(prefix+android.os.Build.MANUFACTURER+separator+android.os.Build.MODEL+separator+android.os.Build.VERSION.RELEASE);
	}

	/**
	 * No-op when no label matches. Otherwise only the first match is removed.
	 */
	public static void removeEntry(String label) {
		XmlEntry xmlEntry = findEntryByName(label);
		if (xmlEntry != null) {
			entries.remove(xmlEntry);
		}
	}
}
