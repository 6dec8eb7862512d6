/*
 * Builds, once per start call and on a background thread, two maps keyed by Factor: one of
 * Authenticator objects and one of AuthenticatorTask objects, and publishes both together when
 * loading finishes. start resets the shared state and launches a worker that walks every Factor
 * value twice, first through loadAuthenticators and onAuthenticatorStepDone, then through loadAdos
 * and onAdosStepDone. Each step may hand control to a bootstrap callback before moving to the next
 * factor. The steps share currentFactor, config and the pending maps, and results become visible
 * to getAuthenticator and getAdosAuthenticator only after the second pass ends. Factors without a
 * built-in class, and every ADOS task, are created by reflection from a class name read from an
 * asset file whose path depends on the factor, the type and an optional Bundle entry.
 */
package com.qualevik.sdk.authenticator.loader;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.util.Log;

import com.qualevik.sdk.authenticator.Authenticator;
import com.qualevik.sdk.authenticator.Authenticator.Factor;
import com.qualevik.sdk.authenticator.AuthenticatorBootstrap;
import com.qualevik.sdk.authenticator.AuthenticatorResolver;
import com.qualevik.sdk.authenticator.AuthenticatorTask;
import com.qualevik.sdk.authenticator.NullAuthenticatorResolver;
import com.qualevik.sdk.authenticator.authenticator.FingerprintAuthenticator;
import com.qualevik.sdk.authenticator.authenticator.OtpAuthenticator;
import com.qualevik.sdk.authenticator.authenticator.PasscodeAuthenticator;
import com.qualevik.sdk.authenticator.authenticator.PatternAuthenticator;
import com.qualevik.sdk.authenticator.authenticator.SilentAuthenticator;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Class responsible for loading registered authenticators.
 */
public class AuthenticatorLoader {

    /**
     * Created eagerly when the class loads, and the constructor is private, so every caller of
     * getInstance shares this one object and its loading state.
     */
    private static AuthenticatorLoader instance = new AuthenticatorLoader();

    /**
     * Cursor over the Factor values, shared by both passes. start sets it to the first declared
     * constant, each step-done method moves it on with next(), and it is set back to the first
     * constant between the two passes.
     */
    private Factor currentFactor;
    /**
     * Resolver given to every built-in authenticator constructor and to every bootstrap call
     * during one load. It is never null while loading, because start substitutes a
     * NullAuthenticatorResolver for a null argument.
     */
    private AuthenticatorResolver config;
    /**
     * Published result of the first pass. It is null before any load has completed and from the
     * moment start begins a new load until that load completes. It holds only factors whose
     * authenticator was created, reported isSupported, and, when bootstrapped, reported success.
     */
    private Map<Factor, Authenticator> loadedAuthenticators;
    /**
     * Map filled during the first pass. At the end of the second pass it becomes
     * loadedAuthenticators and this field is set to null.
     */
    private Map<Factor, Authenticator> pendingAuthenticators;
    /**
     * Published result of the second pass, under the same null rules as loadedAuthenticators. It
     * holds only tasks that were created, supported and bootstrapped successfully.
     */
    private Map<Factor, AuthenticatorTask> loadedAdos;
    /**
     * Map filled during the second pass, published as loadedAdos when the second pass ends and
     * then set to null.
     */
    private Map<Factor, AuthenticatorTask> pendingAdos;
    /**
     * start reads this on the caller's thread, while the load steps clear it on the loader thread
     * or on a bootstrap callback's thread.
     */
    private volatile boolean loading = false;

    /**
     * Result of start. onComplete runs after both passes have finished. onError receives the
     * Throwable that stopped a load. Neither is called for a start call that was ignored because
     * a load was already running.
     */
    public interface Callback {

        void onComplete();

        void onError(Throwable throwable);

    }

    // Private constructor prevents instantiation
    private AuthenticatorLoader( ) {}

    /**
     * Method returning instance of {@link AuthenticatorLoader}.
     *
     * @return Authenticator loader instance.
     */
    public static AuthenticatorLoader getInstance() {
        return instance;
    }

    /**
     * Method is used to get an Authenticator instance for the specified authentication factor. The
     * factor must be available and registered, and the SDK must have a corresponding Authenticator
     * implementation in order for an Authenticator instance to be returned.
     *
     * @param f The factor.
     *
     * @return An Authenticator instance or null if the factor has not been registered or there is
     * no corresponding Authenticator implementation available.
     */
    public Authenticator getAuthenticator(Factor f) {
        // Returns null while a load runs, because start nulls the published map before launching
        // the worker. A factor with no entry also gives null, through HashMap.get.
        if(f != null && loadedAuthenticators != null) {
            return loadedAuthenticators.get(f);
        }
        return null;
    }

    /**
     * Method is used to get an Authenticator instance for the specified authentication factor. The
     * factor must be available and registered, and the SDK must have a corresponding Authenticator
     * implementation in order for an Authenticator instance to be returned.
     *
     * @param f The factor.
     *
     * @return An Authenticator instance or null if the factor has not been registered or there is
     * no corresponding Authenticator implementation available or the given Autherticator is
     * not ADOS enabled.
     */
    public AuthenticatorTask getAdosAuthenticator(Factor f) {
        // Same rules as getAuthenticator: null before the first completed load, during any load,
        // and for factors left out of the second pass.
        if(f != null && loadedAdos != null) {
            return loadedAdos.get(f);
        }
        return null;
    }

    /**
     * synchronized makes the check and set of loading atomic between callers of start. The load
     * steps themselves do not take this lock. A call made while loading is true returns without
     * doing anything, and its callback is never invoked. For example, two start calls made back to
     * back give one load and only the first call's callback. The callback runs on the worker
     * thread or on whatever thread a bootstrap callback uses, never on the caller's thread.
     */
    public synchronized void start(final Context context, final Bundle bundle, AuthenticatorResolver cfg, final Callback callback) {
        if (loading == false) {
            loading = true;
            // The published maps are cleared at once, so results of an earlier load vanish as soon
            // as a new load begins, not when it ends.
            loadedAuthenticators = null;
            loadedAdos = null;
            pendingAuthenticators = new HashMap<>();
            pendingAdos = new HashMap<>();
            // The walk starts at the first declared Factor constant. Indexing values()[0] assumes
            // the enum has at least one constant.
            currentFactor = Factor.values()[0];
            config = (cfg != null) ? cfg : new NullAuthenticatorResolver();
            // Each accepted start gets a fresh thread. start returns right after thread.start, and
            // all results arrive through the callback.
            Thread thread = new Thread(new Runnable() {

                @Override
                public void run() {
                    // Runs the first step. Every later step is reached from here by direct
                    // recursion or from a bootstrap callback.
                    loadAuthenticators(context, bundle, callback);
                }
            });
            thread.start();
        }
    }

    /**
     * One step of the first pass, for the factor in currentFactor. When the new authenticator
     * implements AuthenticatorBootstrap, the move to the next factor waits for its bootstrap
     * callback. Otherwise onAuthenticatorStepDone is called directly, so steps that need no
     * bootstrap nest on the same stack, one frame group per factor.
     */
    private void loadAuthenticators(final Context context, final Bundle bundle, final Callback callback) {
        try {
            // createAuthenticator logs and swallows any Exception from construction. What can
            // reach the catch below is an Error, a failure in isSupported or bootstrap, or a
            // Throwable from a later step running on this same stack.
            final Authenticator authenticator = createAuthenticator(context, bundle, currentFactor);
            // Only bootstrapping objects go through bootstrap. A plain authenticator is recorded
            // as soon as it exists and reports isSupported.
            if (authenticator != null && authenticator instanceof AuthenticatorBootstrap) {
                ((AuthenticatorBootstrap) authenticator).bootstrap(context, bundle, config,
                    new AuthenticatorBootstrap.BootstrapCallback() {
                        @Override
                        public void onSuccess() {
                            // A successful bootstrap records the authenticator and goes on to the
                            // next factor, on the thread that invoked this callback.
                            onAuthenticatorStepDone(authenticator, context, bundle, callback);
                        }
                        @Override
                        public void onFailure(Throwable throwable) {
                            // A failed bootstrap drops this factor by passing null, and its
                            // throwable is not reported. The load goes on, so a single failing
                            // factor never reaches callback.onError.
                            onAuthenticatorStepDone(null, context, bundle, callback);
                        }
                    }
                );
            } else {
                // No bootstrap needed. The authenticator, possibly null, is handed on at once.
                // null means the factor is skipped.
                onAuthenticatorStepDone(authenticator, context, bundle, callback);
            }
        } catch (Throwable e) {
            // loading is cleared before onError so the callback may call start again. The pending
            // maps from this load stay behind until start replaces them.
            loading = false;
            callback.onError(e);
        }
    }

    /**
     * Records a non-null result under the current factor and advances. The code treats a null from
     * Factor.next() as the end of the first pass. For example, if next() gives null after the
     * third factor, three steps run, and then the cursor goes back to the first factor for the
     * ADOS pass.
     */
    private void onAuthenticatorStepDone(Authenticator authenticator, Context context, Bundle bundle, Callback callback) {
        if (authenticator != null) {
            // No null values go into the map, so a missing key and a skipped factor look the same
            // to getAuthenticator.
            pendingAuthenticators.put(currentFactor, authenticator);
        }
        currentFactor = currentFactor.next();
        if (currentFactor != null) {
            loadAuthenticators(context, bundle, callback);
        } else {
            // Resets the shared cursor so loadAdos walks all factors again from the first
            // constant.
            currentFactor = Factor.values()[0];
            loadAdos(context,  bundle, callback);
        }
    }

    /**
     * One step of the second pass. It works like loadAuthenticators, except that every created
     * task is bootstrapped, because AuthenticatorTask has a bootstrap method.
     */
    private void loadAdos(final Context context, final Bundle bundle, final Callback callback) {
        try {
            // createAdos swallows and logs Exceptions and returns null for a missing or
            // unsupported task.
            final AuthenticatorTask task = createAdos(context, bundle, currentFactor);
            if (task != null) {
                task.bootstrap(context, bundle, config,
                        new AuthenticatorBootstrap.BootstrapCallback() {
                            @Override
                            public void onSuccess() {
                                // A successful bootstrap stores the task under the current factor
                                // and moves to the next one.
                                onAdosStepDone(task, context, bundle, callback);
                            }

                            @Override
                            public void onFailure(Throwable throwable) {
                                // Bootstrap failure drops this factor's task. The throwable is
                                // discarded, and the pass goes on.
                                onAdosStepDone(null, context, bundle, callback);
                            }
                        }
                );
            } else {
                // task is null on this branch, so the factor is skipped and the pass advances at
                // once.
                onAdosStepDone(task, context, bundle, callback);
            }
        } catch(Throwable e) {
            // Same as in the first pass: loading is cleared first, so the error callback can start
            // a new load.
            loading = false;
            callback.onError(e);
        }
    }

    /**
     * Records a non-null task, advances the cursor, and after the last factor publishes both maps
     * and reports completion.
     */
    private void onAdosStepDone(AuthenticatorTask task, Context context, Bundle bundle, Callback callback) {
        if (task != null) {
            pendingAdos.put(currentFactor, task);
        }
        currentFactor = currentFactor.next();
        if (currentFactor != null) {
            loadAdos(context, bundle, callback);
        } else {
            // loading is cleared before onComplete, so the callback may call start again. That
            // call nulls the loaded maps once more.
            loadedAdos = pendingAdos;
            // Both published maps are assigned before loading is cleared and before onComplete, so
            // code inside onComplete already sees the new results through the getters.
            loadedAuthenticators = pendingAuthenticators;
            // Dispose of reference to pending maps
            pendingAdos = null;
            // Clearing the pending references leaves the published maps as the only holders of
            // this load's results.
            pendingAuthenticators = null;
            // Cleared only after publishing, so a start call made from onComplete finds loading
            // false and starts a new load.
            loading = false;
            callback.onComplete();
        }
    }

    /**
     * Gives the fixed text used inside the Bundle key for each factor. The text is built from
     * character codes at runtime and interned. Eight factors have a case. HAND and any other
     * factor return null. In lookupClassName, StringBuilder.append writes a null String as the
     * four characters null. A null f would throw NullPointerException at the switch.
     */
    private static String factorName(Factor f) {
        switch(f) {
            case FINGERPRINT: {
                char[] nameData = new char[6];
                nameData[0] = (char) (0x5a8d ^ 0x5aeb);
                nameData[5] = (char) (nameData[0] ^ 0x14);
                nameData[1] = (char) (nameData[5] ^ 0x1b);
                nameData[2] = (char) (nameData[0] ^ 8);
                nameData[4] = (char) (nameData[5] ^ 0x17);
                nameData[3] = (char) (nameData[1] ^ 0xe);
                return new String(nameData).intern();
            }
            case VOICE: {
                char[] nameData = new char[5];
                nameData[0] = (char) (0x145e ^ 0x1428);
                nameData[3] = (char) (nameData[0] ^ 0x15);
                nameData[4] = (char) (nameData[3] ^ 6);
                nameData[2] = (char) (nameData[3] ^ 0xa);
                nameData[1] = (char) (nameData[2] ^ 6);
                return new String(nameData).intern();
            }
            case PASSCODE: {
                char[] nameData = new char[8];
                nameData[2] = (char) (0x2a6f ^ 0x2a1c);
                nameData[6] = (char) (nameData[2] ^ 0x17);
                nameData[4] = (char) (nameData[6] ^ 7);
                nameData[1] = (char) (nameData[2] ^ 0x12);
                nameData[5] = (char) (nameData[4] ^ 0xc);
                nameData[7] = (char) (nameData[2] ^ 0x16);
                nameData[0] = (char) (nameData[5] ^ 0x1f);
                nameData[3] = (char) (nameData[7] ^ 0x16);
                return new String(nameData).intern();
            }
            case PATTERN: {
                char[] nameData = new char[7];
                nameData[1] = (char) (0x50e3 ^ 0x5082);
                nameData[0] = (char) (nameData[1] ^ 0x11);
                nameData[6] = (char) (nameData[1] ^ 0xf);
                nameData[4] = (char) (nameData[1] ^ 4);
                nameData[2] = (char) (nameData[4] ^ 0x11);
                nameData[5] = (char) (nameData[1] ^ 0x13);
                nameData[3] = (char) (nameData[2] ^ 0);
                return new String(nameData).intern();
            }
            case EYE: {
                char[] nameData = new char[3];
                nameData[2] = (char) (0x6407 ^ 0x6462);
                nameData[0] = (char) (nameData[2] ^ 0);
                nameData[1] = (char) (nameData[2] ^ 0x1c);
                return new String(nameData).intern();
            }
            case FACE: {
                char[] nameData = new char[4];
                nameData[3] = (char) (0x478b ^ 0x47ee);
                nameData[2] = (char) (nameData[3] ^ 6);
                nameData[1] = (char) (nameData[3] ^ 4);
                nameData[0] = (char) (nameData[3] ^ 3);
                return new String(nameData).intern();
            }
            case OTP: {
                char[] nameData = new char[3];
                nameData[0] = (char) (0x6df9 ^ 0x6d96);
                nameData[2] = (char) (nameData[0] ^ 0x1f);
                nameData[1] = (char) (nameData[0] ^ 0x1b);
                return new String(nameData).intern();
            }
            case SILENT: {
                char[] nameData = new char[6];
                nameData[5] = (char) (0x3dde ^ 0x3daa);
                nameData[2] = (char) (nameData[5] ^ 0x18);
                nameData[0] = (char) (nameData[5] ^ 7);
                nameData[4] = (char) (nameData[5] ^ 0x1a);
                nameData[3] = (char) (nameData[5] ^ 0x11);
                nameData[1] = (char) (nameData[3] ^ 0xc);
                return new String(nameData).intern();
            }
            default:        return null;
        }
    }

    /**
     * Looks up an optional class name in the Bundle. The key is a fixed prefix, then
     * factorName(f), then a fixed infix only for the ADOS type, then a fixed suffix. The result is
     * null when the bundle is null or has no String under that key. readAssetConfig uses the
     * result only to extend the asset file name.
     */
    private static String lookupClassName(Bundle bundle, Factor f, Authenticator.Type t) {
        String authenticatorClass = null;
        if (bundle != null) {
            // Each fragment of the key is rebuilt from character codes on every call. Only the
            // concatenated key is used, once, below.
            StringBuilder attr = new StringBuilder();
            char[] prefixData = new char[13];
            prefixData[4] = (char) (0xffff9402 ^ 0xffff9466);
            prefixData[10] = (char) (prefixData[4] ^ 0);
            prefixData[3] = (char) (prefixData[4] ^ 0x4a);
            prefixData[5] = (char) (prefixData[4] ^ 5);
            prefixData[8] = (char) (prefixData[3] ^ 0);
            prefixData[1] = (char) (prefixData[5] ^ 0xe);
            prefixData[0] = (char) (prefixData[3] ^ 0x4d);
            prefixData[11] = (char) (prefixData[4] ^ 0xf);
            prefixData[7] = (char) (prefixData[8] ^ 0x40);
            prefixData[2] = (char) (prefixData[10] ^ 9);
            prefixData[12] = (char) (prefixData[0] ^ 0x4d);
            prefixData[6] = (char) (prefixData[12] ^ 0x41);
            prefixData[9] = (char) (prefixData[2] ^ 0x1e);
            attr.append(new String(prefixData).intern());
            attr.append(factorName(f));
            // The infix makes the ADOS key differ from the STANDARD key for the same factor, so
            // the two types can name different classes.
            if (t == Authenticator.Type.ADOS) {
                char[] adosData = new char[5];
                adosData[3] = (char) (0x4e9 ^ 0x486);
                adosData[1] = (char) (adosData[3] ^ 0xe);
                adosData[4] = (char) (adosData[1] ^ 0x12);
                adosData[0] = (char) (adosData[4] ^ 0x5d);
                adosData[2] = (char) (adosData[0] ^ 0x4a);
                attr.append(new String(adosData).intern());
            }
            char[] suffixData = new char[8];
            suffixData[3] = (char) (0xffffb5d1 ^ 0xffffb5a3);
            suffixData[7] = (char) (suffixData[3] ^ 0x1c);
            suffixData[4] = (char) (suffixData[3] ^ 1);
            suffixData[5] = (char) (suffixData[7] ^ 7);
            suffixData[2] = (char) (suffixData[5] ^ 0xc);
            suffixData[1] = (char) (suffixData[5] ^ 0x1f);
            suffixData[6] = (char) (suffixData[4] ^ 0x1c);
            suffixData[0] = (char) (suffixData[3] ^ 0x5c);
            attr.append(new String(suffixData).intern());
            // The default null returns null when the key is absent. A value stored under the key
            // with a type other than String is also not returned as a class name.
            authenticatorClass = bundle.getString(attr.toString(), null); // We need to find the authenticator...
        }
        return authenticatorClass;
    }

    /**
     * Builds an asset file path and returns the file's trimmed contents, which instantiate treats
     * as a class name. The path is a fixed prefix, then type.toString() and a separator for any
     * non-STANDARD type, then f.toString(), then a separator and the Bundle class name if one
     * exists, then a fixed suffix. For example, a STANDARD lookup with no Bundle entry yields
     * prefix, factor text and suffix, while an ADOS lookup with a Bundle entry inserts the type
     * text before the factor text and the class name after it. A missing file gives a logged
     * warning and null. Errors from listing or reading propagate as IOException.
     */
    private static String readAssetConfig(Context context, Bundle bundle, Factor f, Authenticator.Type type) throws IOException {
        String authenticatorClass = lookupClassName(bundle, f, type);

        StringBuilder path = new StringBuilder();
        char[] prefixData = new char[21];
        prefixData[16] = (char) (0xffffc665 ^ 0xffffc611);
        prefixData[15] = (char) (prefixData[16] ^ 0x17);
        prefixData[12] = (char) (prefixData[15] ^ 0x11);
        prefixData[4] = (char) (prefixData[15] ^ 6);
        prefixData[2] = (char) (prefixData[4] ^ 0x11);
        prefixData[19] = (char) (prefixData[15] ^ 0x3c);
        prefixData[8] = (char) (prefixData[4] ^ 6);
        prefixData[10] = (char) (prefixData[8] ^ 0x17);
        prefixData[5] = (char) (prefixData[10] ^ 0x1a);
        prefixData[18] = (char) (prefixData[16] ^ 6);
        prefixData[6] = (char) (prefixData[18] ^ 6);
        prefixData[14] = (char) (prefixData[12] ^ 0x13);
        prefixData[1] = (char) (prefixData[6] ^ 1);
        prefixData[0] = (char) (prefixData[8] ^ 0x22);
        prefixData[9] = (char) (prefixData[5] ^ 0xf);
        prefixData[3] = (char) (prefixData[2] ^ 0x1c);
        prefixData[13] = (char) (prefixData[5] ^ 0x28);
        prefixData[11] = (char) (prefixData[9] ^ 0xe);
        prefixData[17] = (char) (prefixData[3] ^ 7);
        prefixData[7] = (char) (prefixData[12] ^ 0x1b);
        prefixData[20] = (char) (prefixData[8] ^ 0x3c);
        path.append(new String(prefixData).intern());
        char[] separatorChar = { (char) (0x1dd6 ^ 0x1d89) };
        String separator = new String(separatorChar).intern();
        // STANDARD paths carry no type segment, so STANDARD and ADOS paths for one factor differ
        // only by that segment.
        if (type != Authenticator.Type.STANDARD) {
            path.append(type.toString());
            path.append(separator);
        }
        path.append(f.toString());
        // With a Bundle entry, the class name becomes part of the file name. Two bundles naming
        // different classes therefore read different asset files.
        if (authenticatorClass != null) {
            path.append(separator);
            path.append(authenticatorClass); // We're appending the classname to make the config name unique.
        }
        char[] suffixData = new char[4];
        suffixData[3] = (char) (0xffffed6a ^ 0xffffed10);
        suffixData[0] = (char) (suffixData[3] ^ 0x54);
        suffixData[1] = (char) (suffixData[0] ^ 0x4d);
        suffixData[2] = (char) (suffixData[1] ^ 0xf);
        path.append(new String(suffixData).intern());
        String configFilePath = path.toString();
        AssetManager mgr = context.getAssets();
        char[] emptyChar = new char[0];
        String empty = new String(emptyChar).intern();
        // The file is looked for among the names returned by listing this path. If mgr.list
        // returns null, the for loop below throws NullPointerException, which propagates to the
        // caller.
        String[] arr = mgr.list(empty);
        boolean found = false;
        for (String item : arr) {
            // The match ignores case, but the file is then opened with the path exactly as built,
            // not with the matching listed name.
            if (configFilePath.equalsIgnoreCase(item)) {
                found = true;
                break;
            }
        }
        if (found == true) {
            // readStream joins the lines with no separator, and trim removes surrounding
            // whitespace. A class name in a one-line file is returned as written.
            return readStream(context.getAssets().open(configFilePath)).trim();
        } else {
            // No matching asset: a warning is built from f.toString() followed by fixed text and
            // logged under a fixed tag. Returning null makes instantiate report no class, so the
            // factor is skipped rather than failing.
            char[] msgData = new char[48];
            msgData[26] = (char) (0xffff8f6f ^ 0xffff8f1b);
            msgData[40] = (char) (msgData[26] ^ 0x1d);
            msgData[21] = (char) (msgData[40] ^ 7);
            msgData[15] = (char) (msgData[40] ^ 0x49);
            msgData[12] = (char) (msgData[21] ^ 3);
            msgData[45] = (char) (msgData[40] ^ 0xc);
            msgData[36] = (char) (msgData[15] ^ 0);
            msgData[25] = (char) (msgData[45] ^ 4);
            msgData[41] = (char) (msgData[25] ^ 0x12);
            msgData[30] = (char) (msgData[36] ^ 0x49);
            msgData[44] = (char) (msgData[26] ^ 6);
            msgData[47] = (char) (msgData[25] ^ 0x4f);
            msgData[35] = (char) (msgData[21] ^ 0x1a);
            msgData[7] = (char) (msgData[15] ^ 0);
            msgData[6] = (char) (msgData[45] ^ 0x17);
            msgData[2] = (char) (msgData[15] ^ 0x41);
            msgData[31] = (char) (msgData[36] ^ 0x53);
            msgData[11] = (char) (msgData[30] ^ 8);
            msgData[4] = (char) (msgData[41] ^ 7);
            msgData[1] = (char) (msgData[40] ^ 0xf);
            msgData[33] = (char) (msgData[4] ^ 0x1a);
            msgData[42] = (char) (msgData[25] ^ 0x15);
            msgData[9] = (char) (msgData[15] ^ 0x59);
            msgData[19] = (char) (msgData[30] ^ 1);
            msgData[43] = (char) (msgData[33] ^ 0xb);
            msgData[22] = (char) (msgData[33] ^ 0x1a);
            msgData[20] = (char) (msgData[9] ^ 0x1c);
            msgData[16] = (char) (msgData[2] ^ 0);
            msgData[18] = (char) (msgData[42] ^ 0);
            msgData[27] = (char) (msgData[7] ^ 0x4f);
            msgData[0] = (char) (msgData[30] ^ 0x49);
            msgData[29] = (char) (msgData[47] ^ 0xe);
            msgData[23] = (char) (msgData[40] ^ 0);
            msgData[8] = (char) (msgData[31] ^ 0x17);
            msgData[13] = (char) (msgData[4] ^ 0x1d);
            msgData[37] = (char) (msgData[23] ^ 0x1b);
            msgData[38] = (char) (msgData[18] ^ 0x11);
            msgData[46] = (char) (msgData[15] ^ 0x44);
            msgData[10] = (char) (msgData[19] ^ 6);
            msgData[32] = (char) (msgData[30] ^ 0x49);
            msgData[17] = (char) (msgData[38] ^ 0x10);
            msgData[34] = (char) (msgData[31] ^ 0x1c);
            msgData[5] = (char) (msgData[30] ^ 6);
            msgData[39] = (char) (msgData[37] ^ 0x15);
            msgData[3] = (char) (msgData[18] ^ 0x17);
            msgData[14] = (char) (msgData[2] ^ 2);
            msgData[28] = (char) (msgData[17] ^ 7);
            msgData[24] = (char) (msgData[16] ^ 2);
            String msg = new String(msgData).intern();
            String msg2 = f.toString()+msg;
            char[] tagData = new char[4];
            tagData[0] = (char) (0xffffb895 ^ 0xffffb8d1);
            tagData[2] = (char) (tagData[0] ^ 0xb);
            tagData[1] = (char) (tagData[0] ^ 5);
            tagData[3] = (char) (tagData[1] ^ 0xf);
            String tag = new String(tagData).intern();
            Log.w(tag, msg2);
            return null;
        }
    }

    /**
     * Reads the whole stream as lines and concatenates them with the line terminators removed. For
     * example, the content a, newline, b, newline gives ab. The finally block closes the reader
     * and the stream whether or not reading throws. Bytes are decoded with the platform default
     * charset, because InputStreamReader is built without one.
     */
    private static String readStream(InputStream is) throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(is));
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } finally {
            if (reader != null) {
                reader.close();
            }
            is.close();
        }
        return sb.toString();
    }

    /**
     * Creates the first-pass object for one factor. PATTERN, FINGERPRINT, PASSCODE, OTP and SILENT
     * use built-in classes. FACE, EYE, HAND and VOICE are loaded by reflection from asset
     * configuration. Any other factor falls to default and yields null. An Exception from
     * construction is logged and turns into null. The object is returned only when isSupported is
     * true, so a null return always means skip this factor.
     */
    private Authenticator createAuthenticator(Context context, Bundle bundle, Factor f) {
        Authenticator authenticator = null;
        try {
            switch(f) {
                case PATTERN:
                    authenticator = new PatternAuthenticator(context, config);
                    break;
                case FINGERPRINT:
                    // Only the fingerprint authenticator receives the Bundle passed to start.
                    authenticator = new FingerprintAuthenticator(context, config, bundle);
                    break;
                case PASSCODE:
                    authenticator = new PasscodeAuthenticator(context, config);
                    break;
                case FACE:
                case EYE:
                case HAND:
                case VOICE:
                    // instantiate returns AuthenticatorBootstrap, and this assignment compiles
                    // only because that type is an Authenticator, so every factor on this branch
                    // is later bootstrapped by loadAuthenticators. A null result, when no asset
                    // file matches, means the factor is skipped.
                    authenticator = instantiate(context, bundle, f, Authenticator.Type.STANDARD);
                    break;
                case OTP:
                    authenticator = new OtpAuthenticator(context, config);
                    break;
                case SILENT:
                    authenticator = new SilentAuthenticator(context, config);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // The warning text is fixed text, then f.toString(), then more fixed text, built from
            // character codes and logged with the exception under a fixed tag.
            char[] msgData = new char[17];
            msgData[0] = (char) (0x3d8f ^ 0x3dc9);
            msgData[2] = (char) (msgData[0] ^ 0x2f);
            msgData[16] = (char) (msgData[0] ^ 0x66);
            msgData[7] = (char) (msgData[2] ^ 0x1d);
            msgData[3] = (char) (msgData[2] ^ 5);
            msgData[14] = (char) (msgData[0] ^ 0x32);
            msgData[9] = (char) (msgData[7] ^ 0x54);
            msgData[12] = (char) (msgData[3] ^ 9);
            msgData[11] = (char) (msgData[0] ^ 0x34);
            msgData[15] = (char) (msgData[7] ^ 0x11);
            msgData[4] = (char) (msgData[2] ^ 0xc);
            msgData[1] = (char) (msgData[11] ^ 0x13);
            msgData[10] = (char) (msgData[9] ^ 0x43);
            msgData[6] = (char) (msgData[1] ^ 0x41);
            msgData[8] = (char) (msgData[2] ^ 6);
            msgData[13] = (char) (msgData[14] ^ 0x15);
            msgData[5] = (char) (msgData[1] ^ 5);
            String msg = new String(msgData).intern();
            String msg1 = f.toString();
            char[] msg2Data = new char[15];
            msg2Data[7] = (char) (0x26ef ^ 0x269b);
            msg2Data[11] = (char) (msg2Data[7] ^ 0);
            msg2Data[0] = (char) (msg2Data[11] ^ 0x54);
            msg2Data[1] = (char) (msg2Data[7] ^ 0x15);
            msg2Data[14] = (char) (msg2Data[7] ^ 0x5a);
            msg2Data[13] = (char) (msg2Data[0] ^ 0x52);
            msg2Data[5] = (char) (msg2Data[11] ^ 0x11);
            msg2Data[8] = (char) (msg2Data[5] ^ 0xc);
            msg2Data[6] = (char) (msg2Data[7] ^ 0x1a);
            msg2Data[4] = (char) (msg2Data[5] ^ 0xd);
            msg2Data[2] = (char) (msg2Data[1] ^ 0x14);
            msg2Data[10] = (char) (msg2Data[2] ^ 0x14);
            msg2Data[3] = (char) (msg2Data[4] ^ 0x1c);
            msg2Data[9] = (char) (msg2Data[5] ^ 6);
            msg2Data[12] = (char) (msg2Data[6] ^ 1);
            String msg2 = msg+msg1+new String(msg2Data).intern();
            char[] tagData = new char[4];
            tagData[0] = (char) (0xffffcfbb ^ 0xffffcfff);
            tagData[3] = (char) (tagData[0] ^ 0xa);
            tagData[2] = (char) (tagData[0] ^ 0xb);
            tagData[1] = (char) (tagData[3] ^ 0xf);
            String tag = new String(tagData).intern();
            Log.w(tag, msg2, e);
        }

        // Filters out objects that exist but report they cannot run on this device. isSupported is
        // not inside the try, so an exception it throws ends the load through loadAuthenticators.
        if (authenticator != null && authenticator.isSupported()) {
            return authenticator;
        } else {
            return null;
        }
    }

    /**
     * Resolves a class name with readAssetConfig, loads it with Class.forName and creates it
     * through its no-argument constructor. No configured name gives null. A missing class, a
     * constructor without access, or an exception inside the constructor propagates as a checked
     * or runtime exception to the caller, which logs it. The new object must be an Authenticator
     * and also an AuthenticatorBootstrap, or a RuntimeException is thrown.
     */
    private static AuthenticatorBootstrap instantiate(Context context, Bundle bundle, Factor f, Authenticator.Type type) throws Exception {
        String clzName = readAssetConfig(context, bundle, f, type);

        if(clzName == null) {
            return null;
        }
        Class<?> clz = Class.forName(clzName);
        Object factory = clz.newInstance();
        // Fixed text placed before the factor in both exception messages below.
        char[] prefixData = new char[4];
        prefixData[2] = (char) (0x75d4 ^ 0x75b1);
        prefixData[0] = (char) (prefixData[2] ^ 0x31);
        prefixData[3] = (char) (prefixData[2] ^ 0x45);
        prefixData[1] = (char) (prefixData[0] ^ 0x3c);
        String prefix = new String(prefixData).intern();

        // First check: the configured class is not an Authenticator at all. The message is prefix,
        // factor text and fixed text.
        if (!(factory instanceof Authenticator)) {
            String msg1 = f.toString();
            char[] msgData = new char[62];
            msgData[1] = (char) (0xfffff10f ^ 0xfffff16e);
            msgData[5] = (char) (msgData[1] ^ 4);
            msgData[37] = (char) (msgData[5] ^ 0x45);
            msgData[25] = (char) (msgData[37] ^ 0x4d);
            msgData[20] = (char) (msgData[5] ^ 0xb);
            msgData[59] = (char) (msgData[1] ^ 2);
            msgData[15] = (char) (msgData[1] ^ 5);
            msgData[54] = (char) (msgData[1] ^ 0x15);
            msgData[4] = (char) (msgData[20] ^ 6);
            msgData[6] = (char) (msgData[59] ^ 0xd);
            msgData[53] = (char) (msgData[37] ^ 0x4e);
            msgData[30] = (char) (msgData[4] ^ 0xd);
            msgData[60] = (char) (msgData[53] ^ 0xb);
            msgData[13] = (char) (msgData[59] ^ 0x11);
            msgData[2] = (char) (msgData[4] ^ 0x1d);
            msgData[48] = (char) (msgData[6] ^ 0x1a);
            msgData[11] = (char) (msgData[15] ^ 0x10);
            msgData[21] = (char) (msgData[48] ^ 0x1b);
            msgData[50] = (char) (msgData[4] ^ 0x1a);
            msgData[58] = (char) (msgData[54] ^ 0x15);
            msgData[56] = (char) (msgData[21] ^ 0x1d);
            msgData[26] = (char) (msgData[25] ^ 0x1d);
            msgData[36] = (char) (msgData[11] ^ 0x11);
            msgData[44] = (char) (msgData[48] ^ 0);
            msgData[55] = (char) (msgData[53] ^ 0xb);
            msgData[29] = (char) (msgData[1] ^ 0xc);
            msgData[34] = (char) (msgData[55] ^ 0x11);
            msgData[7] = (char) (msgData[20] ^ 0x1a);
            msgData[51] = (char) (msgData[30] ^ 0x45);
            msgData[46] = (char) (msgData[15] ^ 7);
            msgData[49] = (char) (msgData[37] ^ 0x4f);
            msgData[24] = (char) (msgData[25] ^ 4);
            msgData[18] = (char) (msgData[36] ^ 0x16);
            msgData[14] = (char) (msgData[5] ^ 0x45);
            msgData[17] = (char) (msgData[24] ^ 0xc);
            msgData[28] = (char) (msgData[56] ^ 0x17);
            msgData[57] = (char) (msgData[26] ^ 0x16);
            msgData[40] = (char) (msgData[17] ^ 0x11);
            msgData[47] = (char) (msgData[51] ^ 0x41);
            msgData[42] = (char) (msgData[44] ^ 0x11);
            msgData[32] = (char) (msgData[57] ^ 0x12);
            msgData[31] = (char) (msgData[49] ^ 1);
            msgData[22] = (char) (msgData[32] ^ 0);
            msgData[35] = (char) (msgData[18] ^ 0x1b);
            msgData[10] = (char) (msgData[30] ^ 4);
            msgData[8] = (char) (msgData[47] ^ 8);
            msgData[45] = (char) (msgData[14] ^ 0x49);
            msgData[61] = (char) (msgData[34] ^ 0x5a);
            msgData[33] = (char) (msgData[29] ^ 0x4d);
            msgData[23] = (char) (msgData[1] ^ 0x41);
            msgData[43] = (char) (msgData[1] ^ 0xf);
            msgData[27] = (char) (msgData[37] ^ 0x4c);
            msgData[52] = (char) (msgData[25] ^ 4);
            msgData[39] = (char) (msgData[18] ^ 6);
            msgData[9] = (char) (msgData[26] ^ 0x13);
            msgData[3] = (char) (msgData[18] ^ 7);
            msgData[38] = (char) (msgData[52] ^ 0x28);
            msgData[41] = (char) (msgData[13] ^ 0x1a);
            msgData[16] = (char) (msgData[21] ^ 0);
            msgData[19] = (char) (msgData[24] ^ 0x49);
            msgData[12] = (char) (msgData[4] ^ 7);
            msgData[0] = (char) (msgData[58] ^ 0x41);
            String all = prefix+msg1+new String(msgData).intern();
            throw new RuntimeException(all);
        }

        // Only objects that can be bootstrapped are accepted, matching the return type.
        if (factory instanceof  AuthenticatorBootstrap) {
            return (AuthenticatorBootstrap)factory;
        }
        // Reached when the class is an Authenticator but not an AuthenticatorBootstrap. The
        // exception carries a second fixed message after the same prefix and factor text.
        String msg1 = f.toString();
        char[] msgData = new char[69];
        msgData[14] = (char) (0xffffde0c ^ 0xffffde2c);
        msgData[2] = (char) (msgData[14] ^ 0x55);
        msgData[51] = (char) (msgData[14] ^ 0x54);
        msgData[34] = (char) (msgData[14] ^ 0x54);
        msgData[62] = (char) (msgData[14] ^ 0x45);
        msgData[41] = (char) (msgData[14] ^ 0x41);
        msgData[42] = (char) (msgData[62] ^ 8);
        msgData[64] = (char) (msgData[34] ^ 0x12);
        msgData[10] = (char) (msgData[41] ^ 0);
        msgData[65] = (char) (msgData[10] ^ 0);
        msgData[19] = (char) (msgData[65] ^ 0x41);
        msgData[46] = (char) (msgData[14] ^ 0x55);
        msgData[45] = (char) (msgData[46] ^ 0x34);
        msgData[53] = (char) (msgData[62] ^ 6);
        msgData[38] = (char) (msgData[34] ^ 0x30);
        msgData[31] = (char) (msgData[19] ^ 0x4e);
        msgData[8] = (char) (msgData[38] ^ 0x2d);
        msgData[11] = (char) (msgData[53] ^ 0x17);
        msgData[7] = (char) (msgData[10] ^ 0x15);
        msgData[59] = (char) (msgData[10] ^ 8);
        msgData[55] = (char) (msgData[42] ^ 0x19);
        msgData[15] = (char) (msgData[41] ^ 5);
        msgData[22] = (char) (msgData[64] ^ 0x12);
        msgData[16] = (char) (msgData[65] ^ 0xe);
        msgData[9] = (char) (msgData[31] ^ 0xd);
        msgData[20] = (char) (msgData[45] ^ 0x2f);
        msgData[3] = (char) (msgData[41] ^ 0x15);
        msgData[39] = (char) (msgData[53] ^ 0x1a);
        msgData[26] = (char) (msgData[20] ^ 0x1e);
        msgData[61] = (char) (msgData[41] ^ 0x15);
        msgData[68] = (char) (msgData[11] ^ 0x5a);
        msgData[44] = (char) (msgData[34] ^ 0x17);
        msgData[37] = (char) (msgData[9] ^ 0x43);
        msgData[36] = (char) (msgData[2] ^ 0x10);
        msgData[58] = (char) (msgData[8] ^ 0x49);
        msgData[0] = (char) (msgData[3] ^ 0x54);
        msgData[52] = (char) (msgData[39] ^ 0x10);
        msgData[67] = (char) (msgData[37] ^ 0x45);
        msgData[13] = (char) (msgData[31] ^ 0x1c);
        msgData[21] = (char) (msgData[20] ^ 1);
        msgData[1] = (char) (msgData[8] ^ 8);
        msgData[54] = (char) (msgData[21] ^ 0xe);
        msgData[28] = (char) (msgData[58] ^ 0x45);
        msgData[57] = (char) (msgData[8] ^ 0x1b);
        msgData[66] = (char) (msgData[13] ^ 0x11);
        msgData[35] = (char) (msgData[22] ^ 0x1c);
        msgData[17] = (char) (msgData[9] ^ 6);
        msgData[25] = (char) (msgData[52] ^ 4);
        msgData[23] = (char) (msgData[59] ^ 0x49);
        msgData[33] = (char) (msgData[0] ^ 0);
        msgData[49] = (char) (msgData[57] ^ 0x17);
        msgData[27] = (char) (msgData[23] ^ 0x4c);
        msgData[48] = (char) (msgData[45] ^ 0x29);
        msgData[47] = (char) (msgData[15] ^ 0x10);
        msgData[18] = (char) (msgData[11] ^ 7);
        msgData[63] = (char) (msgData[25] ^ 0x1f);
        msgData[29] = (char) (msgData[21] ^ 2);
        msgData[6] = (char) (msgData[33] ^ 0x4e);
        msgData[32] = (char) (msgData[10] ^ 0x15);
        msgData[50] = (char) (msgData[18] ^ 0x1d);
        msgData[30] = (char) (msgData[36] ^ 0);
        msgData[24] = (char) (msgData[2] ^ 0x1c);
        msgData[40] = (char) (msgData[52] ^ 7);
        msgData[43] = (char) (msgData[50] ^ 7);
        msgData[56] = (char) (msgData[68] ^ 0x41);
        msgData[12] = (char) (msgData[21] ^ 0);
        msgData[4] = (char) (msgData[50] ^ 6);
        msgData[60] = (char) (msgData[30] ^ 0xb);
        msgData[5] = (char) (msgData[60] ^ 0xb);
        String all = prefix+msg1+new String(msgData).intern();
        throw new RuntimeException(all);
    }

    /**
     * Creates the second-pass task for one factor. Every factor is tried through reflection with
     * the ADOS type, unlike the first pass, which uses built-in classes for some factors. An
     * Exception, including a class of the wrong type, is logged and treated as no task. Only a
     * task that reports isSupported is returned.
     */
    private AuthenticatorTask createAdos(Context context, Bundle bundle, Factor f) {
        AuthenticatorTask task = null;
        try {
            task = instantiateAdos(context, bundle, f);
        } catch (Exception e) {
            // The warning is fixed text, f.toString() and further fixed text, logged with the
            // exception under a fixed tag.
            char[] msgData = new char[17];
            msgData[4] = (char) (0xffff877e ^ 0xffff871b);
            msgData[13] = (char) (msgData[4] ^ 4);
            msgData[0] = (char) (msgData[13] ^ 0x27);
            msgData[15] = (char) (msgData[0] ^ 0x23);
            msgData[11] = (char) (msgData[0] ^ 0x34);
            msgData[6] = (char) (msgData[15] ^ 0x45);
            msgData[8] = (char) (msgData[6] ^ 0x4f);
            msgData[2] = (char) (msgData[11] ^ 0x1b);
            msgData[9] = (char) (msgData[15] ^ 0x45);
            msgData[1] = (char) (msgData[8] ^ 0xe);
            msgData[12] = (char) (msgData[1] ^ 4);
            msgData[5] = (char) (msgData[4] ^ 1);
            msgData[14] = (char) (msgData[4] ^ 0x11);
            msgData[3] = (char) (msgData[6] ^ 0x4c);
            msgData[7] = (char) (msgData[4] ^ 0x11);
            msgData[10] = (char) (msgData[2] ^ 0xa);
            msgData[16] = (char) (msgData[8] ^ 0x4f);
            String msg = new String(msgData).intern();
            String msg1 = f.toString();
            char[] msg2Data = new char[20];
            msg2Data[17] = (char) (0xfffffd06 ^ 0xfffffd69);
            msg2Data[8] = (char) (msg2Data[17] ^ 0x1b);
            msg2Data[4] = (char) (msg2Data[17] ^ 0x3c);
            msg2Data[10] = (char) (msg2Data[4] ^ 0x36);
            msg2Data[3] = (char) (msg2Data[8] ^ 0x1b);
            msg2Data[14] = (char) (msg2Data[8] ^ 0x17);
            msg2Data[0] = (char) (msg2Data[10] ^ 0x45);
            msg2Data[18] = (char) (msg2Data[0] ^ 0x52);
            msg2Data[19] = (char) (msg2Data[4] ^ 0x7d);
            msg2Data[6] = (char) (msg2Data[3] ^ 0xe);
            msg2Data[7] = (char) (msg2Data[6] ^ 0x14);
            msg2Data[5] = (char) (msg2Data[0] ^ 0);
            msg2Data[13] = (char) (msg2Data[5] ^ 0x49);
            msg2Data[1] = (char) (msg2Data[18] ^ 0x33);
            msg2Data[11] = (char) (msg2Data[7] ^ 0x1b);
            msg2Data[12] = (char) (msg2Data[4] ^ 0x27);
            msg2Data[9] = (char) (msg2Data[14] ^ 0xb);
            msg2Data[2] = (char) (msg2Data[0] ^ 0x64);
            msg2Data[15] = (char) (msg2Data[1] ^ 0x20);
            msg2Data[16] = (char) (msg2Data[11] ^ 0x1a);
            String msg2 = msg+msg1+new String(msg2Data).intern();
            char[] tagData = new char[4];
            tagData[1] = (char) (0xffffc591 ^ 0xffffc5d0);
            tagData[2] = (char) (tagData[1] ^ 0xe);
            tagData[3] = (char) (tagData[2] ^ 1);
            tagData[0] = (char) (tagData[3] ^ 0xa);
            String tag = new String(tagData).intern();
            Log.w(tag, msg2, e);
        }

        // Same filter as the first pass. An exception from isSupported escapes to loadAdos and
        // ends the load through onError.
        if (task != null && task.isSupported()) {
            return task;
        } else {
            return null;
        }
    }

    /**
     * Adds one rule on top of instantiate: a configured ADOS class must also be an
     * AuthenticatorTask. A null from instantiate, when no asset matches, passes through both the
     * check and the cast as null.
     */
    private static AuthenticatorTask instantiateAdos(Context context, Bundle bundle, Factor f) throws Exception {
        AuthenticatorBootstrap bootstrap = instantiate(context, bundle, f, Authenticator.Type.ADOS);

        if(bootstrap != null && !(bootstrap instanceof AuthenticatorTask)) {
            // The exception message starts with this prefix, then the factor text, then fixed
            // text, all built from character codes.
            char[] prefixData = new char[4];
            prefixData[2] = (char) (0xfffffd17 ^ 0xfffffd72);
            prefixData[0] = (char) (prefixData[2] ^ 0x31);
            prefixData[3] = (char) (prefixData[0] ^ 0x74);
            prefixData[1] = (char) (prefixData[2] ^ 0xd);
            String prefix = new String(prefixData).intern();
            String msg1 = f.toString();
            char[] msgData = new char[66];
            msgData[57] = (char) (0xffff97f5 ^ 0xffff979b);
            msgData[5] = (char) (msgData[57] ^ 0xb);
            msgData[20] = (char) (msgData[57] ^ 0);
            msgData[53] = (char) (msgData[20] ^ 1);
            msgData[13] = (char) (msgData[53] ^ 0x1d);
            msgData[25] = (char) (msgData[57] ^ 3);
            msgData[11] = (char) (msgData[20] ^ 0x1a);
            msgData[55] = (char) (msgData[5] ^ 0x45);
            msgData[40] = (char) (msgData[25] ^ 2);
            msgData[33] = (char) (msgData[57] ^ 0x4e);
            msgData[38] = (char) (msgData[53] ^ 0x2e);
            msgData[29] = (char) (msgData[38] ^ 0x2c);
            msgData[58] = (char) (msgData[53] ^ 0x1b);
            msgData[2] = (char) (msgData[11] ^ 1);
            msgData[61] = (char) (msgData[57] ^ 8);
            msgData[41] = (char) (msgData[2] ^ 6);
            msgData[59] = (char) (msgData[61] ^ 3);
            msgData[7] = (char) (msgData[5] ^ 0x11);
            msgData[45] = (char) (msgData[55] ^ 0x48);
            msgData[31] = (char) (msgData[29] ^ 3);
            msgData[46] = (char) (msgData[45] ^ 0xd);
            msgData[30] = (char) (msgData[13] ^ 0x17);
            msgData[28] = (char) (msgData[30] ^ 0);
            msgData[50] = (char) (msgData[31] ^ 0xd);
            msgData[49] = (char) (msgData[59] ^ 0xc);
            msgData[52] = (char) (msgData[20] ^ 0x1a);
            msgData[27] = (char) (msgData[46] ^ 9);
            msgData[9] = (char) (msgData[59] ^ 6);
            msgData[12] = (char) (msgData[33] ^ 0x4f);
            msgData[56] = (char) (msgData[2] ^ 0x1c);
            msgData[24] = (char) (msgData[57] ^ 7);
            msgData[42] = (char) (msgData[12] ^ 0x2e);
            msgData[19] = (char) (msgData[13] ^ 0x52);
            msgData[22] = (char) (msgData[45] ^ 0x1c);
            msgData[0] = (char) (msgData[30] ^ 0x45);
            msgData[64] = (char) (msgData[22] ^ 0x11);
            msgData[36] = (char) (msgData[59] ^ 0);
            msgData[35] = (char) (msgData[57] ^ 6);
            msgData[54] = (char) (msgData[61] ^ 0x14);
            msgData[6] = (char) (msgData[40] ^ 1);
            msgData[16] = (char) (msgData[36] ^ 0xa);
            msgData[48] = (char) (msgData[20] ^ 0x1a);
            msgData[43] = (char) (msgData[22] ^ 1);
            msgData[63] = (char) (msgData[38] ^ 0x22);
            msgData[8] = (char) (msgData[49] ^ 0);
            msgData[65] = (char) (msgData[7] ^ 0x5a);
            msgData[51] = (char) (msgData[40] ^ 0xe);
            msgData[47] = (char) (msgData[6] ^ 0);
            msgData[17] = (char) (msgData[33] ^ 0x45);
            msgData[14] = (char) (msgData[8] ^ 0x49);
            msgData[62] = (char) (msgData[47] ^ 0xf);
            msgData[15] = (char) (msgData[64] ^ 1);
            msgData[10] = (char) (msgData[42] ^ 0x20);
            msgData[32] = (char) (msgData[51] ^ 0x15);
            msgData[44] = (char) (msgData[50] ^ 0x17);
            msgData[18] = (char) (msgData[33] ^ 0x53);
            msgData[23] = (char) (msgData[7] ^ 0x54);
            msgData[4] = (char) (msgData[0] ^ 0x48);
            msgData[60] = (char) (msgData[29] ^ 0x1f);
            msgData[34] = (char) (msgData[7] ^ 0);
            msgData[3] = (char) (msgData[48] ^ 0);
            msgData[26] = (char) (msgData[31] ^ 0x1e);
            msgData[39] = (char) (msgData[57] ^ 0xa);
            msgData[21] = (char) (msgData[7] ^ 0x1b);
            msgData[37] = (char) (msgData[34] ^ 0x54);
            msgData[1] = (char) (msgData[43] ^ 0x14);
            String all = prefix+msg1+new String(msgData).intern();
            throw new RuntimeException(all);
        }
        // Casting null yields null, so a factor with no ADOS configuration returns null, which
        // createAdos treats as skip.
        return (AuthenticatorTask)bootstrap;
    }

}
