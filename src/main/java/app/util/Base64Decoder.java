/*
 * Decodes Base64 text into raw bytes written to an OutputStream and returns how many bytes were
 * written. decode strips trailing whitespace and keeps the last four characters as the final
 * group. It turns every earlier group of four alphabet characters into three bytes, skipping
 * whitespace between characters. writeDecodedGroup then handles that final group, where padding
 * may shorten the output to one or two bytes. Both methods look each character up in decodeMap,
 * which initDecodeMap builds from alphabet, so a subclass that changes alphabet or padding must
 * call initDecodeMap again.
 */
package app.util;

import java.io.IOException;
import java.io.OutputStream;

public class Base64Decoder {

  /**
   * Index in this array is the 6-bit value of the character. It is a per-instance array, so a
   * subclass constructor can overwrite entries without affecting other instances.
   */
  protected final byte[] alphabet = new byte[] {
      (byte) 'A', (byte) 'B', (byte) 'C', (byte) 'D', (byte) 'E', (byte) 'F',
      (byte) 'G', (byte) 'H', (byte) 'I', (byte) 'J', (byte) 'K', (byte) 'L', (byte) 'M', (byte) 'N',
      (byte) 'O', (byte) 'P', (byte) 'Q', (byte) 'R', (byte) 'S', (byte) 'T', (byte) 'U', (byte) 'V',
      (byte) 'W', (byte) 'X', (byte) 'Y', (byte) 'Z',
      (byte) 'a', (byte) 'b', (byte) 'c', (byte) 'd', (byte) 'e', (byte) 'f',
      (byte) 'g', (byte) 'h', (byte) 'i', (byte) 'j', (byte) 'k', (byte) 'l', (byte) 'm', (byte) 'n',
      (byte) 'o', (byte) 'p', (byte) 'q', (byte) 'r', (byte) 's', (byte) 't', (byte) 'u', (byte) 'v',
      (byte) 'w', (byte) 'x', (byte) 'y', (byte) 'z',
      (byte) '0', (byte) '1', (byte) '2', (byte) '3', (byte) '4',
      (byte) '5', (byte) '6', (byte) '7', (byte) '8', (byte) '9',
      (byte) '+', (byte) '/'
  };

  /**
   * Compared against chars in writeDecodedGroup; it is never in alphabet, so decodeChar maps it to
   * -1 and it is rejected anywhere else in a group.
   */
  protected byte padding = (byte) '=';

  /**
   * Maps an ASCII code to its 6-bit value, or -1 for characters outside alphabet; 128 entries
   * cover every byte in alphabet.
   */
  protected final byte[] decodeMap = new byte[128];

  public Base64Decoder() {
    initDecodeMap();
  }

  // decodes the last group of four characters, which may carry padding
  private int writeDecodedGroup(java.io.OutputStream out, char a, char b, char c, char d) throws IOException {
    byte pad = padding;
    char[] cs = new char[52];
    cs[16] = (char) (0x3b35 ^ 0x3b47);
    cs[35] = (char) (cs[16] ^ 0x1c);
    cs[50] = (char) (cs[16] ^ 6);
    cs[49] = (char) (cs[16] ^ 0x13);
    cs[17] = (char) (cs[35] ^ 0x1d);
    cs[29] = (char) (cs[17] ^ 0x17);
    cs[18] = (char) (cs[16] ^ 0x52);
    cs[1] = (char) (cs[17] ^ 0x1d);
    cs[25] = (char) (cs[29] ^ 0x10);
    cs[23] = (char) (cs[17] ^ 6);
    cs[36] = (char) (cs[25] ^ 0x10);
    cs[15] = (char) (cs[16] ^ 0x17);
    cs[47] = (char) (cs[29] ^ 0x44);
    cs[30] = (char) (cs[16] ^ 0x52);
    cs[34] = (char) (cs[25] ^ 0x11);
    cs[2] = (char) (cs[49] ^ 0x17);
    cs[5] = (char) (cs[16] ^ 0x1b);
    cs[43] = (char) (cs[25] ^ 7);
    cs[31] = (char) (cs[15] ^ 4);
    cs[21] = (char) (cs[17] ^ 0x10);
    cs[8] = (char) (cs[16] ^ 0x11);
    cs[3] = (char) (cs[1] ^ 0xf);
    cs[13] = (char) (cs[36] ^ 7);
    cs[28] = (char) (cs[23] ^ 0x10);
    cs[9] = (char) (cs[34] ^ 0xd);
    cs[4] = (char) (cs[5] ^ 5);
    cs[39] = (char) (cs[43] ^ 0x15);
    cs[27] = (char) (cs[30] ^ 0x52);
    cs[14] = (char) (cs[31] ^ 0x15);
    cs[22] = (char) (cs[14] ^ 0x1b);
    cs[26] = (char) (cs[39] ^ 3);
    cs[45] = (char) (cs[18] ^ 0x16);
    cs[37] = (char) (cs[43] ^ 0x53);
    cs[20] = (char) (cs[35] ^ 0);
    cs[32] = (char) (cs[20] ^ 0x1a);
    cs[12] = (char) (cs[15] ^ 4);
    cs[44] = (char) (cs[47] ^ 0x45);
    cs[19] = (char) (cs[49] ^ 4);
    cs[38] = (char) (cs[5] ^ 6);
    cs[24] = (char) (cs[18] ^ 0x4e);
    cs[42] = (char) (cs[27] ^ 0x13);
    cs[46] = (char) (cs[20] ^ 0x5a);
    cs[7] = (char) (cs[43] ^ 0x53);
    cs[11] = (char) (cs[27] ^ 0);
    cs[40] = (char) (cs[12] ^ 0x41);
    cs[6] = (char) (cs[9] ^ 0xc);
    cs[10] = (char) (cs[34] ^ 4);
    cs[0] = (char) (cs[16] ^ 0x1b);
    cs[41] = (char) (cs[16] ^ 0x10);
    cs[51] = (char) (cs[13] ^ 2);
    cs[48] = (char) (cs[25] ^ 0x10);
    cs[33] = (char) (cs[22] ^ 0x4f);
    String message = new String(cs).intern();

    // "xx==" yields one byte. A pad in the third position is accepted only if the fourth is also a
    // pad, so "xx=y" is rejected.
    if(c == pad) {
      if(d != pad) throw new IOException(message);

      byte b0 = decodeChar(a);
      byte b1 = decodeChar(b);

      // Valid values are 0 to 63, so the OR is negative only when some decodeChar returned -1.
      if((b0 | b1) < 0) throw new IOException(message);

      // write keeps only the low 8 bits of the int, so the high bits left over from the shifts
      // drop out.
      out.write((b0 << 2) | (b1 >> 4));
      return 1;
    }
    else if(d == pad) {
      byte b0 = decodeChar(a);
      byte b1 = decodeChar(b);
      byte b2 = decodeChar(c);

      if((b0 | b1 | b2) < 0) throw new IOException(message);

      out.write((b0 << 2) | (b1 >> 4));
      out.write((b1 << 4) | (b2 >> 2));
      return 2;
    }
    else {
      byte b0 = decodeChar(a);
      byte b1 = decodeChar(b);
      byte b2 = decodeChar(c);
      byte b3 = decodeChar(d);

      if((b0 | b1 | b2 | b3) < 0) throw new IOException(message);

      out.write((b0 << 2) | (b1 >> 4));
      out.write((b1 << 4) | (b2 >> 2));
      out.write((b2 << 6) | b3);
      return 3;
    }
  }

  /**
   * Stops at groupEnd so whitespace skipping never reaches into the final four-character group.
   */
  private int skipWhitespace(String in, int i, int groupEnd) {
    int pos = i;
    while(pos < groupEnd && isWhitespace(in.charAt(pos)))
      ++pos;
    return pos;
  }

  private boolean isWhitespace(char c) {
    return c == '\n' || c == '\r' || c == '\t' || c == ' ';
  }

  /**
   * Characters at or above 128 return -1 without indexing the table, which avoids an out-of-range
   * index.
   */
  private byte decodeChar(char c) {
    return c < decodeMap.length ? decodeMap[c] : -1;
  }

  /**
   * Trailing whitespace is ignored, but the trimmed input needs at least four characters, since
   * the final group is read with charAt from groupEnd.
   */
  public int decode(String in, java.io.OutputStream out) throws IOException {

    int groupEnd = in.length();
    while(groupEnd > 0 && isWhitespace(in.charAt(groupEnd - 1)))
      --groupEnd;
    // groupEnd now marks the start of the final group. For "TWFu TWFu" it becomes 5, so the loop
    // decodes only the first "TWFu".
    groupEnd -= 4;

    int pos = 0;
    int num = 0;
    pos = skipWhitespace(in, pos, groupEnd);
    while(pos < groupEnd) {
      byte b0 = decodeChar(in.charAt(pos));
      pos = skipWhitespace(in, pos + 1, groupEnd);
      // If the input runs out before four characters are read, the missing ones become -1, and the
      // group is rejected below. The non-final part must therefore hold a multiple of four
      // alphabet characters.
      byte b1 = pos < groupEnd ? decodeChar(in.charAt(pos)) : -1;
      pos = skipWhitespace(in, pos + 1, groupEnd);
      byte b2 = pos < groupEnd ? decodeChar(in.charAt(pos)) : -1;
      pos = skipWhitespace(in, pos + 1, groupEnd);
      byte b3 = pos < groupEnd ? decodeChar(in.charAt(pos)) : -1;
      pos = skipWhitespace(in, pos + 1, groupEnd);

      // Example "TWFu": T=19, W=22, F=5, u=46. This gives 76|1=77, 352|1=353 whose low byte is 97,
      // and 320|46=366 whose low byte is 110, so the bytes are 'M', 'a', 'n'.
      if((b0 | b1 | b2 | b3) >= 0) {
        out.write((b0 << 2) | (b1 >> 4));
        out.write((b1 << 4) | (b2 >> 2));
        out.write((b2 << 6) | b3);
        num += 3;

      }
      else {
        char[] cs = new char[45];
        cs[28] = (char) (0xffff9d5d ^ 0xffff9d38);
        cs[2] = (char) (cs[28] ^ 0x13);
        cs[22] = (char) (cs[28] ^ 0xa);
        cs[24] = (char) (cs[2] ^ 0x18);
        cs[18] = (char) (cs[22] ^ 0x4f);
        cs[38] = (char) (cs[28] ^ 0x53);
        cs[41] = (char) (cs[18] ^ 0x44);
        cs[33] = (char) (cs[24] ^ 0x4e);
        cs[43] = (char) (cs[28] ^ 0x11);
        cs[6] = (char) (cs[22] ^ 0xb);
        cs[27] = (char) (cs[22] ^ 0x1d);
        cs[36] = (char) (cs[43] ^ 7);
        cs[19] = (char) (cs[18] ^ 0x45);
        cs[25] = (char) (cs[33] ^ 0x54);
        cs[11] = (char) (cs[27] ^ 0);
        cs[0] = (char) (cs[41] ^ 0xd);
        cs[10] = (char) (cs[28] ^ 4);
        cs[13] = (char) (cs[28] ^ 6);
        cs[30] = (char) (cs[10] ^ 0x41);
        cs[5] = (char) (cs[11] ^ 0x1b);
        cs[7] = (char) (cs[33] ^ 0);
        cs[1] = (char) (cs[27] ^ 0x1c);
        cs[8] = (char) (cs[7] ^ 0x43);
        cs[20] = (char) (cs[19] ^ 0xb);
        cs[35] = (char) (cs[1] ^ 0xf);
        cs[3] = (char) (cs[1] ^ 0xf);
        cs[16] = (char) (cs[20] ^ 0x1c);
        cs[37] = (char) (cs[0] ^ 0xc);
        cs[40] = (char) (cs[7] ^ 0);
        cs[31] = (char) (cs[30] ^ 0x49);
        cs[9] = (char) (cs[1] ^ 6);
        cs[42] = (char) (cs[41] ^ 5);
        cs[26] = (char) (cs[24] ^ 0xb);
        cs[32] = (char) (cs[27] ^ 0x1c);
        cs[21] = (char) (cs[28] ^ 6);
        cs[29] = (char) (cs[24] ^ 0xa);
        cs[15] = (char) (cs[22] ^ 0xa);
        cs[17] = (char) (cs[7] ^ 0x53);
        cs[34] = (char) (cs[32] ^ 0xc);
        cs[14] = (char) (cs[37] ^ 0x11);
        cs[12] = (char) (cs[8] ^ 2);
        cs[23] = (char) (cs[27] ^ 7);
        cs[44] = (char) (cs[25] ^ 0x15);
        cs[39] = (char) (cs[2] ^ 0x42);
        cs[4] = (char) (cs[11] ^ 0x1e);
        throw new IOException(new String(cs).intern());
      }
    }

    // The final group is read at fixed offsets, so whitespace inside it is not skipped and causes
    // an IOException.
    return num + writeDecodedGroup(out, in.charAt(groupEnd), in.charAt(groupEnd + 1), in.charAt(groupEnd + 2), in.charAt(groupEnd + 3));
  }

  /**
   * Reset to -1 first so that characters removed from alphabet by a subclass no longer decode.
   */
  protected void initDecodeMap() {
    for(int i = 0; i < decodeMap.length; ++i)
      decodeMap[i] = -1;

    for(int i = 0; i < alphabet.length; ++i)
      decodeMap[alphabet[i]] = (byte) i;
  }
}
