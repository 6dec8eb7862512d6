package app.util.device;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * One device workaround: model label (prefix of Build.MODEL), SDK level it applies to, the device
 * mode to use and whether fingerprint is enabled (0 = disabled).
 */
class XmlEntry
{
	private String label;
	private int size;
	private int mode;
	private int enabled;

	XmlEntry(String label, int size, int mode, int enabled) {
		this.label = label;
		this.size = size;
		this.mode = mode;
		this.enabled = enabled;
	}

	/** Reads the entry's attributes from its start tag and leaves the parser on its end tag. */
	XmlEntry(XmlPullParser parser) throws XmlPullParserException, IOException {
		this(parser.getAttributeValue(null, "label"), readInt(parser, "size"), readInt(parser, "mode"), readInt(parser, "enabled"));
		int depth = 1;
		while (depth > 0) {
			int event = parser.next();
			if (event == XmlPullParser.START_TAG) depth++;
			else if (event == XmlPullParser.END_TAG) depth--;
			else if (event == XmlPullParser.END_DOCUMENT) break;
		}
	}

	private static int readInt(XmlPullParser parser, String name) {
		String value = parser.getAttributeValue(null, name);
		return value == null ? 0 : Integer.parseInt(value.trim());
	}

	String getLabel() { return label; }

	int getSize() { return size; }

	int getMode() { return mode; }

	int getEnabled() { return enabled; }
}
