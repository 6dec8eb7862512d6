/*
 * Sets up and exposes process-wide key-management state: whether a probe key lands in secure
 * hardware, whether key attestation worked, and whether a trust component reported itself
 * installed. It also holds a cipher algorithm name and a cached flag restored from a saved Bundle.
 * initialize resets everything and restores the Bundle values. It then either waits for
 * TrustInstaller's asynchronous callback or goes straight to finishInit, which runs the hardware
 * probe and re-encrypts stored files before reporting through Callback. clearStoredData
 * separately deletes app files and preferences chosen by name, using literals rebuilt at run time
 * by private char-array helpers.
 */
package app.crypto2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyInfo;
import android.security.keystore.KeyProperties;
import android.util.Log;

import app.secure.store.FileReencryptor;
import daon.ext.trust.ClassProbe;
import daon.ext.trust.TrustInstaller;
import com.qualevik.sdk.crypto.keyprovider.ApiLevel;
import com.qualevik.sdk.crypto.keyprovider.SecretKeyCache;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.spec.ECGenParameterSpec;
import java.util.UUID;

/**
 * One eager singleton holds all state. Callers should read results through the getters only after
 * the Callback passed to initialize has fired, because until then the fields hold the values
 * reset at the start of initialize.
 */
public class SecureKeyManager {

    /**
     * Public and non-final, so whatever value it holds when initialize or restoreState runs
     * becomes the fallback algorithm. Changing it later does not alter a cipherAlgorithm that has
     * already been restored.
     */
    public static String defaultAlgorithm = "AES";

    /**
     * Bundle key under which restoreState looks up the cipher algorithm name.
     */
    private static String bundleKeyAlgorithm = "cipherAlgorithm";
    /**
     * Bundle key for the cached flag; an absent entry reads as true.
     */
    private static String bundleKeyCached = "cipherKeyCached";

    /**
     * Set to true only in finishInit, after the hardware probe returns and before file
     * re-encryption. It can therefore be true even when the callback reports a re-encryption
     * error.
     */
    private boolean initialized;
    /**
     * Result of checkSecureHardware. It is false below Marshmallow and on any probe failure.
     */
    private boolean hardwareSecure;
    /**
     * Becomes true only on Nougat or later, when the first key generation (the one carrying the
     * attestation challenge) succeeds. A successful retry without the challenge leaves it false.
     */
    private boolean attestationEnabled;
    /**
     * Mirrors TrustInstaller.isInstalled() as read in the trust callback. It stays false whenever
     * the trust step is skipped.
     */
    private boolean remoteVerified;
    /**
     * Defaults to true, both here and when a Bundle lacks the entry.
     */
    private boolean keyCached = true;

    /**
     * Starts as defaultAlgorithm at construction and is reset to it again on each initialize
     * before the Bundle is consulted.
     */
    private String cipherAlgorithm = defaultAlgorithm;

    // ------------------------------------------------------------------------

    private static SecureKeyManager instance = new SecureKeyManager();

    /**
     * Always returns the same instance, created when the class loads; there is no lazy creation or
     * locking.
     */
    public static SecureKeyManager getInstance() {
        return instance;
    }

    /**
     * Private, so the static instance is the only one that exists.
     */
    private SecureKeyManager() {
    }

    // ------------------------------------------------------------------------

    public interface Callback {
        /**
         * Receives null on success or the first failure seen. finishInit calls it exactly once on
         * each of its paths.
         */
        void onResult(Throwable ex);
    }

    /**
     * Runs a full re-initialization on each call. The order matters: fields and SecretKeyCache are
     * reset first, then Bundle values override the defaults, then the trust step decides when
     * finishInit runs. For example, with the trust class present on Marshmallow or later, cb fires
     * only after TrustInstaller reports back. Otherwise cb fires synchronously, before initialize
     * returns.
     */
    public void initialize(final Context context, final Bundle savedInstanceState, final Callback cb) {

        // Clearing every flag first means a failed re-initialization never leaves results from an
        // earlier run visible through the getters.
        initialized = false;
        hardwareSecure = false;
        attestationEnabled = false;
        remoteVerified = false;
        keyCached = true;

        cipherAlgorithm = defaultAlgorithm;

        // SecretKeyCache is reset alongside this class's own fields so both start from defaults for
        // the new run.
        SecretKeyCache.reset();

        // Must come after the field resets; otherwise resetting cipherAlgorithm and keyCached
        // would overwrite the restored values.
        restoreState(savedInstanceState);

        // Together with the API level, this result decides whether the asynchronous trust step
        // runs. It is also appended to the debug message below.
        boolean hasTrustClass = ClassProbe.isClassAvailable();

        // Index 4 comes from two constants whose upper 16 bits cancel in the XOR. Every other
        // index is derived from an entry already assigned, so reordering these lines would read
        // entries that are still zero.
        char[] logChars = new char[9];
        logChars[4]=(char)(0xffffd22f^0xffffd27b);
        logChars[0]=(char)(logChars[4]^17);
        logChars[7]=(char)(logChars[4]^107);
        logChars[1]=(char)(logChars[0]^61);
        logChars[8]=(char)(logChars[4]^116);
        logChars[5]=(char)(logChars[7]^122);
        logChars[3]=(char)(logChars[1]^88);
        logChars[6]=(char)(logChars[4]^17);
        logChars[2]=(char)(logChars[3]^84);

        // The rebuilt text is followed by the probe result rendered as "true" or "false".
        String logMessage = new String(logChars).intern() + hasTrustClass ;

        // Four-char tag whose positions relate to each other by the same XOR offsets as
        // errorTagChars and logTagChars. The three tags therefore differ only through their seed
        // values.
        char[] tagChars = new char[4];
        tagChars[3]=(char)(0xffff8732^0xffff877c);
        tagChars[0]=(char)(tagChars[3]^10);
        tagChars[2]=(char)(tagChars[3]^1);
        tagChars[1]=(char)(tagChars[3]^15);

        // Debug log of whether the class probe succeeded.
        Log.d(new String(tagChars).intern(), logMessage);

        // Both conditions are required. Below Marshmallow, or without the class, the trust step is
        // skipped and remoteVerified stays false.
        if(hasTrustClass && ApiLevel.isMarshmallowOrLater()) {

            // The anonymous Callback captures context and cb so the second half of initialization
            // can resume whenever TrustInstaller reports.
            TrustInstaller.getInstance().initialize(context, savedInstanceState, new Callback() {
                @Override
                public void onResult(Throwable ex) {

                    // A trust failure is only logged here. It is still forwarded to finishInit,
                    // which then skips the hardware probe and hands the error to cb.
                    if(ex!=null) {
                        char[] errorTagChars = new char[4];
                        errorTagChars[3]=(char)(0xffff8ca9^0xffff8ce7);
                        errorTagChars[2]=(char)(errorTagChars[3]^1);
                        errorTagChars[0]=(char)(errorTagChars[2]^11);
                        errorTagChars[1]=(char)(errorTagChars[3]^15);
                        String errorTag = new String(errorTagChars).intern();

                        // Message chars are anchored at index 18, whose seed constants share upper
                        // bits that cancel. All 41 other entries chain from entries already
                        // assigned, so the assignment order must be kept.
                        char[] errorChars = new char[42];
                        errorChars[18]=(char)(0x5e82^0x5ef0);
                        errorChars[19]=(char)(errorChars[18]^25);
                        errorChars[8]=(char)(errorChars[18]^6);
                        errorChars[21]=(char)(errorChars[8]^18);
                        errorChars[17]=(char)(errorChars[19]^4);
                        errorChars[37]=(char)(errorChars[17]^3);
                        errorChars[13]=(char)(errorChars[21]^7);
                        errorChars[33]=(char)(errorChars[8]^29);
                        errorChars[4]=(char)(errorChars[21]^5);
                        errorChars[40]=(char)(errorChars[4]^6);
                        errorChars[36]=(char)(errorChars[33]^8);
                        errorChars[22]=(char)(errorChars[40]^4);
                        errorChars[25]=(char)(errorChars[36]^4);
                        errorChars[7]=(char)(errorChars[18]^2);
                        errorChars[34]=(char)(errorChars[40]^17);
                        errorChars[26]=(char)(errorChars[21]^2);
                        errorChars[29]=(char)(errorChars[36]^14);
                        errorChars[14]=(char)(errorChars[25]^8);
                        errorChars[30]=(char)(errorChars[22]^65);
                        errorChars[31]=(char)(errorChars[29]^6);
                        errorChars[32]=(char)(errorChars[40]^11);
                        errorChars[20]=(char)(errorChars[32]^78);
                        errorChars[3]=(char)(errorChars[17]^79);
                        errorChars[9]=(char)(errorChars[36]^14);
                        errorChars[28]=(char)(errorChars[26]^16);
                        errorChars[6]=(char)(errorChars[3]^89);
                        errorChars[35]=(char)(errorChars[25]^12);
                        errorChars[24]=(char)(errorChars[18]^30);
                        errorChars[10]=(char)(errorChars[18]^82);
                        errorChars[5]=(char)(errorChars[20]^82);
                        errorChars[0]=(char)(errorChars[17]^59);
                        errorChars[23]=(char)(errorChars[7]^25);
                        errorChars[11]=(char)(errorChars[33]^15);
                        errorChars[38]=(char)(errorChars[25]^12);
                        errorChars[2]=(char)(errorChars[4]^38);
                        errorChars[27]=(char)(errorChars[33]^73);
                        errorChars[16]=(char)(errorChars[4]^20);
                        errorChars[12]=(char)(errorChars[26]^22);
                        errorChars[39]=(char)(errorChars[38]^19);
                        errorChars[1]=(char)(errorChars[18]^55);
                        errorChars[41]=(char)(errorChars[16]^89);
                        errorChars[15]=(char)(errorChars[38]^12);

                        // The Throwable is passed to Log.e so its stack trace reaches logcat
                        // together with the message.
                        Log.e(errorTag, new String(errorChars).intern(), ex);
                    }

                    // Read whether or not ex is null. An installer that reported an error but
                    // still says it is installed sets this to true.
                    remoteVerified = TrustInstaller.getInstance().isInstalled();

                    // finish
                    finishInit(context, cb, ex);
                }
            });

        } else {
            // finish
            finishInit(context, cb, null);
        }
    }

    /**
     * The single point where cb is invoked. With a null ex it probes hardware, marks the manager
     * initialized and re-encrypts files; any Throwable from those steps goes to cb in place of
     * null. A non-null ex skips all three steps and is passed through unchanged.
     */
    private void finishInit(final Context context, final Callback cb, final Throwable ex) {

        if(ex==null) {

            try {
                // checkSecureHardware catches Exception itself and returns false, so a failed
                // probe normally does not reach the catch below.
                hardwareSecure = checkSecureHardware();

                // Set before reencryptAll, so if re-encryption throws, isInitialized still returns
                // true while cb receives the error.
                initialized = true;

                // Runs only after hardwareSecure is known. Any Throwable it raises is reported
                // through cb rather than propagated to the caller.
                FileReencryptor.reencryptAll(context);

            } catch (Throwable e) {
                // The return prevents the second cb call below, keeping the callback to one call
                // per path.
                cb.onResult(e);

                return;
            }
        }

        // Reached with null on full success, or with the trust error when ex was non-null.
        cb.onResult(ex);
    }

    /**
     * Generates a throwaway keystore key pair under a random alias and asks the platform whether
     * its private key sits inside secure hardware, then deletes the alias. On Nougat or later it
     * first tries with an attestation challenge and, if generation fails, retries once without it.
     * Any exception in the Marshmallow branch is caught by the outer handler, logged, and turned
     * into false. Below Marshmallow it returns false without trying.
     */
    private boolean checkSecureHardware() {

        // Only ever assigned from KeyInfo; every failure path returns the literal false instead.
        boolean secure = false;

        // Algorithm name shared by the generator and the KeyFactory. The seed expression subtracts
        // a negative literal, so it adds, all in int arithmetic.
        String secKeyAlState = new String(keyAlgorithmChars(456159505-(-1673887442)+93)).intern();
        // Provider name used for KeyPairGenerator, KeyFactory and KeyStore; all three must see the
        // same value for the probe alias to be found and deleted. Subtraction binds tighter than
        // XOR here, so the seed is (64-246565578) XOR the hex constant.
        String keyStoreName = new String(keyStoreProviderChars(64-246565578^0xc974dd87)).intern();

        // Tag for every log line in this method. The same precedence rule applies: the subtraction
        // happens before the XOR.
        String TAG = new String(logTagChars(-92-1073127506 ^ 0xf338d921)).intern();

        // Generating keystore keys from a KeyGenParameterSpec needs Marshmallow, so older devices
        // skip straight to false.
        if (ApiLevel.isMarshmallowOrLater()) {

            try {

                // A random alias keeps the probe from colliding with, or overwriting, any existing
                // keystore entry.
                String keyId = UUID.randomUUID().toString();
                // The generator is bound to the named provider, so the key lives in that keystore
                // and can later be removed from it by alias.
                KeyPairGenerator keyPairGeneratorGenerator = KeyPairGenerator.getInstance(secKeyAlState, keyStoreName);

                // Sign and verify purposes are combined with a bitwise OR of the KeyProperties
                // flags.
                KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(keyId, KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY);
                // The curve name for the EC parameter spec comes from curveNameChars.
                builder.setAlgorithmParameterSpec(new ECGenParameterSpec(new String(curveNameChars(-45-1019032094 ^ 0xf5fca529)).intern()));
                // Sets a single digest name built by digestChars.
                builder.setDigests(new String(digestChars((0x2e42741b ^ 0x71250742)+101)).intern());
                // No user authentication is required, so generation and the KeyInfo lookup run
                // without any lock-screen interaction.
                builder.setUserAuthenticationRequired(false);

                // Attestation challenges are only set from Nougat on; on Marshmallow the builder
                // never carries one.
                if (ApiLevel.isNougatOrLater()) {
                    Log.d(TAG, new String(attestationRequestChars(1250890538-157986964-5)).intern());
                    // A fixed eight-byte challenge. The resulting certificate chain is never read
                    // here; only whether generation succeeds matters.
                    builder.setAttestationChallenge(new byte[]{1, 2, 3, 4, 5, 6, 7, 8});
                }

                // The spec is built only now, so it includes the challenge whenever one was set
                // above.
                keyPairGeneratorGenerator.initialize(builder.build());

                // Stays null only if both attempts fail, and both failure paths throw. The
                // KeyFactory step therefore always receives a pair.
                KeyPair keyPair = null;
                try {
                    // First attempt. A failure moves to the catch, which chooses between a retry
                    // and rethrowing.
                    keyPair = keyPairGeneratorGenerator.generateKeyPair();
                    if (ApiLevel.isNougatOrLater()) {
                        Log.d(TAG, new String(attestationSuccessChars((0x2b8cadf9 ^ 0x60084e1c)-45)).intern());
                        // Set only when the challenge was actually in the spec and generation
                        // succeeded.
                        attestationEnabled = true;
                    }
                } catch (Exception e) {
                    // Logs the first failure with its exception before deciding whether to retry.
                    Log.e(TAG, new String(generationErrorChars(-76-325759066 ^ 0xd659ff7d)).intern(), e);
                    // Example: on Marshmallow (no challenge) a failure has nothing to retry and is
                    // rethrown. On Nougat or later the same failure triggers one retry without the
                    // challenge.
                    if (ApiLevel.isNougatOrLater()) {
                        Log.d(TAG, new String(retryNoticeChars(1674792942-1432703175+20)).intern());
                        // retry without the attestation challenge
                        builder.setAttestationChallenge(null);

                        try {
                            // A fresh generator is obtained and initialized with the rebuilt spec,
                            // which no longer has a challenge.
                            keyPairGeneratorGenerator = KeyPairGenerator.getInstance(secKeyAlState, keyStoreName);
                            keyPairGeneratorGenerator.initialize(builder.build());
                            keyPair = keyPairGeneratorGenerator.generateKeyPair();
                        } catch (Exception e1) {
                            Log.e(TAG, new String(retryErrorChars((0x40201d62 ^ 0x56a15611)-116)).intern(), e1);
                            // The retry's exception escapes the inner catch and lands in the outer
                            // handler, which logs again and leads to false.
                            throw e1;
                        }
                        // Reached only when the retry produced a key pair; attestationEnabled
                        // stays false on this path.
                        Log.d(TAG, new String(retrySuccessChars(224638368-(-149915908)+76)).intern());

                    } else {
                        // With no retry available, the first exception is logged and rethrown to
                        // the outer handler.
                        Log.e(TAG, new String(noRetryErrorChars(848280074+1214919683-20)).intern());
                        throw e;
                    }
                }

                // Keystore-backed private keys expose KeyInfo through a KeyFactory of the same
                // algorithm and provider.
                KeyFactory factory = KeyFactory.getInstance(secKeyAlState, keyStoreName);

                // getKeySpec with KeyInfo.class returns the key's properties rather than its
                // material.
                KeyInfo keyInfo = factory.getKeySpec(keyPair.getPrivate(), KeyInfo.class);

                // This value becomes the method's result on the success path.
                secure = keyInfo.isInsideSecureHardware();

                // Debug text followed by the boolean result.
                String logMsg = new String(secureHardwareChars(1571707531-1124439497-113)).intern() + secure;

                Log.d(TAG, logMsg);

                // the probe key is only needed for the check
                KeyStore keyStore = KeyStore.getInstance(keyStoreName);
                // A KeyStore must be loaded before entries can be deleted; null means no input
                // stream or password is supplied.
                keyStore.load(null);
                // Removes the probe alias so repeated initialize calls do not accumulate keystore
                // entries.
                keyStore.deleteEntry(keyId);

                // Returns the measured value. Falling through to the final return happens only on
                // failure or on old API levels.
                return secure;

            } catch (Exception e) {
                // Every failure in the branch ends here, including rethrown generation errors, and
                // the method then returns false.
                Log.e(TAG, new String(hardwareCheckErrorChars(118-1278291717 ^ 0xc76c077d)).intern(), e);
            }
        }

        return false;
    }

    /**
     * Only two values come from the Bundle. With a null Bundle, the defaults just set by
     * initialize remain.
     */
    private void restoreState(final Bundle savedInstanceState) {

        if (savedInstanceState != null) {
            // getString with a default returns defaultAlgorithm when the key is absent or mapped
            // to null.
            cipherAlgorithm = savedInstanceState.getString(bundleKeyAlgorithm, defaultAlgorithm);
            // getBoolean falls back to true when the entry is missing, matching the field's reset
            // value.
            keyCached = savedInstanceState.getBoolean(bundleKeyCached, true);
        }
    }

    // ------------------------------------------------------------------------

    public void clearStoredData(Context context) throws Exception {

        // fileList names the files in the app's private files directory. An empty array means no
        // files are deleted and only the preference removals run.
        String[] files = context.fileList();

        // Each name is tested against two suffixes and three exact names. Deletion is by name
        // within the app's private files directory.
        for(String name : files) {

            // Rebuilt on every loop iteration. The seed constants cancel in their upper bits, and
            // the other six chars derive from entries already set.
            char[] suffixChars = new char[7];
            suffixChars[1]=(char)(0xffffd8a2^0xffffd8d2);
            suffixChars[2]=(char)(suffixChars[1]^5);
            suffixChars[4]=(char)(suffixChars[1]^28);
            suffixChars[3]=(char)(suffixChars[2]^23);
            suffixChars[6]=(char)(suffixChars[1]^19);
            suffixChars[0]=(char)(suffixChars[3]^76);
            suffixChars[5]=(char)(suffixChars[4]^5);

            // A match on the first suffix deletes the file, and the second suffix is then not
            // tested for that name.
            if(name.endsWith(new String(suffixChars).intern())) {
                context.deleteFile(name);
            } else {
                // The second suffix is built and tested only when the first suffix does not match.
                char[] otherSuffixChars = new char[8];
                otherSuffixChars[7]=(char)(0xffff9862^0xffff9807);
                otherSuffixChars[5]=(char)(otherSuffixChars[7]^4);
                otherSuffixChars[6]=(char)(otherSuffixChars[7]^17);
                otherSuffixChars[3]=(char)(otherSuffixChars[6]^29);
                otherSuffixChars[0]=(char)(otherSuffixChars[5]^79);
                otherSuffixChars[2]=(char)(otherSuffixChars[3]^27);
                otherSuffixChars[1]=(char)(otherSuffixChars[5]^17);
                otherSuffixChars[4]=(char)(otherSuffixChars[0]^88);

                // Eight-char suffix anchored at index 7; a match deletes the file.
                if(name.endsWith(new String(otherSuffixChars).intern())) {
                    context.deleteFile(name);
                }
            }

            // Exact-name matches are tested independently of the suffix checks, so either rule can
            // remove a file.
            if (name.equals(new String(firstDataFileChars((0x12ee789b^0x46ec170e)+65)).intern()) ||
                    name.equals(new String(secondDataFileChars(126-355584808 ^ 0xe39ca1ca)).intern()) ||
                    name.equals(new String(thirdDataFileChars(656193566-529168652-125)).intern())) {

                context.deleteFile(name);
            }
        }

        // The keys to clear live in the default shared preferences of the given context.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();

        // Two keys are removed; removing a key that is absent has no effect on the stored
        // preferences.
        editor.remove(new String(firstPreferenceKeyChars(278305621-(-1165350323)+76)).intern());
        editor.remove(new String(secondPreferenceKeyChars((0x7fa215f4^0x202bf6b)-107)).intern());

        // commit writes synchronously before the method returns, unlike apply.
        editor.commit();
    }

    // ------------------------------------------------------------------------

    public boolean isInitialized() {
        // True once finishInit has passed the hardware probe, even if re-encryption later failed.
        return initialized;
    }

    /**
     * Reflects the restored Bundle value, or true when none was given.
     */
    public boolean isKeyCached() {
        return keyCached;
    }

    /**
     * False until checkSecureHardware has run on the success path of finishInit.
     */
    public boolean isHardwareSecure() {
        return hardwareSecure;
    }

    /**
     * True only when a challenge-bearing key generation succeeded in the last probe.
     */
    public boolean isAttestationEnabled() {
        return attestationEnabled;
    }

    /**
     * Holds the installer's answer from the most recent trust callback.
     */
    public boolean isRemoteVerified() {
        return remoteVerified;
    }

    /**
     * Either the restored Bundle value or the defaultAlgorithm captured at initialize.
     */
    public String getCipherAlgorithm() {
        return cipherAlgorithm;
    }

    // Each helper below rebuilds a char array from a seed through a chain of XORs.

    private char[] firstDataFileChars(int x) {
        // One of three exact file names compared in clearStoredData. The (char) cast keeps only
        // the low 16 bits of the int XOR, so the seed's upper bits never reach the result.
        char[] chars = new char[6];
        chars[3]=(char)(28594^x);
        chars[2]=(char)(chars[3]^74);
        chars[5]=(char)(chars[2]^90);
        chars[1]=(char)(chars[5]^69);
        chars[0]=(char)(chars[5]^7);
        chars[4]=(char)(chars[0]^18);
        return chars;
    }

    /**
     * Curve name for the EC spec in checkSecureHardware. The seed fixes position 7 and the other
     * eight positions follow by fixed offsets, so any change to the seed alters every char.
     */
    private static char[] curveNameChars(int x) {
        char[] chars = new char[9];
        chars[7]=(char)(26862^x);
        chars[2]=(char)(chars[7]^17);
        chars[4]=(char)(chars[2]^81);
        chars[3]=(char)(chars[4]^66);
        chars[8]=(char)(chars[2]^82);
        chars[1]=(char)(chars[4]^87);
        chars[6]=(char)(chars[7]^68);
        chars[5]=(char)(chars[3]^69);
        chars[0]=(char)(chars[7]^1);
        return chars;
    }

    /**
     * Third exact file name checked in clearStoredData; six chars, anchored at position 1.
     */
    private char[] thirdDataFileChars(int x) {
        char[] chars = new char[6];
        chars[1]=(char)(16038^x);
        chars[0]=(char)(chars[1]^64);
        chars[5]=(char)(chars[0]^7);
        chars[3]=(char)(chars[5]^16);
        chars[4]=(char)(chars[1]^82);
        chars[2]=(char)(chars[5]^90);
        return chars;
    }

    /**
     * Text for the outer failure log in checkSecureHardware: 44 chars anchored at position 25.
     */
    private static char[] hardwareCheckErrorChars(int x) {
        char[] chars = new char[44];
        chars[25]=(char)(54893^x);
        chars[8]=(char)(chars[25]^14);
        chars[37]=(char)(chars[8]^26);
        chars[2]=(char)(chars[37]^28);
        chars[30]=(char)(chars[37]^38);
        chars[5]=(char)(chars[30]^55);
        chars[15]=(char)(chars[2]^73);
        chars[28]=(char)(chars[5]^68);
        chars[38]=(char)(chars[5]^20);
        chars[1]=(char)(chars[30]^50);
        chars[14]=(char)(chars[30]^56);
        chars[12]=(char)(chars[14]^14);
        chars[36]=(char)(chars[5]^23);
        chars[16]=(char)(chars[38]^22);
        chars[18]=(char)(chars[5]^22);
        chars[29]=(char)(chars[30]^28);
        chars[7]=(char)(chars[37]^1);
        chars[22]=(char)(chars[12]^23);
        chars[4]=(char)(chars[28]^69);
        chars[27]=(char)(chars[37]^16);
        chars[19]=(char)(chars[8]^79);
        chars[0]=(char)(chars[12]^35);
        chars[6]=(char)(chars[1]^65);
        chars[3]=(char)(chars[0]^42);
        chars[33]=(char)(chars[27]^0);
        chars[26]=(char)(chars[16]^20);
        chars[42]=(char)(chars[6]^84);
        chars[32]=(char)(chars[6]^75);
        chars[9]=(char)(chars[30]^115);
        chars[11]=(char)(chars[19]^72);
        chars[41]=(char)(chars[9]^82);
        chars[31]=(char)(chars[19]^0);
        chars[17]=(char)(chars[19]^79);
        chars[21]=(char)(chars[19]^65);
        chars[24]=(char)(chars[6]^87);
        chars[43]=(char)(chars[30]^125);
        chars[20]=(char)(chars[4]^13);
        chars[10]=(char)(chars[5]^7);
        chars[23]=(char)(chars[38]^20);
        chars[13]=(char)(chars[30]^48);
        chars[39]=(char)(chars[0]^54);
        chars[40]=(char)(chars[42]^27);
        chars[34]=(char)(chars[16]^31);
        chars[35]=(char)(chars[15]^0);
        return chars;
    }

    /**
     * First of the two preference keys removed by clearStoredData: 13 chars anchored at position
     * 3.
     */
    private char[] firstPreferenceKeyChars(int x) {
        char[] chars = new char[13];
        chars[3]=(char)(28986^x);
        chars[7]=(char)(chars[3]^30);
        chars[2]=(char)(chars[7]^31);
        chars[6]=(char)(chars[7]^25);
        chars[1]=(char)(chars[6]^8);
        chars[10]=(char)(chars[3]^28);
        chars[0]=(char)(chars[3]^10);
        chars[5]=(char)(chars[3]^13);
        chars[11]=(char)(chars[6]^71);
        chars[8]=(char)(chars[7]^24);
        chars[12]=(char)(chars[0]^86);
        chars[9]=(char)(chars[10]^23);
        chars[4]=(char)(chars[8]^70);
        return chars;
    }

    /**
     * Second preference key removed by clearStoredData: 21 chars anchored at position 16.
     */
    private char[] secondPreferenceKeyChars(int x) {
        char[] chars = new char[21];
        chars[16]=(char)(43546^x);
        chars[7]=(char)(chars[16]^71);
        chars[5]=(char)(chars[16]^79);
        chars[11]=(char)(chars[7]^10);
        chars[17]=(char)(chars[16]^90);
        chars[15]=(char)(chars[5]^10);
        chars[4]=(char)(chars[7]^10);
        chars[20]=(char)(chars[17]^17);
        chars[13]=(char)(chars[5]^4);
        chars[9]=(char)(chars[5]^15);
        chars[14]=(char)(chars[13]^6);
        chars[6]=(char)(chars[14]^23);
        chars[19]=(char)(chars[9]^3);
        chars[10]=(char)(chars[17]^90);
        chars[3]=(char)(chars[20]^10);
        chars[2]=(char)(chars[5]^23);
        chars[0]=(char)(chars[15]^25);
        chars[1]=(char)(chars[9]^11);
        chars[18]=(char)(chars[17]^29);
        chars[8]=(char)(chars[7]^6);
        chars[12]=(char)(chars[20]^13);
        return chars;
    }

    /**
     * Message logged with the exception when the retry without a challenge also fails: 42 chars
     * anchored at position 28.
     */
    private static char[] retryErrorChars(int x) {
        char[] chars = new char[42];
        chars[28]=(char)(19083^x);
        chars[37]=(char)(chars[28]^4);
        chars[25]=(char)(chars[28]^7);
        chars[9]=(char)(chars[28]^31);
        chars[36]=(char)(chars[28]^17);
        chars[11]=(char)(chars[37]^9);
        chars[23]=(char)(chars[36]^17);
        chars[2]=(char)(chars[28]^26);
        chars[3]=(char)(chars[25]^22);
        chars[15]=(char)(chars[2]^26);
        chars[30]=(char)(chars[15]^27);
        chars[33]=(char)(chars[9]^14);
        chars[14]=(char)(chars[30]^6);
        chars[40]=(char)(chars[2]^1);
        chars[35]=(char)(chars[23]^23);
        chars[41]=(char)(chars[23]^26);
        chars[29]=(char)(chars[25]^26);
        chars[21]=(char)(chars[33]^4);
        chars[12]=(char)(chars[3]^69);
        chars[5]=(char)(chars[36]^4);
        chars[34]=(char)(chars[2]^22);
        chars[13]=(char)(chars[30]^24);
        chars[1]=(char)(chars[15]^17);
        chars[20]=(char)(chars[21]^65);
        chars[38]=(char)(chars[28]^0);
        chars[19]=(char)(chars[15]^0);
        chars[0]=(char)(chars[2]^41);
        chars[31]=(char)(chars[23]^26);
        chars[7]=(char)(chars[40]^10);
        chars[6]=(char)(chars[7]^17);
        chars[4]=(char)(chars[9]^25);
        chars[16]=(char)(chars[35]^11);
        chars[32]=(char)(chars[36]^69);
        chars[8]=(char)(chars[3]^69);
        chars[10]=(char)(chars[41]^11);
        chars[24]=(char)(chars[3]^0);
        chars[27]=(char)(chars[8]^65);
        chars[22]=(char)(chars[13]^3);
        chars[39]=(char)(chars[31]^7);
        chars[18]=(char)(chars[41]^27);
        chars[26]=(char)(chars[7]^17);
        chars[17]=(char)(chars[2]^1);
        return chars;
    }

    /**
     * Debug message after a successful retry: 95 chars anchored at position 77, each later entry
     * derived from one already assigned.
     */
    private static char[] retrySuccessChars(int x) {
        char[] chars = new char[95];
        chars[77]=(char)(16025^x);
        chars[71]=(char)(chars[77]^29);
        chars[83]=(char)(chars[77]^29);
        chars[72]=(char)(chars[71]^17);
        chars[87]=(char)(chars[71]^4);
        chars[13]=(char)(chars[87]^80);
        chars[18]=(char)(chars[87]^21);
        chars[63]=(char)(chars[83]^1);
        chars[55]=(char)(chars[83]^7);
        chars[3]=(char)(chars[83]^6);
        chars[88]=(char)(chars[13]^80);
        chars[75]=(char)(chars[3]^19);
        chars[58]=(char)(chars[72]^6);
        chars[0]=(char)(chars[88]^49);
        chars[86]=(char)(chars[18]^16);
        chars[26]=(char)(chars[13]^73);
        chars[6]=(char)(chars[75]^5);
        chars[90]=(char)(chars[58]^17);
        chars[35]=(char)(chars[90]^6);
        chars[51]=(char)(chars[63]^1);
        chars[80]=(char)(chars[26]^73);
        chars[68]=(char)(chars[87]^80);
        chars[89]=(char)(chars[87]^31);
        chars[79]=(char)(chars[77]^7);
        chars[67]=(char)(chars[51]^90);
        chars[16]=(char)(chars[80]^79);
        chars[14]=(char)(chars[0]^32);
        chars[21]=(char)(chars[6]^47);
        chars[5]=(char)(chars[13]^73);
        chars[59]=(char)(chars[68]^69);
        chars[43]=(char)(chars[79]^0);
        chars[44]=(char)(chars[21]^107);
        chars[34]=(char)(chars[79]^26);
        chars[49]=(char)(chars[16]^29);
        chars[54]=(char)(chars[21]^107);
        chars[9]=(char)(chars[6]^68);
        chars[46]=(char)(chars[68]^69);
        chars[25]=(char)(chars[16]^24);
        chars[70]=(char)(chars[63]^1);
        chars[37]=(char)(chars[63]^6);
        chars[57]=(char)(chars[25]^20);
        chars[20]=(char)(chars[57]^67);
        chars[7]=(char)(chars[9]^0);
        chars[39]=(char)(chars[54]^65);
        chars[48]=(char)(chars[9]^69);
        chars[62]=(char)(chars[75]^7);
        chars[40]=(char)(chars[59]^17);
        chars[41]=(char)(chars[13]^73);
        chars[69]=(char)(chars[71]^53);
        chars[19]=(char)(chars[89]^85);
        chars[81]=(char)(chars[69]^47);
        chars[23]=(char)(chars[43]^23);
        chars[32]=(char)(chars[34]^84);
        chars[56]=(char)(chars[35]^1);
        chars[36]=(char)(chars[25]^18);
        chars[30]=(char)(chars[59]^16);
        chars[15]=(char)(chars[49]^16);
        chars[50]=(char)(chars[9]^65);
        chars[17]=(char)(chars[46]^19);
        chars[66]=(char)(chars[20]^89);
        chars[53]=(char)(chars[68]^68);
        chars[78]=(char)(chars[89]^0);
        chars[60]=(char)(chars[30]^6);
        chars[85]=(char)(chars[55]^0);
        chars[28]=(char)(chars[75]^9);
        chars[27]=(char)(chars[40]^0);
        chars[73]=(char)(chars[37]^0);
        chars[42]=(char)(chars[18]^10);
        chars[82]=(char)(chars[57]^12);
        chars[92]=(char)(chars[53]^1);
        chars[1]=(char)(chars[43]^0);
        chars[2]=(char)(chars[89]^11);
        chars[74]=(char)(chars[26]^29);
        chars[8]=(char)(chars[62]^40);
        chars[76]=(char)(chars[67]^90);
        chars[33]=(char)(chars[16]^14);
        chars[91]=(char)(chars[33]^21);
        chars[84]=(char)(chars[67]^14);
        chars[29]=(char)(chars[5]^6);
        chars[93]=(char)(chars[66]^29);
        chars[64]=(char)(chars[48]^9);
        chars[45]=(char)(chars[79]^9);
        chars[94]=(char)(chars[28]^70);
        chars[12]=(char)(chars[57]^7);
        chars[65]=(char)(chars[93]^8);
        chars[22]=(char)(chars[92]^0);
        chars[4]=(char)(chars[70]^27);
        chars[52]=(char)(chars[87]^21);
        chars[24]=(char)(chars[90]^82);
        chars[47]=(char)(chars[46]^11);
        chars[11]=(char)(chars[63]^27);
        chars[31]=(char)(chars[42]^27);
        chars[10]=(char)(chars[24]^65);
        chars[61]=(char)(chars[0]^50);
        chars[38]=(char)(chars[49]^6);
        return chars;
    }

    /**
     * Second exact file name checked in clearStoredData; six chars, anchored at position 4.
     */
    private char[] secondDataFileChars(int x) {
        char[] chars = new char[6];
        chars[4]=(char)(38141^x);
        chars[0]=(char)(chars[4]^18);
        chars[3]=(char)(chars[4]^5);
        chars[5]=(char)(chars[3]^16);
        chars[2]=(char)(chars[3]^74);
        chars[1]=(char)(chars[4]^83);
        return chars;
    }

    /**
     * Log text for the first generation failure, logged before the retry decision: 22 chars
     * anchored at position 17.
     */
    private static char[] generationErrorChars(int x) {
        char[] chars = new char[22];
        chars[17]=(char)(45143^x);
        chars[21]=(char)(chars[17]^30);
        chars[2]=(char)(chars[17]^30);
        chars[14]=(char)(chars[2]^22);
        chars[0]=(char)(chars[17]^55);
        chars[19]=(char)(chars[17]^25);
        chars[18]=(char)(chars[2]^26);
        chars[9]=(char)(chars[14]^19);
        chars[16]=(char)(chars[0]^34);
        chars[8]=(char)(chars[0]^103);
        chars[6]=(char)(chars[9]^31);
        chars[10]=(char)(chars[0]^34);
        chars[12]=(char)(chars[0]^103);
        chars[3]=(char)(chars[10]^0);
        chars[4]=(char)(chars[0]^53);
        chars[5]=(char)(chars[12]^65);
        chars[13]=(char)(chars[3]^0);
        chars[15]=(char)(chars[5]^2);
        chars[11]=(char)(chars[9]^18);
        chars[1]=(char)(chars[12]^69);
        chars[7]=(char)(chars[2]^11);
        chars[20]=(char)(chars[18]^27);
        return chars;
    }

    /**
     * Logged when no retry is possible below Nougat: 15 chars anchored at position 11.
     */
    private static char[] noRetryErrorChars(int x) {
        char[] chars = new char[15];
        chars[11]=(char)(60813^x);
        chars[3]=(char)(chars[11]^27);
        chars[2]=(char)(chars[3]^29);
        chars[14]=(char)(chars[2]^28);
        chars[9]=(char)(chars[3]^10);
        chars[4]=(char)(chars[3]^24);
        chars[8]=(char)(chars[2]^17);
        chars[12]=(char)(chars[4]^30);
        chars[10]=(char)(chars[2]^2);
        chars[13]=(char)(chars[3]^0);
        chars[7]=(char)(chars[12]^17);
        chars[0]=(char)(chars[7]^44);
        chars[6]=(char)(chars[13]^10);
        chars[5]=(char)(chars[6]^69);
        chars[1]=(char)(chars[5]^72);
        return chars;
    }

    /**
     * Logged after generation with the challenge succeeds: 88 chars anchored at position 43.
     */
    private static char[] attestationSuccessChars(int x) {
        char[] chars = new char[88];
        chars[43]=(char)(58333^x);
        chars[22]=(char)(chars[43]^0);
        chars[71]=(char)(chars[22]^17);
        chars[32]=(char)(chars[22]^17);
        chars[66]=(char)(chars[22]^36);
        chars[76]=(char)(chars[22]^11);
        chars[59]=(char)(chars[22]^3);
        chars[75]=(char)(chars[59]^9);
        chars[54]=(char)(chars[32]^23);
        chars[52]=(char)(chars[22]^22);
        chars[82]=(char)(chars[75]^0);
        chars[42]=(char)(chars[22]^2);
        chars[9]=(char)(chars[42]^71);
        chars[69]=(char)(chars[59]^3);
        chars[16]=(char)(chars[69]^10);
        chars[80]=(char)(chars[69]^21);
        chars[1]=(char)(chars[52]^29);
        chars[73]=(char)(chars[54]^23);
        chars[25]=(char)(chars[66]^54);
        chars[8]=(char)(chars[59]^40);
        chars[45]=(char)(chars[43]^0);
        chars[0]=(char)(chars[42]^38);
        chars[3]=(char)(chars[16]^29);
        chars[85]=(char)(chars[42]^2);
        chars[40]=(char)(chars[71]^26);
        chars[64]=(char)(chars[69]^75);
        chars[41]=(char)(chars[69]^69);
        chars[39]=(char)(chars[8]^33);
        chars[4]=(char)(chars[16]^0);
        chars[56]=(char)(chars[66]^36);
        chars[34]=(char)(chars[45]^22);
        chars[81]=(char)(chars[34]^3);
        chars[30]=(char)(chars[71]^21);
        chars[10]=(char)(chars[43]^4);
        chars[48]=(char)(chars[71]^0);
        chars[51]=(char)(chars[43]^69);
        chars[74]=(char)(chars[41]^73);
        chars[84]=(char)(chars[22]^17);
        chars[15]=(char)(chars[9]^66);
        chars[67]=(char)(chars[41]^84);
        chars[17]=(char)(chars[84]^2);
        chars[47]=(char)(chars[71]^21);
        chars[53]=(char)(chars[66]^52);
        chars[44]=(char)(chars[34]^29);
        chars[37]=(char)(chars[39]^27);
        chars[72]=(char)(chars[51]^65);
        chars[7]=(char)(chars[4]^79);
        chars[60]=(char)(chars[10]^20);
        chars[14]=(char)(chars[59]^7);
        chars[5]=(char)(chars[25]^30);
        chars[70]=(char)(chars[64]^93);
        chars[27]=(char)(chars[76]^26);
        chars[28]=(char)(chars[80]^24);
        chars[35]=(char)(chars[70]^7);
        chars[46]=(char)(chars[25]^5);
        chars[62]=(char)(chars[9]^76);
        chars[20]=(char)(chars[8]^110);
        chars[58]=(char)(chars[47]^18);
        chars[78]=(char)(chars[25]^4);
        chars[19]=(char)(chars[81]^74);
        chars[38]=(char)(chars[20]^73);
        chars[68]=(char)(chars[41]^84);
        chars[87]=(char)(chars[41]^14);
        chars[2]=(char)(chars[59]^2);
        chars[65]=(char)(chars[59]^70);
        chars[36]=(char)(chars[74]^8);
        chars[55]=(char)(chars[22]^6);
        chars[18]=(char)(chars[47]^4);
        chars[77]=(char)(chars[18]^69);
        chars[6]=(char)(chars[43]^1);
        chars[61]=(char)(chars[87]^66);
        chars[11]=(char)(chars[6]^10);
        chars[13]=(char)(chars[37]^84);
        chars[63]=(char)(chars[61]^21);
        chars[26]=(char)(chars[1]^7);
        chars[79]=(char)(chars[5]^28);
        chars[21]=(char)(chars[82]^36);
        chars[57]=(char)(chars[85]^22);
        chars[49]=(char)(chars[41]^69);
        chars[23]=(char)(chars[39]^22);
        chars[31]=(char)(chars[7]^84);
        chars[33]=(char)(chars[63]^28);
        chars[50]=(char)(chars[19]^94);
        chars[12]=(char)(chars[14]^5);
        chars[29]=(char)(chars[66]^97);
        chars[83]=(char)(chars[73]^6);
        chars[86]=(char)(chars[58]^23);
        chars[24]=(char)(chars[84]^84);
        return chars;
    }

    /**
     * Prefix for the hardware result log, to which the caller appends the boolean: 22 chars
     * anchored at position 1.
     */
    private static char[] secureHardwareChars(int x) {
        char[] chars = new char[22];
        chars[1]=(char)(50210^x);
        chars[18]=(char)(chars[1]^1);
        chars[15]=(char)(chars[1]^23);
        chars[6]=(char)(chars[18]^23);
        chars[20]=(char)(chars[18]^72);
        chars[7]=(char)(chars[15]^29);
        chars[8]=(char)(chars[20]^26);
        chars[2]=(char)(chars[6]^28);
        chars[12]=(char)(chars[15]^12);
        chars[16]=(char)(chars[15]^19);
        chars[10]=(char)(chars[6]^11);
        chars[3]=(char)(chars[10]^3);
        chars[0]=(char)(chars[15]^37);
        chars[13]=(char)(chars[16]^22);
        chars[19]=(char)(chars[3]^8);
        chars[4]=(char)(chars[0]^97);
        chars[17]=(char)(chars[3]^12);
        chars[21]=(char)(chars[17]^65);
        chars[5]=(char)(chars[1]^24);
        chars[11]=(char)(chars[13]^65);
        chars[14]=(char)(chars[7]^11);
        chars[9]=(char)(chars[10]^7);
        return chars;
    }

    /**
     * Logged just before the retry without a challenge: 90 chars anchored at position 55.
     */
    private static char[] retryNoticeChars(int x) {
        char[] chars = new char[90];
        chars[55]=(char)(65373^x);
        chars[21]=(char)(chars[55]^33);
        chars[75]=(char)(chars[21]^44);
        chars[16]=(char)(chars[21]^40);
        chars[37]=(char)(chars[21]^47);
        chars[0]=(char)(chars[55]^39);
        chars[77]=(char)(chars[75]^18);
        chars[30]=(char)(chars[37]^3);
        chars[47]=(char)(chars[75]^24);
        chars[83]=(char)(chars[75]^24);
        chars[65]=(char)(chars[47]^10);
        chars[18]=(char)(chars[37]^13);
        chars[5]=(char)(chars[30]^2);
        chars[62]=(char)(chars[21]^103);
        chars[19]=(char)(chars[65]^67);
        chars[57]=(char)(chars[16]^6);
        chars[71]=(char)(chars[75]^4);
        chars[87]=(char)(chars[57]^0);
        chars[51]=(char)(chars[0]^40);
        chars[58]=(char)(chars[83]^31);
        chars[9]=(char)(chars[18]^69);
        chars[24]=(char)(chars[21]^34);
        chars[32]=(char)(chars[30]^18);
        chars[63]=(char)(chars[16]^59);
        chars[25]=(char)(chars[77]^11);
        chars[60]=(char)(chars[71]^11);
        chars[84]=(char)(chars[24]^17);
        chars[13]=(char)(chars[24]^69);
        chars[23]=(char)(chars[51]^7);
        chars[88]=(char)(chars[9]^79);
        chars[36]=(char)(chars[87]^29);
        chars[27]=(char)(chars[18]^17);
        chars[73]=(char)(chars[25]^6);
        chars[17]=(char)(chars[55]^16);
        chars[40]=(char)(chars[25]^23);
        chars[7]=(char)(chars[5]^73);
        chars[79]=(char)(chars[16]^14);
        chars[85]=(char)(chars[83]^18);
        chars[54]=(char)(chars[51]^73);
        chars[49]=(char)(chars[5]^8);
        chars[72]=(char)(chars[19]^79);
        chars[44]=(char)(chars[17]^2);
        chars[89]=(char)(chars[72]^27);
        chars[41]=(char)(chars[84]^13);
        chars[3]=(char)(chars[89]^28);
        chars[28]=(char)(chars[41]^28);
        chars[15]=(char)(chars[57]^11);
        chars[43]=(char)(chars[37]^9);
        chars[35]=(char)(chars[73]^29);
        chars[34]=(char)(chars[63]^35);
        chars[29]=(char)(chars[23]^78);
        chars[61]=(char)(chars[3]^92);
        chars[6]=(char)(chars[36]^16);
        chars[46]=(char)(chars[32]^28);
        chars[33]=(char)(chars[40]^69);
        chars[67]=(char)(chars[6]^19);
        chars[56]=(char)(chars[72]^20);
        chars[8]=(char)(chars[89]^32);
        chars[69]=(char)(chars[67]^3);
        chars[20]=(char)(chars[62]^0);
        chars[50]=(char)(chars[3]^6);
        chars[39]=(char)(chars[35]^2);
        chars[78]=(char)(chars[19]^26);
        chars[31]=(char)(chars[71]^10);
        chars[81]=(char)(chars[69]^0);
        chars[4]=(char)(chars[78]^79);
        chars[66]=(char)(chars[71]^79);
        chars[52]=(char)(chars[8]^33);
        chars[45]=(char)(chars[15]^22);
        chars[76]=(char)(chars[28]^0);
        chars[59]=(char)(chars[5]^12);
        chars[14]=(char)(chars[40]^4);
        chars[26]=(char)(chars[77]^24);
        chars[2]=(char)(chars[7]^68);
        chars[12]=(char)(chars[75]^15);
        chars[64]=(char)(chars[3]^0);
        chars[70]=(char)(chars[50]^28);
        chars[42]=(char)(chars[54]^0);
        chars[68]=(char)(chars[20]^73);
        chars[74]=(char)(chars[52]^79);
        chars[10]=(char)(chars[6]^5);
        chars[38]=(char)(chars[13]^0);
        chars[11]=(char)(chars[23]^0);
        chars[22]=(char)(chars[46]^0);
        chars[86]=(char)(chars[15]^22);
        chars[53]=(char)(chars[38]^78);
        chars[82]=(char)(chars[15]^7);
        chars[80]=(char)(chars[89]^26);
        chars[1]=(char)(chars[32]^23);
        chars[48]=(char)(chars[44]^0);
        return chars;
    }

    /**
     * Provider name shared by the generator, KeyFactory and KeyStore in checkSecureHardware: 15
     * chars anchored at position 0.
     */
    private static char[] keyStoreProviderChars(int x) {
        char[] chars = new char[15];
        chars[0]=(char)(26800^x);
        chars[8]=(char)(chars[0]^36);
        chars[14]=(char)(chars[8]^0);
        chars[3]=(char)(chars[8]^23);
        chars[5]=(char)(chars[14]^12);
        chars[9]=(char)(chars[5]^16);
        chars[11]=(char)(chars[5]^29);
        chars[7]=(char)(chars[11]^63);
        chars[13]=(char)(chars[11]^6);
        chars[10]=(char)(chars[9]^42);
        chars[2]=(char)(chars[7]^47);
        chars[6]=(char)(chars[10]^55);
        chars[4]=(char)(chars[7]^36);
        chars[1]=(char)(chars[8]^11);
        chars[12]=(char)(chars[1]^1);
        return chars;
    }

    /**
     * Digest name passed to setDigests: seven chars anchored at position 6.
     */
    private static char[] digestChars(int x) {
        char[] chars = new char[7];
        chars[6]=(char)(29576^x);
        chars[5]=(char)(chars[6]^3);
        chars[2]=(char)(chars[6]^119);
        chars[3]=(char)(chars[6]^27);
        chars[0]=(char)(chars[2]^18);
        chars[4]=(char)(chars[3]^31);
        chars[1]=(char)(chars[4]^122);
        return chars;
    }

    /**
     * Log tag for checkSecureHardware. Its positions use the same relations as the tags built
     * inline in initialize, so the tags differ only through their seeds.
     */
    private static char[] logTagChars(int x) {
        char[] chars = new char[4];
        chars[2]=(char)(34364^x);
        chars[3]=(char)(chars[2]^1);
        chars[1]=(char)(chars[3]^15);
        chars[0]=(char)(chars[2]^11);
        return chars;
    }

    /**
     * Logged just before the attestation challenge is set: 40 chars anchored at position 35.
     */
    private static char[] attestationRequestChars(int x) {
        char[] chars = new char[40];
        chars[35]=(char)(25328^x);
        chars[13]=(char)(chars[35]^65);
        chars[26]=(char)(chars[35]^4);
        chars[39]=(char)(chars[13]^78);
        chars[19]=(char)(chars[13]^26);
        chars[8]=(char)(chars[19]^116);
        chars[10]=(char)(chars[39]^15);
        chars[12]=(char)(chars[19]^94);
        chars[25]=(char)(chars[8]^37);
        chars[9]=(char)(chars[12]^68);
        chars[38]=(char)(chars[8]^33);
        chars[16]=(char)(chars[19]^85);
        chars[15]=(char)(chars[16]^13);
        chars[2]=(char)(chars[26]^1);
        chars[30]=(char)(chars[12]^16);
        chars[4]=(char)(chars[25]^4);
        chars[14]=(char)(chars[19]^91);
        chars[31]=(char)(chars[13]^84);
        chars[1]=(char)(chars[9]^78);
        chars[21]=(char)(chars[9]^116);
        chars[18]=(char)(chars[9]^69);
        chars[22]=(char)(chars[38]^29);
        chars[0]=(char)(chars[12]^37);
        chars[17]=(char)(chars[14]^23);
        chars[27]=(char)(chars[8]^55);
        chars[24]=(char)(chars[16]^79);
        chars[32]=(char)(chars[16]^10);
        chars[34]=(char)(chars[22]^6);
        chars[33]=(char)(chars[15]^17);
        chars[3]=(char)(chars[2]^22);
        chars[23]=(char)(chars[21]^45);
        chars[6]=(char)(chars[12]^0);
        chars[36]=(char)(chars[8]^58);
        chars[5]=(char)(chars[26]^12);
        chars[11]=(char)(chars[38]^1);
        chars[20]=(char)(chars[10]^65);
        chars[7]=(char)(chars[39]^78);
        chars[37]=(char)(chars[22]^27);
        chars[28]=(char)(chars[16]^79);
        chars[29]=(char)(chars[21]^53);
        return chars;
    }

    /**
     * Two-char algorithm name; position 1 is always position 0 XOR 6, so the seed alone determines
     * both chars.
     */
    private static char[] keyAlgorithmChars(int x) {
        char[] chars = new char[2];
        chars[0]=(char)(61445^x);
        chars[1]=(char)(chars[0]^6);
        return chars;
    }

}
