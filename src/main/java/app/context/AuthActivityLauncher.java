/*
 * Starts the authenticator's activities for a result and runs several of its tasks through static
 * methods, so callers never hold an instance. Each start method has a short form that passes a
 * fixed request code from the constants at the end of the class, and a ForResult form that takes
 * the code, so the caller's onActivityResult can tell the flows apart. Inputs reach the started
 * activity as Intent extras whose key strings are assembled at run time from XOR chains over char
 * constants, so the receiving activity must read the same keys. The remaining methods either
 * return a computed value or call process on a freshly built task.
 */
package app.context;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Base64;

import androidx.core.content.ContextCompat;

import com.telletro.boc.authapp.model.FioRegRequest;
import com.telletro.boc.authapp.task.DefaultCreateAuthenticationV2ResponsePostExecute;
import com.telletro.boc.authapp.task.IsFingerPrintChangedSamsungTask;
import com.telletro.boc.authapp.task.IsFingerPrintChangedTask;
import com.telletro.boc.authapp.task.IsInDeviceListTask;
import com.telletro.boc.authapp.task.RegistrationResponseTask;
import com.telletro.boc.authapp.ui.AuthenticationActivity;
import com.telletro.boc.authapp.ui.AuthenticationV2Activity;
import com.telletro.boc.authapp.ui.CheckPolicyActivity;
import com.telletro.boc.authapp.ui.DeregistrationActivity;
import com.telletro.boc.authapp.ui.GetFioKeyActivity;
import com.telletro.boc.authapp.ui.RegistrationActivity;

import java.io.UnsupportedEncodingException;

/**
 * Static entry points that start the authenticator activities and run its tasks.
 */
public final class AuthActivityLauncher {
    private AuthActivityLauncher() {
        // Nobody to instantiate outside of static methods.
    }


    /**
     * Short form: the result comes back to authenticator's onActivityResult with request code 20.
     */
    public static void startAuthentication(String relyingParty,
            Activity authenticator) {
        startAuthenticationForResult(relyingParty, authenticator, REQUEST_AUTHENTICATION);
    }

    /**
     * Fills 34 chars from one seed. Only chars[8] uses the argument directly, XORed with a fixed
     * constant, and every other slot is the XOR of a slot filled earlier with a constant, so the
     * whole array changes with the seed. Every index from 0 to 33 is assigned, so no slot is left
     * at its default. The one caller passes a sum computed at the call site.
     */
    private static char[] decodeChars(int i) {
        char[] chars = new char[34];
        // The cast to char keeps only the low 16 bits of the XOR, so the high bits of the constant
        // drop out.
        chars[8] = (char) (0xffffe541 ^ i);
        chars[27] = (char) (chars[8] ^ 0x35);
        chars[2] = (char) (chars[27] ^ 0x21);
        chars[0] = (char) (chars[8] ^ 0x11);
        chars[23] = (char) (chars[27] ^ 3);
        chars[20] = (char) (chars[2] ^ 0x37);
        chars[12] = (char) (chars[27] ^ 0x2c);
        chars[33] = (char) (chars[20] ^ 7);
        chars[30] = (char) (chars[27] ^ 0x17);
        chars[29] = (char) (chars[12] ^ 0x39);
        chars[22] = (char) (chars[0] ^ 0x3e);
        chars[13] = (char) (chars[22] ^ 0x2c);
        chars[25] = (char) (chars[13] ^ 0x3d);
        chars[21] = (char) (chars[22] ^ 0x1a);
        chars[15] = (char) (chars[27] ^ 0x2c);
        chars[17] = (char) (chars[33] ^ 0x3a);
        chars[16] = (char) (chars[2] ^ 0xb);
        chars[18] = (char) (chars[22] ^ 0x71);
        chars[4] = (char) (chars[29] ^ 0x3f);
        chars[6] = (char) (chars[4] ^ 0xb);
        chars[1] = (char) (chars[4] ^ 1);
        chars[19] = (char) (chars[23] ^ 0x13);
        chars[3] = (char) (chars[0] ^ 0x13);
        chars[10] = (char) (chars[3] ^ 0);
        chars[24] = (char) (chars[30] ^ 0x1b);
        chars[9] = (char) (chars[3] ^ 0x17);
        chars[28] = (char) (chars[9] ^ 0x37);
        chars[26] = (char) (chars[20] ^ 0x14);
        chars[32] = (char) (chars[22] ^ 0x11);
        chars[7] = (char) (chars[15] ^ 0x47);
        chars[5] = (char) (chars[6] ^ 0xd);
        chars[11] = (char) (chars[10] ^ 0x1f);
        chars[14] = (char) (chars[18] ^ 0x5d);
        chars[31] = (char) (chars[17] ^ 0x27);
        return chars;
    }

    /**
     * Starts AuthenticationActivity from the given activity, which then receives the result under
     * requestCode. relyingParty is the only input passed.
     */
    public static void startAuthenticationForResult(String relyingParty,
            Activity authenticator, int requestCode) {
        // Invoke the authentication task activity, with the appropriate inputs.
        Intent intent = new Intent(authenticator, AuthenticationActivity.class);
        // The extra's key is an 11-char string built here from an XOR chain seeded by two
        // constants. Slots are filled out of order, each from one filled earlier, and intern
        // returns the pooled copy of the string.
        char[] keyChars = new char[11];
        keyChars[5] = (char) (0xffffa585 ^ 0xffffa5e0);
        keyChars[1] = (char) (keyChars[5] ^ 0);
        keyChars[4] = (char) (keyChars[1] ^ 6);
        keyChars[0] = (char) (keyChars[4] ^ 7);
        keyChars[8] = (char) (keyChars[0] ^ 0xf);
        keyChars[9] = (char) (keyChars[1] ^ 0);
        keyChars[2] = (char) (keyChars[5] ^ 0x13);
        keyChars[10] = (char) (keyChars[2] ^ 0x18);
        keyChars[7] = (char) (keyChars[10] ^ 1);
        keyChars[6] = (char) (keyChars[8] ^ 0x3f);
        keyChars[3] = (char) (keyChars[10] ^ 7);
        intent.putExtra(new String(keyChars).intern(), relyingParty);
        // startActivityForResult returns at once, and the outcome arrives later in authenticator's
        // onActivityResult.
        authenticator.startActivityForResult(intent, requestCode);
    }

    /**
     * Short form of the V2 start. It uses request code 20, the same code as the first
     * authentication flow, so the results of the two flows cannot be told apart by code alone.
     */
    public static void startAuthenticationV2(String relyingParty, Activity activity, String transactionTextBase64) {
        startAuthenticationV2ForResult(relyingParty, activity, transactionTextBase64, REQUEST_AUTHENTICATION);
    }

    /**
     * Starts AuthenticationV2Activity, and relyingParty is the only extra put on the intent.
     */
    public static void startAuthenticationV2ForResult(String relyingParty, Activity activity,
                                                      String transactionTextBase64, int requestCode) {
        Intent intent = new Intent(activity, AuthenticationV2Activity.class);
        // Same scheme as the first authentication key: 11 chars, each derived in sequence from the
        // slot seeded by two constants.
        char[] keyChars = new char[11];
        keyChars[1] = (char) (0xffff842a ^ 0xffff844f);
        keyChars[0] = (char) (keyChars[1] ^ 1);
        keyChars[10] = (char) (keyChars[0] ^ 0xa);
        keyChars[9] = (char) (keyChars[0] ^ 1);
        keyChars[6] = (char) (keyChars[1] ^ 0x31);
        keyChars[7] = (char) (keyChars[6] ^ 0x3b);
        keyChars[2] = (char) (keyChars[0] ^ 0x12);
        keyChars[5] = (char) (keyChars[0] ^ 1);
        keyChars[8] = (char) (keyChars[7] ^ 4);
        keyChars[4] = (char) (keyChars[2] ^ 0x15);
        keyChars[3] = (char) (keyChars[6] ^ 0x3d);
        intent.putExtra(new String(keyChars).intern(), relyingParty);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Request code 40, and no extras are sent.
     */
    public static void startCheckPolicy(Activity activity) {
        startCheckPolicyForResult(activity, REQUEST_CHECK_POLICY);
    }

    public static void startCheckPolicyForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, CheckPolicyActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Wraps deviceId and the request text in a FioRegRequest and serialises it to JSON with
     * GsonHelper. It returns the JSON's bytes in URL-safe Base64 with no line breaks, which uses
     * '-' and '_' in place of '+' and '/'. Padding is not turned off, so the string may still end
     * in '='.
     */
    public static String encodeRegRequest(String deviceId, String fioRegRequestStr) {
        FioRegRequest fioRegRequest = new FioRegRequest(deviceId, fioRegRequestStr);
        String fioRegRequestJsonStr = new GsonHelper().toJson(fioRegRequest);
        try {
            // The charset name passed to getBytes is a 5-char string assembled here.
            // getBytes(String) throws UnsupportedEncodingException if the platform does not know
            // the name.
            char[] charsetChars = new char[5];
            charsetChars[4] = (char) (0xfffffba1 ^ 0xfffffb99);
            charsetChars[0] = (char) (charsetChars[4] ^ 0x6d);
            charsetChars[2] = (char) (charsetChars[4] ^ 0x7e);
            charsetChars[1] = (char) (charsetChars[0] ^ 1);
            charsetChars[3] = (char) (charsetChars[0] ^ 0x78);
            // The null check turns a null from toJson into a null result rather than an exception.
            return (fioRegRequestJsonStr != null ? Base64.encodeToString(
                    fioRegRequestJsonStr.getBytes(new String(charsetChars).intern()),
                    Base64.NO_WRAP | Base64.URL_SAFE) : null);
        } catch (UnsupportedEncodingException e) {
            // An unknown charset is reported only through the stack trace. The caller gets null
            // and must check for it.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Short form with request code 30.
     */
    public static void startDeregistration(Activity deregistrar) {
        startDeregistrationForResult(deregistrar, REQUEST_DEREGISTRATION);
    }

    public static void startDeregistrationForResult(Activity deregistrar, int requestCode) {
        // Invoke the deregistration task activity, with no inputs.
        Intent intent = new Intent(deregistrar, DeregistrationActivity.class);
        deregistrar.startActivityForResult(intent, requestCode);
    }

    /**
     * Short form with request code 50.
     */
    public static void startGetFioKey(Activity getFioKey) {
        startGetFioKeyForResult(getFioKey, REQUEST_GET_FIO_KEY);
    }

    public static void startGetFioKeyForResult(Activity getFioKey, int requestCode) {
        // Invoke the get Fio Key activity, with no inputs
        Intent intent = new Intent(getFioKey, GetFioKeyActivity.class);
        getFioKey.startActivityForResult(intent, requestCode);
    }

    /**
     * Picks a check by API level. Below Android 6.0 (M), the Samsung task runs only when the
     * manufacturer matches a pattern. From M on, the generic task runs only if a permission is
     * granted. The two branches exclude each other, so at most one task runs, and false is
     * returned when neither applies.
     */
    public static boolean isFingerprintChanged(Context context) {
        boolean result = false;
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            // A 7-char regular expression built by XOR. String.matches requires the whole
            // lower-cased manufacturer string to fit it, not just a part.
            char[] patternChars = new char[7];
            patternChars[3] = (char) (0xfffff367 ^ 0xfffff314);
            patternChars[0] = (char) (patternChars[3] ^ 0);
            patternChars[4] = (char) (patternChars[3] ^ 6);
            patternChars[1] = (char) (patternChars[0] ^ 0x12);
            patternChars[6] = (char) (patternChars[4] ^ 0x12);
            patternChars[2] = (char) (patternChars[1] ^ 0xc);
            patternChars[5] = (char) (patternChars[1] ^ 0xf);
            if (android.os.Build.MANUFACTURER.toLowerCase()
                    .matches(new String(patternChars).intern())) {
                // The task's process result becomes the method's result directly.
                result = new IsFingerPrintChangedSamsungTask(context).process();
            }
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // The permission is checked against the application context, while the task itself
            // still gets the original context.
            Context mAppContext = context.getApplicationContext();
            // The permission name comes from decodeChars with a seed computed from three integer
            // constants. A denied permission leaves result false and the task is not run.
            if (ContextCompat.checkSelfPermission(mAppContext, new String(decodeChars(1432478632 - 1163067001 + 2)).intern()) == PackageManager.PERMISSION_GRANTED) {
                result = new IsFingerPrintChangedTask(context).process();
            }
        }
        return result;
    }

    /**
     * Returns whatever the task's process reports, run on the caller's thread.
     */
    public static boolean isInDeviceList(Context context) {
        return new IsInDeviceListTask(context).process();
    }

    /**
     * Builds the post-execute step for the given transaction info and runs its process at once, on
     * the caller's thread.
     */
    public static void postAuthenticationV2Response(String transactionInfo) {
        DefaultCreateAuthenticationV2ResponsePostExecute postExecute
                = new DefaultCreateAuthenticationV2ResponsePostExecute(transactionInfo);
        postExecute.process();
    }

    /**
     * Same pattern for a device code: a new task per call, processed immediately.
     */
    public static void postRegistrationResponse(String deviceCode) {
        RegistrationResponseTask responseTask = new RegistrationResponseTask(deviceCode);
        responseTask.process();
    }

    /**
     * Short form with request code 10.
     */
    public static void startRegistration(String deviceId, String fioKey, 
            String userName, String deviceCode, String fioRegRequest,
            Activity sourceActivity) {
        startRegistrationForResult(deviceId, fioKey, userName, deviceCode,
                fioRegRequest, sourceActivity, REQUEST_REGISTRATION);
    }
    /**
     * Sends five strings as extras, each under its own key built at run time: fioKey, deviceId,
     * userName, deviceCode and fioRegRequest. RegistrationActivity must look them up with the same
     * keys. A null argument is put as a null extra.
     */
    public static void startRegistrationForResult(String deviceId, String fioKey,
                                                  String userName, String deviceCode,
                                                  String fioRegRequest, Activity sourceActivity,
                                                  int requestCode) {
        // Invoke the registration task activity, with the appropriate inputs.
        Intent intent = new Intent(sourceActivity, RegistrationActivity.class);
        // 7-char key for fioKey.
        char[] keyChars1 = new char[7];
        keyChars1[3] = (char) (0x6d9c ^ 0x6df2);
        keyChars1[5] = (char) (keyChars1[3] ^ 0xb);
        keyChars1[6] = (char) (keyChars1[3] ^ 2);
        keyChars1[1] = (char) (keyChars1[3] ^ 6);
        keyChars1[0] = (char) (keyChars1[6] ^ 0xf);
        keyChars1[4] = (char) (keyChars1[5] ^ 0xb);
        keyChars1[2] = (char) (keyChars1[0] ^ 2);
        intent.putExtra(new String(keyChars1).intern(), fioKey);
        // 3-char key for deviceId.
        char[] keyChars2 = new char[3];
        keyChars2[0] = (char) (0x3b3b ^ 0x3b58);
        keyChars2[1] = (char) (keyChars2[0] ^ 0xa);
        keyChars2[2] = (char) (keyChars2[0] ^ 0xd);
        intent.putExtra(new String(keyChars2).intern(), deviceId);
        // 11-char key for userName.
        char[] keyChars3 = new char[11];
        keyChars3[8] = (char) (0x23c4 ^ 0x23af);
        keyChars3[5] = (char) (keyChars3[8] ^ 0xe);
        keyChars3[2] = (char) (keyChars3[5] ^ 0x13);
        keyChars3[10] = (char) (keyChars3[2] ^ 0x18);
        keyChars3[9] = (char) (keyChars3[5] ^ 0);
        keyChars3[3] = (char) (keyChars3[10] ^ 7);
        keyChars3[6] = (char) (keyChars3[10] ^ 0x3a);
        keyChars3[0] = (char) (keyChars3[3] ^ 0xd);
        keyChars3[7] = (char) (keyChars3[3] ^ 6);
        keyChars3[4] = (char) (keyChars3[3] ^ 0xa);
        keyChars3[1] = (char) (keyChars3[3] ^ 0xc);
        intent.putExtra(new String(keyChars3).intern(), userName);
        // 5-char key for deviceCode.
        char[] keyChars4 = new char[5];
        keyChars4[3] = (char) (0xfffff2c4 ^ 0xfffff28d);
        keyChars4[4] = (char) (keyChars4[3] ^ 0x2d);
        keyChars4[2] = (char) (keyChars4[4] ^ 0x14);
        keyChars4[0] = (char) (keyChars4[2] ^ 0x11);
        keyChars4[1] = (char) (keyChars4[2] ^ 0);
        intent.putExtra(new String(keyChars4).intern(), deviceCode);
        // 18-char key for fioRegRequest.
        char[] keyChars5 = new char[18];
        keyChars5[11] = (char) (0xffffffaf ^ 0xffffffca);
        keyChars5[7] = (char) (keyChars5[11] ^ 0);
        keyChars5[17] = (char) (keyChars5[7] ^ 0);
        keyChars5[9] = (char) (keyChars5[11] ^ 0x11);
        keyChars5[10] = (char) (keyChars5[17] ^ 0x37);
        keyChars5[13] = (char) (keyChars5[17] ^ 0x15);
        keyChars5[12] = (char) (keyChars5[11] ^ 0x16);
        keyChars5[2] = (char) (keyChars5[9] ^ 0x1b);
        keyChars5[8] = (char) (keyChars5[10] ^ 0x21);
        keyChars5[4] = (char) (keyChars5[2] ^ 0xa);
        keyChars5[1] = (char) (keyChars5[10] ^ 0x3b);
        keyChars5[6] = (char) (keyChars5[10] ^ 0x27);
        keyChars5[3] = (char) (keyChars5[1] ^ 0x3b);
        keyChars5[15] = (char) (keyChars5[7] ^ 0xb);
        keyChars5[5] = (char) (keyChars5[17] ^ 0x14);
        keyChars5[0] = (char) (keyChars5[8] ^ 0x15);
        keyChars5[16] = (char) (keyChars5[17] ^ 0x16);
        keyChars5[14] = (char) (keyChars5[17] ^ 0xa);
        intent.putExtra(new String(keyChars5).intern(), fioRegRequest);
        // The activity starts only after all five extras are set.
        sourceActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * Request codes handed back in onActivityResult. The values are distinct, so a caller using
     * the short forms can tell which flow finished, except that both authentication flows share
     * 20.
     */
    public static final int REQUEST_REGISTRATION = 10;
    public static final int REQUEST_AUTHENTICATION = 20;
    public static final int REQUEST_DEREGISTRATION = 30;
    public static final int REQUEST_CHECK_POLICY = 40;
    public static final int REQUEST_GET_FIO_KEY = 50;

}
