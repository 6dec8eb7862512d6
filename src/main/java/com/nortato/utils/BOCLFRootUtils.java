/*
 * Detects signs of a rooted device through the RootBeer library. Both static methods build a fresh
 * RootBeer with logging off. checkRoot folds eight checks into one boolean, while getRootErrorCode
 * records eight checks plus two fixed positions as a ten-digit binary string and returns its value
 * formatted as text.
 */
package com.nortato.utils;

import android.content.Context;

import com.scottyab.rootbeer.RootBeer;

import java.text.DecimalFormat;

public class BOCLFRootUtils {
    /**
     * 检查是否Root
     *
     * @return true : root ;    false : not root
     */
    public static boolean checkRoot(Context context) {
        RootBeer rootBeer = new RootBeer(context);
        rootBeer.setLogging(false);
        char[] binaryChars = new char[2];
        binaryChars[1] = (char) (0xffffbddf ^ 0xffffbdaa);
        binaryChars[0] = (char) (binaryChars[1] ^ 6);
        // The checks are joined with || so evaluation stops at the first one that reports root;
        // the binary checked here is named by the two characters built above.
        if (rootBeer.detectRootManagementApps() || rootBeer.detectPotentiallyDangerousApps() ||
                rootBeer.checkForBinary(new String(binaryChars).intern()) || rootBeer.checkForRWPaths() ||
                rootBeer.detectTestKeys() || rootBeer.checkSuExists() ||
                rootBeer.checkForRootNative() || rootBeer.detectRootCloakingApps()
        ) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 返回对应的root代码：各项检测结果按位组成二进制数后格式化为字符串
     */
    public static String getRootErrorCode(Context context) {
        RootBeer rootBeer = new RootBeer(context);
        rootBeer.setLogging(false);
        // Each check appends exactly one digit, and the fixed append order decides that check's
        // weight in the final number.
        StringBuffer binString = new StringBuffer("");
        boolean cloakingAppsDetected = rootBeer.detectRootCloakingApps();
        char[] detectedChars = {(char) (0x7221 ^ 0x7210)};
        String detectedBit = new String(detectedChars).intern();
        char[] clearChars = {(char) (0xfffffc0a ^ 0xfffffc3a)};
        String clearBit = new String(clearChars).intern();
        if (cloakingAppsDetected) {
            binString.append(detectedBit);
        } else {
            binString.append(clearBit);
        }
        if (rootBeer.checkForRootNative()) {
            binString.append(detectedBit);
        } else {
            binString.append(clearBit);
        }
        binString.append(clearBit);//此位不对应任何检测
        if (rootBeer.checkForRWPaths()) {
            binString.append(detectedBit);
        } else {
            binString.append(clearBit);
        }
        if (rootBeer.checkSuExists()) {
            binString.append(detectedBit);
        } else {
            binString.append(clearBit);
        }
        if (rootBeer.checkForSuBinary()) {
            binString.append(detectedBit);
        } else {
            binString.append(clearBit);
        }
        binString.append(clearBit);//此位不对应任何检测
        if (rootBeer.detectTestKeys()) {
            binString.append(detectedBit);
        } else {
            binString.append(clearBit);
        }
        if (rootBeer.detectPotentiallyDangerousApps()) {
            binString.append(detectedBit);
        } else {
            binString.append(clearBit);
        }

        if (rootBeer.detectRootManagementApps()) {
            binString.append(detectedBit);
        } else {
            binString.append(clearBit);
        }
        // Parsed in base 2, the ten digits give the first appended check, root cloaking apps,
        // weight 512, and the last, root management apps, weight 1; the two fixed positions carry
        // weights 128 and 8.
        int demi = Integer.parseInt(binString.toString(), 2);
        // The four pattern characters come from one constant; each later one is XOR'd with 0, so
        // all four are the same character.
        char[] patternChars = new char[4];
        patternChars[2] = (char) (0x3df1 ^ 0x3dc1);
        patternChars[3] = (char) (patternChars[2] ^ 0);
        patternChars[1] = (char) (patternChars[3] ^ 0);
        patternChars[0] = (char) (patternChars[3] ^ 0);
        String formatParam = new String(patternChars).intern();
        // The number is formatted with the four-character decimal pattern built above, not
        // converted to hexadecimal.
        DecimalFormat df = new DecimalFormat(formatParam);
        return df.format(demi);
    }
}
