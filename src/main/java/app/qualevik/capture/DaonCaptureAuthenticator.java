/*
 * Acts as a passcode authenticator that can hand a request to a separate AuthOperation session
 * instead of its parent class. On the flagged path, authenticate and enrollWithValues check device
 * support, remove stored entries under a fixed prefix and store credentials from the options. They
 * then turn a mode string into SILENT_ENROL, SILENT_VERIFY or a re-enrol capture activity before
 * creating and starting the session. The identity getters return strings assembled at run time
 * from XOR chains rather than from literals. A session exists only after one of those two calls
 * takes the flagged path, and both capture calls reset routing to the parent.
 */
package app.qualevik.capture;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.qualevik.sdk.authenticator.Authenticator;
import com.qualevik.sdk.authenticator.auth.AuthOperation;
import com.qualevik.sdk.authenticator.capture.CaptureFragment;
import com.qualevik.sdk.authenticator.capture.PasscodeCaptureExtension;
import com.qualevik.sdk.authenticator.capture.PasscodeEnrollScreen;
import com.qualevik.sdk.authenticator.capture.VerifyReenrolPasscodeFragment;
import com.qualevik.sdk.authenticator.loader.BundleUtils;
import com.qualevik.sdk.authenticator.storage.SecureStorageProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Capture requests carrying the flag read by hasCaptureFlag go to a AuthOperation session kept in
 * fidoSession. All other requests go to the PasscodeAuthenticator flow. customFlow records which
 * of the two is active, so that initialize, cancel and authorize reach the same handler that started the operation.
 */
public class DaonCaptureAuthenticator extends PasscodeAuthenticator {

    /**
     * This field is only replaced by authenticate or enrollWithValues, and only after the mode has been resolved. It can
     * still be null when customFlow is true if a request arrives before any session exists, so
     * every reader checks it first.
     */
    private AuthOperation fidoSession;
    /**
     * Defaults to false, so a new instance sends initialize, cancel and authorize to the parent
     * class until authenticate or enrollWithValues takes the flagged path and sets it.
     */
    private boolean customFlow;

    @Override
    public String getName() {
        // Each of the 22 positions is set exactly once. The first comes from the XOR of two int
        // constants, and every other one from a character set earlier XORed with a constant.
        // Moving a line above the one it reads would pick up the zero char Java gives unassigned
        // array slots. The char cast keeps only the low 16 bits of each int result.
        char[] temp = new char[22];
        temp[1] = (char) (0xffff91c5 ^ 0xffff91a4);
        temp[5] = (char) (temp[1] ^ 0x20);
        temp[9] = (char) (temp[5] ^ 0x61);
        temp[12] = (char) (temp[5] ^ 0x11);
        temp[7] = (char) (temp[9] ^ 0x4f);
        temp[3] = (char) (temp[7] ^ 1);
        temp[8] = (char) (temp[5] ^ 0x12);
        temp[16] = (char) (temp[12] ^ 0x23);
        temp[19] = (char) (temp[3] ^ 1);
        temp[15] = (char) (temp[1] ^ 0);
        temp[21] = (char) (temp[3] ^ 0xb);
        temp[13] = (char) (temp[7] ^ 0x4f);
        temp[10] = (char) (temp[12] ^ 3);
        temp[6] = (char) (temp[5] ^ 5);
        temp[14] = (char) (temp[9] ^ 0x70);
        temp[17] = (char) (temp[19] ^ 0x1c);
        temp[2] = (char) (temp[16] ^ 0x1c);
        temp[18] = (char) (temp[12] ^ 0x33);
        temp[11] = (char) (temp[18] ^ 0x31);
        temp[20] = (char) (temp[8] ^ 0x37);
        temp[4] = (char) (temp[9] ^ 0);
        temp[0] = (char) (temp[5] ^ 5);
        // intern() returns the pooled instance, so repeated calls yield the same String object
        // even though a new array is built on every call.
        return new String(temp).intern();
    }

    @Override
    public String getVendor() {
        // Built the same way as getName, over 36 positions that are each assigned once. An XOR
        // with 0 copies a character, so temp[13] repeats temp[4].
        char[] temp = new char[36];
        temp[28] = (char) (0xffff9c89 ^ 0xffff9ce7);
        temp[1] = (char) (temp[28] ^ 0xf);
        temp[18] = (char) (temp[1] ^ 2);
        temp[25] = (char) (temp[28] ^ 0x1a);
        temp[27] = (char) (temp[25] ^ 0x11);
        temp[5] = (char) (temp[1] ^ 0x20);
        temp[20] = (char) (temp[27] ^ 1);
        temp[19] = (char) (temp[25] ^ 0x1b);
        temp[9] = (char) (temp[27] ^ 0x45);
        temp[35] = (char) (temp[5] ^ 0x33);
        temp[3] = (char) (temp[18] ^ 0xd);
        temp[12] = (char) (temp[28] ^ 0x3e);
        temp[8] = (char) (temp[5] ^ 0x12);
        temp[14] = (char) (temp[35] ^ 0x22);
        temp[4] = (char) (temp[27] ^ 0x45);
        temp[6] = (char) (temp[9] ^ 0x64);
        temp[32] = (char) (temp[28] ^ 0xf);
        temp[26] = (char) (temp[3] ^ 6);
        temp[13] = (char) (temp[4] ^ 0);
        temp[10] = (char) (temp[27] ^ 0x36);
        temp[23] = (char) (temp[13] ^ 0x61);
        temp[22] = (char) (temp[35] ^ 0x52);
        temp[11] = (char) (temp[27] ^ 0x37);
        temp[7] = (char) (temp[4] ^ 0x4f);
        temp[0] = (char) (temp[4] ^ 0x64);
        temp[17] = (char) (temp[22] ^ 0x53);
        temp[21] = (char) (temp[7] ^ 0xa);
        temp[33] = (char) (temp[18] ^ 0x17);
        temp[16] = (char) (temp[8] ^ 0x20);
        temp[34] = (char) (temp[22] ^ 0x4f);
        temp[24] = (char) (temp[21] ^ 0x10);
        temp[15] = (char) (temp[8] ^ 0x32);
        temp[30] = (char) (temp[25] ^ 0x1d);
        temp[29] = (char) (temp[3] ^ 0x1a);
        temp[2] = (char) (temp[9] ^ 0x4f);
        temp[31] = (char) (temp[19] ^ 0xc);
        return new String(temp).intern();
    }

    /**
     * All seven characters depend on num. Only temp[6] uses it directly, and the other six are
     * fixed XOR offsets from temp[6], so a different argument shifts every character together.
     */
    private char[] decodeChars(int num) {
        char[] temp = new char[7];
        temp[6] = (char) (0xffffc414 ^ num);
        temp[1] = (char) (temp[6] ^ 0x1e);
        temp[4] = (char) (temp[6] ^ 0);
        temp[3] = (char) (temp[6] ^ 0x1e);
        // Tracing the offsets, positions 2, 4 and 6 end up equal, positions 1, 3 and 5 equal each
        // other, and position 0 is position 6 XOR 2.
        temp[2] = (char) (temp[3] ^ 0x1e);
        temp[5] = (char) (temp[4] ^ 0x1e);
        temp[0] = (char) (temp[2] ^ 2);
        return temp;
    }

    @Override
    public int getVersionCode() {
        return 2;
    }

    @Override
    public String getVersionName() {
        // The argument is constant int arithmetic: subtracting the negative literal adds it, and
        // the total stays below Integer.MAX_VALUE, so no overflow reaches the XOR in decodeChars.
        char[] temp = decodeChars(1598423125 - -112903147 - 28);
        String loadStr = new String(temp).intern();
        return loadStr;
    }

    @Override
    public String getModelId() {
        // Same scheme as getName over 36 positions, each assigned once. The chain starts at
        // temp[27], which is seeded from the two constants, and some positions are copies through
        // an XOR with 0, such as temp[23] from temp[8].
        char[] temp = new char[36];
        temp[27] = (char) (0xffffc5b4 ^ 0xffffc58d);
        temp[0] = (char) (temp[27] ^ 0x5a);
        temp[1] = (char) (temp[0] ^ 0x51);
        temp[11] = (char) (temp[27] ^ 0xd);
        temp[28] = (char) (temp[0] ^ 0x57);
        temp[7] = (char) (temp[0] ^ 0x56);
        temp[4] = (char) (temp[0] ^ 5);
        temp[30] = (char) (temp[11] ^ 0x57);
        temp[8] = (char) (temp[4] ^ 0x4b);
        temp[23] = (char) (temp[8] ^ 0);
        temp[12] = (char) (temp[28] ^ 0x51);
        temp[25] = (char) (temp[7] ^ 0x53);
        temp[3] = (char) (temp[30] ^ 0x56);
        temp[22] = (char) (temp[7] ^ 0xc);
        temp[24] = (char) (temp[12] ^ 4);
        temp[32] = (char) (temp[22] ^ 0x5c);
        temp[20] = (char) (temp[1] ^ 0x50);
        temp[18] = (char) (temp[30] ^ 0x4e);
        temp[33] = (char) (temp[27] ^ 0xb);
        temp[26] = (char) (temp[32] ^ 0);
        temp[15] = (char) (temp[12] ^ 0x5d);
        temp[13] = (char) (temp[27] ^ 0x14);
        temp[35] = (char) (temp[33] ^ 3);
        temp[14] = (char) (temp[15] ^ 0xc);
        temp[16] = (char) (temp[27] ^ 0x58);
        temp[5] = (char) (temp[20] ^ 0x53);
        temp[6] = (char) (temp[11] ^ 6);
        temp[9] = (char) (temp[3] ^ 0xc);
        temp[21] = (char) (temp[13] ^ 0x1e);
        temp[10] = (char) (temp[18] ^ 0x4e);
        temp[31] = (char) (temp[33] ^ 2);
        temp[34] = (char) (temp[31] ^ 5);
        temp[19] = (char) (temp[15] ^ 0);
        temp[29] = (char) (temp[13] ^ 0x15);
        temp[17] = (char) (temp[4] ^ 5);
        temp[2] = (char) (temp[8] ^ 0x4c);
        return new String(temp).intern();
    }

    @Override
    public CaptureFragment capture(String username, Bundle options, Authenticator.AuthCallback authCallback) throws Exception {
        // The fragment-based flow always belongs to the parent class. Clearing the flag here keeps
        // later initialize, cancel and authorize calls from being routed to a session left over from an earlier
        // request.
        customFlow = false;
        // The parent receives the arguments unchanged. fidoSession is left in place and becomes
        // reachable again only once customFlow is set back to true.
        return super.capture(username, options, authCallback);
    }

    @Override
    public CaptureFragment captureWithValues(Authenticator.NamedValue[] values, Bundle options, Authenticator.AuthCallback authCallback) throws Exception {
        // Cleared before delegating, so routing already points at the parent even if
        // super.captureWithValues throws.
        customFlow = false;
        return super.captureWithValues(values, options, authCallback);
    }

    /**
     * When this returns false, authenticate and enrollWithValues take the parent flow and clear customFlow.
     */
    private boolean hasCaptureFlag(Bundle options) {
        // Both flagged paths depend on this key, which is rebuilt by captureFlagKey on every
        // check.
        String loadStr = captureFlagKey();
        // The third argument is the default, so options without this key yield false and the
        // request goes to the parent class.
        return BundleUtils.getBoolean(options, loadStr, false);
    }

    /** The option key whose "true" routes a request to this class's own flow instead of the parent's. */
    static String captureFlagKey() {
        // Six characters, each derived from one set earlier. The method is static and
        // package-private, so other classes in this package can build the same key without an
        // instance.
        char[] temp = new char[6];
        temp[1] = (char) (0x185b ^ 0x1832);
        temp[5] = (char) (temp[1] ^ 0x1d);
        temp[0] = (char) (temp[5] ^ 7);
        temp[2] = (char) (temp[1] ^ 5);
        temp[3] = (char) (temp[0] ^ 0x16);
        temp[4] = (char) (temp[3] ^ 0xb);
        return new String(temp).intern();
    }

    /** The mode value in the options that opens the verify-and-re-enrol passcode screen. */
    static String reenrolMode() {
        // authenticate compares its third hash candidate against this value, while
        // enrollWithValues assembles its own 16-character candidate inline.
        char[] temp3 = new char[16];
        temp3[4] = (char) (0xffffd301 ^ 0xffffd367);
        temp3[7] = (char) (temp3[4] ^ 8);
        temp3[13] = (char) (temp3[7] ^ 0x1c);
        temp3[1] = (char) (temp3[4] ^ 3);
        temp3[8] = (char) (temp3[7] ^ 0xa);
        temp3[3] = (char) (temp3[7] ^ 7);
        temp3[0] = (char) (temp3[3] ^ 0x1f);
        temp3[15] = (char) (temp3[8] ^ 8);
        temp3[9] = (char) (temp3[15] ^ 0x3e);
        temp3[12] = (char) (temp3[4] ^ 8);
        temp3[6] = (char) (temp3[8] ^ 0x25);
        temp3[11] = (char) (temp3[8] ^ 1);
        temp3[14] = (char) (temp3[1] ^ 0xa);
        temp3[10] = (char) (temp3[7] ^ 0xb);
        temp3[2] = (char) (temp3[8] ^ 0x16);
        temp3[5] = (char) (temp3[15] ^ 0x15);
        return new String(temp3).intern();
    }

    @Override
    public void initialize(@Nullable Bundle options) throws Exception {
        // In the flagged flow the options go to the session's onAuthenticationResult. If no
        // session exists, the call returns without reaching the parent either.
        if (customFlow) {
            AuthOperation session = fidoSession;
            if (session != null) {
                session.onAuthenticationResult(options);
            }
        } else {
            super.initialize(options);
        }
    }

    @Override
    public void authenticate(String username, Bundle options, Authenticator.AuthCallback authCallback) throws Exception {
        // Support is checked before any side effect. An unsupported device throws without calling
        // removePrefix or storing credentials.
        if (hasCaptureFlag(options)) {
            // The failure surfaces only as a thrown Exception with the message built below, and
            // authCallback is not invoked.
            if (!isSupported()) {
                char[] temp = new char[13];
                temp[11] = (char) (0xffff88a7 ^ 0xffff88c2);
                temp[7] = (char) (temp[11] ^ 0x15);
                temp[9] = (char) (temp[11] ^ 0x17);
                temp[5] = (char) (temp[9] ^ 7);
                temp[2] = (char) (temp[11] ^ 0x11);
                temp[6] = (char) (temp[2] ^ 4);
                temp[10] = (char) (temp[6] ^ 4);
                temp[0] = (char) (temp[10] ^ 0x3a);
                temp[1] = (char) (temp[5] ^ 0x1a);
                temp[4] = (char) (temp[6] ^ 3);
                temp[3] = (char) (temp[9] ^ 0x52);
                temp[8] = (char) (temp[2] ^ 0x1b);
                temp[12] = (char) (temp[8] ^ 0xb);
                String loadStr = new String(temp).intern();
                throw new Exception(loadStr);
            }
            Context context = getContext();
            char[] temp2 = new char[10];
            temp2[3] = (char) (0xffffa91b ^ 0xffffa97e);
            temp2[7] = (char) (temp2[3] ^ 0xa);
            temp2[8] = (char) (temp2[7] ^ 1);
            temp2[0] = (char) (temp2[3] ^ 0);
            temp2[9] = (char) (temp2[3] ^ 0x16);
            temp2[4] = (char) (temp2[8] ^ 0);
            temp2[6] = (char) (temp2[4] ^ 7);
            temp2[5] = (char) (temp2[6] ^ 0x1a);
            temp2[2] = (char) (temp2[5] ^ 7);
            temp2[1] = (char) (temp2[7] ^ 0x17);
            String storagePrefix = new String(temp2).intern();
            // Runs before storeCredentials, so stored entries under this prefix are removed first
            // and credentials from options are written afterwards. Both happen before the mode is
            // validated, so a request that later throws for an unknown mode has already changed
            // storage.
            SecureStorageProvider.removePrefix(context, storagePrefix);
            storeCredentials(options);
            // hashCode is called on this value below without a null check, so readSessionId must
            // return a non-null string whenever handleLockState returns false.
            String mode = readSessionId(options);
            AuthOperation.Mode authMode = null;
            // When handleLockState returns true the mode is never examined. authMode stays null,
            // and the code falls through to create and start a session with that null mode.
            if (!handleLockState(options, authCallback)) {
                int modeIndex = -1;
                // A hash match only narrows the candidates, and equals must also succeed. For
                // example, a mode with hash 96665734 that equals the second candidate sets
                // modeIndex 0 and maps to SILENT_ENROL. Any other string, even one sharing that
                // hash, keeps -1 and throws.
                int hash = mode.hashCode();
                if (hash == -819951495) {
                    char[] temp3 = new char[6];
                    temp3[2] = (char) (0x6d15 ^ 0x6d67);
                    temp3[5] = (char) (temp3[2] ^ 0xb);
                    temp3[4] = (char) (temp3[5] ^ 0x1f);
                    temp3[1] = (char) (temp3[4] ^ 3);
                    temp3[3] = (char) (temp3[2] ^ 0x1b);
                    temp3[0] = (char) (temp3[1] ^ 0x13);
                    if (mode.equals(new String(temp3).intern())) {
                        modeIndex = 1;
                    }
                } else if (hash == 96665734) {
                    char[] temp3 = new char[5];
                    temp3[3] = (char) (0x3edf ^ 0x3eb0);
                    temp3[2] = (char) (temp3[3] ^ 0x1d);
                    temp3[0] = (char) (temp3[3] ^ 0xa);
                    temp3[1] = (char) (temp3[2] ^ 0x1c);
                    temp3[4] = (char) (temp3[1] ^ 2);
                    if (mode.equals(new String(temp3).intern())) {
                        modeIndex = 0;
                    }
                } else if (hash == 973957557) {
                    if (mode.equals(reenrolMode())) {
                        modeIndex = 2;
                    }
                }
                // Indexes 0 and 1 continue to session creation after the switch, index 2 leaves
                // the method, and any other value throws.
                switch (modeIndex) {
                    case 0:
                        authMode = AuthOperation.Mode.SILENT_ENROL;
                        break;
                    case 1:
                        authMode = AuthOperation.Mode.SILENT_VERIFY;
                        break;
                    case 2:
                        // The callback is registered and the capture activity is started for
                        // requireTargetClass(). Returning afterwards means no AuthOperation is
                        // built for this mode.
                        registerCallback(authCallback);
                        // This path clears customFlow so later calls reach the parent. fidoSession
                        // keeps whatever the previous call left.
                        customFlow = false;
                        startCaptureActivity(requireTargetClass(), username, options, authCallback);
                        return;
                    default:
                        char[] temp4 = new char[24];
                        temp4[5] = (char) (0xfffffbf8 ^ 0xfffffb97);
                        temp4[20] = (char) (temp4[5] ^ 0xb);
                        temp4[11] = (char) (temp4[5] ^ 0xb);
                        temp4[19] = (char) (temp4[20] ^ 0xb);
                        temp4[13] = (char) (temp4[19] ^ 0x2e);
                        temp4[15] = (char) (temp4[19] ^ 0);
                        temp4[3] = (char) (temp4[5] ^ 0xa);
                        temp4[2] = (char) (temp4[19] ^ 0x1d);
                        temp4[21] = (char) (temp4[13] ^ 0x24);
                        temp4[9] = (char) (temp4[15] ^ 0x15);
                        temp4[23] = (char) (temp4[20] ^ 0x44);
                        temp4[6] = (char) (temp4[5] ^ 8);
                        temp4[17] = (char) (temp4[2] ^ 0x52);
                        temp4[14] = (char) (temp4[3] ^ 0x21);
                        temp4[22] = (char) (temp4[14] ^ 0x7e);
                        temp4[16] = (char) (temp4[19] ^ 0x3c);
                        temp4[8] = (char) (temp4[2] ^ 0x1b);
                        temp4[1] = (char) (temp4[13] ^ 0x2f);
                        temp4[4] = (char) (temp4[17] ^ 0x43);
                        temp4[10] = (char) (temp4[19] ^ 0xa);
                        temp4[0] = (char) (temp4[14] ^ 0x11);
                        temp4[12] = (char) (temp4[6] ^ 0x47);
                        temp4[7] = (char) (temp4[6] ^ 9);
                        temp4[18] = (char) (temp4[5] ^ 2);
                        String unknownModeMessage = new String(temp4).intern();
                        // The mode text is appended to the built message, so the exception names
                        // the rejected value, and an empty mode adds nothing.
                        throw new Exception(unknownModeMessage + mode);
                }
            }
            // The flag is set before the session is constructed. If the AuthOperation constructor throws,
            // customFlow stays true and fidoSession keeps its previous value.
            customFlow = true;
            Context ctx = getContext();
            // authenticate passes true as the third argument and enrollWithValues passes false. Otherwise the two calls
            // construct the session identically.
            fidoSession = new AuthOperation(this, ctx, true, authMode);
            // startEnrol is given the username, whereas enrollWithValues starts its session with
            // startVerify and the filtered field names.
            fidoSession.startEnrol(username, options, authCallback);
        } else {
            // The flag is cleared before delegating, so that routing matches the parent flow even
            // if super.authenticate throws.
            customFlow = false;
            super.authenticate(username, options, authCallback);
        }
    }

    @Override
    public void enrollWithValues(Authenticator.NamedValue[] values, Bundle options, Authenticator.AuthCallback authCallback) throws Exception {
        // This mirrors authenticate. The extra steps are filtering values by their crypto alias and handing a
        // String array to the session.
        if (hasCaptureFlag(options)) {
            // This is the same early check as in authenticate: it throws before removePrefix runs,
            // and authCallback is not invoked.
            if (!isSupported()) {
                char[] temp = new char[13];
                temp[1] = (char) (0x6621 ^ 0x664e);
                temp[4] = (char) (temp[1] ^ 0x1c);
                temp[3] = (char) (temp[4] ^ 0x53);
                temp[7] = (char) (temp[4] ^ 3);
                temp[8] = (char) (temp[1] ^ 0);
                temp[2] = (char) (temp[7] ^ 4);
                temp[10] = (char) (temp[2] ^ 0);
                temp[9] = (char) (temp[2] ^ 6);
                temp[6] = (char) (temp[10] ^ 4);
                temp[0] = (char) (temp[3] ^ 0x6e);
                temp[12] = (char) (temp[7] ^ 0x14);
                temp[11] = (char) (temp[12] ^ 1);
                temp[5] = (char) (temp[12] ^ 0x11);
                String errorMessage = new String(temp).intern();
                throw new Exception(errorMessage);
            }
            Context context = getContext();
            char[] temp6 = new char[10];
            temp6[5] = (char) (0xffff8db1 ^ 0xffff8dc2);
            temp6[3] = (char) (temp6[5] ^ 0x16);
            temp6[4] = (char) (temp6[3] ^ 0xb);
            temp6[8] = (char) (temp6[4] ^ 0);
            temp6[1] = (char) (temp6[5] ^ 0xb);
            temp6[9] = (char) (temp6[8] ^ 0x1d);
            temp6[0] = (char) (temp6[1] ^ 0x1d);
            temp6[2] = (char) (temp6[1] ^ 0xc);
            temp6[7] = (char) (temp6[1] ^ 0x17);
            temp6[6] = (char) (temp6[9] ^ 0x1a);
            String storagePrefix = new String(temp6).intern();
            // As in authenticate, this call and storeCredentials run before the mode is checked.
            SecureStorageProvider.removePrefix(context, storagePrefix);
            storeCredentials(options);
            String mode = readSessionId(options);
            // Stays null when handleLockState returns true. The value filtering and session start
            // below then still run with a null mode.
            AuthOperation.Mode operation = null;
            if (!handleLockState(options, authCallback)) {
                int modeIndex = -1;
                // As in authenticate, a hash match alone is not enough. equals() must also succeed, or the
                // default branch throws.
                int hash = mode.hashCode();
                if (hash == -819951495) {
                    char[] temp7 = new char[6];
                    temp7[0] = (char) (0x3c09 ^ 0x3c7f);
                    temp7[4] = (char) (temp7[0] ^ 0x10);
                    temp7[3] = (char) (temp7[0] ^ 0x1f);
                    temp7[2] = (char) (temp7[3] ^ 0x1b);
                    temp7[5] = (char) (temp7[2] ^ 0xb);
                    temp7[1] = (char) (temp7[3] ^ 0xc);
                    if (mode.equals(new String(temp7).intern())) {
                        modeIndex = 1;
                    }
                } else if (hash == 96665734) {
                    char[] temp7 = new char[5];
                    temp7[0] = (char) (0x2e88 ^ 0x2eed);
                    temp7[4] = (char) (temp7[0] ^ 9);
                    temp7[2] = (char) (temp7[0] ^ 0x17);
                    temp7[3] = (char) (temp7[0] ^ 0xa);
                    temp7[1] = (char) (temp7[0] ^ 0xb);
                    if (mode.equals(new String(temp7).intern())) {
                        modeIndex = 0;
                    }
                } else if (hash == 973957557) {
                    // This candidate is built inline instead of calling reenrolMode().
                    char[] temp7 = new char[16];
                    temp7[6] = (char) (0xffffa47a ^ 0xffffa43b);
                    temp7[0] = (char) (temp7[6] ^ 0x37);
                    temp7[13] = (char) (temp7[6] ^ 0x33);
                    temp7[8] = (char) (temp7[0] ^ 0x12);
                    temp7[5] = (char) (temp7[13] ^ 0xb);
                    temp7[10] = (char) (temp7[8] ^ 1);
                    temp7[7] = (char) (temp7[6] ^ 0x2f);
                    temp7[2] = (char) (temp7[6] ^ 0x33);
                    temp7[12] = (char) (temp7[0] ^ 0x18);
                    temp7[4] = (char) (temp7[7] ^ 8);
                    temp7[14] = (char) (temp7[2] ^ 0x1d);
                    temp7[11] = (char) (temp7[4] ^ 3);
                    temp7[15] = (char) (temp7[2] ^ 0x1e);
                    temp7[1] = (char) (temp7[0] ^ 0x13);
                    temp7[9] = (char) (temp7[5] ^ 0x2b);
                    temp7[3] = (char) (temp7[14] ^ 6);
                    if (mode.equals(new String(temp7).intern())) {
                        modeIndex = 2;
                    }
                }
                switch (modeIndex) {
                    case 0:
                        operation = AuthOperation.Mode.SILENT_ENROL;
                        break;
                    case 1:
                        operation = AuthOperation.Mode.SILENT_VERIFY;
                        break;
                    case 2:
                        registerCallback(authCallback);
                        // This clears customFlow and returns, just like the matching path in
                        // authenticate.
                        customFlow = false;
                        // The full values array goes to the activity, because the alias filtering
                        // only happens after this switch.
                        startCaptureActivityWithExtensions(requireTargetClass(), values, options, authCallback);
                        return;
                    default:
                        char[] temp7 = new char[24];
                        temp7[17] = (char) (0x5c04 ^ 0x5c24);
                        temp7[1] = (char) (temp7[17] ^ 0x4e);
                        temp7[14] = (char) (temp7[1] ^ 0x2a);
                        temp7[0] = (char) (temp7[17] ^ 0x75);
                        temp7[8] = (char) (temp7[0] ^ 0x3c);
                        temp7[16] = (char) (temp7[14] ^ 0x17);
                        temp7[10] = (char) (temp7[0] ^ 0x30);
                        temp7[3] = (char) (temp7[17] ^ 0x45);
                        temp7[21] = (char) (temp7[17] ^ 0x45);
                        temp7[6] = (char) (temp7[0] ^ 0x32);
                        temp7[13] = (char) (temp7[14] ^ 5);
                        temp7[11] = (char) (temp7[21] ^ 1);
                        temp7[15] = (char) (temp7[10] ^ 0xa);
                        temp7[9] = (char) (temp7[21] ^ 0x1f);
                        temp7[7] = (char) (temp7[3] ^ 0xb);
                        temp7[23] = (char) (temp7[6] ^ 0x47);
                        temp7[5] = (char) (temp7[17] ^ 0x4f);
                        temp7[22] = (char) (temp7[7] ^ 0x54);
                        temp7[18] = (char) (temp7[8] ^ 4);
                        temp7[20] = (char) (temp7[14] ^ 0x20);
                        temp7[19] = (char) (temp7[1] ^ 1);
                        temp7[12] = (char) (temp7[3] ^ 0x45);
                        temp7[4] = (char) (temp7[10] ^ 6);
                        temp7[2] = (char) (temp7[22] ^ 0x48);
                        String unknownModeMessage = new String(temp7).intern();
                        throw new Exception(unknownModeMessage + mode);
                }
            }
            // Only entries whose alias crypto accepts their getName() value are kept. Order follows
            // values, and duplicates in values stay duplicated.
            List<String> fidoFields = new ArrayList<>();
            // For example, with values (n1, a1) and (n2, a2), where the map for a1 contains n1 and
            // the map for a2 lacks n2, fields becomes [n1].
            for (Authenticator.NamedValue entry : values) {
                // Each entry's value serves as the alias, and its name is the key looked up in the
                // map getCryptoForAlias returns.
                if (getCryptoForAlias(entry.getValue()).containsKey(entry.getName())) {
                    fidoFields.add(entry.getName());
                }
            }
            // An empty values array also ends here. The failure is reported through authCallback
            // with code 2005 rather than thrown. customFlow and fidoSession keep their previous
            // values, although storage was already changed above.
            if (fidoFields.isEmpty()) {
                char[] temp8 = new char[7];
                temp8[0] = (char) (0x2e7e ^ 0x2e30);
                temp8[6] = (char) (temp8[0] ^ 0x3d);
                temp8[5] = (char) (temp8[6] ^ 0xa);
                temp8[4] = (char) (temp8[0] ^ 0x2b);
                temp8[1] = (char) (temp8[0] ^ 0x21);
                temp8[2] = (char) (temp8[6] ^ 0x53);
                temp8[3] = (char) (temp8[0] ^ 0x25);
                String failureMessage = new String(temp8).intern();
                authCallback.onFailure(this, 2005, failureMessage);
                return;
            }
            // The session receives getName() values only. Aliases are not passed on.
            String[] fields = fidoFields.toArray(new String[0]);
            // Set before the session is constructed, as in authenticate, so a throwing constructor
            // leaves customFlow true with the previous fidoSession.
            customFlow = true;
            Context ctx = getContext();
            fidoSession = new AuthOperation(this, ctx, false, operation);
            // startVerify receives the filtered names rather than a username, which this method
            // never receives.
            fidoSession.startVerify(fields, options, authCallback);
        } else {
            // Cleared before delegating, so the parent owns routing even if super.enrollWithValues
            // throws.
            customFlow = false;
            super.enrollWithValues(values, options, authCallback);
        }
    }

    @Override
    protected Class<?> getDefaultAlternateFragmentClass() {
        // Each of the three default-class overrides returns a different capture class: the
        // extension for the alternate role, the verify-and-re-enrol fragment as the general
        // default, and the enrol screen for the standard role.
        return PasscodeCaptureExtension.class;
    }

    @Override
    protected Class<?> getDefaultClass() {
        return VerifyReenrolPasscodeFragment.class;
    }

    @Override
    protected Class<?> getDefaultStandardFragmentClass() {
        return PasscodeEnrollScreen.class;
    }


    @Override
    public void cancel() {
        // Only the session is aborted. customFlow and fidoSession are left unchanged, so a later
        // initialize or authorize still goes to that aborted session until a capture call or an
        // unflagged request resets routing.
        if (customFlow) {
            AuthOperation session = fidoSession;
            if (session != null) {
                session.abort();
            }
        } else {
            super.cancel();
        }
    }

    @Override
    public void authorize(boolean authorized, @Nullable Bundle options, Authenticator.CancelCallback cancelCallback) {
        // This routes the same way as initialize and cancel. With customFlow set and no session,
        // cancelCallback is never invoked from here.
        if (customFlow) {
            AuthOperation session = fidoSession;
            if (session != null) {
                // The decision and cancelCallback go straight to the session. Routing is not
                // changed here, so repeated authorize calls keep reaching the same session.
                session.handleResult(authorized, options, cancelCallback);
            }
        } else {
            super.authorize(authorized, options, cancelCallback);
        }
    }
}
