/*
 * Decodes the URL-safe Base64 variant, with '-' and '_' as values 62 and 63 and '.' as padding, by
 * changing the inherited alphabet and rebuilding the lookup table.
 */
package app.util;

public class UrlSafeBase64Decoder extends Base64Decoder {

  public UrlSafeBase64Decoder() {
    // The superclass constructor has already built decodeMap with '+' and '/'. The call to
    // initDecodeMap below resets the table, so those two characters stop decoding.
    alphabet[alphabet.length - 2] = (byte) '-';
    alphabet[alphabet.length - 1] = (byte) '_';
    padding = (byte) '.';

    initDecodeMap();
  }
}
