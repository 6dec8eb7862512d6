/*
 * Reads a protocol version from a settings store or from a message header extension, and checks it
 * against a fixed minimum. When neither source has a version, parseOrStored falls back to the
 * version kept in PrefsChainStore, and it saves each newly found version there. Any parse failure
 * from VersionNumber propagates out of the parse and isSupported methods as an exception instead
 * of a false result.
 */
package app.util;

import app.fido.keystore.PrefsChainStore;
import com.qualevik.fido.client.sdk.attestation.SettingsStore;
import com.qualevik.fido.client.sdk.model.Extension;
import com.qualevik.fido.client.sdk.model.UafProtocolMessageBase;

public class VersionUtils {
  public static final VersionNumber MINIMUM_VERSION;

  static {
    // Built once at class initialization; if the text fails VersionNumber's four-part rule, class
    // initialization fails.
    char[] cs = minimumVersionChars((0x31562c31 ^ 0xc553373) - 91);
    MINIMUM_VERSION = new VersionNumber(new String(cs).intern());
  }

  public static VersionNumber parseFromResponse(SettingsStore settings) {
    if(settings == null) {
      return null;
    }

    // A null value from the store falls through to the stored version in parseOrStored.
    char[] cs = versionKeyChars(-118 - 579515277 ^ 0x9106d9c6);
    return parseOrStored(settings.getExtensionValue(new String(cs).intern(), null));
  }

  /**
   * Builds the extension id matched in parseFromMessage; the same seed always yields the same
   * characters.
   */
  private static char[] versionExtensionIdChars(int seed) {
    char[] cs = new char[26];
    cs[3] = (char) (0x3fc9 ^ seed);
    cs[2] = (char) (cs[3] ^ 0x43);
    cs[23] = (char) (cs[3] ^ 0x47);
    cs[11] = (char) (cs[23] ^ 0xc);
    cs[17] = (char) (cs[3] ^ 0x56);
    cs[10] = (char) (cs[2] ^ 9);
    cs[25] = (char) (cs[3] ^ 0x40);
    cs[18] = (char) (cs[10] ^ 0x4a);
    cs[9] = (char) (cs[11] ^ 0xc);
    cs[5] = (char) (cs[3] ^ 0x4f);
    cs[13] = (char) (cs[17] ^ 0xc);
    cs[22] = (char) (cs[17] ^ 0xb);
    cs[15] = (char) (cs[18] ^ 0x5a);
    cs[20] = (char) (cs[22] ^ 0x16);
    cs[4] = (char) (cs[23] ^ 0xd);
    cs[6] = (char) (cs[3] ^ 0x41);
    cs[8] = (char) (cs[11] ^ 0x4b);
    cs[24] = (char) (cs[13] ^ 0x1b);
    cs[12] = (char) (cs[8] ^ 0x40);
    cs[16] = (char) (cs[25] ^ 0x17);
    cs[21] = (char) (cs[22] ^ 1);
    cs[7] = (char) (cs[11] ^ 0xb);
    cs[1] = (char) (cs[22] ^ 0x1c);
    cs[14] = (char) (cs[15] ^ 0x1d);
    cs[19] = (char) (cs[22] ^ 5);
    cs[0] = (char) (cs[4] ^ 7);
    return cs;
  }

  public static VersionNumber parseFromMessage(UafProtocolMessageBase msg) {
    if(msg == null || msg.header.exts == null) {
      return null;
    }

    String version = null;
    // Only the first extension whose id matches is used; if none matches, version stays null and
    // the stored version is used.
    for(Extension ext : msg.header.exts) {
      char[] cs = versionExtensionIdChars((0x6625b3ec ^ 0x5668f3a5) - 98);
      if(ext.id.equals(new String(cs).intern())) {
        version = ext.data;
        break;
      }
    }

    return parseOrStored(version);
  }

  private static char[] versionKeyChars(int seed) {
    char[] cs = new char[26];
    cs[18] = (char) (0xffff9215 ^ seed);
    cs[10] = (char) (cs[18] ^ 0x4a);
    cs[1] = (char) (cs[10] ^ 0xb);
    cs[6] = (char) (cs[1] ^ 0);
    cs[2] = (char) (cs[6] ^ 2);
    cs[13] = (char) (cs[10] ^ 0x10);
    cs[22] = (char) (cs[18] ^ 0x5d);
    cs[24] = (char) (cs[2] ^ 2);
    cs[8] = (char) (cs[10] ^ 0x4a);
    cs[19] = (char) (cs[22] ^ 5);
    cs[17] = (char) (cs[6] ^ 0x17);
    cs[7] = (char) (cs[13] ^ 0x1a);
    cs[0] = (char) (cs[13] ^ 0x17);
    cs[9] = (char) (cs[24] ^ 6);
    cs[12] = (char) (cs[13] ^ 0x1a);
    cs[23] = (char) (cs[10] ^ 0xd);
    cs[3] = (char) (cs[9] ^ 0x47);
    cs[15] = (char) (cs[6] ^ 0x1b);
    cs[16] = (char) (cs[1] ^ 0x16);
    cs[14] = (char) (cs[17] ^ 0x11);
    cs[5] = (char) (cs[15] ^ 0x15);
    cs[25] = (char) (cs[7] ^ 0);
    cs[11] = (char) (cs[14] ^ 0xc);
    cs[21] = (char) (cs[19] ^ 4);
    cs[4] = (char) (cs[22] ^ 0x17);
    cs[20] = (char) (cs[2] ^ 8);
    return cs;
  }

  /**
   * A received version is saved before it is parsed, so a string that VersionNumber rejects is
   * still stored and then throws. With nothing received and nothing stored, the result is null.
   */
  private static VersionNumber parseOrStored(String version) {
    boolean stored = false;
    if(version == null) {
      version = PrefsChainStore.getVersion();
      stored = true;
    }

    // remember a freshly received version
    if(!stored) {
      PrefsChainStore.setVersion(version);
    }

    if(version == null) {
      return null;
    }

    return new VersionNumber(version);
  }

  private static char[] minimumVersionChars(int seed) {
    char[] cs = new char[7];
    cs[3] = (char) (0x1ec9 ^ seed);
    cs[4] = (char) (cs[3] ^ 0x1e);
    cs[1] = (char) (cs[3] ^ 0);
    cs[5] = (char) (cs[1] ^ 0);
    cs[2] = (char) (cs[5] ^ 0x1d);
    cs[0] = (char) (cs[1] ^ 0x1a);
    cs[6] = (char) (cs[5] ^ 0x19);
    return cs;
  }

  /**
   * A null version, meaning none was received or stored, counts as unsupported. Equal to the
   * minimum counts as supported.
   */
  public static boolean isSupported(VersionNumber version) {
    return version != null && version.compareVersion(MINIMUM_VERSION) >= 0;
  }

  public static boolean isSupportedResponse(SettingsStore settings) {
    return isSupported(parseFromResponse(settings));
  }

  public static boolean isSupportedMessage(UafProtocolMessageBase msg) {
    return isSupported(parseFromMessage(msg));
  }
}
