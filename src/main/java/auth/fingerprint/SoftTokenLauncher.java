/*
 * Launches the soft-token registration, authentication, deregistration and policy screens, and
 * answers a few readiness questions about fingerprint use. Each public start method either builds
 * an Intent directly or hands off to a private builder. The builder puts the caller's values as
 * extras under keys assembled character by character, then calls startActivityForResult with a
 * request code so the caller's onActivityResult can tell the flows apart. Authentication branches
 * to either the online AuthActivity or OfflineAuthActivity; when bio info is checked, the choice
 * is made after a background support check. Helper methods seed FidoManager's shared app context
 * from the given activity when none is set, then read or write values through PrefsStore.
 */
package auth.fingerprint;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.AsyncTask;
import android.os.Build;

import com.telletro.boc.sotp.model.SoftTokenDeviceVerifyResponse;
import com.telletro.boc.sotp.task.DeviceVerifyTask;
import com.telletro.boc.sotp.task.RegistrationResponseTask;
import com.telletro.boc.sotp.ui.AuthActivity;
import com.telletro.boc.sotp.ui.CheckPolicyActivity;
import com.telletro.boc.sotp.ui.DeregistrationActivity;
import com.telletro.boc.sotp.ui.OfflineAuthActivity;
import com.telletro.boc.sotp.ui.PreAuthentication;
import com.telletro.boc.sotp.ui.PreRegistrationActivity;
import com.telletro.boc.sotp.ui.RegistrationActivity;

import app.context.FidoManager;
import app.context.PrefsStore;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Pure static utility with no fields besides the request-code constants, so every call depends
 * only on its arguments and on FidoManager and PrefsStore state.
 */
public final class SoftTokenLauncher {
    /**
     * Request codes handed to startActivityForResult; each fixed flow uses a distinct value, so a
     * caller's onActivityResult can tell which launcher produced a result.
     */
    public static final int REQUEST_REGISTRATION = 11;
    public static final int REQUEST_AUTH = 21;
    public static final int REQUEST_DEREGISTRATION = 31;
    public static final int REQUEST_CHECK_POLICY = 41;
    /**
     * Pre-registration and pre-authentication get their own codes, 61 and 71, separate from the
     * main registration (11) and authentication (21) codes.
     */
    public static final int REQUEST_PRE_REGISTRATION = 61;
    public static final int REQUEST_PRE_AUTH = 71;

    /**
     * Private and empty so the class cannot be instantiated.
     */
    private SoftTokenLauncher() {
    }

    /**
     * Thin wrapper that fixes the request code to REQUEST_REGISTRATION; callers that need another
     * code have no public path to the registration builder.
     */
    public static void startRegistration(String sessionId, String userId, String aaid, String transactionId, String serverUrl, Activity activity) {
        startRegistrationActivity(sessionId, userId, aaid, transactionId, serverUrl, activity, REQUEST_REGISTRATION);
    }

    /**
     * Builds its Intent inline rather than through a private builder, and unlike registration it
     * sends no server URL.
     */
    public static void startPreRegistration(String sessionId, String userId, String aaid, String transactionId, Activity activity) {
        Intent intent = new Intent(activity, PreRegistrationActivity.class);
        // new char[] starts zero-filled, so each entry must be written before a later line XORs
        // against it. Every line reads only entries assigned on earlier lines; reordering them
        // would produce a different key.
        char[] userIdKey = new char[7];
        // Both operands share the same upper 16 bits, so the XOR cancels them and the cast to char
        // keeps only the low 16 bits.
        userIdKey[2] = (char) (0xffff83a8 ^ 0xffff83c9);
        userIdKey[6] = (char) (userIdKey[2] ^ 0xd);
        userIdKey[0] = (char) (userIdKey[6] ^ 0xf);
        userIdKey[5] = (char) (userIdKey[0] ^ 6);
        userIdKey[3] = (char) (userIdKey[2] ^ 0xf);
        userIdKey[1] = (char) (userIdKey[3] ^ 6);
        userIdKey[4] = (char) (userIdKey[5] ^ 0xb);
        // intern returns the pooled String with the same contents. The extra is found by content,
        // so the receiving activity must look it up with an identical key.
        intent.putExtra(new String(userIdKey).intern(), userId);
        char[] sessionIdKey = new char[3];
        sessionIdKey[0] = (char) (0x266f ^ 0x260c);
        sessionIdKey[2] = (char) (sessionIdKey[0] ^ 0xd);
        sessionIdKey[1] = (char) (sessionIdKey[0] ^ 0xa);
        intent.putExtra(new String(sessionIdKey).intern(), sessionId);
        char[] aaidKey = new char[5];
        aaidKey[4] = (char) (0x2939 ^ 0x295d);
        aaidKey[3] = (char) (aaidKey[4] ^ 0x2d);
        aaidKey[2] = (char) (aaidKey[4] ^ 0xb);
        aaidKey[1] = (char) (aaidKey[3] ^ 0x20);
        aaidKey[0] = (char) (aaidKey[1] ^ 0xf);
        intent.putExtra(new String(aaidKey).intern(), aaid);
        char[] transactionIdKey = new char[8];
        transactionIdKey[1] = (char) (0x1c2a ^ 0x1c5f);
        transactionIdKey[4] = (char) (transactionIdKey[1] ^ 0x21);
        transactionIdKey[7] = (char) (transactionIdKey[4] ^ 0x31);
        transactionIdKey[0] = (char) (transactionIdKey[4] ^ 0x35);
        transactionIdKey[2] = (char) (transactionIdKey[4] ^ 0x20);
        transactionIdKey[3] = (char) (transactionIdKey[0] ^ 9);
        transactionIdKey[5] = (char) (transactionIdKey[3] ^ 0x11);
        transactionIdKey[6] = (char) (transactionIdKey[5] ^ 9);
        intent.putExtra(new String(transactionIdKey).intern(), transactionId);
        // Uses the fixed REQUEST_PRE_REGISTRATION code; the result arrives in the calling
        // activity's onActivityResult.
        activity.startActivityForResult(intent, REQUEST_PRE_REGISTRATION);
    }

    /**
     * Public authentication entry point that always passes isSigning as true and REQUEST_AUTH as
     * the code. Everything else goes through startAuthenticationFlow unchanged.
     */
    public static void startAuthentication(String sessionId, String userId, String aaid, String transactionId, boolean enableDereg, boolean checkBioInfo, boolean forwardFlag, String serverUrl, String authMethod, String reason, Activity activity) {
        startAuthenticationFlow(sessionId, userId, aaid, transactionId, enableDereg, checkBioInfo, forwardFlag, serverUrl, authMethod, true, reason, activity, REQUEST_AUTH);
    }

    /**
     * Pre-authentication takes no aaid, and its arguments are forwarded in a different order than
     * the private builder's parameter list, so adding a parameter means checking both call sites.
     */
    public static void startPreAuthentication(String sessionId, String userId, boolean forwardFlag, String serverUrl, boolean checkBioInfo, String authMethod, String reason, String transactionId, Activity activity) {
        startPreAuthActivity(sessionId, userId, forwardFlag, serverUrl, checkBioInfo, authMethod, reason, transactionId, activity, REQUEST_PRE_AUTH);
    }

    /**
     * Public so callers can choose their own request code and signing flag. It first normalizes
     * the user id, then picks offline or online authentication from checkBioInfo alone.
     */
    public static void startAuthenticationFlow(String sessionId, String userId, String aaid, String transactionId, boolean enableDereg, boolean checkBioInfo, boolean forwardFlag, String serverUrl, String authMethod, boolean isSigning, String reason, Activity activity, int requestCode) {
        // Starts as the caller's value and is replaced only in the marker case below.
        String normalizedUserId = userId;
        // The swap happens only when the user id is blank and the transaction id equals a fixed
        // one-character marker, compared ignoring case. The non-blank check runs first, so
        // equalsIgnoreCase is reached only for a value that isBlank reported as non-blank. The
        // seed is a constant expression evaluated at compile time.
        if (PrefsStore.isBlank(userId) && !PrefsStore.isBlank(transactionId) && transactionId.equalsIgnoreCase(new String(decodeTransactionMarker((0x1d7d835c ^ 0x489252b7) - 67)).intern())) {
            // The fallback id is six characters long, and the decoder copies one computed
            // character into every position.
            normalizedUserId = new String(decodeFallbackUserId((0x1002c7d4 ^ 0x7114726a) - 68)).intern();
        }
        // With checkBioInfo false the offline screen opens at once on the calling thread.
        // Otherwise the decision waits for the background support check.
        if (!checkBioInfo) {
            startOfflineAuth(sessionId, normalizedUserId, aaid, transactionId, enableDereg, serverUrl, authMethod, isSigning, reason, activity, requestCode);
        } else {
            startAuthActivityAsync(sessionId, normalizedUserId, aaid, transactionId, enableDereg, forwardFlag, serverUrl, authMethod, isSigning, reason, activity, requestCode);
        }
    }

    /**
     * Runs the support query off the main thread, then launches from onPostExecute. That callback
     * runs on the main thread, where starting an activity is allowed. The parameters are final so
     * the anonymous task can capture them.
     */
    private static void startAuthActivityAsync(final String sessionId, final String normalizedUserId, final String aaid, final String transactionId, final boolean enableDereg, final boolean forwardFlag, final String serverUrl, final String authMethod, final boolean isSigning, final String reason, final Activity activity, final int requestCode) {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voidArr) {
                // Seeds the shared context only when it is missing, so an existing context set by
                // an earlier call is kept.
                if (FidoManager.getAppContext() == null) {
                    FidoManager.setAppContext(activity);
                }
                // ensureHelper is called only when getHelper returns null, so the next line
                // dereferences a helper that has just been ensured.
                if (FidoManager.getHelper() == null) {
                    FidoManager.ensureHelper(activity);
                }
                // Passes the stored connect timeout in milliseconds to the support check.
                Boolean result = FidoManager.getHelper().isSupportedCode(PrefsStore.getStoredConnectTimeoutMs());
                return result != null ? result : null;
            }

            @Override
            protected void onPostExecute(Boolean bool) {
                // Both a null and a false result fall back to offline authentication, so a failed
                // check never launches the online screen.
                if (bool == null || !bool) {
                    SoftTokenLauncher.startOfflineAuth(sessionId, normalizedUserId, aaid, transactionId, enableDereg, serverUrl, authMethod, isSigning, reason, activity, requestCode);
                } else {
                    SoftTokenLauncher.startAuthActivity(sessionId, normalizedUserId, aaid, transactionId, enableDereg, forwardFlag, serverUrl, authMethod, isSigning, reason, activity, requestCode);
                }
            }
        }.execute(new Void[0]);
    }

    /**
     * Online authentication builder. Unlike the offline one, it sends the forward flag, and all of
     * its keys come from the decode helpers at the end of the class.
     */
    private static void startAuthActivity(String sessionId, String normalizedUserId, String aaid, String transactionId, boolean enableDereg, boolean forwardFlag, String serverUrl, String authMethod, boolean isSigning, String reason, Activity activity, int requestCode) {
        Intent intent = new Intent(activity, AuthActivity.class);
        // Each argument is a constant int expression that the compiler folds; the helper turns
        // that seed into the key characters.
        intent.putExtra(new String(decodeSessionIdKey(906691683 - 282841487 + 81)).intern(), sessionId);
        intent.putExtra(new String(decodeUserIdKey(244436591 + 1358203088 - 100)).intern(), normalizedUserId);
        // A blank aaid is replaced by a one-character default before it is put. A null or empty
        // aaid never reaches AuthActivity, assuming isBlank treats both as blank.
        if (PrefsStore.isBlank(aaid)) {
            aaid = new String(decodeDefaultAaid((0x618c7ddb ^ 0x12c1bfd0) + 22)).intern();
        }
        intent.putExtra(new String(decodeAaidKey(107165518 - -419717420 + 98)).intern(), aaid);
        intent.putExtra(new String(decodeTransactionIdKey(344172985 - -170615445 + 111)).intern(), transactionId);
        // Boolean extras are stored as primitives, so the receiver reads them with getBooleanExtra
        // and supplies its own default.
        intent.putExtra(new String(decodeEnableDeregKey(1060965922 - 845396105 + 64)).intern(), enableDereg);
        intent.putExtra(new String(decodeForwardFlagKey(1098141640 + 375992548 + 51)).intern(), forwardFlag);
        intent.putExtra(new String(decodeSigningFlagKey(1490234399 - 439030259 - 74)).intern(), isSigning);
        intent.putExtra(new String(decodeServerUrlKey((0x27fa6184 ^ 0x55f850b) - 76)).intern(), serverUrl);
        intent.putExtra(new String(decodeAuthMethodKey(1985833260 - 1286829288 + 93)).intern(), authMethod);
        intent.putExtra(new String(decodeReasonKey((0x1c4ece73 ^ 0x3cf7520c) + 91)).intern(), reason);
        // The caller's requestCode, not a constant, so the result is reported under whatever code
        // startAuthenticationFlow received.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Offline authentication builder. It takes no forward flag, so that extra is absent from this
     * Intent, and its keys are built inline instead of through the decode helpers.
     */
    private static void startOfflineAuth(String sessionId, String normalizedUserId, String aaid, String transactionId, boolean enableDereg, String serverUrl, String authMethod, boolean isSigning, String reason, Activity activity, int requestCode) {
        // Copied to a local so the blank substitution below does not reassign the parameter.
        String resolvedAaid = aaid;
        Intent intent = new Intent(activity, OfflineAuthActivity.class);
        // The same zero-fill rule applies: index 2 is set first and every other entry is derived
        // from entries that are already set.
        char[] sessionIdKey = new char[11];
        sessionIdKey[2] = (char) (0x1161 ^ 0x1117);
        sessionIdKey[9] = (char) (sessionIdKey[2] ^ 0x13);
        sessionIdKey[4] = (char) (sessionIdKey[9] ^ 6);
        sessionIdKey[10] = (char) (sessionIdKey[2] ^ 0x18);
        sessionIdKey[7] = (char) (sessionIdKey[10] ^ 1);
        sessionIdKey[1] = (char) (sessionIdKey[2] ^ 0x13);
        sessionIdKey[0] = (char) (sessionIdKey[7] ^ 0xb);
        sessionIdKey[5] = (char) (sessionIdKey[7] ^ 0xa);
        sessionIdKey[3] = (char) (sessionIdKey[0] ^ 0xd);
        sessionIdKey[8] = (char) (sessionIdKey[3] ^ 2);
        sessionIdKey[6] = (char) (sessionIdKey[2] ^ 0x22);
        intent.putExtra(new String(sessionIdKey).intern(), sessionId);
        char[] userIdKey = new char[7];
        userIdKey[1] = (char) (0x6291 ^ 0x62e9);
        userIdKey[5] = (char) (userIdKey[1] ^ 0xc);
        userIdKey[0] = (char) (userIdKey[1] ^ 0xc);
        userIdKey[2] = (char) (userIdKey[1] ^ 0x16);
        userIdKey[4] = (char) (userIdKey[0] ^ 0x15);
        userIdKey[6] = (char) (userIdKey[1] ^ 0x19);
        userIdKey[3] = (char) (userIdKey[2] ^ 0x2a);
        intent.putExtra(new String(userIdKey).intern(), normalizedUserId);
        // Mirrors the default-aaid substitution in startAuthActivity, but the one-character
        // default here is computed inline rather than through decodeDefaultAaid.
        if (PrefsStore.isBlank(resolvedAaid)) {
            // A single-element array, so the resulting string is exactly one character long.
            char[] defaultAaidChars = {(char) (0xffffcd61 ^ 0xffffcd23)};
            resolvedAaid = new String(defaultAaidChars).intern();
        }
        char[] aaidKey = new char[8];
        aaidKey[3] = (char) (0x595 ^ 0x5fd);
        aaidKey[7] = (char) (aaidKey[3] ^ 0xd);
        aaidKey[6] = (char) (aaidKey[7] ^ 0x15);
        aaidKey[1] = (char) (aaidKey[7] ^ 0x10);
        aaidKey[2] = (char) (aaidKey[6] ^ 4);
        aaidKey[4] = (char) (aaidKey[2] ^ 0x20);
        aaidKey[0] = (char) (aaidKey[3] ^ 9);
        aaidKey[5] = (char) (aaidKey[7] ^ 0x1c);
        intent.putExtra(new String(aaidKey).intern(), resolvedAaid);
        char[] transactionIdKey = new char[9];
        transactionIdKey[2] = (char) (0x7d51 ^ 0x7d30);
        transactionIdKey[1] = (char) (transactionIdKey[2] ^ 0x12);
        transactionIdKey[5] = (char) (transactionIdKey[2] ^ 0x22);
        transactionIdKey[0] = (char) (transactionIdKey[2] ^ 0x14);
        transactionIdKey[3] = (char) (transactionIdKey[5] ^ 0x24);
        transactionIdKey[7] = (char) (transactionIdKey[3] ^ 3);
        transactionIdKey[4] = (char) (transactionIdKey[5] ^ 0x26);
        transactionIdKey[8] = (char) (transactionIdKey[4] ^ 0);
        transactionIdKey[6] = (char) (transactionIdKey[7] ^ 0xb);
        intent.putExtra(new String(transactionIdKey).intern(), transactionId);
        // Sixteen characters derived from index 14; any entry left unassigned would stay as the
        // zero character and silently change the key.
        char[] enableDeregKey = new char[16];
        enableDeregKey[14] = (char) (0xffff88f8 ^ 0xffff8897);
        enableDeregKey[11] = (char) (enableDeregKey[14] ^ 0xc);
        enableDeregKey[6] = (char) (enableDeregKey[11] ^ 0x1a);
        enableDeregKey[7] = (char) (enableDeregKey[6] ^ 0x30);
        enableDeregKey[4] = (char) (enableDeregKey[11] ^ 0xf);
        enableDeregKey[2] = (char) (enableDeregKey[11] ^ 0x10);
        enableDeregKey[15] = (char) (enableDeregKey[11] ^ 0x11);
        enableDeregKey[9] = (char) (enableDeregKey[14] ^ 0xb);
        enableDeregKey[1] = (char) (enableDeregKey[14] ^ 6);
        enableDeregKey[13] = (char) (enableDeregKey[1] ^ 0x1d);
        enableDeregKey[8] = (char) (enableDeregKey[11] ^ 0xd);
        enableDeregKey[5] = (char) (enableDeregKey[13] ^ 0x15);
        enableDeregKey[10] = (char) (enableDeregKey[4] ^ 5);
        enableDeregKey[3] = (char) (enableDeregKey[4] ^ 0x1c);
        enableDeregKey[12] = (char) (enableDeregKey[4] ^ 0xd);
        enableDeregKey[0] = (char) (enableDeregKey[6] ^ 0x1d);
        // The enableDereg flag is carried as a boolean extra under this key.
        intent.putExtra(new String(enableDeregKey).intern(), enableDereg);
        // Fourteen-character key for the signing flag, rooted at index 1.
        char[] signingFlagKey = new char[14];
        signingFlagKey[1] = (char) (0x699 ^ 0x6f7);
        signingFlagKey[10] = (char) (signingFlagKey[1] ^ 0xf);
        signingFlagKey[7] = (char) (signingFlagKey[1] ^ 0xa);
        signingFlagKey[11] = (char) (signingFlagKey[7] ^ 0x10);
        signingFlagKey[9] = (char) (signingFlagKey[1] ^ 0xd);
        signingFlagKey[6] = (char) (signingFlagKey[11] ^ 0x1a);
        signingFlagKey[2] = (char) (signingFlagKey[11] ^ 0x35);
        signingFlagKey[5] = (char) (signingFlagKey[1] ^ 0x27);
        signingFlagKey[12] = (char) (signingFlagKey[11] ^ 0x1b);
        signingFlagKey[0] = (char) (signingFlagKey[9] ^ 0xa);
        signingFlagKey[3] = (char) (signingFlagKey[1] ^ 0x1e);
        signingFlagKey[4] = (char) (signingFlagKey[2] ^ 0x31);
        signingFlagKey[8] = (char) (signingFlagKey[10] ^ 8);
        signingFlagKey[13] = (char) (signingFlagKey[0] ^ 0x1b);
        intent.putExtra(new String(signingFlagKey).intern(), isSigning);
        char[] serverUrlKey = new char[16];
        serverUrlKey[9] = (char) (0xffffde60 ^ 0xffffde04);
        serverUrlKey[5] = (char) (serverUrlKey[9] ^ 0xa);
        serverUrlKey[8] = (char) (serverUrlKey[5] ^ 0);
        serverUrlKey[7] = (char) (serverUrlKey[9] ^ 0x2d);
        serverUrlKey[1] = (char) (serverUrlKey[8] ^ 1);
        serverUrlKey[11] = (char) (serverUrlKey[7] ^ 0x2a);
        serverUrlKey[6] = (char) (serverUrlKey[5] ^ 9);
        serverUrlKey[4] = (char) (serverUrlKey[8] ^ 7);
        serverUrlKey[15] = (char) (serverUrlKey[6] ^ 0x15);
        serverUrlKey[14] = (char) (serverUrlKey[1] ^ 0);
        serverUrlKey[3] = (char) (serverUrlKey[11] ^ 7);
        serverUrlKey[13] = (char) (serverUrlKey[4] ^ 0x1d);
        serverUrlKey[10] = (char) (serverUrlKey[7] ^ 0x20);
        serverUrlKey[2] = (char) (serverUrlKey[11] ^ 0x11);
        serverUrlKey[0] = (char) (serverUrlKey[5] ^ 0x19);
        serverUrlKey[12] = (char) (serverUrlKey[14] ^ 0xe);
        intent.putExtra(new String(serverUrlKey).intern(), serverUrl);
        char[] authMethodKey = new char[17];
        authMethodKey[12] = (char) (0xffffd14e ^ 0xffffd12d);
        authMethodKey[4] = (char) (authMethodKey[12] ^ 0x34);
        authMethodKey[1] = (char) (authMethodKey[4] ^ 0x27);
        authMethodKey[5] = (char) (authMethodKey[4] ^ 0x38);
        authMethodKey[2] = (char) (authMethodKey[1] ^ 0x15);
        authMethodKey[7] = (char) (authMethodKey[1] ^ 0x14);
        authMethodKey[0] = (char) (authMethodKey[5] ^ 0x1c);
        authMethodKey[3] = (char) (authMethodKey[12] ^ 0);
        authMethodKey[16] = (char) (authMethodKey[3] ^ 0x11);
        authMethodKey[6] = (char) (authMethodKey[1] ^ 2);
        authMethodKey[14] = (char) (authMethodKey[7] ^ 0x10);
        authMethodKey[8] = (char) (authMethodKey[3] ^ 0x2a);
        authMethodKey[10] = (char) (authMethodKey[4] ^ 0x33);
        authMethodKey[13] = (char) (authMethodKey[4] ^ 0x36);
        authMethodKey[9] = (char) (authMethodKey[4] ^ 0x39);
        authMethodKey[15] = (char) (authMethodKey[7] ^ 0xb);
        authMethodKey[11] = (char) (authMethodKey[8] ^ 0x20);
        intent.putExtra(new String(authMethodKey).intern(), authMethod);
        char[] reasonKey = new char[5];
        reasonKey[1] = (char) (0x7b04 ^ 0x7b65);
        reasonKey[4] = (char) (reasonKey[1] ^ 0x50);
        reasonKey[0] = (char) (reasonKey[1] ^ 5);
        reasonKey[2] = (char) (reasonKey[0] ^ 0x10);
        reasonKey[3] = (char) (reasonKey[2] ^ 0x15);
        intent.putExtra(new String(reasonKey).intern(), reason);
        // Launches with the caller-supplied requestCode, the same code the online branch would
        // have used.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Deregistration and policy checks carry no extras, so only the target class and request code
     * differ.
     */
    private static void startDeregistrationActivity(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, DeregistrationActivity.class), requestCode);
    }

    /**
     * Public wrapper that fixes the code to REQUEST_DEREGISTRATION (31).
     */
    public static void startDeregistration(Activity activity) {
        startDeregistrationActivity(activity, REQUEST_DEREGISTRATION);
    }

    private static void startCheckPolicyActivity(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CheckPolicyActivity.class), requestCode);
    }

    /**
     * Public wrapper that fixes the code to REQUEST_CHECK_POLICY (41).
     */
    public static void startCheckPolicy(Activity activity) {
        startCheckPolicyActivity(activity, REQUEST_CHECK_POLICY);
    }

    /**
     * Pre-authentication builder. It sends checkBioInfo as an extra instead of branching on it,
     * and sends no aaid.
     */
    private static void startPreAuthActivity(String sessionId, String userId, boolean forwardFlag, String serverUrl, boolean checkBioInfo, String authMethod, String reason, String transactionId, Activity activity, int requestCode) {
        Intent intent = new Intent(activity, PreAuthentication.class);
        char[] userIdKey = new char[8];
        userIdKey[2] = (char) (0xffff85ba ^ 0xffff85ce);
        userIdKey[1] = (char) (userIdKey[2] ^ 1);
        userIdKey[6] = (char) (userIdKey[1] ^ 5);
        userIdKey[4] = (char) (userIdKey[6] ^ 0x24);
        userIdKey[3] = (char) (userIdKey[6] ^ 0x18);
        userIdKey[7] = (char) (userIdKey[3] ^ 0xd);
        userIdKey[0] = (char) (userIdKey[1] ^ 0x14);
        userIdKey[5] = (char) (userIdKey[7] ^ 0x1c);
        intent.putExtra(new String(userIdKey).intern(), userId);
        char[] sessionIdKey = new char[11];
        sessionIdKey[4] = (char) (0x5ebd ^ 0x5ede);
        sessionIdKey[6] = (char) (sessionIdKey[4] ^ 0x37);
        sessionIdKey[7] = (char) (sessionIdKey[6] ^ 0x3b);
        sessionIdKey[8] = (char) (sessionIdKey[6] ^ 0x3f);
        sessionIdKey[10] = (char) (sessionIdKey[8] ^ 5);
        sessionIdKey[5] = (char) (sessionIdKey[7] ^ 0xa);
        sessionIdKey[0] = (char) (sessionIdKey[7] ^ 0xb);
        sessionIdKey[9] = (char) (sessionIdKey[5] ^ 0);
        sessionIdKey[2] = (char) (sessionIdKey[10] ^ 0x18);
        sessionIdKey[3] = (char) (sessionIdKey[8] ^ 2);
        sessionIdKey[1] = (char) (sessionIdKey[2] ^ 0x13);
        intent.putExtra(new String(sessionIdKey).intern(), sessionId);
        char[] forwardFlagKey = new char[15];
        forwardFlagKey[3] = (char) (0xffffe035 ^ 0xffffe05c);
        forwardFlagKey[8] = (char) (forwardFlagKey[3] ^ 0xd);
        forwardFlagKey[6] = (char) (forwardFlagKey[3] ^ 0x20);
        forwardFlagKey[9] = (char) (forwardFlagKey[3] ^ 0);
        forwardFlagKey[12] = (char) (forwardFlagKey[8] ^ 0x10);
        forwardFlagKey[13] = (char) (forwardFlagKey[9] ^ 6);
        forwardFlagKey[10] = (char) (forwardFlagKey[12] ^ 0x17);
        forwardFlagKey[4] = (char) (forwardFlagKey[6] ^ 0x27);
        forwardFlagKey[7] = (char) (forwardFlagKey[9] ^ 7);
        forwardFlagKey[0] = (char) (forwardFlagKey[3] ^ 6);
        forwardFlagKey[1] = (char) (forwardFlagKey[3] ^ 7);
        forwardFlagKey[5] = (char) (forwardFlagKey[3] ^ 0xc);
        forwardFlagKey[2] = (char) (forwardFlagKey[10] ^ 0xf);
        forwardFlagKey[11] = (char) (forwardFlagKey[5] ^ 4);
        forwardFlagKey[14] = (char) (forwardFlagKey[0] ^ 0x1d);
        intent.putExtra(new String(forwardFlagKey).intern(), forwardFlag);
        char[] serverUrlKey = new char[12];
        serverUrlKey[10] = (char) (0x22a3 ^ 0x22d3);
        serverUrlKey[9] = (char) (serverUrlKey[10] ^ 0x19);
        serverUrlKey[3] = (char) (serverUrlKey[10] ^ 5);
        serverUrlKey[6] = (char) (serverUrlKey[10] ^ 4);
        serverUrlKey[4] = (char) (serverUrlKey[9] ^ 0x1b);
        serverUrlKey[2] = (char) (serverUrlKey[3] ^ 0x16);
        serverUrlKey[11] = (char) (serverUrlKey[6] ^ 7);
        serverUrlKey[8] = (char) (serverUrlKey[3] ^ 0x21);
        serverUrlKey[1] = (char) (serverUrlKey[8] ^ 0x31);
        serverUrlKey[0] = (char) (serverUrlKey[11] ^ 0);
        serverUrlKey[7] = (char) (serverUrlKey[10] ^ 9);
        serverUrlKey[5] = (char) (serverUrlKey[7] ^ 0x10);
        intent.putExtra(new String(serverUrlKey).intern(), serverUrl);
        // Nineteen-character key for the checkBioInfo flag, rooted at index 15 and built in
        // dependency order.
        char[] bioInfoKey = new char[19];
        bioInfoKey[15] = (char) (0xfffff691 ^ 0xfffff6f9);
        bioInfoKey[10] = (char) (bioInfoKey[15] ^ 0x3b);
        bioInfoKey[7] = (char) (bioInfoKey[10] ^ 0x26);
        bioInfoKey[13] = (char) (bioInfoKey[7] ^ 1);
        bioInfoKey[16] = (char) (bioInfoKey[15] ^ 1);
        bioInfoKey[17] = (char) (bioInfoKey[10] ^ 0x3d);
        bioInfoKey[6] = (char) (bioInfoKey[10] ^ 0x12);
        bioInfoKey[2] = (char) (bioInfoKey[7] ^ 6);
        bioInfoKey[14] = (char) (bioInfoKey[6] ^ 0x22);
        bioInfoKey[5] = (char) (bioInfoKey[13] ^ 4);
        bioInfoKey[18] = (char) (bioInfoKey[13] ^ 0x13);
        bioInfoKey[12] = (char) (bioInfoKey[16] ^ 0);
        bioInfoKey[1] = (char) (bioInfoKey[13] ^ 0x19);
        bioInfoKey[9] = (char) (bioInfoKey[17] ^ 6);
        bioInfoKey[4] = (char) (bioInfoKey[16] ^ 0x1d);
        bioInfoKey[8] = (char) (bioInfoKey[5] ^ 4);
        bioInfoKey[11] = (char) (bioInfoKey[6] ^ 0x36);
        bioInfoKey[3] = (char) (bioInfoKey[17] ^ 0x21);
        bioInfoKey[0] = (char) (bioInfoKey[8] ^ 7);
        intent.putExtra(new String(bioInfoKey).intern(), checkBioInfo);
        char[] authMethodKey = new char[16];
        authMethodKey[15] = (char) (0xfffff0f4 ^ 0xfffff086);
        authMethodKey[7] = (char) (authMethodKey[15] ^ 0x3b);
        authMethodKey[3] = (char) (authMethodKey[15] ^ 0x16);
        authMethodKey[11] = (char) (authMethodKey[7] ^ 0x2a);
        authMethodKey[14] = (char) (authMethodKey[11] ^ 0xc);
        authMethodKey[4] = (char) (authMethodKey[15] ^ 0x1b);
        authMethodKey[2] = (char) (authMethodKey[3] ^ 0x16);
        authMethodKey[12] = (char) (authMethodKey[15] ^ 0x13);
        authMethodKey[1] = (char) (authMethodKey[2] ^ 0x1d);
        authMethodKey[0] = (char) (authMethodKey[4] ^ 0x1e);
        authMethodKey[9] = (char) (authMethodKey[12] ^ 5);
        authMethodKey[8] = (char) (authMethodKey[1] ^ 1);
        authMethodKey[13] = (char) (authMethodKey[12] ^ 0x15);
        authMethodKey[5] = (char) (authMethodKey[11] ^ 0xd);
        authMethodKey[10] = (char) (authMethodKey[2] ^ 0x1b);
        authMethodKey[6] = (char) (authMethodKey[3] ^ 3);
        intent.putExtra(new String(authMethodKey).intern(), authMethod);
        char[] reasonKey = new char[17];
        reasonKey[1] = (char) (0xffffb2a0 ^ 0xffffb2d0);
        reasonKey[10] = (char) (reasonKey[1] ^ 0x14);
        reasonKey[12] = (char) (reasonKey[10] ^ 7);
        reasonKey[4] = (char) (reasonKey[12] ^ 0x34);
        reasonKey[15] = (char) (reasonKey[1] ^ 0x1f);
        reasonKey[3] = (char) (reasonKey[1] ^ 0x13);
        reasonKey[5] = (char) (reasonKey[1] ^ 0x1f);
        reasonKey[2] = (char) (reasonKey[4] ^ 0x32);
        reasonKey[8] = (char) (reasonKey[3] ^ 0x2a);
        reasonKey[7] = (char) (reasonKey[2] ^ 1);
        reasonKey[6] = (char) (reasonKey[5] ^ 0x1d);
        reasonKey[14] = (char) (reasonKey[5] ^ 0x1b);
        reasonKey[13] = (char) (reasonKey[4] ^ 0x36);
        reasonKey[11] = (char) (reasonKey[5] ^ 6);
        reasonKey[16] = (char) (reasonKey[1] ^ 2);
        reasonKey[9] = (char) (reasonKey[12] ^ 0xd);
        reasonKey[0] = (char) (reasonKey[3] ^ 0x10);
        intent.putExtra(new String(reasonKey).intern(), reason);
        // Five-character transaction key, with every character derived from index 2.
        char[] transactionIdKey = new char[5];
        transactionIdKey[2] = (char) (0x3217 ^ 0x3263);
        transactionIdKey[1] = (char) (transactionIdKey[2] ^ 0x15);
        transactionIdKey[4] = (char) (transactionIdKey[2] ^ 0x45);
        transactionIdKey[0] = (char) (transactionIdKey[1] ^ 5);
        transactionIdKey[3] = (char) (transactionIdKey[2] ^ 0x15);
        intent.putExtra(new String(transactionIdKey).intern(), transactionId);
        // Uses the requestCode passed by startPreAuthentication, which is always REQUEST_PRE_AUTH.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Registration builder. It is the only registration path that sends a server URL.
     */
    private static void startRegistrationActivity(String sessionId, String userId, String aaid, String transactionId, String serverUrl, Activity activity, int requestCode) {
        Intent intent = new Intent(activity, RegistrationActivity.class);
        char[] userIdKey = new char[7];
        userIdKey[3] = (char) (0xffff97e2 ^ 0xffff978c);
        userIdKey[4] = (char) (userIdKey[3] ^ 0);
        userIdKey[0] = (char) (userIdKey[4] ^ 0xd);
        userIdKey[6] = (char) (userIdKey[0] ^ 0xf);
        userIdKey[5] = (char) (userIdKey[0] ^ 6);
        userIdKey[1] = (char) (userIdKey[5] ^ 0xd);
        userIdKey[2] = (char) (userIdKey[0] ^ 2);
        intent.putExtra(new String(userIdKey).intern(), userId);
        char[] sessionIdKey = new char[3];
        sessionIdKey[0] = (char) (0xffffd30b ^ 0xffffd368);
        sessionIdKey[1] = (char) (sessionIdKey[0] ^ 0xa);
        sessionIdKey[2] = (char) (sessionIdKey[1] ^ 7);
        intent.putExtra(new String(sessionIdKey).intern(), sessionId);
        char[] aaidKey = new char[11];
        aaidKey[6] = (char) (0xffff821b ^ 0xffff824f);
        aaidKey[4] = (char) (aaidKey[6] ^ 0x37);
        aaidKey[2] = (char) (aaidKey[6] ^ 0x22);
        aaidKey[9] = (char) (aaidKey[6] ^ 0x31);
        aaidKey[3] = (char) (aaidKey[2] ^ 0x1f);
        aaidKey[8] = (char) (aaidKey[2] ^ 0x1d);
        aaidKey[1] = (char) (aaidKey[8] ^ 0xe);
        aaidKey[5] = (char) (aaidKey[1] ^ 0);
        aaidKey[7] = (char) (aaidKey[1] ^ 0xa);
        aaidKey[0] = (char) (aaidKey[7] ^ 0xb);
        aaidKey[10] = (char) (aaidKey[6] ^ 0x3a);
        intent.putExtra(new String(aaidKey).intern(), aaid);
        char[] transactionIdKey = new char[5];
        transactionIdKey[0] = (char) (0x4b2b ^ 0x4b4a);
        transactionIdKey[1] = (char) (transactionIdKey[0] ^ 0x11);
        transactionIdKey[2] = (char) (transactionIdKey[0] ^ 0x11);
        transactionIdKey[4] = (char) (transactionIdKey[0] ^ 5);
        transactionIdKey[3] = (char) (transactionIdKey[4] ^ 0x2d);
        intent.putExtra(new String(transactionIdKey).intern(), transactionId);
        // Eighteen-character key rooted at index 13; the last entry set, index 1, depends on index
        // 3, which depends on index 16.
        char[] serverUrlKey = new char[18];
        serverUrlKey[13] = (char) (0x7218 ^ 0x7268);
        serverUrlKey[10] = (char) (serverUrlKey[13] ^ 0x22);
        serverUrlKey[5] = (char) (serverUrlKey[10] ^ 0x23);
        serverUrlKey[7] = (char) (serverUrlKey[10] ^ 0x37);
        serverUrlKey[0] = (char) (serverUrlKey[7] ^ 3);
        serverUrlKey[17] = (char) (serverUrlKey[7] ^ 0);
        serverUrlKey[8] = (char) (serverUrlKey[17] ^ 0x16);
        serverUrlKey[4] = (char) (serverUrlKey[8] ^ 0x16);
        serverUrlKey[12] = (char) (serverUrlKey[13] ^ 3);
        serverUrlKey[16] = (char) (serverUrlKey[7] ^ 0x16);
        serverUrlKey[2] = (char) (serverUrlKey[13] ^ 0x1f);
        serverUrlKey[14] = (char) (serverUrlKey[13] ^ 0x1f);
        serverUrlKey[6] = (char) (serverUrlKey[8] ^ 6);
        serverUrlKey[15] = (char) (serverUrlKey[17] ^ 0xb);
        serverUrlKey[9] = (char) (serverUrlKey[16] ^ 7);
        serverUrlKey[11] = (char) (serverUrlKey[8] ^ 0x16);
        serverUrlKey[3] = (char) (serverUrlKey[16] ^ 0x21);
        serverUrlKey[1] = (char) (serverUrlKey[3] ^ 0x3b);
        intent.putExtra(new String(serverUrlKey).intern(), serverUrl);
        // Reached only through startRegistration, so requestCode is always REQUEST_REGISTRATION
        // here.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Returns true only when the fingerprint check succeeds and the device-verify task returns a
     * non-null response whose result is true. The verify task runs on every call, even when the
     * fingerprint check has already failed.
     */
    public static boolean hasSoftTokenRegistration(Activity activity) {
        if (FidoManager.getAppContext() == null) {
            FidoManager.setAppContext(activity);
        }
        // Stays false on API levels below 23, where FingerprintManager is not available, so those
        // devices always get false.
        boolean isSupportPrint = false;
        if (Build.VERSION.SDK_INT >= 23) {
            Context context = FidoManager.getAppContext();
            FidoManager.getAppContext();
            // Eleven-character system-service name, rooted at index 9 and built before it is
            // passed to getSystemService.
            char[] serviceName = new char[11];
            serviceName[9] = (char) (0x7295 ^ 0x72fb);
            serviceName[3] = (char) (serviceName[9] ^ 9);
            serviceName[0] = (char) (serviceName[9] ^ 8);
            serviceName[5] = (char) (serviceName[9] ^ 0x1c);
            serviceName[10] = (char) (serviceName[5] ^ 6);
            serviceName[8] = (char) (serviceName[0] ^ 0xf);
            serviceName[4] = (char) (serviceName[0] ^ 3);
            serviceName[6] = (char) (serviceName[8] ^ 0x19);
            serviceName[2] = (char) (serviceName[5] ^ 0x1c);
            serviceName[1] = (char) (serviceName[6] ^ 0x19);
            serviceName[7] = (char) (serviceName[3] ^ 0x15);
            // getSystemService can return null, which the next condition guards against before any
            // use.
            FingerprintManager fingerprintManager = (FingerprintManager) context.getSystemService(new String(serviceName).intern());
            // The hardware query runs only when the service exists and the permission named by the
            // decoded string is granted. Without the permission, isSupportPrint stays false.
            if (fingerprintManager != null && androidx.core.content.ContextCompat.checkSelfPermission(FidoManager.getAppContext(), new String(decodePermissionName(1808486933 - 714134591 - 50)).intern()) == PackageManager.PERMISSION_GRANTED) {
                isSupportPrint = Boolean.valueOf(fingerprintManager.isHardwareDetected());
            }
        }
        // process is called directly, so the verify task runs synchronously on the calling thread
        // rather than through an executor.
        SoftTokenDeviceVerifyResponse res = new DeviceVerifyTask(FidoManager.getAppContext()).process();
        // The short-circuit order means res is checked for null before getResult is called.
        return isSupportPrint && res != null && res.getResult();
    }

    /**
     * Ready means stored fio id and app id are both non-blank, and at least one of key id or
     * passcode key id is non-blank. The activity only seeds FidoManager's context.
     */
    public static boolean isFingerprintReady(Activity activity) {
        // Seeds the shared context before the stored ids are read.
        if (FidoManager.getAppContext() == null) {
            FidoManager.setAppContext(activity);
        }
        return !PrefsStore.isBlank(PrefsStore.getStoredFioId()) && !PrefsStore.isBlank(PrefsStore.getStoredAppId()) && (!PrefsStore.isBlank(PrefsStore.getStoredKeyId()) || !PrefsStore.isBlank(PrefsStore.getStoredPasscodeKeyId()));
    }

    /**
     * Seeds the shared context if missing, then stores the flag. The activity is used for nothing
     * else.
     */
    public static void setFingerprintEnabled(Activity activity, boolean enabled) {
        if (FidoManager.getAppContext() == null) {
            FidoManager.setAppContext(activity);
        }
        PrefsStore.setStoredFingerprintEnabled(enabled);
    }

    /**
     * Formats the date with a pattern built by decodeDatePattern and saves the text through
     * PrefsStore under the given key. A new formatter is made on each call, so no SimpleDateFormat
     * instance is shared between threads.
     */
    public static void storeFormattedDate(Activity activity, String key, Date date) {
        if (FidoManager.getAppContext() == null) {
            FidoManager.setAppContext(activity);
        }
        // SimpleDateFormat without a Locale uses the device default locale, so month or day names
        // in the pattern follow that locale. format throws NullPointerException if date is null.
        PrefsStore.setPrefixedValue(key, new SimpleDateFormat(new String(decodeDatePattern((0x3eb1500d ^ 0x59da5cad) - 86)).intern()).format(date));
    }

    /**
     * Hands the raw response string to the task and ignores whatever process produces.
     */
    public static void submitRegistrationResponse(String response) {
        // Runs synchronously on the caller's thread, like the verify task.
        new RegistrationResponseTask(response).process();
    }

    // XOR-decoded compile-time string constants.
    private static char[] decodeSigningFlagKey(int seed) {
        // Every helper below follows one scheme: the first character written is a fixed constant
        // XORed with seed, and each later character is an earlier one XORed with a fixed mask.
        // Every character is therefore the root XORed with a combined mask, so changing the seed
        // by XOR d changes each character by XOR d; for example, d = 1 flips the low bit of all
        // fourteen characters.
        char[] out = new char[14];
        out[13] = (char) (6544 ^ seed);
        out[8] = (char) (out[13] ^ 27);
        out[5] = (char) (out[13] ^ 59);
        out[11] = (char) (out[13] ^ 6);
        out[12] = (char) (out[11] ^ 27);
        out[0] = (char) (out[12] ^ 6);
        out[2] = (char) (out[8] ^ 40);
        out[1] = (char) (out[0] ^ 7);
        out[10] = (char) (out[2] ^ 32);
        out[3] = (char) (out[0] ^ 25);
        out[4] = (char) (out[8] ^ 25);
        out[7] = (char) (out[1] ^ 10);
        out[9] = (char) (out[8] ^ 10);
        out[6] = (char) (out[1] ^ 0);
        return out;
    }

    /**
     * Sixteen characters rooted at index 2; its only caller passes the online server-URL key seed.
     */
    private static char[] decodeServerUrlKey(int seed) {
        char[] out = new char[16];
        out[2] = (char) (58417 ^ seed);
        out[8] = (char) (out[2] ^ 28);
        out[9] = (char) (out[2] ^ 22);
        out[12] = (char) (out[2] ^ 19);
        out[13] = (char) (out[2] ^ 6);
        out[14] = (char) (out[8] ^ 1);
        out[0] = (char) (out[8] ^ 25);
        out[4] = (char) (out[9] ^ 13);
        out[11] = (char) (out[9] ^ 7);
        out[5] = (char) (out[14] ^ 1);
        out[3] = (char) (out[11] ^ 7);
        out[10] = (char) (out[14] ^ 6);
        out[15] = (char) (out[13] ^ 6);
        out[6] = (char) (out[3] ^ 3);
        out[1] = (char) (out[3] ^ 11);
        out[7] = (char) (out[12] ^ 40);
        return out;
    }

    /**
     * Eight characters rooted at index 6. Index 2 depends on index 5, so index 5 must be set
     * first, as it is.
     */
    private static char[] decodeAaidKey(int seed) {
        char[] out = new char[8];
        out[6] = (char) (39084 ^ seed);
        out[7] = (char) (out[6] ^ 21);
        out[4] = (char) (out[7] ^ 49);
        out[5] = (char) (out[7] ^ 28);
        out[3] = (char) (out[4] ^ 60);
        out[0] = (char) (out[3] ^ 9);
        out[2] = (char) (out[5] ^ 13);
        out[1] = (char) (out[7] ^ 16);
        return out;
    }

    /**
     * Produces a one-character string used only as the transaction-id marker in
     * startAuthenticationFlow.
     */
    private static char[] decodeTransactionMarker(int seed) {
        char[] out = new char[1];
        out[0] = (char) (53755 ^ seed);
        return out;
    }

    /**
     * Produces the one-character default aaid for the online builder; the offline builder computes
     * its own default inline.
     */
    private static char[] decodeDefaultAaid(int seed) {
        char[] out = new char[1];
        out[0] = (char) (49763 ^ seed);
        return out;
    }

    /**
     * Seven characters rooted at index 0. Indexes 5 and 6 repeat indexes 0 and 4 because their
     * mask is 0.
     */
    private static char[] decodeUserIdKey(int seed) {
        char[] out = new char[7];
        out[0] = (char) (22191 ^ seed);
        out[1] = (char) (out[0] ^ 12);
        out[4] = (char) (out[1] ^ 25);
        out[5] = (char) (out[0] ^ 0);
        out[6] = (char) (out[4] ^ 0);
        out[3] = (char) (out[0] ^ 48);
        out[2] = (char) (out[1] ^ 22);
        return out;
    }

    /**
     * Sixteen characters rooted at index 13, forming the enable-deregistration key for the online
     * Intent.
     */
    private static char[] decodeEnableDeregKey(int seed) {
        char[] out = new char[16];
        out[13] = (char) (21933 ^ seed);
        out[2] = (char) (out[13] ^ 7);
        out[6] = (char) (out[2] ^ 10);
        out[10] = (char) (out[6] ^ 16);
        out[8] = (char) (out[10] ^ 7);
        out[14] = (char) (out[8] ^ 1);
        out[1] = (char) (out[14] ^ 6);
        out[11] = (char) (out[14] ^ 12);
        out[3] = (char) (out[6] ^ 9);
        out[12] = (char) (out[1] ^ 8);
        out[5] = (char) (out[2] ^ 18);
        out[15] = (char) (out[6] ^ 11);
        out[7] = (char) (out[14] ^ 38);
        out[4] = (char) (out[3] ^ 28);
        out[0] = (char) (out[15] ^ 22);
        out[9] = (char) (out[13] ^ 16);
        return out;
    }

    /**
     * The longest key helper with a seed, at 24 characters, rooted at index 3 and used for the
     * online forward-flag key.
     */
    private static char[] decodeForwardFlagKey(int seed) {
        char[] out = new char[24];
        out[3] = (char) (32944 ^ seed);
        out[16] = (char) (out[3] ^ 24);
        out[22] = (char) (out[3] ^ 1);
        out[6] = (char) (out[16] ^ 26);
        out[7] = (char) (out[22] ^ 29);
        out[20] = (char) (out[6] ^ 5);
        out[8] = (char) (out[16] ^ 56);
        out[5] = (char) (out[3] ^ 60);
        out[0] = (char) (out[3] ^ 14);
        out[15] = (char) (out[20] ^ 59);
        out[10] = (char) (out[7] ^ 3);
        out[14] = (char) (out[8] ^ 39);
        out[2] = (char) (out[16] ^ 27);
        out[21] = (char) (out[15] ^ 58);
        out[1] = (char) (out[0] ^ 13);
        out[11] = (char) (out[8] ^ 14);
        out[9] = (char) (out[2] ^ 24);
        out[12] = (char) (out[10] ^ 5);
        out[23] = (char) (out[16] ^ 16);
        out[18] = (char) (out[3] ^ 27);
        out[4] = (char) (out[10] ^ 7);
        out[17] = (char) (out[16] ^ 30);
        out[19] = (char) (out[21] ^ 10);
        out[13] = (char) (out[15] ^ 39);
        return out;
    }

    /**
     * Nine characters rooted at index 7. Indexes 8 and 4 both apply mask 1 to index 7, so they are
     * equal.
     */
    private static char[] decodeTransactionIdKey(int seed) {
        char[] out = new char[9];
        out[7] = (char) (3289 ^ seed);
        out[8] = (char) (out[7] ^ 1);
        out[4] = (char) (out[7] ^ 1);
        out[5] = (char) (out[8] ^ 38);
        out[0] = (char) (out[4] ^ 16);
        out[2] = (char) (out[5] ^ 34);
        out[3] = (char) (out[0] ^ 18);
        out[6] = (char) (out[0] ^ 26);
        out[1] = (char) (out[0] ^ 6);
        return out;
    }

    /**
     * Seventeen characters rooted at index 16. Index 5 uses mask 0, so it repeats index 15.
     */
    private static char[] decodeAuthMethodKey(int seed) {
        char[] out = new char[17];
        out[16] = (char) (62675 ^ seed);
        out[15] = (char) (out[16] ^ 29);
        out[11] = (char) (out[15] ^ 6);
        out[10] = (char) (out[11] ^ 13);
        out[0] = (char) (out[11] ^ 26);
        out[13] = (char) (out[15] ^ 14);
        out[4] = (char) (out[11] ^ 62);
        out[12] = (char) (out[15] ^ 12);
        out[3] = (char) (out[0] ^ 16);
        out[8] = (char) (out[16] ^ 59);
        out[14] = (char) (out[15] ^ 27);
        out[9] = (char) (out[4] ^ 57);
        out[6] = (char) (out[11] ^ 27);
        out[2] = (char) (out[11] ^ 12);
        out[1] = (char) (out[9] ^ 30);
        out[5] = (char) (out[15] ^ 0);
        out[7] = (char) (out[2] ^ 1);
        return out;
    }

    /**
     * Five characters rooted at index 1. Index 3 repeats index 1 because its mask is 0.
     */
    private static char[] decodeReasonKey(int seed) {
        char[] out = new char[5];
        out[1] = (char) (40123 ^ seed);
        out[3] = (char) (out[1] ^ 0);
        out[0] = (char) (out[3] ^ 5);
        out[4] = (char) (out[1] ^ 80);
        out[2] = (char) (out[1] ^ 21);
        return out;
    }

    /**
     * Eleven characters rooted at index 9. Index 5 repeats index 9 because of its zero mask.
     */
    private static char[] decodeSessionIdKey(int seed) {
        char[] out = new char[11];
        out[9] = (char) (13120 ^ seed);
        out[0] = (char) (out[9] ^ 1);
        out[5] = (char) (out[9] ^ 0);
        out[7] = (char) (out[9] ^ 10);
        out[10] = (char) (out[9] ^ 11);
        out[8] = (char) (out[0] ^ 15);
        out[3] = (char) (out[5] ^ 12);
        out[2] = (char) (out[7] ^ 25);
        out[4] = (char) (out[5] ^ 6);
        out[1] = (char) (out[4] ^ 6);
        out[6] = (char) (out[9] ^ 49);
        return out;
    }

    /**
     * Every mask is 0, so all six characters equal index 1.
     */
    private static char[] decodeFallbackUserId(int seed) {
        char[] out = new char[6];
        out[1] = (char) (46403 ^ seed);
        out[4] = (char) (out[1] ^ 0);
        out[3] = (char) (out[1] ^ 0);
        out[2] = (char) (out[3] ^ 0);
        out[5] = (char) (out[2] ^ 0);
        out[0] = (char) (out[4] ^ 0);
        return out;
    }

    /**
     * Builds the 26-character SimpleDateFormat pattern used by storeFormattedDate; a wrong
     * character here changes every stored date string.
     */
    private static char[] decodeDatePattern(int seed) {
        char[] out = new char[26];
        out[11] = (char) (3102 ^ seed);
        out[20] = (char) (out[11] ^ 39);
        out[13] = (char) (out[20] ^ 59);
        out[1] = (char) (out[11] ^ 45);
        out[7] = (char) (out[11] ^ 121);
        out[18] = (char) (out[11] ^ 110);
        out[23] = (char) (out[7] ^ 126);
        out[16] = (char) (out[18] ^ 87);
        out[14] = (char) (out[16] ^ 37);
        out[25] = (char) (out[14] ^ 18);
        out[24] = (char) (out[23] ^ 0);
        out[10] = (char) (out[18] ^ 29);
        out[9] = (char) (out[18] ^ 94);
        out[5] = (char) (out[14] ^ 5);
        out[19] = (char) (out[7] ^ 94);
        out[15] = (char) (out[10] ^ 29);
        out[0] = (char) (out[7] ^ 84);
        out[3] = (char) (out[19] ^ 10);
        out[2] = (char) (out[3] ^ 0);
        out[8] = (char) (out[23] ^ 55);
        out[21] = (char) (out[20] ^ 93);
        out[17] = (char) (out[19] ^ 30);
        out[6] = (char) (out[23] ^ 30);
        out[12] = (char) (out[16] ^ 74);
        out[4] = (char) (out[11] ^ 121);
        out[22] = (char) (out[3] ^ 42);
        return out;
    }

    /**
     * Builds the 34-character permission name checked in hasSoftTokenRegistration, rooted at index
     * 11.
     */
    private static char[] decodePermissionName(int seed) {
        char[] out = new char[34];
        out[11] = (char) (32201 ^ seed);
        out[28] = (char) (out[11] ^ 63);
        out[2] = (char) (out[28] ^ 54);
        out[12] = (char) (out[2] ^ 13);
        out[31] = (char) (out[28] ^ 27);
        out[8] = (char) (out[28] ^ 34);
        out[26] = (char) (out[12] ^ 46);
        out[17] = (char) (out[8] ^ 30);
        out[7] = (char) (out[28] ^ 124);
        out[9] = (char) (out[17] ^ 11);
        out[21] = (char) (out[9] ^ 32);
        out[30] = (char) (out[12] ^ 59);
        out[0] = (char) (out[21] ^ 36);
        out[27] = (char) (out[31] ^ 12);
        out[33] = (char) (out[2] ^ 48);
        out[15] = (char) (out[30] ^ 59);
        out[29] = (char) (out[33] ^ 4);
        out[4] = (char) (out[28] ^ 61);
        out[1] = (char) (out[33] ^ 58);
        out[3] = (char) (out[12] ^ 27);
        out[18] = (char) (out[31] ^ 103);
        out[19] = (char) (out[27] ^ 16);
        out[23] = (char) (out[28] ^ 20);
        out[10] = (char) (out[23] ^ 52);
        out[20] = (char) (out[12] ^ 58);
        out[22] = (char) (out[9] ^ 58);
        out[32] = (char) (out[30] ^ 28);
        out[13] = (char) (out[29] ^ 35);
        out[24] = (char) (out[26] ^ 14);
        out[16] = (char) (out[22] ^ 48);
        out[25] = (char) (out[3] ^ 60);
        out[14] = (char) (out[8] ^ 3);
        out[5] = (char) (out[2] ^ 13);
        out[6] = (char) (out[9] ^ 1);
        return out;
    }
}
