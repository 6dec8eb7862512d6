/*
 * Checks a passcode the user typed against rules read from the capture fragment's extras, and sets
 * up the input field that collects it. The constructor reads every setting once: three lists of
 * regular-expression rules (forbidden, required, allowed), minimum counts per character class, a
 * minimum number of distinct classes, a numeric-only flag, a maximum length and a keyboard type.
 * findResult runs the checks in a fixed order and turns the first failure into a CaptureResult
 * carrying a message. It returns null when the passcode passes. bindInput applies the maximum
 * length and keyboard type to an EditText.
 */
package com.qualevik.sdk.authenticator.capture;

import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.widget.EditText;

import com.qualevik.sdk.authenticator.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.PatternSyntaxException;

/**
 * Extends BaseCaptureHolder, whose getFragment() supplies the fragment used both to read
 * configuration extras and to look up message strings and plurals.
 */
public class PasscodeRuleValidator extends BaseCaptureHolder {

    private static int minLength = 4;
    private static int defaultLength = 8;
    /**
     * Used as maxLength when the max-length extra is absent.
     */
    private static int defaultMaxLength = 32;
    /**
     * Upper bound for maxLength; the constructor logs any larger configured value and replaces it
     * with this one.
     */
    private static int maxLengthLimit = 256;
    /**
     * Default for keyboardType when the keyboard-type extra is absent; bindInput compares
     * keyboardType with a built string to choose a text keyboard.
     */
    private static String passcodeType="NUMERIC";

    /**
     * Length given to the LengthFilter in bindInput; after construction it is never above
     * maxLengthLimit.
     */
    private int maxLength;
    private String keyboardType;

    /**
     * Each list is null when its extras hold no rule at index 1, because loadRules returns its
     * null default for an empty result; every check method treats null as having no rules of that
     * kind.
     */
    private List<PatternRule> allowedPatterns;
    private List<PatternRule> requiredPatterns;
    private List<PatternRule> forbiddenPatterns;

    /**
     * Minimum counts read from integer extras with default 0, so an absent extra turns that check
     * in checkCounts into one that always passes; minVariety is the number of the four classes
     * (digits, upper-case, lower-case, other) that must each appear at least once.
     */
    private int minDigits, minUpperCase, minLowerCase, minSymbols, minVariety;
    private boolean numericOnly;
    /**
     * Set true when any pattern list loads at least one rule or any minimum count is above zero;
     * the constructor never sets it back to false.
     */
    private boolean hasCustomRules;

    /**
     * One configured regular expression plus an optional message to report when the rule fails;
     * the message stays null when no message extra exists.
     */
    private static class PatternRule {
        String pattern;
        String message;

        PatternRule() {
        }

        PatternRule(String pattern) {
            this.pattern = pattern;
        }
    }

    /**
     * Reads all configuration from the fragment's extras at construction time, so values are fixed
     * for the life of this instance and later extras are not seen.
     */
    public PasscodeRuleValidator(CaptureFragment fragment) {
        super(fragment);

        // Load regex rules
        char[] allowedKey = new char[12];
        // Each key is assembled one char at a time: the first char comes from XOR of two constants
        // and every other char from XOR of an earlier char of the same array with a constant; the
        // result is interned and used as an extra name.
        allowedKey[7] = (char) (0x3a3a ^ 0x3a68);
        allowedKey[8] = (char) (allowedKey[7] ^ 0x37);
        allowedKey[9] = (char) (allowedKey[7] ^ 0x35);
        allowedKey[11] = (char) (allowedKey[8] ^ 0x1d);
        allowedKey[5] = (char) (allowedKey[11] ^ 0x1d);
        allowedKey[0] = (char) (allowedKey[11] ^ 0x19);
        allowedKey[1] = (char) (allowedKey[7] ^ 0x3e);
        allowedKey[3] = (char) (allowedKey[9] ^ 8);
        allowedKey[10] = (char) (allowedKey[5] ^ 0x20);
        allowedKey[2] = (char) (allowedKey[3] ^ 3);
        allowedKey[6] = (char) (allowedKey[3] ^ 0xb);
        allowedKey[4] = (char) (allowedKey[2] ^ 0x1b);
        // The built string is the prefix for the numbered allowed-pattern extras; passing null as
        // the default leaves allowedPatterns null when none are present.
        this.allowedPatterns = loadRules(new String(allowedKey).intern(), null);

        char[] requiredKey = new char[13];
        requiredKey[10] = (char) (0xffffb9bd ^ 0xffffb9da);
        requiredKey[4] = (char) (requiredKey[10] ^ 0xe);
        requiredKey[6] = (char) (requiredKey[10] ^ 2);
        requiredKey[2] = (char) (requiredKey[6] ^ 0x14);
        requiredKey[12] = (char) (requiredKey[2] ^ 9);
        requiredKey[8] = (char) (requiredKey[10] ^ 0x35);
        requiredKey[5] = (char) (requiredKey[8] ^ 0x20);
        requiredKey[11] = (char) (requiredKey[5] ^ 0x37);
        requiredKey[3] = (char) (requiredKey[11] ^ 0x30);
        requiredKey[0] = (char) (requiredKey[3] ^ 7);
        requiredKey[1] = (char) (requiredKey[3] ^ 0x10);
        requiredKey[9] = (char) (requiredKey[0] ^ 0x17);
        requiredKey[7] = (char) (requiredKey[11] ^ 0x21);
        // Required rules use their own prefix built the same way; every one of them must later
        // match the whole input.
        this.requiredPatterns = loadRules(new String(requiredKey).intern(), null);

        char[] forbiddenKey = new char[15];
        forbiddenKey[9] = (char) (0xffff9f2c ^ 0xffff9f48);
        forbiddenKey[10] = (char) (forbiddenKey[9] ^ 0x36);
        forbiddenKey[12] = (char) (forbiddenKey[9] ^ 3);
        forbiddenKey[11] = (char) (forbiddenKey[12] ^ 2);
        forbiddenKey[3] = (char) (forbiddenKey[12] ^ 6);
        forbiddenKey[2] = (char) (forbiddenKey[3] ^ 0x12);
        forbiddenKey[4] = (char) (forbiddenKey[10] ^ 0x3e);
        forbiddenKey[6] = (char) (forbiddenKey[2] ^ 0x1c);
        forbiddenKey[1] = (char) (forbiddenKey[9] ^ 0xd);
        forbiddenKey[7] = (char) (forbiddenKey[9] ^ 0x13);
        forbiddenKey[5] = (char) (forbiddenKey[11] ^ 9);
        forbiddenKey[13] = (char) (forbiddenKey[10] ^ 0x17);
        forbiddenKey[8] = (char) (forbiddenKey[2] ^ 0x16);
        forbiddenKey[14] = (char) (forbiddenKey[5] ^ 0x14);
        forbiddenKey[0] = (char) (forbiddenKey[12] ^ 3);
        // Loaded last of the three lists; because loadRules itself sets hasCustomRules, a
        // non-empty list of any kind marks custom rules before the count parameters are read.
        this.forbiddenPatterns = loadRules(new String(forbiddenKey).intern(), null);

        // Load count/variety parameters
        char[] minDigitsKey = new char[18];
        minDigitsKey[13] = (char) (0xffffef4b ^ 0xffffef08);
        minDigitsKey[15] = (char) (minDigitsKey[13] ^ 0x36);
        minDigitsKey[4] = (char) (minDigitsKey[13] ^ 0x2a);
        minDigitsKey[14] = (char) (minDigitsKey[13] ^ 0x2c);
        minDigitsKey[0] = (char) (minDigitsKey[15] ^ 7);
        minDigitsKey[6] = (char) (minDigitsKey[4] ^ 0xc);
        minDigitsKey[11] = (char) (minDigitsKey[15] ^ 0x1c);
        minDigitsKey[8] = (char) (minDigitsKey[13] ^ 7);
        minDigitsKey[10] = (char) (minDigitsKey[14] ^ 8);
        minDigitsKey[1] = (char) (minDigitsKey[6] ^ 0);
        minDigitsKey[3] = (char) (minDigitsKey[0] ^ 7);
        minDigitsKey[16] = (char) (minDigitsKey[14] ^ 1);
        minDigitsKey[9] = (char) (minDigitsKey[13] ^ 0x2a);
        minDigitsKey[12] = (char) (minDigitsKey[9] ^ 0x1d);
        minDigitsKey[7] = (char) (minDigitsKey[10] ^ 3);
        minDigitsKey[5] = (char) (minDigitsKey[0] ^ 0);
        minDigitsKey[17] = (char) (minDigitsKey[6] ^ 0x11);
        minDigitsKey[2] = (char) (minDigitsKey[8] ^ 0x35);
        // A missing extra yields 0, and a digit count is never below 0, so the digit check then
        // always passes.
        this.minDigits = fragment.getIntExtra(new String(minDigitsKey).intern(), 0);

        char[] minUpperCaseKey = new char[22];
        minUpperCaseKey[3] = (char) (0x17e4 ^ 0x1791);
        minUpperCaseKey[13] = (char) (minUpperCaseKey[3] ^ 0x36);
        minUpperCaseKey[21] = (char) (minUpperCaseKey[13] ^ 0x37);
        minUpperCaseKey[7] = (char) (minUpperCaseKey[13] ^ 0x27);
        minUpperCaseKey[14] = (char) (minUpperCaseKey[7] ^ 5);
        minUpperCaseKey[5] = (char) (minUpperCaseKey[13] ^ 0x31);
        minUpperCaseKey[1] = (char) (minUpperCaseKey[5] ^ 0x17);
        minUpperCaseKey[17] = (char) (minUpperCaseKey[21] ^ 0x37);
        minUpperCaseKey[6] = (char) (minUpperCaseKey[21] ^ 0x11);
        minUpperCaseKey[12] = (char) (minUpperCaseKey[13] ^ 0x31);
        minUpperCaseKey[2] = (char) (minUpperCaseKey[7] ^ 0x15);
        minUpperCaseKey[20] = (char) (minUpperCaseKey[1] ^ 0xb);
        minUpperCaseKey[8] = (char) (minUpperCaseKey[17] ^ 0x16);
        minUpperCaseKey[10] = (char) (minUpperCaseKey[5] ^ 2);
        minUpperCaseKey[16] = (char) (minUpperCaseKey[17] ^ 0x26);
        minUpperCaseKey[4] = (char) (minUpperCaseKey[21] ^ 0x1d);
        minUpperCaseKey[18] = (char) (minUpperCaseKey[21] ^ 0x1b);
        minUpperCaseKey[11] = (char) (minUpperCaseKey[17] ^ 0x26);
        minUpperCaseKey[9] = (char) (minUpperCaseKey[3] ^ 5);
        minUpperCaseKey[0] = (char) (minUpperCaseKey[20] ^ 0x1c);
        minUpperCaseKey[19] = (char) (minUpperCaseKey[6] ^ 0x10);
        minUpperCaseKey[15] = (char) (minUpperCaseKey[7] ^ 0x17);
        // Upper-case minimum, read with the same default of 0 and checked after the lower-case
        // minimum in checkCounts.
        this.minUpperCase = fragment.getIntExtra(new String(minUpperCaseKey).intern(), 0);

        char[] minLowerCaseKey = new char[22];
        minLowerCaseKey[20] = (char) (0xffffd25f ^ 0xffffd231);
        minLowerCaseKey[16] = (char) (minLowerCaseKey[20] ^ 0xb);
        minLowerCaseKey[3] = (char) (minLowerCaseKey[20] ^ 0x1b);
        minLowerCaseKey[7] = (char) (minLowerCaseKey[20] ^ 0xa);
        minLowerCaseKey[4] = (char) (minLowerCaseKey[20] ^ 7);
        minLowerCaseKey[10] = (char) (minLowerCaseKey[4] ^ 0x1e);
        minLowerCaseKey[15] = (char) (minLowerCaseKey[16] ^ 0x16);
        minLowerCaseKey[18] = (char) (minLowerCaseKey[16] ^ 0xa);
        minLowerCaseKey[8] = (char) (minLowerCaseKey[16] ^ 0x29);
        minLowerCaseKey[5] = (char) (minLowerCaseKey[8] ^ 0x3e);
        minLowerCaseKey[13] = (char) (minLowerCaseKey[4] ^ 0x2a);
        minLowerCaseKey[1] = (char) (minLowerCaseKey[4] ^ 0xc);
        minLowerCaseKey[17] = (char) (minLowerCaseKey[13] ^ 0);
        minLowerCaseKey[0] = (char) (minLowerCaseKey[8] ^ 0x3e);
        minLowerCaseKey[21] = (char) (minLowerCaseKey[7] ^ 0x10);
        minLowerCaseKey[6] = (char) (minLowerCaseKey[0] ^ 0x17);
        minLowerCaseKey[9] = (char) (minLowerCaseKey[5] ^ 0x1d);
        minLowerCaseKey[11] = (char) (minLowerCaseKey[4] ^ 0xc);
        minLowerCaseKey[19] = (char) (minLowerCaseKey[6] ^ 0x10);
        minLowerCaseKey[2] = (char) (minLowerCaseKey[8] ^ 0x3d);
        minLowerCaseKey[14] = (char) (minLowerCaseKey[6] ^ 4);
        minLowerCaseKey[12] = (char) (minLowerCaseKey[10] ^ 5);
        this.minLowerCase = fragment.getIntExtra(new String(minLowerCaseKey).intern(), 0);

        char[] minSymbolsKey = new char[19];
        minSymbolsKey[8] = (char) (0xfffff675 ^ 0xfffff626);
        minSymbolsKey[11] = (char) (minSymbolsKey[8] ^ 0x31);
        minSymbolsKey[3] = (char) (minSymbolsKey[11] ^ 0x17);
        minSymbolsKey[10] = (char) (minSymbolsKey[3] ^ 0x18);
        minSymbolsKey[2] = (char) (minSymbolsKey[11] ^ 0x13);
        minSymbolsKey[7] = (char) (minSymbolsKey[10] ^ 9);
        minSymbolsKey[6] = (char) (minSymbolsKey[2] ^ 0x14);
        minSymbolsKey[9] = (char) (minSymbolsKey[6] ^ 0x1c);
        minSymbolsKey[4] = (char) (minSymbolsKey[3] ^ 0x1c);
        minSymbolsKey[16] = (char) (minSymbolsKey[9] ^ 0xc);
        minSymbolsKey[13] = (char) (minSymbolsKey[8] ^ 0x3f);
        minSymbolsKey[14] = (char) (minSymbolsKey[6] ^ 0x26);
        minSymbolsKey[0] = (char) (minSymbolsKey[13] ^ 0x1e);
        minSymbolsKey[12] = (char) (minSymbolsKey[8] ^ 0x3c);
        minSymbolsKey[18] = (char) (minSymbolsKey[13] ^ 0x18);
        minSymbolsKey[17] = (char) (minSymbolsKey[13] ^ 2);
        minSymbolsKey[5] = (char) (minSymbolsKey[18] ^ 6);
        minSymbolsKey[15] = (char) (minSymbolsKey[18] ^ 0x1b);
        minSymbolsKey[1] = (char) (minSymbolsKey[14] ^ 0x26);
        // Minimum for characters that are neither digits nor upper- or lower-case letters, as
        // classified by countChars.
        this.minSymbols = fragment.getIntExtra(new String(minSymbolsKey).intern(), 0);

        char[] minVarietyKey = new char[20];
        minVarietyKey[14] = (char) (0x3d4f ^ 0x3d36);
        minVarietyKey[17] = (char) (minVarietyKey[14] ^ 0xc);
        minVarietyKey[4] = (char) (minVarietyKey[14] ^ 0x10);
        minVarietyKey[19] = (char) (minVarietyKey[17] ^ 1);
        minVarietyKey[18] = (char) (minVarietyKey[17] ^ 0x1b);
        minVarietyKey[2] = (char) (minVarietyKey[18] ^ 0x1f);
        minVarietyKey[13] = (char) (minVarietyKey[18] ^ 0x1a);
        minVarietyKey[11] = (char) (minVarietyKey[17] ^ 0x1c);
        minVarietyKey[3] = (char) (minVarietyKey[11] ^ 0x1c);
        minVarietyKey[0] = (char) (minVarietyKey[4] ^ 0x1b);
        minVarietyKey[12] = (char) (minVarietyKey[3] ^ 0x10);
        minVarietyKey[1] = (char) (minVarietyKey[3] ^ 0x10);
        minVarietyKey[15] = (char) (minVarietyKey[14] ^ 0x3a);
        minVarietyKey[16] = (char) (minVarietyKey[19] ^ 0x1b);
        minVarietyKey[6] = (char) (minVarietyKey[15] ^ 0x26);
        minVarietyKey[7] = (char) (minVarietyKey[6] ^ 1);
        minVarietyKey[10] = (char) (minVarietyKey[2] ^ 3);
        minVarietyKey[5] = (char) (minVarietyKey[14] ^ 0xb);
        minVarietyKey[8] = (char) (minVarietyKey[2] ^ 0x27);
        minVarietyKey[9] = (char) (minVarietyKey[8] ^ 0x37);
        // Minimum number of distinct classes; values above 4 can never be met because
        // countCharClasses returns at most 4.
        this.minVariety = fragment.getIntExtra(new String(minVarietyKey).intern(), 0);

        // Runs after the pattern lists are loaded and only ever sets the flag, so a true value set
        // inside loadRules is kept even when all counts are zero.
        if (minDigits > 0 || minUpperCase > 0 || minLowerCase > 0
                || minSymbols > 0 || minVariety > 0) {
            this.hasCustomRules = true;
        }

        // Load numeric only flag
        char[] numericOnlyKey = new char[15];
        numericOnlyKey[11] = (char) (0x1e2c ^ 0x1e58);
        numericOnlyKey[10] = (char) (numericOnlyKey[11] ^ 1);
        numericOnlyKey[1] = (char) (numericOnlyKey[11] ^ 0x11);
        numericOnlyKey[12] = (char) (numericOnlyKey[1] ^ 0xc);
        numericOnlyKey[3] = (char) (numericOnlyKey[10] ^ 0xc);
        numericOnlyKey[14] = (char) (numericOnlyKey[12] ^ 0xc);
        numericOnlyKey[7] = (char) (numericOnlyKey[1] ^ 0x16);
        numericOnlyKey[0] = (char) (numericOnlyKey[1] ^ 1);
        numericOnlyKey[6] = (char) (numericOnlyKey[0] ^ 0xa);
        numericOnlyKey[9] = (char) (numericOnlyKey[7] ^ 0x10);
        numericOnlyKey[8] = (char) (numericOnlyKey[0] ^ 1);
        numericOnlyKey[2] = (char) (numericOnlyKey[3] ^ 0x17);
        numericOnlyKey[5] = (char) (numericOnlyKey[7] ^ 0x1c);
        numericOnlyKey[4] = (char) (numericOnlyKey[14] ^ 0x26);
        numericOnlyKey[13] = (char) (numericOnlyKey[1] ^ 0x13);
        // Defaults to false when the extra is absent.
        this.numericOnly = fragment.getBooleanExtra(new String(numericOnlyKey).intern(), false);

        // Load max length
        char[] maxLengthKey = buildKeyChars((0x11e3a212 ^ 0x53d75131) + 37);
        // The key comes from buildKeyChars with a computed seed; an absent extra gives
        // defaultMaxLength, 32.
        maxLength = getFragment().getIntExtra(new String(maxLengthKey).intern(), defaultMaxLength);
        // Example: a configured value of 300 exceeds 256, so a warning containing 300 is logged
        // and maxLength becomes 256; a value of exactly 256 is kept unchanged.
        if (maxLength > maxLengthLimit) {
            // The warning text is built as two pieces placed around the configured number, plus a
            // short log tag, all assembled by the same XOR chaining as the keys.
            char[] warning = new char[91];
            warning[1] = (char) (0xbd2 ^ 0xba7);
            warning[77] = (char) (warning[1] ^ 5);
            warning[4] = (char) (warning[77] ^ 0x1c);
            warning[24] = (char) (warning[4] ^ 9);
            warning[0] = (char) (warning[4] ^ 0x3f);
            warning[59] = (char) (warning[77] ^ 0x50);
            warning[28] = (char) (warning[24] ^ 0x15);
            warning[20] = (char) (warning[0] ^ 0x20);
            warning[73] = (char) (warning[1] ^ 0x10);
            warning[86] = (char) (warning[1] ^ 0x19);
            warning[78] = (char) (warning[24] ^ 0x15);
            warning[55] = (char) (warning[77] ^ 0x42);
            warning[21] = (char) (warning[73] ^ 6);
            warning[48] = (char) (warning[78] ^ 2);
            warning[11] = (char) (warning[86] ^ 0x14);
            warning[39] = (char) (warning[73] ^ 0xc);
            warning[46] = (char) (warning[11] ^ 0xc);
            warning[81] = (char) (warning[86] ^ 9);
            warning[57] = (char) (warning[86] ^ 0x5a);
            warning[31] = (char) (warning[57] ^ 0x16);
            warning[54] = (char) (warning[39] ^ 0x49);
            warning[29] = (char) (warning[59] ^ 0x55);
            warning[71] = (char) (warning[54] ^ 0x54);
            warning[15] = (char) (warning[29] ^ 0x18);
            warning[87] = (char) (warning[21] ^ 0x16);
            warning[82] = (char) (warning[55] ^ 0x56);
            warning[44] = (char) (warning[78] ^ 0x15);
            warning[74] = (char) (warning[57] ^ 0x16);
            warning[38] = (char) (warning[77] ^ 0x50);
            warning[47] = (char) (warning[38] ^ 0x45);
            warning[16] = (char) (warning[29] ^ 0x55);
            warning[35] = (char) (warning[44] ^ 2);
            warning[30] = (char) (warning[0] ^ 0x27);
            warning[41] = (char) (warning[24] ^ 0x45);
            warning[83] = (char) (warning[48] ^ 0x52);
            warning[66] = (char) (warning[39] ^ 0x1d);
            warning[6] = (char) (warning[78] ^ 0x15);
            warning[53] = (char) (warning[16] ^ 0x4e);
            warning[33] = (char) (warning[48] ^ 0x17);
            warning[2] = (char) (warning[15] ^ 0x1d);
            warning[25] = (char) (warning[81] ^ 0x45);
            warning[76] = (char) (warning[39] ^ 0x1c);
            warning[69] = (char) (warning[21] ^ 4);
            warning[14] = (char) (warning[54] ^ 0x55);
            warning[50] = (char) (warning[76] ^ 1);
            warning[88] = (char) (warning[39] ^ 0xc);
            warning[19] = (char) (warning[11] ^ 0xb);
            warning[37] = (char) (warning[73] ^ 0xd);
            warning[22] = (char) (warning[50] ^ 0x1b);
            warning[27] = (char) (warning[24] ^ 0xb);
            warning[42] = (char) (warning[28] ^ 0x17);
            warning[3] = (char) (warning[55] ^ 0x42);
            warning[79] = (char) (warning[3] ^ 0x1c);
            warning[8] = (char) (warning[25] ^ 0);
            warning[49] = (char) (warning[25] ^ 0);
            warning[23] = (char) (warning[53] ^ 0xa);
            warning[56] = (char) (warning[55] ^ 7);
            warning[63] = (char) (warning[2] ^ 0x1e);
            warning[75] = (char) (warning[86] ^ 0x1f);
            warning[36] = (char) (warning[88] ^ 0x11);
            warning[34] = (char) (warning[30] ^ 0x1a);
            warning[61] = (char) (warning[86] ^ 0x1e);
            warning[32] = (char) (warning[54] ^ 0x4c);
            warning[17] = (char) (warning[77] ^ 0);
            warning[89] = (char) (warning[23] ^ 0x44);
            warning[43] = (char) (warning[23] ^ 0x16);
            warning[64] = (char) (warning[42] ^ 4);
            warning[85] = (char) (warning[32] ^ 0xd);
            warning[70] = (char) (warning[59] ^ 0);
            warning[84] = (char) (warning[17] ^ 6);
            warning[90] = (char) (warning[25] ^ 8);
            warning[80] = (char) (warning[73] ^ 0xc);
            warning[26] = (char) (warning[54] ^ 0x49);
            warning[68] = (char) (warning[84] ^ 0x18);
            warning[67] = (char) (warning[79] ^ 5);
            warning[62] = (char) (warning[63] ^ 0x1b);
            warning[7] = (char) (warning[48] ^ 0x16);
            warning[65] = (char) (warning[66] ^ 0x15);
            warning[5] = (char) (warning[81] ^ 0xc);
            warning[58] = (char) (warning[31] ^ 0xe);
            warning[13] = (char) (warning[76] ^ 0x18);
            warning[12] = (char) (warning[29] ^ 0x1c);
            warning[51] = (char) (warning[55] ^ 0x5a);
            warning[52] = (char) (warning[33] ^ 4);
            warning[9] = (char) (warning[39] ^ 4);
            warning[45] = (char) (warning[33] ^ 4);
            warning[10] = (char) (warning[66] ^ 0x15);
            warning[40] = (char) (warning[41] ^ 0x53);
            warning[60] = (char) (warning[67] ^ 0x3d);
            warning[18] = (char) (warning[22] ^ 0xe);
            warning[72] = (char) (warning[20] ^ 0x1b);
            char[] warningEnd = new char[9];
            warningEnd[8] = (char) (0x62eb ^ 0x62c5);
            warningEnd[1] = (char) (warningEnd[8] ^ 0xe);
            warningEnd[3] = (char) (warningEnd[8] ^ 0x41);
            warningEnd[7] = (char) (warningEnd[3] ^ 0x59);
            warningEnd[5] = (char) (warningEnd[8] ^ 0x1c);
            warningEnd[2] = (char) (warningEnd[5] ^ 0x46);
            warningEnd[0] = (char) (warningEnd[2] ^ 0x5d);
            warningEnd[6] = (char) (warningEnd[1] ^ 0x15);
            warningEnd[4] = (char) (warningEnd[0] ^ 9);
            char[] warnTag = new char[4];
            warnTag[2] = (char) (0xffff90eb ^ 0xffff90a4);
            warnTag[3] = (char) (warnTag[2] ^ 1);
            warnTag[0] = (char) (warnTag[2] ^ 0xb);
            warnTag[1] = (char) (warnTag[2] ^ 0xe);
            Log.w(new String(warnTag).intern(),
                    new String(warning).intern() + maxLength + new String(warningEnd).intern());
            // Clamping happens after the log call so the warning reports the value that was
            // actually configured.
            maxLength = maxLengthLimit;
        }

        // Load keyboard type
        char[] keyboardTypeKey = new char[4];
        // Four-char key for the keyboard-type string extra, built like the other keys.
        keyboardTypeKey[1] = (char) (0xffff8b10 ^ 0xffff8b69);
        keyboardTypeKey[3] = (char) (keyboardTypeKey[1] ^ 0x1c);
        keyboardTypeKey[0] = (char) (keyboardTypeKey[1] ^ 0xd);
        keyboardTypeKey[2] = (char) (keyboardTypeKey[1] ^ 9);
        // An absent extra falls back to passcodeType; an extra explicitly holding another value
        // replaces it.
        keyboardType = getFragment().getStringExtra(new String(keyboardTypeKey).intern(), passcodeType);
    }

    // Builds the characters of a parameter key from the given seed
    private static char[] buildKeyChars(int seed) {
        char[] chars = new char[10];
        // Only chars[2] depends on the seed; every other char is a fixed XOR away from chars[5] or
        // chars[4], so the whole 10-char key follows from that one value.
        chars[2] = (char) (0xfffff326 ^ seed);
        chars[5] = (char) (chars[2] ^ 6);
        chars[9] = (char) (chars[5] ^ 0x10);
        chars[1] = (char) (chars[5] ^ 0xd);
        chars[4] = (char) (chars[5] ^ 0x1c);
        chars[6] = (char) (chars[5] ^ 0x46);
        chars[3] = (char) (chars[4] ^ 0x13);
        chars[8] = (char) (chars[4] ^ 0x15);
        chars[7] = (char) (chars[5] ^ 5);
        chars[0] = (char) (chars[5] ^ 4);
        return chars;
    }

    /**
     * Reads rules under keys made of prefix, separator and index 1, 2, 3 and so on, stopping at
     * the first index with no pattern extra. A gap ends the list: patterns at indices 1, 2 and 4
     * load only two rules. Each rule's message comes from its pattern key plus the separator plus
     * a fixed suffix.
     */
    private List<PatternRule> loadRules(String prefix, List<PatternRule> defaultValue) {
        List<PatternRule> result = new ArrayList<>();
        int index = 0;
        String pattern;
        do {
            // The one-char separator is rebuilt on every pass but always has the same value, so
            // all keys share one format.
            char[] separatorChars = {(char) (0x57aa ^ 0x5784)};
            String separator = new String(separatorChars).intern();
            // Incremented before the key is built, so the first key read uses index 1, not 0.
            index++;
            String key = prefix + separator + index;
            // A null result both skips adding a rule and ends the do-while loop below.
            pattern = getFragment().getStringExtra(key, null);
            if (pattern != null) {
                PatternRule rule = new PatternRule(pattern);
                // The message suffix is the same for every rule; only the pattern key in front of
                // it changes.
                char[] messageSuffix = new char[7];
                messageSuffix[3] = (char) (0xffff9d67 ^ 0xffff9d14);
                messageSuffix[6] = (char) (messageSuffix[3] ^ 0x16);
                messageSuffix[1] = (char) (messageSuffix[3] ^ 0x16);
                messageSuffix[5] = (char) (messageSuffix[1] ^ 2);
                messageSuffix[2] = (char) (messageSuffix[1] ^ 0x16);
                messageSuffix[4] = (char) (messageSuffix[2] ^ 0x12);
                messageSuffix[0] = (char) (messageSuffix[4] ^ 0xc);
                // The message extra is optional; a null here keeps rule.message null, which leads
                // to fallback messages later in the checks or in findResult.
                rule.message = getFragment().getStringExtra(
                        key + separator + new String(messageSuffix).intern(), null);
                result.add(rule);
            }
        } while (pattern != null);

        // Returns defaultValue, null in every constructor call, rather than an empty list, and
        // leaves hasCustomRules untouched in that case.
        if (result.isEmpty()) {
            return defaultValue;
        }
        // Reached only when at least one rule loaded, which is what marks the validator as having
        // custom rules.
        this.hasCustomRules = true;
        return result;
    }

    /**
     * Returns null for a passing passcode and a CaptureResult whose value is the error message
     * otherwise; input must be non-null because length() is called on it.
     */
    @Override
    public CaptureResult findResult(String input) {
        // Empty input is reported with passcode_empty before any rule runs, so an empty string
        // never reaches the pattern or count checks.
        if (input.length() == 0) {
            CaptureResult result = new CaptureResult();
            result.setValue(getFragment().getString(R.string.passcode_empty));
            return result;
        }

        ValidationResult validation = validateRules(input);
        if (!validation.valid) {
            CaptureResult result = new CaptureResult();
            // A failing pattern rule with no configured message leaves validation.message null, so
            // the generic passcode_invalid string is used instead.
            result.setValue((validation.message != null)
                ? validation.message
                : getFragment().getString(R.string.passcode_invalid));
            return result;
        }
        return null;
    }

    /**
     * Stops at the first failing stage, so only one message is ever reported. Example: an input
     * that matches a forbidden pattern and also lacks required digits reports the forbidden rule's
     * message, not the digit count.
     */
    private ValidationResult validateRules(String input) {
        // Check Forbidden
        ValidationResult validation = checkForbidden(input);
        if (!validation.valid) {
            return validation;
        }

        // Check Required
        validation = checkRequired(input);
        if (!validation.valid) {
            return validation;
        }

        // Check Allowed
        validation = checkAllowed(input);
        if (!validation.valid) {
            return validation;
        }

        // Check Count
        validation = checkCounts(input);
        return validation;
    }

    /**
     * Fails on the first rule whose pattern matches; String.matches needs the whole input to
     * match, so "1234" forbids only exactly "1234" while ".*1234.*" forbids any input containing
     * it.
     */
    private ValidationResult checkForbidden(String input) {
        if (forbiddenPatterns != null ) {
            for (PatternRule rule : forbiddenPatterns) {
                try {
                    if (input.matches(rule.pattern)) {
                        return new ValidationResult(false, rule.message);
                    }
                } catch (PatternSyntaxException pse) {
                    // A malformed pattern ends this check at once and fails validation, so rules
                    // after it are not tried.
                    return invalidPatternResult(rule, pse);
                }
            }
        }
        // PASSED
        return new ValidationResult(true);
    }

    /**
     * Every required rule must match the whole input; for example ".*[0-9].*" passes "ab1" while
     * "[0-9]" fails it, since matches is not a substring search.
     */
    private ValidationResult checkRequired(String input) {
        if (requiredPatterns != null) {
            for (PatternRule rule : requiredPatterns) {
                try {
                    if (!input.matches(rule.pattern) ) {
                        // The reported message is that of the first required rule that fails, and
                        // may be null.
                        return new ValidationResult(false,rule.message);
                    }
                } catch (PatternSyntaxException pse) {
                    return invalidPatternResult(rule, pse);
                }
            }
        }
        // PASSED
        return new ValidationResult(true);
    }

    /**
     * Passes as soon as any allowed rule matches the whole input; with no allowed list it always
     * passes.
     */
    private ValidationResult checkAllowed(String input) {
        // Default message
        String message = getFragment().getString(R.string.passcode_not_allowed);
        // The default message is looked up before this null check, so it is fetched even when no
        // allowed list exists.
        if (allowedPatterns != null) {
            for (PatternRule rule : allowedPatterns) {
                try {
                    if (input.matches(rule.pattern)) {
                        return new ValidationResult(true);
                    }
                    // When no rule matches, the reported message is the last non-null message
                    // among the rules tried, or passcode_not_allowed if none has one. Example:
                    // rule A with message m1 and rule B without one both fail, so m1 is reported.
                    if (rule.message != null) {
                        message = rule.message;
                    }
                } catch (PatternSyntaxException pse) {
                    return invalidPatternResult(rule, pse);
                }
            }
            // FAILED
            return new ValidationResult(false, message);
        }

        // PASSED
        return new ValidationResult(true);
    }

    /**
     * Variety is checked first, then digits, lower-case, upper-case and symbols, and the first
     * shortfall is reported. Each plural message uses the required minimum both to pick the plural
     * form and as its format argument, so minDigits 2 selects the form for 2 and inserts 2.
     */
    private ValidationResult checkCounts(String input) {
        CharClassCounts counts = countChars(input);

        // Example: "1234" has one class, so with minVariety 2 it fails here even when minDigits is
        // met.
        if (countCharClasses(counts) < minVariety) {
            return new ValidationResult(false,
                    getFragment().getString(R.string.passcode_not_enough_variety));
        }

        if (counts.digits < minDigits) {
            return new ValidationResult(false,
                    getFragment().getResources().getQuantityString(
                            R.plurals.requiredDigits, minDigits, minDigits));
        }

        if (counts.lowerCase < minLowerCase) {
            return new ValidationResult(false,
                    getFragment().getResources().getQuantityString(
                            R.plurals.requiredLowerCaseChars, minLowerCase, minLowerCase));
        }

        if (counts.upperCase < minUpperCase) {
            return new ValidationResult(false,
                    getFragment().getResources().getQuantityString(
                            R.plurals.requiredUpperCaseChars, minUpperCase, minUpperCase));
        }

        if (counts.symbols < minSymbols) {
            return new ValidationResult(false,
                    getFragment().getResources().getQuantityString(
                            R.plurals.requiredSymbols, minSymbols, minSymbols));
        }

        // PASSED
        return new ValidationResult(true);
    }

    /**
     * Per-class tallies filled by countChars; the four fields always sum to the input length.
     */
    private class CharClassCounts {
        private int digits;
        private int upperCase;
        private int lowerCase;
        private int symbols;
    }
    /**
     * Outcome of one check stage: a valid flag plus an optional message; the one-argument
     * constructor leaves the message null, which findResult replaces with a default.
     */
    private class ValidationResult {
        boolean valid;
        String message;
        public ValidationResult(boolean valid) {
            this.valid = valid;
        }
        public ValidationResult(boolean valid, String message) {
            this.valid = valid;
            this.message = message;
        }
    }

    /**
     * Each char lands in exactly one class: the digit test comes first, then upper-case, then
     * lower-case, and anything else counts as a symbol. That includes spaces, punctuation, letters
     * with no case and each half of a surrogate pair. Example: "Ab 1!" gives upper 1, lower 1,
     * digits 1, symbols 2.
     */
    private CharClassCounts countChars (String input){
        CharClassCounts counts = new CharClassCounts();

        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (Character.isDigit(c)) {
                counts.digits++;
            } else if (Character.isUpperCase(c)) {
                counts.upperCase++;
            } else if (Character.isLowerCase(c)) {
                counts.lowerCase++;
            } else {
                counts.symbols++;
            }
        }

        return counts;
    }

    /**
     * Counts how many of the four tallies are nonzero, giving a value from 0 to 4; "Ab 1!" gives 4
     * and "abc" gives 1.
     */
    private int countCharClasses(CharClassCounts counts) {
        int variety = 0;

        if (counts.symbols > 0) {
            variety++;
        }
        if (counts.upperCase > 0) {
            variety++;
        }
        if (counts.lowerCase > 0) {
            variety++;
        }
        if (counts.digits > 0) {
            variety++;
        }

        return variety;
    }

    /**
     * Logs the failing pattern together with the exception at error level, then returns a failed
     * result whose message is the invalid_regex string formatted with the pattern, so findResult
     * passes that pattern text on in the CaptureResult.
     */
    private ValidationResult invalidPatternResult(PatternRule rule, Exception e) {
        char[] messageChars = new char[21];
        messageChars[19] = (char) (0x4f48 ^ 0x4f72);
        messageChars[1] = (char) (messageChars[19] ^ 0x54);
        messageChars[14] = (char) (messageChars[1] ^ 0x18);
        messageChars[8] = (char) (messageChars[14] ^ 4);
        messageChars[6] = (char) (messageChars[19] ^ 0x5e);
        messageChars[4] = (char) (messageChars[14] ^ 0x1a);
        messageChars[17] = (char) (messageChars[6] ^ 0x11);
        messageChars[5] = (char) (messageChars[14] ^ 0x1f);
        messageChars[2] = (char) (messageChars[1] ^ 0x18);
        messageChars[10] = (char) (messageChars[8] ^ 0x15);
        messageChars[20] = (char) (messageChars[4] ^ 0x4c);
        messageChars[3] = (char) (messageChars[20] ^ 0x41);
        messageChars[15] = (char) (messageChars[5] ^ 8);
        messageChars[9] = (char) (messageChars[1] ^ 0xb);
        messageChars[0] = (char) (messageChars[1] ^ 0x27);
        messageChars[7] = (char) (messageChars[15] ^ 0x41);
        messageChars[12] = (char) (messageChars[14] ^ 0xe);
        messageChars[18] = (char) (messageChars[1] ^ 0xb);
        messageChars[16] = (char) (messageChars[5] ^ 5);
        messageChars[11] = (char) (messageChars[10] ^ 2);
        messageChars[13] = (char) (messageChars[10] ^ 0x47);
        char[] tagChars = new char[4];
        tagChars[2] = (char) (0x75f8 ^ 0x75b7);
        tagChars[1] = (char) (tagChars[2] ^ 0xe);
        tagChars[3] = (char) (tagChars[1] ^ 0xf);
        tagChars[0] = (char) (tagChars[1] ^ 5);
        Log.e(new String(tagChars).intern(), new String(messageChars).intern() + rule.pattern, e);
        // The message is never null here, so findResult never falls back to passcode_invalid for a
        // bad pattern.
        return new ValidationResult(false, getFragment().getString(R.string.invalid_regex, rule.pattern));
    }

    /**
     * Sets the number input class and a LengthFilter of maxLength first, so that the keyboard-type
     * comparison below can then switch the input class to text.
     */
    @Override
    public void bindInput(EditText editText) {

        editText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        // setFilters replaces the whole filter array on the EditText, so any filters set on it
        // earlier are dropped.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});

        // Builds the keyboard-type value that selects a text keyboard, using the same XOR chaining
        // as the constructor's keys.
        char[] textTypeChars = new char[12];
        textTypeChars[3] = (char) (0xffff8664 ^ 0xffff862c);
        textTypeChars[1] = (char) (textTypeChars[3] ^ 4);
        textTypeChars[8] = (char) (textTypeChars[3] ^ 0xd);
        textTypeChars[11] = (char) (textTypeChars[1] ^ 0xf);
        textTypeChars[6] = (char) (textTypeChars[1] ^ 0x19);
        textTypeChars[10] = (char) (textTypeChars[3] ^ 1);
        textTypeChars[7] = (char) (textTypeChars[6] ^ 0x18);
        textTypeChars[5] = (char) (textTypeChars[3] ^ 6);
        textTypeChars[9] = (char) (textTypeChars[8] ^ 0x17);
        textTypeChars[0] = (char) (textTypeChars[10] ^ 8);
        textTypeChars[4] = (char) (textTypeChars[10] ^ 8);
        textTypeChars[2] = (char) (textTypeChars[0] ^ 0x11);
        // equals is called on the built string, so a null keyboardType gives false and keeps the
        // number input class; the text class chosen here has suggestions turned off.
        if (new String(textTypeChars).intern().equals(keyboardType)) {
            editText.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        }
    }

}
