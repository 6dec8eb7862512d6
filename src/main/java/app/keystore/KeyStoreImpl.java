/*
 * Adapts a trust-command service to the KeyStoreManager interface. Public-key lookup, signing,
 * existence checks, deletion and key-pair generation are forwarded to
 * TrustInstaller.getInstance().getTrustCommand(), while several other operations only throw
 * UnsupportedOperationException. Construction requires the installer to be started and installed;
 * it then reads a debug flag, a tag and a version string from the Bundle and checks them in
 * updateState, which sets the shared currentTag and version fields. Every string the class itself
 * supplies is assembled at run time from XOR chains over char arrays and interned. Debug output
 * goes through logDebug, which the debugLogging field gates.
 */
package app.keystore;

import android.os.Bundle;
import android.util.Log;

import com.qualevik.sdk.crypto.exception.CryptoImplementationNotAvailableException;
import com.qualevik.sdk.crypto.exception.TrustedOperationException;
import com.hypr.crypto.ParamSpec;
import com.hypr.crypto.TrustedCommandException;

import app.crypto2.KeyStoreManager;
import daon.ext.trust.TrustInstaller;

import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.util.Date;

import javax.crypto.SecretKey;

/**
 * Holds no key material of its own. Each forwarding method calls TrustInstaller.getInstance()
 * again on every call rather than keeping a reference from construction, so whatever command the
 * singleton returns at that moment is used.
 */
public class KeyStoreImpl implements KeyStoreManager {

    /**
     * True when the installer reports debug mode, or when it does not and the Bundle flag under
     * TrustInstaller.debugKey is set. Only logDebug reads it. It stays false unless loadFromBundle
     * runs, and the constructor reaches loadFromBundle only on the started-and-installed path.
     */
    private boolean debugLogging;
    /**
     * Tag accepted by the last successful updateState call. updateState assigns it only after all
     * its checks pass, so a rejected tag leaves the earlier value in place. updateParameters
     * compares it with a built tag to decide whether to log the version.
     */
    private String currentTag;
    /**
     * Number derived from the version string. It is rewritten only when the tag matches the first
     * recognized form in updateState, where parseVersion either returns 1 or throws. Only the
     * debug line in updateParameters reads it.
     */
    private int version;

    /**
     * The order of checks matters: the installer must report started before installation is asked
     * about. If it is not started, the exception built at the end is thrown. If it is started but
     * not installed, the one built in the inner block is thrown. Only started and installed goes
     * on to loadFromBundle. The fields are assigned first, so they already hold their defaults
     * when any of these paths runs.
     */
    public KeyStoreImpl(Bundle params) throws CryptoImplementationNotAvailableException, NoSuchAlgorithmException {
        // The (char) cast keeps only the low 16 bits of each int expression, so the matching
        // 0xffff high halves of the two constants cancel and have no effect on the character. The
        // second slot is filled first, and the first slot is that value XORed with 6.
        char[] tagChars = new char[2];
        tagChars[1] = (char) (0xffffe9f9 ^ 0xffffe9ba);
        tagChars[0] = (char) (tagChars[1] ^ 6);
        // Seeded before the installer checks, so the field is non-null whenever updateState hashes
        // a new tag or updateParameters compares it.
        currentTag = new String(tagChars).intern();
        // Starting value. If the tag passed later selects the branch that leaves version alone,
        // version still reads 1 after construction.
        version = 1;
        if (TrustInstaller.getInstance().isStarted()) {
            if (TrustInstaller.getInstance().isInstalled()) {
                // Returns right after loading, so control never falls through to the not-started
                // exception below. loadFromBundle can still throw NoSuchAlgorithmException for an
                // unrecognized tag or version, and that exception leaves the constructor.
                loadFromBundle(params);
                return;
            }
            // Message for the started-but-not-installed case. Slots are filled out of order, each
            // from a slot set earlier. Moving a line above the line that fills its source would
            // make it read a zero char and change the text. Every one of the 65 slots is set
            // before the String is created.
            char[] messageChars = new char[65];
            messageChars[22] = (char) (0xffff985d ^ 0xffff982d);
            messageChars[33] = (char) (messageChars[22] ^ 0x18);
            messageChars[52] = (char) (messageChars[22] ^ 4);
            messageChars[42] = (char) (messageChars[22] ^ 0x15);
            messageChars[23] = (char) (messageChars[52] ^ 0x15);
            messageChars[44] = (char) (messageChars[42] ^ 0xb);
            messageChars[7] = (char) (messageChars[22] ^ 6);
            messageChars[15] = (char) (messageChars[22] ^ 0x1e);
            messageChars[17] = (char) (messageChars[33] ^ 0x1c);
            messageChars[31] = (char) (messageChars[42] ^ 0xc);
            messageChars[60] = (char) (messageChars[31] ^ 0x1e);
            messageChars[0] = (char) (messageChars[23] ^ 0x35);
            messageChars[13] = (char) (messageChars[7] ^ 5);
            messageChars[29] = (char) (messageChars[17] ^ 0x54);
            messageChars[2] = (char) (messageChars[29] ^ 0x49);
            messageChars[40] = (char) (messageChars[17] ^ 0xc);
            messageChars[6] = (char) (messageChars[7] ^ 0x13);
            messageChars[3] = (char) (messageChars[52] ^ 7);
            messageChars[18] = (char) (messageChars[31] ^ 0x49);
            messageChars[49] = (char) (messageChars[44] ^ 0x1c);
            messageChars[36] = (char) (messageChars[18] ^ 0x48);
            messageChars[5] = (char) (messageChars[49] ^ 0x16);
            messageChars[51] = (char) (messageChars[40] ^ 8);
            messageChars[20] = (char) (messageChars[0] ^ 0x3b);
            messageChars[8] = (char) (messageChars[52] ^ 0x1d);
            messageChars[14] = (char) (messageChars[44] ^ 0x4e);
            messageChars[28] = (char) (messageChars[17] ^ 0x11);
            messageChars[61] = (char) (messageChars[18] ^ 0x4f);
            messageChars[39] = (char) (messageChars[49] ^ 0x17);
            messageChars[58] = (char) (messageChars[61] ^ 2);
            messageChars[10] = (char) (messageChars[3] ^ 0x16);
            messageChars[45] = (char) (messageChars[52] ^ 0x15);
            messageChars[50] = (char) (messageChars[15] ^ 0x17);
            messageChars[64] = (char) (messageChars[18] ^ 0xe);
            messageChars[54] = (char) (messageChars[40] ^ 0x58);
            messageChars[11] = (char) (messageChars[33] ^ 0x48);
            messageChars[19] = (char) (messageChars[45] ^ 2);
            messageChars[12] = (char) (messageChars[15] ^ 7);
            messageChars[24] = (char) (messageChars[60] ^ 3);
            messageChars[59] = (char) (messageChars[45] ^ 4);
            messageChars[27] = (char) (messageChars[12] ^ 5);
            messageChars[35] = (char) (messageChars[19] ^ 0x17);
            messageChars[9] = (char) (messageChars[45] ^ 2);
            messageChars[34] = (char) (messageChars[64] ^ 0xe);
            messageChars[55] = (char) (messageChars[8] ^ 0x2f);
            messageChars[62] = (char) (messageChars[20] ^ 0x1d);
            messageChars[32] = (char) (messageChars[64] ^ 0x5a);
            messageChars[41] = (char) (messageChars[8] ^ 0x1d);
            messageChars[25] = (char) (messageChars[22] ^ 0x19);
            messageChars[56] = (char) (messageChars[9] ^ 0x11);
            messageChars[48] = (char) (messageChars[61] ^ 0xc);
            messageChars[1] = (char) (messageChars[17] ^ 0x1c);
            messageChars[37] = (char) (messageChars[11] ^ 0x45);
            messageChars[53] = (char) (messageChars[13] ^ 0x1c);
            messageChars[16] = (char) (messageChars[51] ^ 0x1f);
            messageChars[47] = (char) (messageChars[42] ^ 0x45);
            messageChars[38] = (char) (messageChars[27] ^ 0x4c);
            messageChars[63] = (char) (messageChars[33] ^ 3);
            messageChars[4] = (char) (messageChars[16] ^ 0x4f);
            messageChars[21] = (char) (messageChars[3] ^ 0x1e);
            messageChars[30] = (char) (messageChars[51] ^ 7);
            messageChars[26] = (char) (messageChars[4] ^ 0x42);
            messageChars[57] = (char) (messageChars[31] ^ 8);
            messageChars[46] = (char) (messageChars[27] ^ 0);
            messageChars[43] = (char) (messageChars[30] ^ 5);
            // intern() returns the pooled instance, so repeated failures on this path throw with
            // the same String object.
            String message = new String(messageChars).intern();
            throw new CryptoImplementationNotAvailableException(message);
        }
        // Reached only when isStarted() returned false; isInstalled() is never consulted in that
        // case, and loadFromBundle never runs.
        char[] messageChars = new char[55];
        messageChars[40] = (char) (0x7025 ^ 0x7040);
        messageChars[33] = (char) (messageChars[40] ^ 0x45);
        messageChars[42] = (char) (messageChars[40] ^ 0x45);
        messageChars[14] = (char) (messageChars[42] ^ 0x52);
        messageChars[1] = (char) (messageChars[42] ^ 0x48);
        messageChars[49] = (char) (messageChars[14] ^ 0x1e);
        messageChars[5] = (char) (messageChars[49] ^ 0x14);
        messageChars[6] = (char) (messageChars[33] ^ 0x54);
        messageChars[12] = (char) (messageChars[5] ^ 0x58);
        messageChars[32] = (char) (messageChars[49] ^ 0x1f);
        messageChars[9] = (char) (messageChars[12] ^ 0x4e);
        messageChars[48] = (char) (messageChars[40] ^ 4);
        messageChars[27] = (char) (messageChars[42] ^ 0x52);
        messageChars[54] = (char) (messageChars[14] ^ 0x5c);
        messageChars[44] = (char) (messageChars[12] ^ 0x4e);
        messageChars[20] = (char) (messageChars[27] ^ 0x34);
        messageChars[8] = (char) (messageChars[40] ^ 0x17);
        messageChars[7] = (char) (messageChars[20] ^ 0x23);
        messageChars[34] = (char) (messageChars[6] ^ 0x1a);
        messageChars[53] = (char) (messageChars[20] ^ 0x22);
        messageChars[46] = (char) (messageChars[20] ^ 0x32);
        messageChars[41] = (char) (messageChars[27] ^ 0x1c);
        messageChars[50] = (char) (messageChars[14] ^ 0x1b);
        messageChars[21] = (char) (messageChars[32] ^ 1);
        messageChars[15] = (char) (messageChars[5] ^ 1);
        messageChars[17] = (char) (messageChars[15] ^ 0xd);
        messageChars[51] = (char) (messageChars[17] ^ 0xe);
        messageChars[25] = (char) (messageChars[5] ^ 0xf);
        messageChars[26] = (char) (messageChars[32] ^ 0x1c);
        messageChars[11] = (char) (messageChars[27] ^ 0x1e);
        messageChars[47] = (char) (messageChars[40] ^ 0xc);
        messageChars[0] = (char) (messageChars[14] ^ 0x26);
        messageChars[16] = (char) (messageChars[49] ^ 0x1c);
        messageChars[2] = (char) (messageChars[1] ^ 0xd);
        messageChars[4] = (char) (messageChars[41] ^ 0xb);
        messageChars[3] = (char) (messageChars[20] ^ 0x66);
        messageChars[10] = (char) (messageChars[17] ^ 0x15);
        messageChars[43] = (char) (messageChars[49] ^ 5);
        messageChars[23] = (char) (messageChars[32] ^ 0x1e);
        messageChars[45] = (char) (messageChars[12] ^ 0x49);
        messageChars[22] = (char) (messageChars[5] ^ 0x19);
        messageChars[36] = (char) (messageChars[26] ^ 0x1b);
        messageChars[39] = (char) (messageChars[25] ^ 0x12);
        messageChars[35] = (char) (messageChars[22] ^ 0xe);
        messageChars[38] = (char) (messageChars[5] ^ 0x1a);
        messageChars[24] = (char) (messageChars[14] ^ 0x17);
        messageChars[31] = (char) (messageChars[3] ^ 0x41);
        messageChars[52] = (char) (messageChars[53] ^ 1);
        messageChars[13] = (char) (messageChars[44] ^ 0xd);
        messageChars[29] = (char) (messageChars[54] ^ 0xe);
        messageChars[37] = (char) (messageChars[0] ^ 0x74);
        messageChars[18] = (char) (messageChars[21] ^ 0x1d);
        messageChars[28] = (char) (messageChars[49] ^ 7);
        messageChars[30] = (char) (messageChars[45] ^ 1);
        messageChars[19] = (char) (messageChars[32] ^ 0x53);
        String message = new String(messageChars).intern();
        throw new CryptoImplementationNotAvailableException(message);
    }

    // Builds the characters of a bundle key from the given seed.
    private char[] buildCharsA(int seed) {
        // The seed enters only at chars[10], and every other slot is an earlier slot XORed with a
        // constant. So each character is a fixed value XORed with the low 16 bits of seed: the
        // (char) cast drops the higher bits of 0xffff8b93 ^ seed. loadFromBundle passes a constant
        // expression, so the key comes out the same on every call.
        char[] chars = new char[22];
        chars[10] = (char) (0xffff8b93 ^ seed);
        chars[6] = (char) (chars[10] ^ 0x1b);
        chars[11] = (char) (chars[10] ^ 0xd);
        // XOR with 0 copies, so chars[19] equals chars[10]. chars[6] and chars[16] are also equal,
        // because both are chars[10] ^ 0x1b.
        chars[19] = (char) (chars[10] ^ 0);
        chars[16] = (char) (chars[10] ^ 0x1b);
        chars[0] = (char) (chars[10] ^ 0x1f);
        chars[15] = (char) (chars[0] ^ 0xc);
        chars[7] = (char) (chars[19] ^ 4);
        chars[1] = (char) (chars[11] ^ 0x1c);
        chars[17] = (char) (chars[19] ^ 6);
        chars[18] = (char) (chars[11] ^ 0x10);
        chars[5] = (char) (chars[1] ^ 0x17);
        chars[13] = (char) (chars[7] ^ 0x11);
        chars[8] = (char) (chars[13] ^ 4);
        chars[14] = (char) (chars[19] ^ 0x18);
        chars[21] = (char) (chars[1] ^ 8);
        chars[9] = (char) (chars[8] ^ 0x17);
        chars[4] = (char) (chars[16] ^ 0x1f);
        chars[2] = (char) (chars[9] ^ 0xb);
        chars[20] = (char) (chars[8] ^ 0xd);
        chars[3] = (char) (chars[15] ^ 0x49);
        chars[12] = (char) (chars[4] ^ 0x5e);
        return chars;
    }

    // Builds the characters of a bundle key from the given seed.
    private char[] buildCharsB(int seed) {
        char[] chars = new char[18];
        // Same scheme as buildCharsA, with its own constant and 18 slots. chars[6] alone takes the
        // seed, and each other slot is a fixed value XORed with the low 16 bits of seed.
        chars[6] = (char) (0xffffc562 ^ seed);
        chars[16] = (char) (chars[6] ^ 0x19);
        chars[0] = (char) (chars[6] ^ 4);
        chars[11] = (char) (chars[0] ^ 0x12);
        chars[5] = (char) (chars[11] ^ 0xb);
        chars[14] = (char) (chars[16] ^ 3);
        chars[17] = (char) (chars[16] ^ 0x13);
        chars[15] = (char) (chars[16] ^ 4);
        chars[10] = (char) (chars[5] ^ 6);
        chars[8] = (char) (chars[14] ^ 0x10);
        chars[12] = (char) (chars[17] ^ 0x4b);
        chars[3] = (char) (chars[10] ^ 0x5a);
        chars[7] = (char) (chars[8] ^ 0x15);
        chars[9] = (char) (chars[10] ^ 6);
        chars[2] = (char) (chars[6] ^ 0x16);
        chars[1] = (char) (chars[12] ^ 0x4b);
        chars[4] = (char) (chars[6] ^ 0x1f);
        chars[13] = (char) (chars[5] ^ 0x11);
        return chars;
    }

    /**
     * Protected, so a subclass may call it again. Each call recomputes debugLogging and, when the
     * Bundle is non-null, checks the tag and version again through updateState. With a null Bundle
     * only the installer's debug flag is applied, and currentTag and version keep their earlier
     * values.
     */
    protected void loadFromBundle(Bundle params) throws NoSuchAlgorithmException {
        debugLogging = TrustInstaller.getInstance().isDebug();
        if (params != null) {
            // The Bundle flag can only turn logging on. When the installer already reports debug,
            // the Bundle is not read, so the flag cannot switch logging off.
            if (!debugLogging) {
                debugLogging = params.getBoolean(TrustInstaller.debugKey, false);
            }
            // The Bundle key for the tag comes from buildCharsA. Its seed is an int expression
            // evaluated the same way each time, so the key never varies between calls.
            char[] tagKeyChars = buildCharsA((0x24f4cdd5 ^ 0x28a94610) + 34);
            String tagKey = new String(tagKeyChars).intern();
            char[] defaultTagChars = new char[2];
            defaultTagChars[1] = (char) (0x2dd0 ^ 0x2d93);
            defaultTagChars[0] = (char) (defaultTagChars[1] ^ 6);
            // Bundle.getString with a default returns the default when the key is absent or mapped
            // to null. So tag is never null here, which updateState needs because it calls
            // hashCode on its argument.
            String tag = params.getString(tagKey, new String(defaultTagChars).intern());
            // Both literals are below Integer.MAX_VALUE and the first is the larger, so the
            // subtraction stays in plain int range without overflow before 99 is taken off.
            char[] versionKeyChars = buildCharsB(1777000773 - 1748769749 - 99);
            String versionKey = new String(versionKeyChars).intern();
            // Default version string, used when the Bundle has no entry under the version key. It
            // is checked by parseVersion only if the tag selects the branch that parses versions.
            char[] defaultVersionChars = new char[9];
            defaultVersionChars[7] = (char) (0x2835 ^ 0x2847);
            defaultVersionChars[3] = (char) (defaultVersionChars[7] ^ 2);
            defaultVersionChars[6] = (char) (defaultVersionChars[3] ^ 0x46);
            defaultVersionChars[4] = (char) (defaultVersionChars[7] ^ 0x40);
            defaultVersionChars[0] = (char) (defaultVersionChars[7] ^ 1);
            defaultVersionChars[5] = (char) (defaultVersionChars[7] ^ 0x47);
            defaultVersionChars[1] = (char) (defaultVersionChars[3] ^ 0x15);
            defaultVersionChars[2] = (char) (defaultVersionChars[5] ^ 0x56);
            defaultVersionChars[8] = (char) (defaultVersionChars[0] ^ 0x42);
            // Both strings go to updateState together. An unknown tag, or an unknown version with
            // the parsing tag, throws NoSuchAlgorithmException out of this method and out of the
            // constructor.
            updateState(tag, params.getString(versionKey, new String(defaultVersionChars).intern()));
        }
    }

    /**
     * Maps a version string to an int. Exactly one string is accepted and yields 1; anything else
     * throws, with the string appended to the message. ver must be non-null because hashCode is
     * called on it directly.
     */
    private int parseVersion(String ver) throws NoSuchAlgorithmException {
        int match;
        // The hash only filters. The equals against the built string decides, so a different
        // string with the same hash still gets match -1 and throws.
        if (ver.hashCode() == -845821773) {
            char[] chars = new char[9];
            chars[6] = (char) (0xffffafce ^ 0xffffaff8);
            chars[3] = (char) (chars[6] ^ 0x46);
            chars[2] = (char) (chars[3] ^ 0x13);
            chars[7] = (char) (chars[2] ^ 0x11);
            chars[8] = (char) (chars[3] ^ 0x41);
            chars[4] = (char) (chars[8] ^ 3);
            chars[5] = (char) (chars[4] ^ 7);
            chars[0] = (char) (chars[4] ^ 0x41);
            chars[1] = (char) (chars[8] ^ 0x54);
            if (ver.equals(new String(chars).intern())) {
                match = 0;
            } else {
                match = -1;
            }
        } else {
            match = -1;
        }
        // match is 0 only after equals succeeded, so this is the single normal exit.
        if (match == 0) {
            return 1;
        }
        // Message for an unrecognized version. It is built only on the failure path, so an
        // accepted version costs just the hash and the equals.
        char[] messageChars = new char[18];
        messageChars[12] = (char) (0x7e51 ^ 0x7e24);
        messageChars[2] = (char) (messageChars[12] ^ 0x1e);
        messageChars[0] = (char) (messageChars[12] ^ 0x20);
        messageChars[8] = (char) (messageChars[2] ^ 0x2e);
        messageChars[11] = (char) (messageChars[8] ^ 0x26);
        messageChars[1] = (char) (messageChars[0] ^ 0x3b);
        messageChars[10] = (char) (messageChars[12] ^ 0x55);
        messageChars[14] = (char) (messageChars[1] ^ 0x18);
        messageChars[4] = (char) (messageChars[0] ^ 0x3a);
        messageChars[15] = (char) (messageChars[10] ^ 0x45);
        messageChars[5] = (char) (messageChars[11] ^ 0x14);
        messageChars[9] = (char) (messageChars[2] ^ 0x28);
        messageChars[6] = (char) (messageChars[12] ^ 0x1b);
        messageChars[17] = (char) (messageChars[11] ^ 0x43);
        messageChars[7] = (char) (messageChars[2] ^ 0x4b);
        messageChars[16] = (char) (messageChars[5] ^ 0x4d);
        messageChars[3] = (char) (messageChars[17] ^ 0x4e);
        messageChars[13] = (char) (messageChars[7] ^ 0x52);
        // The rejected value is appended, so the exception text shows which version string failed.
        String message = new String(messageChars).intern() + ver;
        throw new NoSuchAlgorithmException(message);
    }

    /**
     * Checks newTag against two recognized strings, each found by a hash pre-check followed by
     * equals. The first (match 0) also parses newVerCph into version. The second (match 1) accepts
     * the tag and leaves version unchanged. Any other tag throws. currentTag is assigned last, so
     * when anything throws, neither field changes.
     */
    private void updateState(String newTag, String newVerCph) throws NoSuchAlgorithmException {
        int hashCode = newTag.hashCode();
        int match;
        // A tag whose hash is 2206 is compared only with the two-character string, and one whose
        // hash is 81440 only with the three-character string. Every other hash gets -1 at once,
        // without building any string.
        if (hashCode != 2206) {
            if (hashCode == 81440) {
                char[] chars = new char[3];
                chars[1] = (char) (0xffffca56 ^ 0xffffca05);
                chars[2] = (char) (chars[1] ^ 0x12);
                chars[0] = (char) (chars[1] ^ 1);
                if (newTag.equals(new String(chars).intern())) {
                    match = 1;
                } else {
                    match = -1;
                }
            } else {
                match = -1;
            }
        } else {
            char[] chars = new char[2];
            chars[0] = (char) (0xffffa290 ^ 0xffffa2d5);
            chars[1] = (char) (chars[0] ^ 6);
            if (newTag.equals(new String(chars).intern())) {
                match = 0;
            } else {
                match = -1;
            }
        }
        // Match 1 skips both the throw and the version parse and falls through to the assignment
        // below.
        if (match != 0) {
            if (match != 1) {
                char[] messageChars = new char[25];
                messageChars[18] = (char) (0xffffae93 ^ 0xffffaefc);
                messageChars[24] = (char) (messageChars[18] ^ 0x4f);
                messageChars[8] = (char) (messageChars[18] ^ 2);
                messageChars[19] = (char) (messageChars[24] ^ 0x52);
                messageChars[23] = (char) (messageChars[24] ^ 0x1a);
                messageChars[21] = (char) (messageChars[23] ^ 0x5f);
                messageChars[17] = (char) (messageChars[19] ^ 2);
                messageChars[15] = (char) (messageChars[17] ^ 5);
                messageChars[16] = (char) (messageChars[15] ^ 5);
                messageChars[13] = (char) (messageChars[21] ^ 0x45);
                messageChars[9] = (char) (messageChars[21] ^ 0x45);
                messageChars[6] = (char) (messageChars[13] ^ 0x54);
                messageChars[4] = (char) (messageChars[23] ^ 0x48);
                messageChars[7] = (char) (messageChars[18] ^ 7);
                messageChars[0] = (char) (messageChars[21] ^ 0x24);
                messageChars[22] = (char) (messageChars[6] ^ 0x10);
                messageChars[20] = (char) (messageChars[6] ^ 0);
                messageChars[14] = (char) (messageChars[22] ^ 0x17);
                messageChars[3] = (char) (messageChars[6] ^ 0x1b);
                messageChars[12] = (char) (messageChars[18] ^ 0x1b);
                messageChars[1] = (char) (messageChars[7] ^ 4);
                messageChars[2] = (char) (messageChars[21] ^ 2);
                messageChars[11] = (char) (messageChars[17] ^ 0x1f);
                messageChars[10] = (char) (messageChars[20] ^ 0x1a);
                messageChars[5] = (char) (messageChars[22] ^ 0xd);
                // Unknown tag: the rejected tag is appended to the message, and the throw happens
                // before currentTag is touched.
                String message = new String(messageChars).intern() + newTag;
                throw new NoSuchAlgorithmException(message);
            }
        } else {
            // Runs before currentTag is assigned, so a bad version rejects the whole update, tag
            // included.
            version = parseVersion(newVerCph);
        }
        currentTag = newTag;
    }

    /**
     * Creates a new ParamSpec around the alias on each call. getPublicKey, signData and
     * updateParameters use it, while containsKey and deleteKey pass the raw alias string to the
     * trust command.
     */
    private ParamSpec buildParamSpec(String alias) throws NoSuchAlgorithmException {
        return new ParamSpec(alias);
    }

    /**
     * Only the Log.d call is gated. Callers build and concatenate their message before calling, so
     * that work happens even when logging is off.
     */
    private void logDebug(String msg) {
        if (debugLogging) {
            Log.d(TrustInstaller.logTag, msg);
        }
    }

    /**
     * Returns a three-character interned name built fresh on each call. chars[1] is a copy of
     * chars[2] because that XOR is 0. No installer or field state is read.
     */
    @Override
    public String getProvider() {
        char[] chars = new char[3];
        chars[2] = (char) (0x7b9f ^ 0x7bda);
        chars[1] = (char) (chars[2] ^ 0);
        chars[0] = (char) (chars[2] ^ 0x11);
        return new String(chars).intern();
    }

    /**
     * Logs the alias, then asks the trust command for the public key of a ParamSpec around that
     * alias. A TrustedCommandException is swallowed after its message is logged and becomes a null
     * return, so callers must treat null as failure. Any other exception, including one thrown
     * while getting the command, propagates.
     */
    @Override
    public PublicKey getPublicKey(String alias) throws Exception {
        char[] chars = new char[23];
        chars[15] = (char) (0xffffef7e ^ 0xffffef1b);
        chars[0] = (char) (chars[15] ^ 2);
        chars[2] = (char) (chars[15] ^ 0x11);
        chars[14] = (char) (chars[0] ^ 0xc);
        chars[17] = (char) (chars[15] ^ 0xb);
        chars[18] = (char) (chars[15] ^ 4);
        chars[1] = (char) (chars[17] ^ 0xb);
        chars[13] = (char) (chars[1] ^ 0x45);
        chars[11] = (char) (chars[17] ^ 0x17);
        chars[21] = (char) (chars[15] ^ 0x5f);
        chars[22] = (char) (chars[18] ^ 0x41);
        chars[19] = (char) (chars[13] ^ 0x4d);
        chars[4] = (char) (chars[13] ^ 0x55);
        chars[6] = (char) (chars[15] ^ 9);
        chars[7] = (char) (chars[21] ^ 0x53);
        chars[10] = (char) (chars[22] ^ 0x45);
        chars[20] = (char) (chars[15] ^ 0);
        chars[8] = (char) (chars[21] ^ 0x59);
        chars[12] = (char) (chars[8] ^ 0x59);
        chars[3] = (char) (chars[14] ^ 0x3b);
        chars[5] = (char) (chars[14] ^ 9);
        chars[9] = (char) (chars[7] ^ 0x22);
        chars[16] = (char) (chars[9] ^ 0x32);
        // The log line is the built prefix followed by the alias. A null alias is written as the
        // text null instead of failing.
        logDebug(new String(chars).intern() + alias);
        PublicKey publicKey;
        try {
            // The installer and its command are looked up again for this call, not taken from a
            // field.
            publicKey = TrustInstaller.getInstance().getTrustCommand().getPublicKey(buildParamSpec(alias));
        } catch (TrustedCommandException e) {
            char[] messageChars = new char[30];
            messageChars[4] = (char) (0xffffed5f ^ 0xffffed3a);
            messageChars[23] = (char) (messageChars[4] ^ 6);
            messageChars[20] = (char) (messageChars[23] ^ 1);
            messageChars[13] = (char) (messageChars[4] ^ 0x45);
            messageChars[9] = (char) (messageChars[20] ^ 0x42);
            messageChars[24] = (char) (messageChars[9] ^ 0);
            messageChars[14] = (char) (messageChars[4] ^ 0x31);
            messageChars[18] = (char) (messageChars[24] ^ 0x50);
            messageChars[3] = (char) (messageChars[9] ^ 0x4c);
            messageChars[8] = (char) (messageChars[9] ^ 0x4f);
            messageChars[6] = (char) (messageChars[4] ^ 0x45);
            messageChars[15] = (char) (messageChars[14] ^ 0x11);
            messageChars[0] = (char) (messageChars[15] ^ 3);
            messageChars[11] = (char) (messageChars[9] ^ 0x45);
            messageChars[29] = (char) (messageChars[3] ^ 0x4c);
            messageChars[19] = (char) (messageChars[29] ^ 0x55);
            messageChars[16] = (char) (messageChars[4] ^ 0x20);
            messageChars[22] = (char) (messageChars[13] ^ 0x49);
            messageChars[28] = (char) (messageChars[9] ^ 0x1a);
            messageChars[17] = (char) (messageChars[24] ^ 0);
            messageChars[2] = (char) (messageChars[4] ^ 0xc);
            messageChars[10] = (char) (messageChars[14] ^ 0x33);
            messageChars[7] = (char) (messageChars[15] ^ 0x31);
            messageChars[27] = (char) (messageChars[15] ^ 0x3c);
            messageChars[12] = (char) (messageChars[9] ^ 0x54);
            messageChars[1] = (char) (messageChars[13] ^ 0x41);
            messageChars[21] = (char) (messageChars[13] ^ 0x4c);
            messageChars[5] = (char) (messageChars[2] ^ 0xd);
            messageChars[26] = (char) (messageChars[24] ^ 0x45);
            messageChars[25] = (char) (messageChars[2] ^ 2);
            // e.getMessage() may be null, which concatenation writes as null. The line appears
            // only when debugLogging is on; otherwise the failure leaves no trace beyond the null
            // return.
            logDebug(new String(messageChars).intern() + e.getMessage());
            publicKey = null;
        }
        return publicKey;
    }

    /**
     * Signs info with the key named by alias through the trust command. The bytes are passed on
     * unchanged, and there is no catch, so any TrustedCommandException reaches the caller, unlike
     * getPublicKey.
     */
    @Override
    public byte[] signData(String alias, byte[] info) throws Exception {
        // The debug line is written before signing, so it appears even when the trust command then
        // throws.
        char[] chars = new char[15];
        chars[1] = (char) (0xffffc302 ^ 0xffffc36b);
        chars[0] = (char) (chars[1] ^ 0x1a);
        chars[11] = (char) (chars[1] ^ 4);
        chars[12] = (char) (chars[1] ^ 0xc);
        chars[5] = (char) (chars[0] ^ 0x53);
        chars[14] = (char) (chars[5] ^ 0);
        chars[8] = (char) (chars[12] ^ 0x1c);
        chars[6] = (char) (chars[8] ^ 0x12);
        chars[9] = (char) (chars[0] ^ 0x1d);
        chars[13] = (char) (chars[11] ^ 0x57);
        chars[4] = (char) (chars[1] ^ 0x53);
        chars[10] = (char) (chars[14] ^ 0x41);
        chars[3] = (char) (chars[4] ^ 0x54);
        chars[2] = (char) (chars[11] ^ 0xa);
        chars[7] = (char) (chars[4] ^ 0x5f);
        logDebug(new String(chars).intern() + alias);
        return TrustInstaller.getInstance().getTrustCommand().sign(buildParamSpec(alias), info);
    }

    /**
     * Never returns a date. For any alias it builds a fixed message and throws
     * UnsupportedOperationException, which is unchecked and so passes through whatever the
     * signature declares.
     */
    @Override
    public Date getCreationDate(String alias) throws Exception {
        char[] chars = new char[81];
        chars[53] = (char) (0x2b98 ^ 0x2bea);
        chars[33] = (char) (chars[53] ^ 0x1c);
        chars[26] = (char) (chars[33] ^ 0x17);
        chars[74] = (char) (chars[53] ^ 0x17);
        chars[13] = (char) (chars[53] ^ 0x11);
        chars[77] = (char) (chars[13] ^ 0x17);
        chars[6] = (char) (chars[74] ^ 0x11);
        chars[3] = (char) (chars[13] ^ 0x43);
        chars[50] = (char) (chars[77] ^ 0x11);
        chars[43] = (char) (chars[50] ^ 0x11);
        chars[67] = (char) (chars[53] ^ 0x36);
        chars[39] = (char) (chars[50] ^ 0x15);
        chars[75] = (char) (chars[39] ^ 2);
        chars[4] = (char) (chars[67] ^ 0x21);
        chars[51] = (char) (chars[77] ^ 0x17);
        chars[24] = (char) (chars[6] ^ 0x15);
        chars[70] = (char) (chars[6] ^ 0x11);
        chars[69] = (char) (chars[67] ^ 0x30);
        chars[57] = (char) (chars[43] ^ 0xd);
        chars[8] = (char) (chars[51] ^ 0x11);
        chars[55] = (char) (chars[50] ^ 0x2e);
        chars[7] = (char) (chars[3] ^ 0x45);
        chars[48] = (char) (chars[77] ^ 0x54);
        chars[25] = (char) (chars[6] ^ 6);
        chars[1] = (char) (chars[4] ^ 0xd);
        chars[14] = (char) (chars[67] ^ 0x36);
        chars[49] = (char) (chars[3] ^ 0x73);
        chars[38] = (char) (chars[70] ^ 0x10);
        chars[12] = (char) (chars[7] ^ 0x45);
        chars[0] = (char) (chars[51] ^ 0x37);
        chars[5] = (char) (chars[26] ^ 1);
        chars[45] = (char) (chars[51] ^ 0x17);
        chars[72] = (char) (chars[57] ^ 0x16);
        chars[16] = (char) (chars[57] ^ 9);
        chars[52] = (char) (chars[67] ^ 0x31);
        chars[46] = (char) (chars[43] ^ 0x1c);
        chars[29] = (char) (chars[24] ^ 0xe);
        chars[20] = (char) (chars[50] ^ 9);
        chars[21] = (char) (chars[8] ^ 0x1b);
        chars[47] = (char) (chars[45] ^ 0x11);
        chars[23] = (char) (chars[29] ^ 0x1d);
        chars[10] = (char) (chars[39] ^ 0x11);
        chars[18] = (char) (chars[38] ^ 0x1a);
        chars[36] = (char) (chars[10] ^ 0x41);
        chars[62] = (char) (chars[21] ^ 0xc);
        chars[35] = (char) (chars[50] ^ 0x11);
        chars[40] = (char) (chars[51] ^ 0x13);
        chars[9] = (char) (chars[77] ^ 0x1a);
        chars[2] = (char) (chars[21] ^ 0xc);
        chars[32] = (char) (chars[72] ^ 0x4f);
        chars[54] = (char) (chars[77] ^ 0x11);
        chars[30] = (char) (chars[52] ^ 0x10);
        chars[44] = (char) (chars[5] ^ 0x58);
        chars[60] = (char) (chars[70] ^ 0xa);
        chars[58] = (char) (chars[2] ^ 0x36);
        chars[31] = (char) (chars[38] ^ 6);
        chars[11] = (char) (chars[51] ^ 0xf);
        chars[68] = (char) (chars[36] ^ 0x41);
        chars[34] = (char) (chars[29] ^ 0);
        chars[71] = (char) (chars[49] ^ 0x73);
        chars[37] = (char) (chars[34] ^ 0x1c);
        chars[59] = (char) (chars[71] ^ 0x54);
        chars[27] = (char) (chars[6] ^ 0x54);
        chars[17] = (char) (chars[36] ^ 0x54);
        chars[42] = (char) (chars[53] ^ 0);
        chars[66] = (char) (chars[35] ^ 0);
        chars[64] = (char) (chars[10] ^ 6);
        chars[78] = (char) (chars[54] ^ 0xc);
        chars[73] = (char) (chars[11] ^ 0x1c);
        chars[61] = (char) (chars[35] ^ 6);
        chars[28] = (char) (chars[57] ^ 0x1d);
        chars[15] = (char) (chars[50] ^ 0x1c);
        chars[19] = (char) (chars[78] ^ 0x49);
        chars[80] = (char) (chars[4] ^ 0xb);
        chars[22] = (char) (chars[59] ^ 0x16);
        chars[65] = (char) (chars[47] ^ 0);
        chars[63] = (char) (chars[13] ^ 0x4d);
        chars[76] = (char) (chars[36] ^ 0x41);
        chars[41] = (char) (chars[28] ^ 0xb);
        chars[56] = (char) (chars[72] ^ 0xa);
        chars[79] = (char) (chars[37] ^ 0x1c);
        String message = new String(chars).intern();
        // The message depends on nothing passed in, so every call throws the same interned text.
        throw new UnsupportedOperationException(message);
    }

    /**
     * Neither data nor signatureData is read. Every call ends in UnsupportedOperationException
     * with a fixed built message, so verification is not available through this class.
     */
    @Override
    public boolean verifySignature(String alias, byte[] data, byte[] signatureData) throws Exception {
        char[] chars = new char[80];
        chars[59] = (char) (0x5a98 ^ 0x5aec);
        chars[60] = (char) (chars[59] ^ 0x1b);
        chars[72] = (char) (chars[59] ^ 4);
        chars[57] = (char) (chars[60] ^ 0x16);
        chars[13] = (char) (chars[59] ^ 0x17);
        chars[62] = (char) (chars[60] ^ 0xa);
        chars[39] = (char) (chars[60] ^ 0x1f);
        chars[17] = (char) (chars[59] ^ 0);
        chars[30] = (char) (chars[72] ^ 0x15);
        chars[29] = (char) (chars[39] ^ 0x1f);
        chars[61] = (char) (chars[29] ^ 0x1d);
        chars[35] = (char) (chars[72] ^ 4);
        chars[42] = (char) (chars[39] ^ 2);
        chars[1] = (char) (chars[29] ^ 7);
        chars[5] = (char) (chars[57] ^ 1);
        chars[73] = (char) (chars[59] ^ 0x11);
        chars[31] = (char) (chars[13] ^ 0x10);
        chars[3] = (char) (chars[57] ^ 0x59);
        chars[69] = (char) (chars[5] ^ 1);
        chars[48] = (char) (chars[5] ^ 0x58);
        chars[37] = (char) (chars[62] ^ 0x16);
        chars[70] = (char) (chars[62] ^ 0x45);
        chars[41] = (char) (chars[3] ^ 0x4f);
        chars[25] = (char) (chars[57] ^ 0xb);
        chars[12] = (char) (chars[13] ^ 0x43);
        chars[6] = (char) (chars[59] ^ 0);
        chars[46] = (char) (chars[31] ^ 0x1b);
        chars[16] = (char) (chars[62] ^ 0x15);
        chars[7] = (char) (chars[25] ^ 0x17);
        chars[23] = (char) (chars[42] ^ 0);
        chars[44] = (char) (chars[23] ^ 0x52);
        chars[20] = (char) (chars[73] ^ 9);
        chars[4] = (char) (chars[37] ^ 0x16);
        chars[67] = (char) (chars[60] ^ 6);
        chars[51] = (char) (chars[29] ^ 0xc);
        chars[40] = (char) (chars[67] ^ 0x19);
        chars[77] = (char) (chars[39] ^ 0x19);
        chars[28] = (char) (chars[62] ^ 1);
        chars[43] = (char) (chars[61] ^ 6);
        chars[21] = (char) (chars[30] ^ 0xc);
        chars[64] = (char) (chars[1] ^ 0x1e);
        chars[52] = (char) (chars[48] ^ 0x55);
        chars[54] = (char) (chars[6] ^ 0x11);
        chars[34] = (char) (chars[6] ^ 0x1b);
        chars[45] = (char) (chars[29] ^ 0x1b);
        chars[22] = (char) (chars[1] ^ 0xa);
        chars[58] = (char) (chars[51] ^ 0x30);
        chars[36] = (char) (chars[17] ^ 0x54);
        chars[49] = (char) (chars[46] ^ 0x3b);
        chars[11] = (char) (chars[52] ^ 0x19);
        chars[19] = (char) (chars[37] ^ 0x53);
        chars[74] = (char) (chars[31] ^ 1);
        chars[32] = (char) (chars[67] ^ 0x49);
        chars[26] = (char) (chars[64] ^ 0xf);
        chars[10] = (char) (chars[21] ^ 8);
        chars[56] = (char) (chars[4] ^ 0);
        chars[0] = (char) (chars[5] ^ 0x2c);
        chars[68] = (char) (chars[41] ^ 9);
        chars[8] = (char) (chars[60] ^ 0x1d);
        chars[63] = (char) (chars[30] ^ 0x4b);
        chars[53] = (char) (chars[11] ^ 0x1e);
        chars[24] = (char) (chars[64] ^ 0x17);
        chars[78] = (char) (chars[6] ^ 0x1b);
        chars[38] = (char) (chars[8] ^ 7);
        chars[9] = (char) (chars[7] ^ 0xb);
        chars[47] = (char) (chars[51] ^ 6);
        chars[76] = (char) (chars[49] ^ 0x27);
        chars[71] = (char) (chars[9] ^ 1);
        chars[15] = (char) (chars[46] ^ 0x11);
        chars[18] = (char) (chars[74] ^ 0x1d);
        chars[75] = (char) (chars[45] ^ 0x15);
        chars[50] = (char) (chars[61] ^ 0x17);
        chars[27] = (char) (chars[43] ^ 0x54);
        chars[55] = (char) (chars[45] ^ 0x3f);
        chars[33] = (char) (chars[36] ^ 0x4e);
        chars[2] = (char) (chars[50] ^ 0);
        chars[79] = (char) (chars[18] ^ 1);
        chars[66] = (char) (chars[59] ^ 6);
        chars[65] = (char) (chars[39] ^ 0x15);
        chars[14] = (char) (chars[31] ^ 1);
        String message = new String(chars).intern();
        throw new UnsupportedOperationException(message);
    }

    @Override
    public String getSecret(String alias) throws Exception {
        return null;
    }

    /**
     * Logs the alias and returns whatever the trust command's exists reports for it. Unlike the
     * key and signing paths, the alias goes as a plain String, not wrapped in a ParamSpec.
     * updateParameters and isValid both call this, so each of them also produces this debug line.
     */
    @Override
    public boolean containsKey(String alias) throws Exception {
        char[] chars = new char[17];
        chars[3] = (char) (0x8bc ^ 0x8f7);
        chars[8] = (char) (chars[3] ^ 0x20);
        chars[16] = (char) (chars[8] ^ 0x4b);
        chars[12] = (char) (chars[8] ^ 0xa);
        chars[14] = (char) (chars[16] ^ 0x45);
        chars[11] = (char) (chars[12] ^ 0xf);
        chars[5] = (char) (chars[12] ^ 0x18);
        chars[10] = (char) (chars[14] ^ 0x1c);
        chars[1] = (char) (chars[12] ^ 0);
        chars[15] = (char) (chars[14] ^ 0x5f);
        chars[2] = (char) (chars[8] ^ 0x18);
        chars[0] = (char) (chars[11] ^ 6);
        chars[6] = (char) (chars[8] ^ 0x51);
        chars[13] = (char) (chars[12] ^ 0xc);
        chars[9] = (char) (chars[5] ^ 0x1c);
        chars[7] = (char) (chars[2] ^ 0x53);
        chars[4] = (char) (chars[0] ^ 0xd);
        logDebug(new String(chars).intern() + alias);
        return TrustInstaller.getInstance().getTrustCommand().exists(alias);
    }

    /**
     * Always throws UnsupportedOperationException. alias and params are ignored, so Bundle
     * parameters cannot be stored through this method.
     */
    @Override
    public void putParameters(String alias, Bundle params) throws Exception {
        char[] chars = new char[89];
        chars[20] = (char) (0xffff8918 ^ 0xffff8974);
        chars[62] = (char) (chars[20] ^ 9);
        chars[19] = (char) (chars[62] ^ 0x45);
        chars[84] = (char) (chars[20] ^ 0xd);
        chars[59] = (char) (chars[62] ^ 0x11);
        chars[75] = (char) (chars[59] ^ 0);
        chars[21] = (char) (chars[62] ^ 0xc);
        chars[23] = (char) (chars[59] ^ 6);
        chars[56] = (char) (chars[19] ^ 0x45);
        chars[5] = (char) (chars[84] ^ 0x19);
        chars[30] = (char) (chars[23] ^ 0x17);
        chars[22] = (char) (chars[19] ^ 0x42);
        chars[47] = (char) (chars[30] ^ 0);
        chars[64] = (char) (chars[59] ^ 0x17);
        chars[8] = (char) (chars[22] ^ 0x10);
        chars[73] = (char) (chars[8] ^ 0);
        chars[36] = (char) (chars[84] ^ 0x41);
        chars[12] = (char) (chars[19] ^ 0);
        chars[70] = (char) (chars[12] ^ 0x73);
        chars[63] = (char) (chars[8] ^ 0x5c);
        chars[72] = (char) (chars[21] ^ 0xa);
        chars[76] = (char) (chars[70] ^ 0x18);
        chars[10] = (char) (chars[19] ^ 0x41);
        chars[83] = (char) (chars[23] ^ 0);
        chars[24] = (char) (chars[22] ^ 3);
        chars[69] = (char) (chars[59] ^ 0x11);
        chars[49] = (char) (chars[70] ^ 0);
        chars[87] = (char) (chars[30] ^ 0xa);
        chars[51] = (char) (chars[10] ^ 2);
        chars[48] = (char) (chars[10] ^ 0x41);
        chars[29] = (char) (chars[83] ^ 0x1d);
        chars[52] = (char) (chars[49] ^ 0x26);
        chars[38] = (char) (chars[19] ^ 0x55);
        chars[57] = (char) (chars[70] ^ 0x2a);
        chars[2] = (char) (chars[36] ^ 0x45);
        chars[43] = (char) (chars[57] ^ 0xd);
        chars[66] = (char) (chars[5] ^ 0x1d);
        chars[35] = (char) (chars[38] ^ 1);
        chars[27] = (char) (chars[52] ^ 0x55);
        chars[32] = (char) (chars[83] ^ 0x52);
        chars[58] = (char) (chars[19] ^ 0x73);
        chars[34] = (char) (chars[43] ^ 0x1b);
        chars[17] = (char) (chars[47] ^ 0x11);
        chars[60] = (char) (chars[22] ^ 0xd);
        chars[44] = (char) (chars[30] ^ 0x45);
        chars[82] = (char) (chars[34] ^ 0xa);
        chars[7] = (char) (chars[35] ^ 0x11);
        chars[39] = (char) (chars[69] ^ 0x15);
        chars[11] = (char) (chars[44] ^ 0x4c);
        chars[86] = (char) (chars[22] ^ 0xb);
        chars[31] = (char) (chars[48] ^ 0x53);
        chars[71] = (char) (chars[72] ^ 6);
        chars[13] = (char) (chars[24] ^ 2);
        chars[80] = (char) (chars[30] ^ 0xa);
        chars[67] = (char) (chars[24] ^ 0);
        chars[40] = (char) (chars[51] ^ 0x13);
        chars[1] = (char) (chars[47] ^ 0xd);
        chars[74] = (char) (chars[8] ^ 0x17);
        chars[55] = (char) (chars[62] ^ 0x2e);
        chars[26] = (char) (chars[71] ^ 0x1c);
        chars[77] = (char) (chars[20] ^ 9);
        chars[61] = (char) (chars[31] ^ 1);
        chars[54] = (char) (chars[5] ^ 0x1d);
        chars[81] = (char) (chars[66] ^ 0x15);
        chars[68] = (char) (chars[32] ^ 0x54);
        chars[25] = (char) (chars[31] ^ 1);
        chars[88] = (char) (chars[29] ^ 1);
        chars[85] = (char) (chars[87] ^ 0x1b);
        chars[79] = (char) (chars[60] ^ 0x4f);
        chars[42] = (char) (chars[64] ^ 0x11);
        chars[65] = (char) (chars[39] ^ 2);
        chars[3] = (char) (chars[29] ^ 0x4f);
        chars[15] = (char) (chars[42] ^ 0xb);
        chars[33] = (char) (chars[5] ^ 0x16);
        chars[37] = (char) (chars[35] ^ 7);
        chars[53] = (char) (chars[30] ^ 0x17);
        chars[28] = (char) (chars[38] ^ 0x11);
        chars[78] = (char) (chars[30] ^ 0x1c);
        chars[46] = (char) (chars[74] ^ 0xd);
        chars[41] = (char) (chars[85] ^ 0x1b);
        chars[45] = (char) (chars[67] ^ 0x15);
        chars[9] = (char) (chars[60] ^ 1);
        chars[18] = (char) (chars[9] ^ 1);
        chars[6] = (char) (chars[57] ^ 0xd);
        chars[50] = (char) (chars[61] ^ 0x17);
        chars[16] = (char) (chars[64] ^ 0x13);
        chars[14] = (char) (chars[64] ^ 0x11);
        chars[4] = (char) (chars[28] ^ 1);
        chars[0] = (char) (chars[21] ^ 0x3d);
        String message = new String(chars).intern();
        throw new UnsupportedOperationException(message);
    }

    /**
     * params is never read. If containsKey reports a key for alias, the method returns at once.
     * Otherwise it logs currentTag, also logs version when currentTag equals a built tag, and asks
     * the trust command to generate a key pair for a ParamSpec around alias.
     */
    @Override
    public void updateParameters(String alias, Bundle params) throws Exception {
        char[] chars = new char[24];
        chars[14] = (char) (0xffffd6a0 ^ 0xffffd680);
        chars[20] = (char) (chars[14] ^ 0x4d);
        chars[13] = (char) (chars[20] ^ 0x57);
        chars[23] = (char) (chars[20] ^ 0x4d);
        chars[3] = (char) (chars[23] ^ 0x41);
        chars[21] = (char) (chars[20] ^ 8);
        chars[2] = (char) (chars[20] ^ 8);
        chars[11] = (char) (chars[13] ^ 0x53);
        chars[1] = (char) (chars[11] ^ 0x1b);
        chars[9] = (char) (chars[13] ^ 0x6a);
        chars[15] = (char) (chars[23] ^ 0x4b);
        chars[18] = (char) (chars[2] ^ 0xb);
        chars[19] = (char) (chars[2] ^ 4);
        chars[12] = (char) (chars[13] ^ 0x48);
        chars[7] = (char) (chars[11] ^ 0xc);
        chars[10] = (char) (chars[20] ^ 0xc);
        chars[5] = (char) (chars[18] ^ 0xb);
        chars[8] = (char) (chars[9] ^ 0x29);
        chars[22] = (char) (chars[15] ^ 0x51);
        chars[16] = (char) (chars[21] ^ 0);
        chars[0] = (char) (chars[3] ^ 2);
        chars[6] = (char) (chars[1] ^ 0x39);
        chars[17] = (char) (chars[20] ^ 0x14);
        chars[4] = (char) (chars[17] ^ 0xd);
        logDebug(new String(chars).intern() + alias);
        // An existing key is left untouched. A second call for the same alias skips generation,
        // provided exists reports the key made by the first call.
        if (containsKey(alias)) {
            return;
        }
        char[] messageChars = new char[21];
        messageChars[5] = (char) (0x7397 ^ 0x73f8);
        messageChars[16] = (char) (messageChars[5] ^ 0x1b);
        messageChars[19] = (char) (messageChars[16] ^ 0x4e);
        messageChars[20] = (char) (messageChars[19] ^ 0x1a);
        messageChars[11] = (char) (messageChars[5] ^ 3);
        messageChars[6] = (char) (messageChars[11] ^ 0x1e);
        messageChars[3] = (char) (messageChars[16] ^ 7);
        messageChars[1] = (char) (messageChars[11] ^ 9);
        messageChars[9] = (char) (messageChars[6] ^ 0x52);
        messageChars[2] = (char) (messageChars[20] ^ 0x59);
        messageChars[17] = (char) (messageChars[6] ^ 0x1a);
        messageChars[15] = (char) (messageChars[9] ^ 0x49);
        messageChars[8] = (char) (messageChars[16] ^ 0x4e);
        messageChars[13] = (char) (messageChars[19] ^ 0x55);
        messageChars[4] = (char) (messageChars[20] ^ 0x54);
        messageChars[18] = (char) (messageChars[5] ^ 2);
        messageChars[0] = (char) (messageChars[19] ^ 0x71);
        messageChars[12] = (char) (messageChars[17] ^ 0xf);
        messageChars[10] = (char) (messageChars[20] ^ 0x61);
        messageChars[14] = (char) (messageChars[20] ^ 0x52);
        messageChars[7] = (char) (messageChars[16] ^ 0x11);
        // Logged only on the generation path, after the existence check came back false.
        logDebug(new String(messageChars).intern() + currentTag);
        String tag = currentTag;
        char[] tagChars = new char[2];
        tagChars[0] = (char) (0x2553 ^ 0x2516);
        tagChars[1] = (char) (tagChars[0] ^ 6);
        // The version is logged only when currentTag matches this tag. currentTag is non-null here
        // because the constructor seeds it and updateState assigns only a value it has already
        // hashed.
        if (tag.equals(new String(tagChars).intern())) {
            char[] prefixChars = new char[7];
            prefixChars[3] = (char) (0xffffa9c5 ^ 0xffffa9b3);
            prefixChars[6] = (char) (prefixChars[3] ^ 0x56);
            prefixChars[2] = (char) (prefixChars[3] ^ 4);
            prefixChars[0] = (char) (prefixChars[3] ^ 0x35);
            prefixChars[4] = (char) (prefixChars[0] ^ 0x26);
            prefixChars[1] = (char) (prefixChars[3] ^ 3);
            prefixChars[5] = (char) (prefixChars[0] ^ 0x79);
            // version is an int, so concatenation writes its decimal form after the built prefix.
            logDebug(new String(prefixChars).intern() + version);
        }
        // Any exception from key generation propagates uncaught, and no field records that a key
        // was created.
        TrustInstaller.getInstance().getTrustCommand().generateKeyPair(buildParamSpec(alias));
    }

    /**
     * Throws UnsupportedOperationException for every alias, so no SecretKey is ever returned by
     * this class.
     */
    @Override
    public SecretKey getSecretKey(String alias) throws Exception {
        char[] chars = new char[86];
        chars[46] = (char) (0xffffa354 ^ 0xffffa33c);
        chars[51] = (char) (chars[46] ^ 0xb);
        chars[39] = (char) (chars[46] ^ 0x18);
        chars[12] = (char) (chars[46] ^ 0x48);
        chars[16] = (char) (chars[46] ^ 0x18);
        chars[64] = (char) (chars[16] ^ 0x17);
        chars[71] = (char) (chars[51] ^ 6);
        chars[9] = (char) (chars[16] ^ 0x1e);
        chars[58] = (char) (chars[64] ^ 0x34);
        chars[65] = (char) (chars[46] ^ 0xd);
        chars[63] = (char) (chars[46] ^ 0x46);
        chars[44] = (char) (chars[64] ^ 0x47);
        chars[40] = (char) (chars[58] ^ 0x23);
        chars[26] = (char) (chars[71] ^ 0x1c);
        chars[17] = (char) (chars[58] ^ 0x27);
        chars[62] = (char) (chars[71] ^ 0);
        chars[14] = (char) (chars[62] ^ 0x17);
        chars[21] = (char) (chars[12] ^ 0x49);
        chars[7] = (char) (chars[62] ^ 0);
        chars[2] = (char) (chars[62] ^ 0);
        chars[24] = (char) (chars[58] ^ 0x32);
        chars[15] = (char) (chars[63] ^ 0x57);
        chars[78] = (char) (chars[44] ^ 0x50);
        chars[41] = (char) (chars[14] ^ 0x1d);
        chars[54] = (char) (chars[17] ^ 0x11);
        chars[4] = (char) (chars[7] ^ 0);
        chars[36] = (char) (chars[65] ^ 0x45);
        chars[20] = (char) (chars[78] ^ 0x1c);
        chars[28] = (char) (chars[15] ^ 0x1d);
        chars[13] = (char) (chars[9] ^ 0xd);
        chars[27] = (char) (chars[65] ^ 0x45);
        chars[33] = (char) (chars[65] ^ 0xb);
        chars[31] = (char) (chars[15] ^ 0xa);
        chars[47] = (char) (chars[13] ^ 6);
        chars[82] = (char) (chars[62] ^ 0x11);
        chars[73] = (char) (chars[78] ^ 0x3b);
        chars[19] = (char) (chars[44] ^ 0);
        chars[42] = (char) (chars[78] ^ 2);
        chars[0] = (char) (chars[28] ^ 0x30);
        chars[52] = (char) (chars[0] ^ 0x21);
        chars[5] = (char) (chars[51] ^ 0x1b);
        chars[76] = (char) (chars[24] ^ 0x41);
        chars[61] = (char) (chars[42] ^ 0);
        chars[70] = (char) (chars[39] ^ 2);
        chars[68] = (char) (chars[54] ^ 0);
        chars[38] = (char) (chars[71] ^ 0x10);
        chars[59] = (char) (chars[76] ^ 0x54);
        chars[29] = (char) (chars[41] ^ 0);
        chars[69] = (char) (chars[58] ^ 0x30);
        chars[8] = (char) (chars[29] ^ 0x1d);
        chars[18] = (char) (chars[44] ^ 0x4f);
        chars[23] = (char) (chars[0] ^ 0x26);
        chars[77] = (char) (chars[7] ^ 0xa);
        chars[79] = (char) (chars[17] ^ 0x11);
        chars[49] = (char) (chars[46] ^ 0x3b);
        chars[85] = (char) (chars[13] ^ 0xd);
        chars[55] = (char) (chars[61] ^ 0x39);
        chars[60] = (char) (chars[39] ^ 0x1f);
        chars[50] = (char) (chars[62] ^ 0);
        chars[81] = (char) (chars[60] ^ 0xe);
        chars[57] = (char) (chars[49] ^ 0x2a);
        chars[45] = (char) (chars[44] ^ 0x54);
        chars[43] = (char) (chars[40] ^ 4);
        chars[35] = (char) (chars[36] ^ 0x54);
        chars[3] = (char) (chars[9] ^ 0x4e);
        chars[56] = (char) (chars[50] ^ 0);
        chars[74] = (char) (chars[24] ^ 4);
        chars[11] = (char) (chars[23] ^ 0x1e);
        chars[75] = (char) (chars[27] ^ 0x59);
        chars[25] = (char) (chars[62] ^ 0x17);
        chars[6] = (char) (chars[19] ^ 0x54);
        chars[48] = (char) (chars[3] ^ 0);
        chars[84] = (char) (chars[51] ^ 0xc);
        chars[53] = (char) (chars[19] ^ 0x52);
        chars[37] = (char) (chars[12] ^ 0x53);
        chars[80] = (char) (chars[85] ^ 0x1c);
        chars[67] = (char) (chars[81] ^ 0x32);
        chars[32] = (char) (chars[71] ^ 0x45);
        chars[66] = (char) (chars[79] ^ 0x11);
        chars[83] = (char) (chars[35] ^ 0x1d);
        chars[1] = (char) (chars[29] ^ 7);
        chars[72] = (char) (chars[0] ^ 0x20);
        chars[22] = (char) (chars[29] ^ 0xd);
        chars[30] = (char) (chars[68] ^ 0);
        chars[34] = (char) (chars[79] ^ 0xa);
        chars[10] = (char) (chars[78] ^ 0x11);
        String message = new String(chars).intern();
        throw new UnsupportedOperationException(message);
    }

    /**
     * Never returns false. An alias the trust command reports as existing yields true; any other
     * alias raises TrustedOperationException with the alias appended. Validity here means
     * existence only.
     */
    @Override
    public boolean isValid(String alias) throws Exception {
        char[] chars = new char[29];
        chars[7] = (char) (0xffff990c ^ 0xffff9968);
        chars[18] = (char) (chars[7] ^ 0x5e);
        chars[25] = (char) (chars[7] ^ 9);
        chars[6] = (char) (chars[25] ^ 8);
        chars[23] = (char) (chars[18] ^ 0x54);
        chars[14] = (char) (chars[18] ^ 0x4d);
        chars[5] = (char) (chars[25] ^ 0x1f);
        chars[21] = (char) (chars[23] ^ 0xb);
        chars[28] = (char) (chars[21] ^ 0x45);
        chars[9] = (char) (chars[6] ^ 0xb);
        chars[3] = (char) (chars[6] ^ 0x11);
        chars[26] = (char) (chars[18] ^ 0x5f);
        chars[8] = (char) (chars[18] ^ 0x73);
        chars[0] = (char) (chars[18] ^ 0x53);
        chars[13] = (char) (chars[14] ^ 0x13);
        chars[10] = (char) (chars[9] ^ 0x26);
        chars[17] = (char) (chars[23] ^ 0xb);
        chars[1] = (char) (chars[18] ^ 0x49);
        chars[4] = (char) (chars[13] ^ 0xb);
        chars[24] = (char) (chars[3] ^ 0x15);
        chars[2] = (char) (chars[4] ^ 0x3c);
        chars[22] = (char) (chars[24] ^ 0x18);
        chars[12] = (char) (chars[6] ^ 0x17);
        chars[16] = (char) (chars[5] ^ 0);
        chars[19] = (char) (chars[13] ^ 0x44);
        chars[15] = (char) (chars[8] ^ 0x28);
        chars[27] = (char) (chars[6] ^ 0x5f);
        chars[11] = (char) (chars[14] ^ 0x16);
        chars[20] = (char) (chars[15] ^ 0xa);
        logDebug(new String(chars).intern() + alias);
        // containsKey logs its own line, so one call here writes two debug entries before the
        // result.
        if (containsKey(alias)) {
            return true;
        }
        char[] messageChars = new char[15];
        messageChars[0] = (char) (0xffff9baa ^ 0xffff9be1);
        messageChars[3] = (char) (messageChars[0] ^ 0x6b);
        messageChars[1] = (char) (messageChars[3] ^ 0x45);
        messageChars[8] = (char) (messageChars[1] ^ 3);
        messageChars[14] = (char) (messageChars[3] ^ 0);
        messageChars[13] = (char) (messageChars[0] ^ 0x71);
        messageChars[6] = (char) (messageChars[3] ^ 0x54);
        messageChars[12] = (char) (messageChars[8] ^ 2);
        messageChars[5] = (char) (messageChars[12] ^ 0xb);
        messageChars[9] = (char) (messageChars[3] ^ 0x4f);
        messageChars[4] = (char) (messageChars[1] ^ 0xb);
        messageChars[11] = (char) (messageChars[9] ^ 1);
        messageChars[7] = (char) (messageChars[9] ^ 0x4f);
        messageChars[2] = (char) (messageChars[7] ^ 0x59);
        messageChars[10] = (char) (messageChars[9] ^ 0x1a);
        // The alias is appended, so the exception text names the key that failed the existence
        // check.
        String message = new String(messageChars).intern() + alias;
        throw new TrustedOperationException(message);
    }

    /**
     * Returns no Signature object. Every call throws UnsupportedOperationException, so within this
     * class signing is done only through signData.
     */
    @Override
    public Signature initSignature(String alias) throws Exception {
        char[] chars = new char[86];
        chars[54] = (char) (0x3193 ^ 0x31f6);
        chars[5] = (char) (chars[54] ^ 0x1d);
        chars[71] = (char) (chars[5] ^ 0x19);
        chars[70] = (char) (chars[5] ^ 0x16);
        chars[2] = (char) (chars[5] ^ 0x1d);
        chars[25] = (char) (chars[71] ^ 0x13);
        chars[33] = (char) (chars[25] ^ 0x1c);
        chars[19] = (char) (chars[2] ^ 0x45);
        chars[39] = (char) (chars[5] ^ 8);
        chars[43] = (char) (chars[2] ^ 0x11);
        chars[35] = (char) (chars[39] ^ 4);
        chars[23] = (char) (chars[43] ^ 6);
        chars[27] = (char) (chars[2] ^ 0x45);
        chars[48] = (char) (chars[19] ^ 0);
        chars[51] = (char) (chars[54] ^ 6);
        chars[37] = (char) (chars[25] ^ 1);
        chars[81] = (char) (chars[5] ^ 0x19);
        chars[63] = (char) (chars[2] ^ 0x4b);
        chars[46] = (char) (chars[27] ^ 0x48);
        chars[28] = (char) (chars[27] ^ 0x44);
        chars[62] = (char) (chars[43] ^ 0x11);
        chars[38] = (char) (chars[28] ^ 0x11);
        chars[79] = (char) (chars[25] ^ 0x17);
        chars[22] = (char) (chars[25] ^ 0x10);
        chars[57] = (char) (chars[46] ^ 0x11);
        chars[7] = (char) (chars[51] ^ 6);
        chars[76] = (char) (chars[43] ^ 0x54);
        chars[45] = (char) (chars[48] ^ 0x54);
        chars[0] = (char) (chars[79] ^ 0x31);
        chars[21] = (char) (chars[5] ^ 0x11);
        chars[41] = (char) (chars[70] ^ 1);
        chars[15] = (char) (chars[57] ^ 0);
        chars[50] = (char) (chars[43] ^ 0x11);
        chars[26] = (char) (chars[15] ^ 0);
        chars[34] = (char) (chars[50] ^ 0xa);
        chars[56] = (char) (chars[38] ^ 0x10);
        chars[6] = (char) (chars[46] ^ 0x1c);
        chars[14] = (char) (chars[62] ^ 0x17);
        chars[64] = (char) (chars[79] ^ 2);
        chars[18] = (char) (chars[79] ^ 0xa);
        chars[53] = (char) (chars[7] ^ 0x17);
        chars[75] = (char) (chars[25] ^ 0x17);
        chars[13] = (char) (chars[14] ^ 0x11);
        chars[32] = (char) (chars[57] ^ 0x59);
        chars[69] = (char) (chars[6] ^ 0x13);
        chars[16] = (char) (chars[46] ^ 0x18);
        chars[85] = (char) (chars[33] ^ 0);
        chars[9] = (char) (chars[32] ^ 0x4e);
        chars[47] = (char) (chars[33] ^ 0xb);
        chars[84] = (char) (chars[18] ^ 0);
        chars[58] = (char) (chars[9] ^ 0x3d);
        chars[59] = (char) (chars[13] ^ 0x17);
        chars[74] = (char) (chars[15] ^ 0xb);
        chars[31] = (char) (chars[85] ^ 0x1d);
        chars[61] = (char) (chars[57] ^ 0xb);
        chars[72] = (char) (chars[16] ^ 4);
        chars[67] = (char) (chars[25] ^ 0x21);
        chars[30] = (char) (chars[53] ^ 0x17);
        chars[44] = (char) (chars[85] ^ 0x4e);
        chars[68] = (char) (chars[0] ^ 0x3d);
        chars[77] = (char) (chars[39] ^ 0x1f);
        chars[52] = (char) (chars[79] ^ 0x10);
        chars[12] = (char) (chars[28] ^ 0x44);
        chars[42] = (char) (chars[57] ^ 0xb);
        chars[4] = (char) (chars[42] ^ 0x17);
        chars[36] = (char) (chars[52] ^ 0x55);
        chars[83] = (char) (chars[70] ^ 7);
        chars[1] = (char) (chars[41] ^ 7);
        chars[65] = (char) (chars[7] ^ 0);
        chars[40] = (char) (chars[76] ^ 0x50);
        chars[10] = (char) (chars[50] ^ 4);
        chars[73] = (char) (chars[23] ^ 7);
        chars[55] = (char) (chars[73] ^ 0x3e);
        chars[17] = (char) (chars[74] ^ 6);
        chars[60] = (char) (chars[1] ^ 7);
        chars[3] = (char) (chars[70] ^ 0x4e);
        chars[24] = (char) (chars[74] ^ 0x13);
        chars[20] = (char) (chars[79] ^ 9);
        chars[80] = (char) (chars[52] ^ 7);
        chars[66] = (char) (chars[18] ^ 0x1b);
        chars[11] = (char) (chars[69] ^ 0xb);
        chars[49] = (char) (chars[64] ^ 0x34);
        chars[29] = (char) (chars[21] ^ 6);
        chars[8] = (char) (chars[4] ^ 0x17);
        chars[82] = (char) (chars[84] ^ 0x1b);
        chars[78] = (char) (chars[32] ^ 0x50);
        String message = new String(chars).intern();
        throw new UnsupportedOperationException(message);
    }

    /**
     * Ignores alias and signedData and throws UnsupportedOperationException with a fixed built
     * message on every call.
     */
    @Override
    public byte[] decryptKey(String alias, byte[] signedData) throws Exception {
        char[] chars = new char[77];
        chars[11] = (char) (0xffff8dcc ^ 0xffff8da0);
        chars[15] = (char) (chars[11] ^ 0x15);
        chars[29] = (char) (chars[15] ^ 0x16);
        chars[31] = (char) (chars[15] ^ 0xa);
        chars[16] = (char) (chars[31] ^ 3);
        chars[13] = (char) (chars[16] ^ 0x13);
        chars[37] = (char) (chars[16] ^ 3);
        chars[49] = (char) (chars[11] ^ 0x1e);
        chars[53] = (char) (chars[11] ^ 0x15);
        chars[10] = (char) (chars[15] ^ 0x18);
        chars[42] = (char) (chars[11] ^ 0x1e);
        chars[39] = (char) (chars[53] ^ 9);
        chars[36] = (char) (chars[29] ^ 0x4f);
        chars[26] = (char) (chars[37] ^ 0xa);
        chars[55] = (char) (chars[39] ^ 4);
        chars[54] = (char) (chars[42] ^ 0x21);
        chars[59] = (char) (chars[10] ^ 0x4f);
        chars[38] = (char) (chars[36] ^ 0x55);
        chars[1] = (char) (chars[39] ^ 0x18);
        chars[6] = (char) (chars[11] ^ 0x18);
        chars[12] = (char) (chars[13] ^ 0x43);
        chars[60] = (char) (chars[16] ^ 0x14);
        chars[21] = (char) (chars[10] ^ 8);
        chars[33] = (char) (chars[13] ^ 0xd);
        chars[61] = (char) (chars[53] ^ 0x1c);
        chars[69] = (char) (chars[49] ^ 2);
        chars[75] = (char) (chars[53] ^ 0x16);
        chars[14] = (char) (chars[29] ^ 0x1d);
        chars[47] = (char) (chars[1] ^ 0xb);
        chars[73] = (char) (chars[60] ^ 0x10);
        chars[20] = (char) (chars[6] ^ 0x18);
        chars[46] = (char) (chars[16] ^ 0x15);
        chars[22] = (char) (chars[29] ^ 0xd);
        chars[35] = (char) (chars[16] ^ 4);
        chars[66] = (char) (chars[69] ^ 4);
        chars[41] = (char) (chars[61] ^ 0xa);
        chars[71] = (char) (chars[59] ^ 0x5c);
        chars[9] = (char) (chars[14] ^ 0x1c);
        chars[28] = (char) (chars[12] ^ 0x44);
        chars[50] = (char) (chars[16] ^ 0x15);
        chars[23] = (char) (chars[75] ^ 0x1d);
        chars[52] = (char) (chars[13] ^ 6);
        chars[62] = (char) (chars[52] ^ 6);
        chars[63] = (char) (chars[21] ^ 0x1b);
        chars[51] = (char) (chars[53] ^ 0x32);
        chars[56] = (char) (chars[66] ^ 0x1b);
        chars[0] = (char) (chars[10] ^ 0x35);
        chars[25] = (char) (chars[75] ^ 0x1d);
        chars[40] = (char) (chars[15] ^ 9);
        chars[44] = (char) (chars[37] ^ 0x53);
        chars[76] = (char) (chars[41] ^ 1);
        chars[3] = (char) (chars[10] ^ 0x41);
        chars[24] = (char) (chars[73] ^ 0x15);
        chars[57] = (char) (chars[75] ^ 0x1d);
        chars[27] = (char) (chars[6] ^ 0x54);
        chars[45] = (char) (chars[40] ^ 0x23);
        chars[65] = (char) (chars[47] ^ 0x13);
        chars[17] = (char) (chars[37] ^ 7);
        chars[70] = (char) (chars[3] ^ 0x45);
        chars[32] = (char) (chars[61] ^ 0x45);
        chars[2] = (char) (chars[56] ^ 0xa);
        chars[58] = (char) (chars[49] ^ 0x17);
        chars[64] = (char) (chars[58] ^ 0x1c);
        chars[74] = (char) (chars[20] ^ 5);
        chars[8] = (char) (chars[35] ^ 6);
        chars[7] = (char) (chars[60] ^ 1);
        chars[18] = (char) (chars[62] ^ 0xc);
        chars[34] = (char) (chars[59] ^ 0x41);
        chars[19] = (char) (chars[34] ^ 0x4f);
        chars[43] = (char) (chars[65] ^ 4);
        chars[72] = (char) (chars[1] ^ 9);
        chars[68] = (char) (chars[6] ^ 0x1b);
        chars[48] = (char) (chars[46] ^ 0x10);
        chars[5] = (char) (chars[35] ^ 0xc);
        chars[67] = (char) (chars[71] ^ 0x52);
        chars[4] = (char) (chars[10] ^ 4);
        chars[30] = (char) (chars[70] ^ 0);
        String message = new String(chars).intern();
        throw new UnsupportedOperationException(message);
    }

    /**
     * Logs the alias, then returns the boolean from the trust command's delete. Like containsKey,
     * it passes the raw alias rather than a ParamSpec, and exceptions from delete propagate
     * uncaught.
     */
    @Override
    public boolean deleteKey(String alias) throws Exception {
        char[] chars = new char[20];
        chars[3] = (char) (0xffff81f7 ^ 0xffff8198);
        chars[16] = (char) (chars[3] ^ 2);
        chars[18] = (char) (chars[16] ^ 0x57);
        chars[11] = (char) (chars[18] ^ 0x51);
        chars[1] = (char) (chars[11] ^ 0xe);
        chars[6] = (char) (chars[18] ^ 0x71);
        chars[17] = (char) (chars[16] ^ 8);
        chars[5] = (char) (chars[11] ^ 0xe);
        chars[12] = (char) (chars[18] ^ 0x5f);
        chars[0] = (char) (chars[18] ^ 0x48);
        chars[15] = (char) (chars[16] ^ 0xc);
        chars[14] = (char) (chars[1] ^ 0xb);
        chars[10] = (char) (chars[14] ^ 0x4e);
        chars[2] = (char) (chars[15] ^ 0xc);
        chars[9] = (char) (chars[16] ^ 0x57);
        chars[8] = (char) (chars[16] ^ 0x14);
        chars[7] = (char) (chars[6] ^ 0x2e);
        chars[13] = (char) (chars[17] ^ 0x1c);
        chars[4] = (char) (chars[14] ^ 0x18);
        chars[19] = (char) (chars[8] ^ 0x59);
        logDebug(new String(chars).intern() + alias);
        return TrustInstaller.getInstance().getTrustCommand().delete(alias);
    }

    /**
     * Ignores alias and signedKey and always throws UnsupportedOperationException, as decryptKey
     * does, so the class offers neither encryption nor decryption of keys.
     */
    @Override
    public byte[] encryptKey(String alias, byte[] signedKey) throws Exception {
        char[] chars = new char[81];
        chars[58] = (char) (0xffffdb10 ^ 0xffffdb43);
        chars[33] = (char) (chars[58] ^ 0x3d);
        chars[12] = (char) (chars[58] ^ 0x73);
        chars[41] = (char) (chars[12] ^ 0x4f);
        chars[66] = (char) (chars[12] ^ 0x43);
        chars[30] = (char) (chars[12] ^ 0x45);
        chars[72] = (char) (chars[30] ^ 0xa);
        chars[0] = (char) (chars[30] ^ 0x31);
        chars[57] = (char) (chars[30] ^ 0x1c);
        chars[73] = (char) (chars[66] ^ 0x13);
        chars[68] = (char) (chars[66] ^ 0x1a);
        chars[65] = (char) (chars[30] ^ 0xb);
        chars[43] = (char) (chars[12] ^ 0x54);
        chars[35] = (char) (chars[41] ^ 0x1b);
        chars[21] = (char) (chars[12] ^ 0x49);
        chars[31] = (char) (chars[41] ^ 0x1c);
        chars[70] = (char) (chars[72] ^ 0x1b);
        chars[63] = (char) (chars[70] ^ 0x5a);
        chars[71] = (char) (chars[33] ^ 0x4e);
        chars[76] = (char) (chars[63] ^ 0x4f);
        chars[49] = (char) (chars[66] ^ 0x30);
        chars[13] = (char) (chars[12] ^ 0x43);
        chars[23] = (char) (chars[21] ^ 0x1b);
        chars[80] = (char) (chars[13] ^ 0xd);
        chars[16] = (char) (chars[76] ^ 0x11);
        chars[39] = (char) (chars[66] ^ 0x13);
        chars[22] = (char) (chars[12] ^ 0x42);
        chars[54] = (char) (chars[80] ^ 0xb);
        chars[64] = (char) (chars[22] ^ 7);
        chars[74] = (char) (chars[54] ^ 0);
        chars[67] = (char) (chars[12] ^ 0x52);
        chars[38] = (char) (chars[72] ^ 0x1a);
        chars[10] = (char) (chars[41] ^ 0xe);
        chars[5] = (char) (chars[54] ^ 0x1d);
        chars[55] = (char) (chars[13] ^ 0x28);
        chars[29] = (char) (chars[71] ^ 0x4f);
        chars[15] = (char) (chars[73] ^ 9);
        chars[42] = (char) (chars[12] ^ 0x52);
        chars[59] = (char) (chars[12] ^ 0x54);
        chars[50] = (char) (chars[70] ^ 0x11);
        chars[52] = (char) (chars[41] ^ 0x1a);
        chars[77] = (char) (chars[41] ^ 0x1b);
        chars[20] = (char) (chars[49] ^ 0x3f);
        chars[4] = (char) (chars[72] ^ 0xa);
        chars[40] = (char) (chars[30] ^ 0x15);
        chars[34] = (char) (chars[64] ^ 0xa);
        chars[48] = (char) (chars[16] ^ 0x50);
        chars[9] = (char) (chars[39] ^ 0x1e);
        chars[79] = (char) (chars[39] ^ 0x1f);
        chars[1] = (char) (chars[66] ^ 0xb);
        chars[26] = (char) (chars[68] ^ 0);
        chars[36] = (char) (chars[12] ^ 0);
        chars[24] = (char) (chars[59] ^ 0x15);
        chars[45] = (char) (chars[1] ^ 0x1c);
        chars[2] = (char) (chars[64] ^ 0);
        chars[8] = (char) (chars[5] ^ 0xa);
        chars[28] = (char) (chars[5] ^ 0x1c);
        chars[61] = (char) (chars[36] ^ 0x52);
        chars[75] = (char) (chars[63] ^ 0x5c);
        chars[53] = (char) (chars[1] ^ 0x1a);
        chars[18] = (char) (chars[45] ^ 0x1b);
        chars[14] = (char) (chars[20] ^ 0x1e);
        chars[6] = (char) (chars[21] ^ 0x1d);
        chars[46] = (char) (chars[63] ^ 0x46);
        chars[25] = (char) (chars[36] ^ 0x52);
        chars[62] = (char) (chars[26] ^ 0x1c);
        chars[60] = (char) (chars[42] ^ 0x1d);
        chars[3] = (char) (chars[39] ^ 0x50);
        chars[17] = (char) (chars[59] ^ 0);
        chars[19] = (char) (chars[76] ^ 0x41);
        chars[47] = (char) (chars[3] ^ 0x45);
        chars[69] = (char) (chars[72] ^ 0x1f);
        chars[7] = (char) (chars[5] ^ 0x1d);
        chars[27] = (char) (chars[65] ^ 0x4e);
        chars[44] = (char) (chars[18] ^ 0x4f);
        chars[56] = (char) (chars[50] ^ 0);
        chars[32] = (char) (chars[49] ^ 0x73);
        chars[11] = (char) (chars[68] ^ 0x15);
        chars[37] = (char) (chars[39] ^ 3);
        chars[51] = (char) (chars[71] ^ 0x43);
        chars[78] = (char) (chars[69] ^ 0x19);
        String message = new String(chars).intern();
        throw new UnsupportedOperationException(message);
    }
}
