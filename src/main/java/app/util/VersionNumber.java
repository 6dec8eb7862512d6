package app.util;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class VersionNumber {
  private List<Integer> parts;
  private String suffix = "";

  // the version parts are separated by this character
  private char separator = '.';

  /**
   * Field initializers run before this body, so separator is already '.' when parseParts runs.
   * parseParts also sets suffix as a side effect.
   */
  public VersionNumber(String uafVersion) {
    parts = parseParts(uafVersion);
  }

  private List<Integer> parseParts(String uafVersion) {
    List<Integer> parts = new ArrayList<>();
    StringBuilder numberBuffer = new StringBuilder();
    final char[] pattern = uafVersion.toCharArray();

    int index = 0;
    for(char c : pattern) {
      if(Character.isDigit(c)) {
        numberBuffer.append(c);
      }
      else if(c == separator) {
        if(numberBuffer.length() > 0) {
          parts.add(Integer.parseInt(numberBuffer.toString()));
          numberBuffer = new StringBuilder();
        }
      }
      else {
        // index counts the characters consumed so far, so the suffix starts at the first character
        // that is neither a digit nor the separator. The loop stops there, and any digits after it
        // belong to the suffix.
        suffix = uafVersion.substring(index);
        break;
      }

      index++;
    }

    if(numberBuffer.length() > 0) {
      parts.add(Integer.parseInt(numberBuffer.toString()));
    }

    // Any count other than four throws, with the input appended to the message. A run of digits
    // too large for an int makes parseInt throw NumberFormatException first.
    if(parts.size() != 4) {
      char[] cs = new char[24];
      cs[5] = (char) (0x7035 ^ 0x705c);
      cs[22] = (char) (cs[5] ^ 0x53);
      cs[3] = (char) (cs[22] ^ 0x5b);
      cs[9] = (char) (cs[5] ^ 0xc);
      cs[4] = (char) (cs[3] ^ 0xd);
      cs[10] = (char) (cs[5] ^ 0x1b);
      cs[2] = (char) (cs[10] ^ 4);
      cs[7] = (char) (cs[2] ^ 0x56);
      cs[1] = (char) (cs[2] ^ 0x18);
      cs[18] = (char) (cs[22] ^ 0x48);
      cs[15] = (char) (cs[7] ^ 0);
      cs[19] = (char) (cs[2] ^ 0x1f);
      cs[16] = (char) (cs[4] ^ 0x1f);
      cs[8] = (char) (cs[10] ^ 4);
      cs[14] = (char) (cs[18] ^ 0x1c);
      cs[20] = (char) (cs[18] ^ 0x1c);
      cs[21] = (char) (cs[18] ^ 0x15);
      cs[12] = (char) (cs[15] ^ 0x49);
      cs[17] = (char) (cs[12] ^ 0x1d);
      cs[23] = (char) (cs[17] ^ 0x54);
      cs[0] = (char) (cs[22] ^ 0x73);
      cs[11] = (char) (cs[5] ^ 0x1a);
      cs[13] = (char) (cs[0] ^ 0x26);
      cs[6] = (char) (cs[17] ^ 0x10);
      throw new IllegalArgumentException(new String(cs).intern() + uafVersion);
    }

    return parts;
  }

  public int compareVersion(@NonNull VersionNumber other) {

    // sanity check
    if(other.getParts().size() != 4) {
      char[] cs = new char[25];
      cs[14] = (char) (0xffffed19 ^ 0xffffed77);
      cs[7] = (char) (cs[14] ^ 0x4e);
      cs[22] = (char) (cs[7] ^ 0x54);
      cs[0] = (char) (cs[22] ^ 0x3d);
      cs[8] = (char) (cs[22] ^ 2);
      cs[17] = (char) (cs[22] ^ 0x15);
      cs[19] = (char) (cs[22] ^ 0x15);
      cs[4] = (char) (cs[7] ^ 0x4c);
      cs[1] = (char) (cs[7] ^ 0x4e);
      cs[9] = (char) (cs[7] ^ 0x45);
      cs[18] = (char) (cs[22] ^ 6);
      cs[24] = (char) (cs[14] ^ 0x1c);
      cs[23] = (char) (cs[19] ^ 4);
      cs[6] = (char) (cs[1] ^ 0xa);
      cs[10] = (char) (cs[14] ^ 0x1c);
      cs[21] = (char) (cs[19] ^ 4);
      cs[5] = (char) (cs[0] ^ 0x20);
      cs[3] = (char) (cs[5] ^ 8);
      cs[16] = (char) (cs[22] ^ 4);
      cs[12] = (char) (cs[17] ^ 8);
      cs[13] = (char) (cs[17] ^ 0xe);
      cs[11] = (char) (cs[23] ^ 0x16);
      cs[20] = (char) (cs[13] ^ 2);
      cs[2] = (char) (cs[8] ^ 0);
      cs[15] = (char) (cs[11] ^ 0x53);
      throw new IllegalArgumentException(new String(cs).intern());
    }

    for(int i = 0; i < parts.size(); i++) {
      // Compares with intValue so that equal numbers held in different Integer objects count as
      // equal.
      if(parts.get(i).intValue() != other.getParts().get(i).intValue()) {
        return parts.get(i).compareTo(other.getParts().get(i));
      }
    }

    return 0;
  }

  public List<Integer> getParts() {
    return parts;
  }

  @Override
  public String toString() {
    if(parts == null) {
      char[] cs = new char[4];
      cs[1] = (char) (0xffffe2ae ^ 0xffffe2db);
      cs[2] = (char) (cs[1] ^ 0x19);
      cs[0] = (char) (cs[1] ^ 0x1b);
      cs[3] = (char) (cs[1] ^ 0x19);
      return new String(cs).intern();
    }

    StringBuilder sb = new StringBuilder();
    // Relies on the four-part rule enforced by parseParts.
    for(int i = 0; i < 4; i++) {
      sb.append(parts.get(i));
      if(i < 3) sb.append(separator);
    }

    sb.append(suffix);

    return sb.toString();
  }
}
