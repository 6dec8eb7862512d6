/*
 * Defines an OTP-factor authenticator with software storage protection on top of
 * SilentAuthenticator, using BarcodeScanFragment for both its standard and alternate screens.
 * Secure storage scoped by getModelId carries its state: useAlternateFragment checks whether a key
 * is present, authenticate stores a value read from the options when that check fails, and
 * updateKey and reset remove entries. Enrollment either defers to the superclass when a boolean
 * flag is set in the options, or runs the authenticator check and returns KeyRegistrar update
 * results. Every name, key and version string is rebuilt per call from XOR-ed char constants.
 */
package com.qualevik.sdk.authenticator.authenticator;

import android.content.Context;
import android.os.Bundle;

import com.qualevik.sdk.authenticator.Authenticator;
import com.qualevik.sdk.authenticator.AuthenticatorResolver;
import com.qualevik.sdk.authenticator.capture.BarcodeScanFragment;
import com.qualevik.sdk.authenticator.certificate.KeyRegistrar;
import com.qualevik.sdk.authenticator.loader.BundleUtils;
import com.qualevik.sdk.authenticator.storage.SecureStorageProvider;

public class OtpAuthenticator extends SilentAuthenticator {

    public OtpAuthenticator(Context context, AuthenticatorResolver authenticatorResolver) {
        super(context, authenticatorResolver);
    }
    // Each of these helpers derives an obfuscated string from the given seed.
    private char[] removalKey(int $classId){
        char[] out = new char[13];
        // out[1] is the anchor here, so out[0], out[3] and out[12] read it before later slots read
        // them in turn.
        out[1] = (char) (0xffff998f ^ $classId);
        out[0] = (char) (out[1] ^ 5);
        out[3] = (char) (out[1] ^ 15);
        out[12] = (char) (out[1] ^ 0);
        out[8] = (char) (out[0] ^ 74);
        out[6] = (char) (out[1] ^ 21);
        out[2] = (char) (out[8] ^ 65);
        out[7] = (char) (out[6] ^ 4);
        out[11] = (char) (out[12] ^ 21);
        out[4] = (char) (out[0] ^ 74);
        out[10] = (char) (out[11] ^ 21);
        out[9] = (char) (out[3] ^ 10);
        out[5] = (char) (out[8] ^ 65);
        return out;
    }
    private char[] aliasKeys(int $classId){
        char[] out = new char[13];
        out[12] = (char) ($classId ^ 16282);
        out[0] = (char) (out[12] ^ 5);
        out[7] = (char) (out[0] ^ 20);
        out[9] = (char) (out[12] ^ 5);
        out[10] = (char) (out[0] ^ 5);
        out[2] = (char) (out[12] ^ 14);
        out[3] = (char) (out[7] ^ 30);
        out[11] = (char) (out[2] ^ 27);
        out[5] = (char) (out[2] ^ 0);
        out[6] = (char) (out[0] ^ 16);
        out[4] = (char) (out[6] ^ 90);
        out[1] = (char) (out[12] ^ 0);
        out[8] = (char) (out[3] ^ 64);
        return out;
    }
    private char[] existenceKey(int $classId){
        char[] out = new char[13];
        out[6] = (char) ($classId ^ 21931);
        out[11] = (char) (out[6] ^ 0);
        out[4] = (char) (out[11] ^ 90);
        out[12] = (char) (out[6] ^ 21);
        out[1] = (char) (out[6] ^ 21);
        out[3] = (char) (out[11] ^ 26);
        out[2] = (char) (out[1] ^ 14);
        out[8] = (char) (out[6] ^ 90);
        out[0] = (char) (out[4] ^ 74);
        out[7] = (char) (out[8] ^ 94);
        out[5] = (char) (out[4] ^ 65);
        out[10] = (char) (out[4] ^ 79);
        out[9] = (char) (out[8] ^ 74);
        return out;
    }
    private char[] versionNameKey(int $classId){
        char[] out = new char[7];
        out[4] = (char) ($classId ^ -22190);
        out[2] = (char) (out[4] ^ 0);
        out[5] = (char) (out[4] ^ 30);
        out[1] = (char) (out[2] ^ 30);
        out[0] = (char) (out[2] ^ 1);
        out[6] = (char) (out[5] ^ 30);
        out[3] = (char) (out[2] ^ 30);
        return out;
    }
    private char[] resetKey(int $classId){
        char[] out = new char[13];
        out[6] = (char) (0xffffb269 ^ $classId);
        out[2] = (char) (out[6] ^ 27);
        out[5] = (char) (out[2] ^ 0);
        out[10] = (char) (out[6] ^ 21);
        out[3] = (char) (out[6] ^ 26);
        out[12] = (char) (out[6] ^ 21);
        out[11] = (char) (out[10] ^ 21);
        out[4] = (char) (out[12] ^ 79);
        out[8] = (char) (out[10] ^ 79);
        out[9] = (char) (out[10] ^ 5);
        out[1] = (char) (out[8] ^ 79);
        out[7] = (char) (out[9] ^ 20);
        out[0] = (char) (out[10] ^ 5);
        return out;
    }

    @Override
    public void enrollWithValues(Authenticator.NamedValue[] namedValues, Bundle bundle, Authenticator.AuthCallback authCallback) throws Exception {
        // With the flag set, the superclass handles the whole enrollment and none of the code
        // below runs.
        if(hasFlag(bundle)){
            super.enrollWithValues(namedValues, bundle, authCallback);
        }else{
            // This is cleared first so a value left by an earlier call cannot get past the null
            // check below. checkAuthenticators has to set it again for enrollment to continue.
            availableNames = null;
            checkAuthenticators(namedValues, bundle, authCallback);
            // A failed check has already been delivered; nothing more is reported.
            if (availableNames == null) {
                return;
            }
            // KeyRegistrar.update gets the model id and options with a null final argument. Its
            // returned Bundle is merged into the shared result bundle before deliverResult sends
            // the outcome.
            getResultBundle().putAll(new KeyRegistrar().update(getContext(),getModelId(),bundle,null));
            deliverResult(false,0,null);
        }
    }

    @Override
    public void authenticate(String $username, Bundle $options, Authenticator.AuthCallback $callback) throws Exception {

        // The store happens only while useAlternateFragment finds no entry under its key, and it
        // runs before initialize.
        if(!useAlternateFragment()){
            SecureStorageProvider.storeValue(getContext(),getModelId(),readAttributeFromBundle($options));
        }
        initialize($username, $options, $callback);
        // Registration results join the result bundle before startWorker runs, which comes last.
        getResultBundle().putAll(new KeyRegistrar().register(getContext(),getModelId(),$options));

        startWorker();
    }

    @Override
    protected Class<?> getDefaultStandardFragmentClass() {
        // Both defaults are the same class, so the choice made by useAlternateFragment does not
        // change the default screen.
        return BarcodeScanFragment.class;
    }

    @Override
    protected Class<?> getDefaultAlternateFragmentClass() {
        return BarcodeScanFragment.class;
    }



    @Override
    protected String[] getExtensionNames() {

        // Java binds subtraction tighter than XOR, so the seed is (-52 - 1605509456) ^ 0xf8c7e187.
        // The returned array always holds exactly one name.
        return new String[]{new String(aliasKeys(-52 - 1605509456 ^ 0xf8c7e187)).intern()};

    }

    @Override
    public String getVendor() {
        // The inline array follows the anchor-and-XOR pattern starting from out[1]. The string is
        // rebuilt on every call, and intern returns one shared instance.
        char[] out = new char[30];
        out[1] = (char) (0xffffee3a ^ 0xffffee5b);
        out[19] = (char) (out[1] ^ 0x15);
        out[22] = (char) (out[1] ^ 0xf);
        out[20] = (char) (out[19] ^ 0x1c);
        out[7] = (char) (out[1] ^ 7);
        out[24] = (char) (out[1] ^ 8);
        out[0] = (char) (out[22] ^ 0x2a);
        out[21] = (char) (out[20] ^ 0xd);
        out[15] = (char) (out[20] ^ 0x38);
        out[5] = (char) (out[15] ^ 0x1f);
        out[4] = (char) (out[22] ^ 0x4e);
        out[10] = (char) (out[5] ^ 0x21);
        out[17] = (char) (out[10] ^ 0x2f);
        out[11] = (char) (out[20] ^ 0xd);
        out[18] = (char) (out[7] ^ 0x13);
        out[25] = (char) (out[24] ^ 0xa);
        out[13] = (char) (out[21] ^ 0x2a);
        out[27] = (char) (out[15] ^ 0x24);
        out[3] = (char) (out[7] ^ 8);
        out[9] = (char) (out[20] ^ 1);
        out[28] = (char) (out[3] ^ 1);
        out[29] = (char) (out[25] ^ 0x11);
        out[26] = (char) (out[4] ^ 0x41);
        out[8] = (char) (out[3] ^ 2);
        out[2] = (char) (out[20] ^ 7);
        out[6] = (char) (out[20] ^ 0xe);
        out[23] = (char) (out[11] ^ 0x11);
        out[16] = (char) (out[11] ^ 0x45);
        out[14] = (char) (out[26] ^ 0x35);
        out[12] = (char) (out[29] ^ 0x52);
        return new String(out).intern();
    }

    @Override
    protected boolean useAlternateFragment() throws Exception {
        // Storage is scoped by getModelId, and only the presence of the key counts, not its stored
        // value.
        return SecureStorageProvider.getStorageFor(getContext(),getModelId()).contains(new String(existenceKey(-90 - 829899617 ^ 0xeb33e99a)).intern());
    }

    @Override
    public boolean updateKey(String modelId, String packageName, boolean reset) throws Exception{
        // The entry is removed from storage scoped by getModelId(), not by the modelId argument,
        // which is only passed on to the superclass.
        if(reset) SecureStorageProvider.getStorageFor(getContext(),getModelId()).remove(new String(removalKey(92 - 766008864 ^ 0xd7903bd2)).intern());

        return super.updateKey(modelId,packageName,reset);

    }

    @Override
    public String getName() {
        // The same pattern is anchored at out[12]. Each slot must be assigned after the slot it
        // reads.
        char[] out = new char[16];
        out[12] = (char) (0xffffa2c4 ^ 0xffffa2e4);
        out[5] = (char) (out[12] ^ 0x6f);
        out[3] = (char) (out[5] ^ 0x21);
        out[9] = (char) (out[3] ^ 7);
        out[13] = (char) (out[3] ^ 0x21);
        out[2] = (char) (out[9] ^ 6);
        out[8] = (char) (out[3] ^ 2);
        out[10] = (char) (out[5] ^ 0x21);
        out[1] = (char) (out[12] ^ 0x41);
        out[14] = (char) (out[1] ^ 0x35);
        out[0] = (char) (out[13] ^ 0xb);
        out[11] = (char) (out[3] ^ 0xb);
        out[6] = (char) (out[12] ^ 0x46);
        out[15] = (char) (out[0] ^ 0x14);
        out[7] = (char) (out[10] ^ 8);
        out[4] = (char) (out[7] ^ 0x46);
        return new String(out).intern();
    }

    @Override
    public int getVersionCode() {
        return 1;
    }

    @Override
    public String getVersionName() {
        // The seed is int arithmetic evaluated left to right, and changing any term changes every
        // char of the version name.
        return new String(versionNameKey(374251268 - -243862142 - 32)).intern();
    }

    @Override
    public Authenticator.Protection getStorageProtection() {
        return Authenticator.Protection.SOFTWARE;
    }

    @Override
    public Authenticator.Factor getFactor() {
        return Authenticator.Factor.OTP;
    }

    @Override
    public void reset() throws Exception {

        // The superclass reset runs first. If it throws, the storage entry below is left in place.
        super.reset();
        SecureStorageProvider.getStorageFor(getContext(), getModelId()).remove(new String(resetKey(1446087516 - 1099553032 - 55)).intern());

    }

    @Override
    public String getModelId() {
        // This is rebuilt on each call. Its value scopes every SecureStorageProvider and
        // KeyRegistrar call in this class, so changing any constant here points them at different
        // stored data.
        char[] out = new char[36];
        out[11] = (char) (0x5b5b ^ 0x5b68);
        out[23] = (char) (out[11] ^ 0x1e);
        out[12] = (char) (out[11] ^ 0xb);
        out[1] = (char) (out[12] ^ 1);
        out[21] = (char) (out[12] ^ 0xc);
        out[17] = (char) (out[12] ^ 0);
        out[3] = (char) (out[17] ^ 0);
        out[31] = (char) (out[17] ^ 0x5e);
        out[7] = (char) (out[3] ^ 0xe);
        out[14] = (char) (out[1] ^ 8);
        out[8] = (char) (out[11] ^ 0x1e);
        out[32] = (char) (out[23] ^ 0x1a);
        out[19] = (char) (out[3] ^ 0x5a);
        out[27] = (char) (out[17] ^ 0xd);
        out[0] = (char) (out[14] ^ 0x52);
        out[5] = (char) (out[27] ^ 6);
        out[20] = (char) (out[1] ^ 0xf);
        out[18] = (char) (out[23] ^ 0);
        out[22] = (char) (out[20] ^ 4);
        out[6] = (char) (out[11] ^ 1);
        out[13] = (char) (out[12] ^ 0x15);
        out[28] = (char) (out[13] ^ 0x4b);
        out[26] = (char) (out[17] ^ 0x5c);
        out[15] = (char) (out[32] ^ 6);
        out[10] = (char) (out[21] ^ 6);
        out[30] = (char) (out[10] ^ 0xb);
        out[24] = (char) (out[26] ^ 0x54);
        out[16] = (char) (out[1] ^ 0x5c);
        out[35] = (char) (out[0] ^ 1);
        out[25] = (char) (out[20] ^ 0x53);
        out[29] = (char) (out[6] ^ 0xa);
        out[34] = (char) (out[0] ^ 0x5b);
        out[33] = (char) (out[0] ^ 0x52);
        out[4] = (char) (out[29] ^ 0x5a);
        out[2] = (char) (out[3] ^ 0x5b);
        out[9] = (char) (out[3] ^ 9);
        return new String(out).intern();
    }

    @Override
    protected boolean hasFlag(Bundle options) {

        char[] flagKey = new char[16];
        // flagKey[7] is the anchor. Every other slot is derived from it through slots assigned
        // earlier in this sequence.
        flagKey[7] = (char) (-46723 ^ -46834);
        flagKey[9] = (char) (flagKey[7] ^ 16);
        flagKey[6] = (char) (flagKey[9] ^ 13);
        flagKey[12] = (char) (flagKey[6] ^ 1);
        flagKey[2] = (char) (flagKey[12] ^ 31);
        flagKey[13] = (char) (flagKey[9] ^ 13);
        flagKey[11] = (char) (flagKey[12] ^ 6);
        flagKey[1] = (char) (flagKey[12] ^ 27);
        flagKey[10] = (char) (flagKey[1] ^ 0);
        flagKey[0] = (char) (flagKey[13] ^ 1);
        flagKey[14] = (char) (flagKey[1] ^ 33);
        flagKey[4] = (char) (flagKey[14] ^ 39);
        flagKey[3] = (char) (flagKey[10] ^ 32);
        flagKey[5] = (char) (flagKey[2] ^ 17);
        flagKey[8] = (char) (flagKey[2] ^ 17);
        flagKey[15] = (char) (flagKey[9] ^ 42);

        // false is passed as the fallback, so options without the key send enrollWithValues down
        // its own check path instead of the superclass.
        return BundleUtils.getBoolean(options,new String(flagKey).intern(),false);

    }

}
