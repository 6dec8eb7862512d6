/*
 * Holds one process-wide session object that other SDK code reads and writes through plain getters
 * and setters: the record and credential stores, the initializer, the Android context, the user
 * and app identifiers, the SDK and supported versions, the init options, the authenticator choice
 * UI and a Google API client. The constructor fills in only the label, and the field initialisers
 * only the default choice UI and the two flags, so every other getter returns null until its
 * setter has run. connectGoogleApi reads the stored context, so setContext must come first; it
 * builds and connects a SafetyNet-enabled client on its first call only.
 */
package com.qualevik.fido.client.sdk.core.context;

import android.content.Context;
import android.os.Bundle;

import com.qualevik.fido.client.sdk.core.IFidoSdk;
import com.qualevik.fido.client.sdk.init.CharTableDecryptor;
import com.qualevik.fido.client.sdk.matching.RegistrationProcessor;
import com.qualevik.fido.client.sdk.model.Version;
import com.qualevik.sdk.authenticator.AuthenticatorResolver;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.safetynet.SafetyNet;

import app.database.CredentialStore;
import app.database.RecordStore;

/**
 * A singleton class to hold necessary objects for the rest of the methods to work.
 */
public class SdkSession {

    /**
     * Created eagerly when the class is initialised, so getInstance never returns null and needs
     * no locking.
     */
    private static SdkSession instance = new SdkSession();

    private RecordStore recordStore;
    private CredentialStore credentialStore;
    private CharTableDecryptor initializer;
    private Context context;
    private String userId;
    private RegistrationProcessor uafManager;
    private GoogleApiClient googleApiClient;

    private Version sdkVersion;
    private AuthenticatorResolver authenticator;

    private Version[] supportedVersions;
    private Bundle initOptions;
    /**
     * Volatile, so a value written by setInitialised on one thread is seen by isInitialised on
     * another; the other fields are not volatile.
     */
    private volatile boolean initialised = false;
    private boolean connectionRequested;
    private String label;
    /**
     * Stays Standard until setChoiceUi runs; setChoiceUi stores whatever it is given, null
     * included.
     */
    private IFidoSdk.AuthenticatorChoiceUI choiceUi = IFidoSdk.AuthenticatorChoiceUI.Standard;
    private String appId;

    /**
     * Private, so the static instance is the only SdkSession that can exist.
     */
    private SdkSession() {
        // Label is assembled from an encoded character table
        char[] chars = new char[7];
        // Each element after this one is derived by XOR from an element assigned in an earlier
        // statement, so these statements only work in this order; the finished string is interned
        // and is what getLabel returns.
        chars[6] = (char) (0x563a ^ 0x5651);
        chars[1] = (char) (chars[6] ^ 0xa);
        chars[2] = (char) (chars[1] ^ 0xe);
        chars[4] = (char) (chars[2] ^ 0x3c);
        chars[3] = (char) (chars[1] ^ 0xf);
        chars[0] = (char) (chars[4] ^ 0x17);
        chars[5] = (char) (chars[0] ^ 0x20);
        label = new String(chars).intern();
    }

    public static SdkSession getInstance() {
        return instance;
    }

    public Version[] getSupportedVersions() {
        return supportedVersions;
    }

    public Bundle getInitOptions() {
        return initOptions;
    }

    public RegistrationProcessor getUafManager() {
        return uafManager;
    }

    public GoogleApiClient getGoogleApiClient() {
        return googleApiClient;
    }

    public String getAppId() {
        return appId;
    }

    public AuthenticatorResolver getAuthenticator() {
        return authenticator;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setInitOptions(Bundle initOptions) {
        // A null argument is replaced by an empty Bundle, so once this has been called
        // getInitOptions never returns null.
        this.initOptions = initOptions != null ? initOptions : new Bundle();
    }

    public void setChoiceUi(IFidoSdk.AuthenticatorChoiceUI choiceUi) {
        this.choiceUi = choiceUi;
    }

    public void setRecordStore(RecordStore recordStore) {
        this.recordStore = recordStore;
    }

    public void setCredentialStore(CredentialStore credentialStore) {
        this.credentialStore = credentialStore;
    }

    public void setInitializer(CharTableDecryptor initializer) {
        this.initializer = initializer;
    }

    public void setUafManager(RegistrationProcessor uafManager) {
        this.uafManager = uafManager;
    }

    public void setSdkVersion(Version sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setAuthenticator(AuthenticatorResolver authenticator) {
        this.authenticator = authenticator;
    }

    /**
     * The builder uses the context from setContext, so that must be called before this method.
     */
    public void connectGoogleApi(GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                                 GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {

        // Only the first call builds and connects a client; on later calls the callbacks and
        // listener passed in are ignored and never registered.
        if (!connectionRequested) {
            // getInstance returns this same object, so this stores the new client on the current
            // session exactly as setGoogleApiClient would.
            SdkSession
                    .getInstance()
                    .setGoogleApiClient(new GoogleApiClient.Builder(context)
                            .addApi(SafetyNet.API)
                            .addConnectionCallbacks(connectionCallbacks)
                            .addOnConnectionFailedListener(onConnectionFailedListener)
                            .build());

            SdkSession.getInstance().getGoogleApiClient().connect();
        }

        // Set after the block, so it stays false if building or connecting throws; nothing in this
        // class resets it to false.
        connectionRequested = true;
    }

    public void setGoogleApiClient(GoogleApiClient googleApiClient) {
        this.googleApiClient = googleApiClient;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setInitialised(boolean initialised) {
        this.initialised = initialised;
    }

    public void setSupportedVersions(Version[] supportedVersions) {
        this.supportedVersions = supportedVersions;
    }

    public IFidoSdk.AuthenticatorChoiceUI getChoiceUi() {
        return choiceUi;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public boolean isConnectionRequested() {
        return connectionRequested;
    }

    public CharTableDecryptor getInitializer() {
        return initializer;
    }

    public Context getContext() {
        return context;
    }

    public String getUserId() {
        return userId;
    }

    public CredentialStore getCredentialStore() {
        return credentialStore;
    }

    public RecordStore getRecordStore() {
        return recordStore;
    }

    public boolean isInitialised() {
        return initialised;
    }

    public String getLabel() {
        return label;
    }

    public Version getSdkVersion() {
        return sdkVersion;
    }
}
