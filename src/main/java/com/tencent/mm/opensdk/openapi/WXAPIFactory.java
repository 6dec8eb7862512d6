/*
 * Creates IWXAPI instances through three static overloads that chain from fewer to more arguments.
 * The two-argument form sets checkSignature to true, the three-argument form sets launchMode to 2,
 * and the four-argument form builds the object. The three- and four-argument forms each build
 * label strings, concatenate them with the argument values into a debug message, and pass it to
 * Log.d under a tag from one of the private helpers. As a result, a call through the two-argument
 * form logs twice. The class keeps no state, and its private constructor throws unconditionally.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.utils.Log;

public class WXAPIFactory
{
  private static final String TAG = "MicroMsg.PaySdk.WXFactory";

  /**
   * Being private, the constructor can only run through reflection or from inside the class, and
   * it never returns normally: it builds a 27-char suffix and throws a RuntimeException whose
   * message is the simple class name followed by that suffix.
   */
  private WXAPIFactory()
  {
    char[] arrayOfChar = new char[27];
    arrayOfChar[22] = ((char)(0x4D7 ^ 0x4BE));
    arrayOfChar[15] = ((char)(0x0 ^ arrayOfChar[22]));
    arrayOfChar[19] = ((char)(0x8 ^ arrayOfChar[15]));
    arrayOfChar[24] = ((char)(0x15 ^ arrayOfChar[19]));
    arrayOfChar[14] = ((char)(0x41 ^ arrayOfChar[19]));
    arrayOfChar[17] = ((char)(0x1A ^ arrayOfChar[15]));
    arrayOfChar[9] = ((char)(0x6 ^ arrayOfChar[22]));
    arrayOfChar[4] = ((char)(0x1C ^ arrayOfChar[15]));
    arrayOfChar[6] = ((char)(0x44 ^ arrayOfChar[14]));
    arrayOfChar[20] = ((char)(0x4E ^ arrayOfChar[14]));
    arrayOfChar[11] = ((char)(0x53 ^ arrayOfChar[17]));
    arrayOfChar[8] = ((char)(0x4E ^ arrayOfChar[11]));
    arrayOfChar[26] = ((char)(0x5 ^ arrayOfChar[19]));
    arrayOfChar[12] = ((char)(0xB ^ arrayOfChar[22]));
    arrayOfChar[25] = ((char)(0x1 ^ arrayOfChar[26]));
    arrayOfChar[0] = ((char)(0x44 ^ arrayOfChar[6]));
    arrayOfChar[23] = ((char)(0xF ^ arrayOfChar[20]));
    arrayOfChar[5] = ((char)(0xD ^ arrayOfChar[23]));
    arrayOfChar[16] = ((char)(0x1B ^ arrayOfChar[4]));
    arrayOfChar[3] = ((char)(0xE ^ arrayOfChar[23]));
    arrayOfChar[1] = ((char)(0x17 ^ arrayOfChar[26]));
    arrayOfChar[2] = ((char)(0x1B ^ arrayOfChar[1]));
    arrayOfChar[7] = ((char)(0x4E ^ arrayOfChar[20]));
    arrayOfChar[13] = ((char)(0xB ^ arrayOfChar[8]));
    arrayOfChar[21] = ((char)(0x54 ^ arrayOfChar[0]));
    arrayOfChar[10] = ((char)(0x11 ^ arrayOfChar[13]));
    arrayOfChar[18] = ((char)(0x0 ^ arrayOfChar[24]));
    // Not instantiable
    throw new RuntimeException(WXAPIFactory.class.getSimpleName() + new String(arrayOfChar).intern());
  }

  /**
   * Builds the log tag used by the three-argument createWXAPI. Only the low 16 bits of seed
   * reach slot 16, because the XOR result is cast to char. Every other slot derives from slot 16,
   * so a different argument changes the whole tag.
   */
  private static char[] buildCreateLogTag(int seed)
  {
    // Every slot is read only after it has been assigned, so the statements must keep this order.
    // The array is returned unshared and unchanged after construction, so each call gets a fresh
    // 25-char array.
    char[] arrayOfChar = new char[25];
    arrayOfChar[16] = ((char)(seed ^ 0xFFFFDBD2));
    arrayOfChar[18] = ((char)(0x11 ^ arrayOfChar[16]));
    arrayOfChar[20] = ((char)(0x34 ^ arrayOfChar[16]));
    arrayOfChar[11] = ((char)(0x2E ^ arrayOfChar[16]));
    arrayOfChar[9] = ((char)(0x16 ^ arrayOfChar[18]));
    arrayOfChar[21] = ((char)(0x32 ^ arrayOfChar[18]));
    arrayOfChar[24] = ((char)(0x2E ^ arrayOfChar[16]));
    arrayOfChar[7] = ((char)(0x13 ^ arrayOfChar[21]));
    arrayOfChar[22] = ((char)(0xC ^ arrayOfChar[20]));
    arrayOfChar[23] = ((char)(0x11 ^ arrayOfChar[20]));
    arrayOfChar[6] = ((char)(0x10 ^ arrayOfChar[20]));
    arrayOfChar[14] = ((char)(0xC ^ arrayOfChar[7]));
    arrayOfChar[5] = ((char)(0x22 ^ arrayOfChar[22]));
    arrayOfChar[12] = ((char)(0x4 ^ arrayOfChar[16]));
    arrayOfChar[17] = ((char)(0x37 ^ arrayOfChar[22]));
    arrayOfChar[1] = ((char)(0x10 ^ arrayOfChar[24]));
    arrayOfChar[8] = ((char)(0x5A ^ arrayOfChar[21]));
    arrayOfChar[15] = ((char)(0x0 ^ arrayOfChar[8]));
    arrayOfChar[13] = ((char)(0x17 ^ arrayOfChar[6]));
    arrayOfChar[3] = ((char)(0x19 ^ arrayOfChar[14]));
    arrayOfChar[19] = ((char)(0xE ^ arrayOfChar[22]));
    arrayOfChar[4] = ((char)(0x3F ^ arrayOfChar[9]));
    arrayOfChar[10] = ((char)(0x4F ^ arrayOfChar[8]));
    arrayOfChar[0] = ((char)(0x3F ^ arrayOfChar[23]));
    arrayOfChar[2] = ((char)(0xC ^ arrayOfChar[22]));
    return arrayOfChar;
  }

  /**
   * Builds the log tag used by the four-argument createWXAPI. Slot 10 is the only one derived from
   * seed, and only its low 16 bits count.
   */
  private static char[] buildFactoryLogTag(int seed)
  {
    char[] arrayOfChar = new char[25];
    arrayOfChar[10] = ((char)(seed ^ 0x7DC6));
    arrayOfChar[20] = ((char)(0x2 ^ arrayOfChar[10]));
    arrayOfChar[7] = ((char)(0x4 ^ arrayOfChar[20]));
    arrayOfChar[0] = ((char)(0x2A ^ arrayOfChar[7]));
    arrayOfChar[9] = ((char)(0x31 ^ arrayOfChar[10]));
    arrayOfChar[24] = ((char)(0x1A ^ arrayOfChar[20]));
    arrayOfChar[1] = ((char)(0xE ^ arrayOfChar[7]));
    arrayOfChar[23] = ((char)(0x1B ^ arrayOfChar[1]));
    arrayOfChar[17] = ((char)(0x31 ^ arrayOfChar[1]));
    arrayOfChar[21] = ((char)(0x1D ^ arrayOfChar[1]));
    arrayOfChar[19] = ((char)(0x13 ^ arrayOfChar[23]));
    arrayOfChar[16] = ((char)(0x3E ^ arrayOfChar[1]));
    arrayOfChar[8] = ((char)(0x4D ^ arrayOfChar[20]));
    arrayOfChar[3] = ((char)(0xB ^ arrayOfChar[24]));
    arrayOfChar[22] = ((char)(0x16 ^ arrayOfChar[24]));
    arrayOfChar[13] = ((char)(0x3 ^ arrayOfChar[7]));
    arrayOfChar[5] = ((char)(0x1D ^ arrayOfChar[9]));
    arrayOfChar[2] = ((char)(0x4 ^ arrayOfChar[7]));
    arrayOfChar[11] = ((char)(0x0 ^ arrayOfChar[24]));
    arrayOfChar[4] = ((char)(0x16 ^ arrayOfChar[24]));
    arrayOfChar[18] = ((char)(0x29 ^ arrayOfChar[22]));
    arrayOfChar[15] = ((char)(0x63 ^ arrayOfChar[5]));
    arrayOfChar[14] = ((char)(0xC ^ arrayOfChar[7]));
    arrayOfChar[6] = ((char)(0x5D ^ arrayOfChar[8]));
    arrayOfChar[12] = ((char)(0x15 ^ arrayOfChar[18]));
    return arrayOfChar;
  }

  /**
   * Adds checkSignature = true and delegates, so the call runs through the three-argument overload
   * and then the four-argument one, logging once in each.
   */
  public static IWXAPI createWXAPI(Context context, String appId)
  {
    return createWXAPI(context, appId, true);
  }

  /**
   * Builds two labels and a debug message, logs it, then delegates with launchMode fixed at 2. It
   * does no checking of context or appId itself.
   */
  public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature)
  {
    char[] arrayOfChar1 = new char[21];
    // Slot 15 seeds the 21-char label; the other slots derive from it by chained XOR, each reading
    // a slot set on an earlier line.
    arrayOfChar1[15] = ((char)(0x318A ^ 0x31FA));
    arrayOfChar1[10] = ((char)(0x39 ^ arrayOfChar1[15]));
    arrayOfChar1[11] = ((char)(0x5C ^ arrayOfChar1[15]));
    arrayOfChar1[5] = ((char)(0x15 ^ arrayOfChar1[15]));
    arrayOfChar1[1] = ((char)(0x3B ^ arrayOfChar1[10]));
    arrayOfChar1[17] = ((char)(0x1 ^ arrayOfChar1[5]));
    arrayOfChar1[7] = ((char)(0x2A ^ arrayOfChar1[1]));
    arrayOfChar1[4] = ((char)(0x58 ^ arrayOfChar1[11]));
    arrayOfChar1[2] = ((char)(0x11 ^ arrayOfChar1[4]));
    arrayOfChar1[16] = ((char)(0x11 ^ arrayOfChar1[7]));
    arrayOfChar1[19] = ((char)(0x58 ^ arrayOfChar1[5]));
    arrayOfChar1[3] = ((char)(0x4 ^ arrayOfChar1[5]));
    arrayOfChar1[12] = ((char)(0x54 ^ arrayOfChar1[4]));
    arrayOfChar1[9] = ((char)(0x35 ^ arrayOfChar1[2]));
    arrayOfChar1[13] = ((char)(0x41 ^ arrayOfChar1[12]));
    arrayOfChar1[0] = ((char)(0x3B ^ arrayOfChar1[7]));
    arrayOfChar1[20] = ((char)(0x45 ^ arrayOfChar1[2]));
    arrayOfChar1[8] = ((char)(0x20 ^ arrayOfChar1[13]));
    arrayOfChar1[18] = ((char)(0x54 ^ arrayOfChar1[4]));
    arrayOfChar1[14] = ((char)(0x0 ^ arrayOfChar1[15]));
    arrayOfChar1[6] = ((char)(0x7 ^ arrayOfChar1[9]));
    // intern() returns the canonical pooled String, so repeated calls end up sharing one instance
    // per distinct label text.
    String appIdLabel = new String(arrayOfChar1).intern();
    char[] arrayOfChar2 = new char[19];
    // The two constants share their sign-extended upper bits, which cancel in the XOR, so the cast
    // to char drops nothing that differs between them. The 19-char label is then filled in the
    // same earlier-slot-first order.
    arrayOfChar2[8] = ((char)(0xFFFFD4E6 ^ 0xFFFFD48F));
    arrayOfChar2[0] = ((char)(0x45 ^ arrayOfChar2[8]));
    arrayOfChar2[15] = ((char)(0x49 ^ arrayOfChar2[0]));
    arrayOfChar2[7] = ((char)(0x36 ^ arrayOfChar2[15]));
    arrayOfChar2[5] = ((char)(0xA ^ arrayOfChar2[8]));
    arrayOfChar2[12] = ((char)(0x27 ^ arrayOfChar2[7]));
    arrayOfChar2[6] = ((char)(0x1F ^ arrayOfChar2[12]));
    arrayOfChar2[4] = ((char)(0x0 ^ arrayOfChar2[15]));
    arrayOfChar2[3] = ((char)(0xB ^ arrayOfChar2[5]));
    arrayOfChar2[11] = ((char)(0x8 ^ arrayOfChar2[8]));
    arrayOfChar2[14] = ((char)(0x11 ^ arrayOfChar2[5]));
    arrayOfChar2[2] = ((char)(0x6 ^ arrayOfChar2[4]));
    arrayOfChar2[13] = ((char)(0x1 ^ arrayOfChar2[12]));
    arrayOfChar2[9] = ((char)(0x15 ^ arrayOfChar2[14]));
    arrayOfChar2[10] = ((char)(0x5 ^ arrayOfChar2[6]));
    arrayOfChar2[1] = ((char)(0x49 ^ arrayOfChar2[8]));
    arrayOfChar2[16] = ((char)(0x49 ^ arrayOfChar2[8]));
    arrayOfChar2[17] = ((char)(0x5A ^ arrayOfChar2[9]));
    arrayOfChar2[18] = ((char)(0x41 ^ arrayOfChar2[11]));
    String checkSignatureLabel = new String(arrayOfChar2).intern();
    // String concatenation turns a null appId into "null", so logging never throws on a null
    // appId. The boolean appears as "true" or "false".
    String logMessage = appIdLabel + appId + checkSignatureLabel + checkSignature;
    // The argument evaluates to 376686687 + 391451434 - 4 = 768138117, which is below
    // Integer.MAX_VALUE, so the sum does not overflow. The helper keeps only the low 16 bits of
    // the XOR with its key.
    char[] arrayOfChar3 = buildCreateLogTag(376686687 + 391451434 - 4);
    // The message is concatenated before this call in every case, so the string-building cost is
    // paid whether or not debug output is shown.
    Log.d(new String(arrayOfChar3).intern(), logMessage);
    // The four-argument overload logs its own line, which adds launchMode to the fields logged
    // here.
    return createWXAPI(context, appId, checkSignature, 2);
  }

  /**
   * This overload creates the object. Every call returns a new WXApiImplV10 built from the four
   * arguments as given; nothing is cached or reused between calls.
   */
  public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature, int launchMode)
  {
    char[] arrayOfChar1 = new char[21];
    // As in the three-argument overload, the upper bits of the two constants cancel. Slot 13 seeds
    // the 21-char label, and the other slots follow in an order where each source slot is already
    // set.
    arrayOfChar1[13] = ((char)(0xFFFFD7F7 ^ 0xFFFFD796));
    arrayOfChar1[16] = ((char)(0x28 ^ arrayOfChar1[13]));
    arrayOfChar1[10] = ((char)(0x0 ^ arrayOfChar1[16]));
    arrayOfChar1[8] = ((char)(0x20 ^ arrayOfChar1[13]));
    arrayOfChar1[15] = ((char)(0x39 ^ arrayOfChar1[10]));
    arrayOfChar1[12] = ((char)(0x50 ^ arrayOfChar1[15]));
    arrayOfChar1[6] = ((char)(0x27 ^ arrayOfChar1[15]));
    arrayOfChar1[9] = ((char)(0x7 ^ arrayOfChar1[6]));
    arrayOfChar1[7] = ((char)(0x19 ^ arrayOfChar1[8]));
    arrayOfChar1[20] = ((char)(0x50 ^ arrayOfChar1[15]));
    arrayOfChar1[0] = ((char)(0x3B ^ arrayOfChar1[7]));
    arrayOfChar1[2] = ((char)(0x35 ^ arrayOfChar1[9]));
    arrayOfChar1[3] = ((char)(0x31 ^ arrayOfChar1[9]));
    arrayOfChar1[18] = ((char)(0x69 ^ arrayOfChar1[16]));
    arrayOfChar1[4] = ((char)(0x4 ^ arrayOfChar1[15]));
    arrayOfChar1[1] = ((char)(0x2A ^ arrayOfChar1[7]));
    arrayOfChar1[14] = ((char)(0x4 ^ arrayOfChar1[4]));
    arrayOfChar1[19] = ((char)(0x5E ^ arrayOfChar1[0]));
    arrayOfChar1[11] = ((char)(0x5C ^ arrayOfChar1[15]));
    arrayOfChar1[17] = ((char)(0x1 ^ arrayOfChar1[2]));
    arrayOfChar1[5] = ((char)(0x11 ^ arrayOfChar1[4]));
    String appIdLabel = new String(arrayOfChar1).intern();
    char[] arrayOfChar2 = new char[19];
    // Slot 5 seeds this 19-char label, and every later line reads only slots assigned above it.
    arrayOfChar2[5] = ((char)(0xFFFFC637 ^ 0xFFFFC654));
    arrayOfChar2[7] = ((char)(0x30 ^ arrayOfChar2[5]));
    arrayOfChar2[8] = ((char)(0x3A ^ arrayOfChar2[7]));
    arrayOfChar2[4] = ((char)(0xC ^ arrayOfChar2[8]));
    arrayOfChar2[16] = ((char)(0x49 ^ arrayOfChar2[8]));
    arrayOfChar2[14] = ((char)(0x1B ^ arrayOfChar2[8]));
    arrayOfChar2[10] = ((char)(0xD ^ arrayOfChar2[5]));
    arrayOfChar2[12] = ((char)(0x54 ^ arrayOfChar2[16]));
    arrayOfChar2[18] = ((char)(0x4E ^ arrayOfChar2[10]));
    arrayOfChar2[9] = ((char)(0x47 ^ arrayOfChar2[16]));
    arrayOfChar2[3] = ((char)(0x6 ^ arrayOfChar2[10]));
    arrayOfChar2[15] = ((char)(0x2 ^ arrayOfChar2[9]));
    arrayOfChar2[2] = ((char)(0x0 ^ arrayOfChar2[5]));
    arrayOfChar2[6] = ((char)(0x38 ^ arrayOfChar2[7]));
    arrayOfChar2[0] = ((char)(0x4B ^ arrayOfChar2[9]));
    arrayOfChar2[17] = ((char)(0x11 ^ arrayOfChar2[0]));
    arrayOfChar2[11] = ((char)(0x2 ^ arrayOfChar2[2]));
    arrayOfChar2[13] = ((char)(0x59 ^ arrayOfChar2[0]));
    arrayOfChar2[1] = ((char)(0x41 ^ arrayOfChar2[11]));
    String checkSignatureLabel = new String(arrayOfChar2).intern();
    char[] arrayOfChar3 = new char[15];
    // A third, 15-char label comes first in the log message before launchMode. Slot 5 seeds it,
    // and the rest derive by XOR in dependency order.
    arrayOfChar3[5] = ((char)(0xC4E ^ 0xC20));
    arrayOfChar3[8] = ((char)(0x23 ^ arrayOfChar3[5]));
    arrayOfChar3[0] = ((char)(0x42 ^ arrayOfChar3[5]));
    arrayOfChar3[4] = ((char)(0x1B ^ arrayOfChar3[5]));
    arrayOfChar3[7] = ((char)(0x6 ^ arrayOfChar3[5]));
    arrayOfChar3[14] = ((char)(0xC ^ arrayOfChar3[0]));
    arrayOfChar3[6] = ((char)(0x4F ^ arrayOfChar3[0]));
    arrayOfChar3[1] = ((char)(0x48 ^ arrayOfChar3[7]));
    arrayOfChar3[13] = ((char)(0x1D ^ arrayOfChar3[1]));
    arrayOfChar3[12] = ((char)(0x43 ^ arrayOfChar3[6]));
    arrayOfChar3[10] = ((char)(0x11 ^ arrayOfChar3[4]));
    arrayOfChar3[9] = ((char)(0xB ^ arrayOfChar3[10]));
    arrayOfChar3[3] = ((char)(0x2C ^ arrayOfChar3[8]));
    arrayOfChar3[2] = ((char)(0xD ^ arrayOfChar3[3]));
    arrayOfChar3[11] = ((char)(0x49 ^ arrayOfChar3[0]));
    String launchModeLabel = new String(arrayOfChar3).intern();
    // The message alternates label and value: appId, then checkSignature as "true" or "false",
    // then launchMode in decimal. For example, the default path logs 2. A null appId appears as
    // "null" rather than throwing.
    String logMessage = appIdLabel + appId + checkSignatureLabel + checkSignature + launchModeLabel + launchMode;
    // The XOR of the two constants is 0x22467DC9, and subtracting 34 gives 0x22467DA7, a positive
    // int. The helper keeps only the low 16 bits after XORing with its own key.
    char[] arrayOfChar4 = buildFactoryLogTag((0x5527E5AD ^ 0x77619864) - 34);
    Log.d(new String(arrayOfChar4).intern(), logMessage);
    // The arguments pass straight through unchanged, so any checking of context, appId or
    // launchMode happens in the WXApiImplV10 constructor rather than here.
    return new WXApiImplV10(context, appId, checkSignature, launchMode);
  }
}
