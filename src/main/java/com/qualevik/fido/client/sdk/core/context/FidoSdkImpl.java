/*
 * Implements the IFidoSdk entry point as a thin facade that forwards each call to one of fifteen
 * collaborator objects created with the instance, or to the SdkSession and LocationTracker
 * singletons. The constructor must receive a non-null Context and stores it in SdkSession, where
 * the choice UI accessors and the locator methods read session state. Asynchronous calls start
 * work on a collaborator and hand that same collaborator back cast to IUafClientOperation, so
 * repeated calls of one kind return one object. Shorter overloads fill in defaults, such as the
 * UnregisteredEmbedded filter, null options or a null username, and funnel into a fuller overload.
 */
package com.qualevik.fido.client.sdk.core.context;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.auth.store.AuthenticatorFilterImpl;
import app.auth.store.DiscoveryProvider;
import app.auth.store.UafDiscoverOperation;
import app.expiry.UafNotifier;
import app.expiry.UafOperationClient;
import app.extras.OotpGenerator;
import app.extras.OtpOperation;

import com.qualevik.fido.client.sdk.attestation.LocationTracker;
import com.qualevik.fido.client.sdk.auth.AuthenticationOperation;
import com.qualevik.fido.client.sdk.auth.UafAuthenticationClient;
import com.qualevik.fido.client.sdk.core.AuthenticationCallback;
import com.qualevik.fido.client.sdk.core.Error;
import com.qualevik.fido.client.sdk.core.IFidoSdk;
import com.qualevik.fido.client.sdk.core.ILocationListener;
import com.qualevik.fido.client.sdk.core.INotifyUafResultCallback;
import com.qualevik.fido.client.sdk.core.IUafAuthenticationCallback;
import com.qualevik.fido.client.sdk.core.IUafAuthenticationExCallback;
import com.qualevik.fido.client.sdk.core.IUafCheckForRegistrationsCallback;
import com.qualevik.fido.client.sdk.core.IUafCheckPolicyCallback;
import com.qualevik.fido.client.sdk.core.IUafClientOperation;
import com.qualevik.fido.client.sdk.core.IUafDeregistrationCallback;
import com.qualevik.fido.client.sdk.core.IUafDiscoverCallback;
import com.qualevik.fido.client.sdk.core.IUafInitialiseCallback;
import com.qualevik.fido.client.sdk.core.IUafRegistrationCallback;
import com.qualevik.fido.client.sdk.core.IUafRegistrationExCallback;
import com.qualevik.fido.client.sdk.core.INotifyResultCallback;
import com.qualevik.fido.client.sdk.core.OOTPGenerationCallback;
import com.qualevik.fido.client.sdk.core.OOTPGenerationParams;
import com.qualevik.fido.client.sdk.dereg.AaidDeregistrar;
import com.qualevik.fido.client.sdk.dereg.DeregistrationManager;
import com.qualevik.fido.client.sdk.dereg.DeregistrationOperation;
import com.qualevik.fido.client.sdk.dereg.KeyDeregistrar;
import com.qualevik.fido.client.sdk.exception.UafProcessingException;
import com.qualevik.fido.client.sdk.init.AuthenticatorInitialiser;
import com.qualevik.fido.client.sdk.init.SdkInitialiser;
import com.qualevik.fido.client.sdk.matching.CheckRegistrationsOperation;
import com.qualevik.fido.client.sdk.matching.PolicyChecker;
import com.qualevik.fido.client.sdk.matching.RegistrationOperation;
import com.qualevik.fido.client.sdk.matching.UafCheckPolicyOperation;
import com.qualevik.fido.client.sdk.model.Authenticator;
import com.qualevik.fido.client.sdk.model.AuthenticatorReg;
import com.qualevik.fido.client.sdk.model.DiscoveryData;
import com.qualevik.fido.client.sdk.reg.RegistrationClient;
import com.qualevik.fido.client.sdk.reg.RegistrationLauncher;
import com.qualevik.fido.client.sdk.state.AuthenticatorLockState;
import com.qualevik.fido.client.sdk.state.DefaultKeyInfoRepository;
import com.qualevik.fido.client.sdk.state.DeviceStateCollector;
import com.qualevik.fido.client.sdk.state.EmbeddedAuthenticatorState;
import com.qualevik.fido.client.sdk.state.StateLockHandler;
import com.qualevik.fido.client.sdk.state.StateProvider;
import com.qualevik.fido.client.sdk.state.StateRecordList;
import com.qualevik.fido.client.sdk.state.StateStore;
import com.qualevik.fido.client.sdk.state.StateUpdater;

import com.qualevik.sdk.authenticator.AuthenticatorResolver;

import java.util.List;

public class FidoSdkImpl implements IFidoSdk {

    /**
     * Each collaborator is created once per facade and kept for its lifetime. The concrete classes
     * matter: many methods cast them to IUafClientOperation, and two cast initialiser to
     * SdkInitialiser, so swapping in a class without those types throws ClassCastException at the
     * call.
     */
    private AuthenticatorInitialiser initialiser = new SdkInitialiser();
    private RegistrationLauncher registration = new RegistrationClient();
    private AuthenticationOperation authentication = new UafAuthenticationClient();
    private AaidDeregistrar deregistration = new DeregistrationOperation();
    private UafNotifier notifier = new UafOperationClient();
    private PolicyChecker policyChecker = new UafCheckPolicyOperation();
    private DiscoveryProvider discovery = new UafDiscoverOperation();
    private RegistrationOperation registrationChecker = new CheckRegistrationsOperation();
    private StateLockHandler lockManager = new AuthenticatorLockState();
    private StateUpdater stateHolder = new EmbeddedAuthenticatorState();
    private app.auth.store.AuthenticatorFilter keyHelper = new AuthenticatorFilterImpl();
    private StateProvider statusProvider = new DeviceStateCollector();
    private KeyDeregistrar resetHandler = new DeregistrationManager();
    private StateStore keyManager = new DefaultKeyInfoRepository();
    private OotpGenerator ootpGenerator = new OtpOperation();


    /**
     * The Context goes into the SdkSession singleton rather than a field, so other code reaches it
     * through the session.
     */
    public FidoSdkImpl(Context context) {
        if (context != null) {
            SdkSession.getInstance().setContext(context);
        } else {
            // The exception text is built character by character by XOR steps seeded at index 5;
            // each assignment reads only slots filled above it, so the order must be kept.
            char[] messageChars = new char[22];
            messageChars[5] = (char) (0xcf4 ^ 0xc9d);
            messageChars[7] = (char) (messageChars[5] ^ 0x2a);
            messageChars[13] = (char) (messageChars[5] ^ 0x1d);
            messageChars[19] = (char) (messageChars[13] ^ 1);
            messageChars[1] = (char) (messageChars[5] ^ 7);
            messageChars[6] = (char) (messageChars[13] ^ 0x10);
            messageChars[11] = (char) (messageChars[6] ^ 1);
            messageChars[2] = (char) (messageChars[6] ^ 0);
            messageChars[9] = (char) (messageChars[1] ^ 0);
            messageChars[10] = (char) (messageChars[6] ^ 0x10);
            messageChars[0] = (char) (messageChars[10] ^ 0x15);
            messageChars[14] = (char) (messageChars[1] ^ 0x4e);
            messageChars[15] = (char) (messageChars[13] ^ 0x1d);
            messageChars[8] = (char) (messageChars[13] ^ 0x1b);
            messageChars[18] = (char) (messageChars[19] ^ 0x1b);
            messageChars[3] = (char) (messageChars[8] ^ 0x1d);
            messageChars[4] = (char) (messageChars[9] ^ 1);
            messageChars[17] = (char) (messageChars[1] ^ 0x4e);
            messageChars[21] = (char) (messageChars[13] ^ 0x18);
            messageChars[20] = (char) (messageChars[21] ^ 0);
            messageChars[12] = (char) (messageChars[11] ^ 0x1d);
            messageChars[16] = (char) (messageChars[15] ^ 0x1a);
            // Throwing here, before any collaborator is used, keeps a facade from being
            // constructed without a Context.
            throw new NullPointerException(new String(messageChars).intern());
        }
    }

    @Override
    public IUafClientOperation authenticate(String appId, Bundle options, AuthenticationCallback callback) {
        // With no filter given, authentication is limited to UnregisteredEmbedded and routed
        // through the four-argument overload.
        return authenticate(appId, options, IFidoSdk.AuthenticatorFilter.UnregisteredEmbedded, callback);
    }

    @Override
    public IUafClientOperation authenticate(String appId, Bundle options, AuthenticatorFilter filter, AuthenticationCallback callback) {
        // The same UafAuthenticationClient is returned by every authenticate call, so a handle
        // from an earlier call refers to the object now running the newer request.
        authentication.authenticate(appId, options, filter, callback);
        return (IUafClientOperation) authentication;
    }

    @Override
    public IUafClientOperation authenticate(String appId, AuthenticationCallback callback) {
        return authenticate(appId, IFidoSdk.AuthenticatorFilter.UnregisteredEmbedded, callback);
    }

    @Override
    public IUafClientOperation authenticate(String appId, AuthenticatorFilter filter, AuthenticationCallback callback) {
        // Same route as the options overload, but options are passed as null.
        authentication.authenticate(appId, null, filter, callback);
        return (IUafClientOperation) authentication;
    }

    @Override
    public IUafClientOperation authenticate(String supportedAAIDs, AuthenticatorFilter filter, IUafAuthenticationCallback callback) {
        // The callback type selects the collaborator's entry point: authenticateUaf for
        // IUafAuthenticationCallback and authenticateEx for IUafAuthenticationExCallback. Both
        // pass null options.
        authentication.authenticateUaf(supportedAAIDs, null, filter, callback);
        return (IUafClientOperation) authentication;
    }

    @Override
    public IUafClientOperation authenticate(String supportedAAIDs, AuthenticatorFilter filter, IUafAuthenticationExCallback callback) {
        authentication.authenticateEx(supportedAAIDs, null, filter, callback);
        return (IUafClientOperation) authentication;
    }

    @Override
    public IUafClientOperation authenticate(String supportedAAIDs, IUafAuthenticationCallback callback) {
        return authenticate(supportedAAIDs, IFidoSdk.AuthenticatorFilter.UnregisteredEmbedded, callback);
    }

    @Override
    public IUafClientOperation authenticate(String supportedAAIDs, IUafAuthenticationExCallback callback) {
        return authenticate(supportedAAIDs, IFidoSdk.AuthenticatorFilter.UnregisteredEmbedded, callback);
    }

    @Override
    public IUafClientOperation checkForRegistrations(String appID, String username, String aaid, IUafCheckForRegistrationsCallback callback) {
        // Returns the CheckRegistrationsOperation that also serves getMatchingAuthenticatorList,
        // getMatchingAuthenticators, isRegistered and isSdkAuthenticator.
        registrationChecker.checkForRegistrations(appID, username, aaid, callback);
        return (IUafClientOperation) registrationChecker;
    }

    @Override
    public Authenticator[] checkForUnsupportedAuthenticators(String[] aaids) {
        // Returns the filter's result directly, with no operation handle or callback.
        return keyHelper.filter(aaids);
    }

    @Override
    public IUafClientOperation checkPolicy(String appID, AuthenticatorFilter authenticatorFilter, IUafCheckPolicyCallback callback) {
        policyChecker.checkPolicy(appID, authenticatorFilter, callback);
        return (IUafClientOperation) policyChecker;
    }

    @Override
    public IUafClientOperation checkPolicy(String appID, IUafCheckPolicyCallback callback) {
        // Unlike the authenticate overloads, omitting the filter here passes null rather than
        // UnregisteredEmbedded.
        policyChecker.checkPolicy(appID, null, callback);
        return (IUafClientOperation) policyChecker;
    }

    @Override
    public IUafClientOperation deregister(String aaid, IUafDeregistrationCallback callback) {
        deregistration.deregisterAaid(aaid, callback);
        return (IUafClientOperation) deregistration;
    }

    @Override
    public IUafClientOperation discover(IUafDiscoverCallback callback) {
        discovery.startDiscovery(callback);
        return (IUafClientOperation) discovery;
    }

    @Override
    public DiscoveryData discover() throws UafProcessingException {
        // The callback form above starts discovery and returns a handle. This form returns
        // DiscoveryData directly and can throw UafProcessingException; both use the same
        // UafDiscoverOperation.
        return discovery.discover();
    }

    @Override
    public IUafClientOperation generateOOTP(OOTPGenerationParams params, OOTPGenerationCallback callback) {
        // The OTP generator receives the authentication collaborator, so OTP generation and
        // authenticate calls share one UafAuthenticationClient. params must not be null, because
        // its getters are called first.
        ootpGenerator.generateOotp(authentication, params.getAppID(), params.getUsername(), params.getAuthenticatorFilter(), params.getMode(), callback);
        return (IUafClientOperation) ootpGenerator;
    }

    @Override
    public AuthenticatorChoiceUI getAuthenticatorChoiceUI() {
        // The choice UI is held in SdkSession and paired with setAuthenticatorChoiceUI, so it is
        // shared with any code that reads the session.
        return SdkSession.getInstance().getChoiceUi();
    }

    @Override
    public List<Error> getInitialiseWarnings() {
        // The cast to SdkInitialiser reaches getErrors; isInitialisedWithWarnings makes the same
        // cast, and both rely on the field still holding that class.
        return ((SdkInitialiser)initialiser).getErrors();
    }

    @Override
    public StateRecordList getKeys(String appId) {
        // The one-argument form uses getRecords; the two-argument form below uses findRecords with
        // keyId.
        return keyManager.getRecords(appId);
    }

    @Override
    public StateRecordList getKeys(String appId, String keyId) {
        return keyManager.findRecords(appId, keyId);
    }

    @Override
    public LockStatus getLockStatus(String aaid) {
        return lockManager.getLockStatus(aaid);
    }

    @Override
    public AuthenticatorReg[] getMatchingAuthenticatorList(String appID, String username, String aaid) {
        return registrationChecker.getRegistrations(appID, username, aaid);
    }

    @Override
    public AuthenticatorReg[][] getMatchingAuthenticators(String appID, String username, String aaid) {
        // Same arguments as getMatchingAuthenticatorList, but this returns an array of groups
        // rather than a flat array.
        return registrationChecker.getRegistrationGroups(appID, username, aaid);
    }

    @Override
    public int getOOTPTimeToLive() {
        return ootpGenerator.getDigits();
    }

    @Override
    public Bundle getStatus() {
        // Returns the Bundle from DeviceStateCollector as is.
        return statusProvider.getDeviceState();
    }

    @Override
    public boolean hasValidKeys(String aaid) {
        return keyManager.isLocked(aaid);
    }

    @Override
    public boolean hasValidKeys(String appId, String keyId) {
        return keyManager.hasState(appId, keyId);
    }

    @Override
    public IUafClientOperation initialise(Bundle options, IUafInitialiseCallback callback) {
        // All three initialise overloads drive one SdkInitialiser; a missing options Bundle or
        // resolver is passed as null.
        initialiser.initialise(options, null, callback);
        return (IUafClientOperation) initialiser;
    }

    @Override
    public IUafClientOperation initialise(Bundle options, AuthenticatorResolver authenticatorResolver, IUafInitialiseCallback callback) {
        initialiser.initialise(options, authenticatorResolver, callback);
        return (IUafClientOperation) initialiser;
    }

    @Override
    public IUafClientOperation initialise(IUafInitialiseCallback callback) {
        initialiser.initialise(null, null, callback);
        return (IUafClientOperation) initialiser;
    }

    @Override
    public boolean isInitialised() {
        // Readiness is tracked by the initialiser, not by this facade.
        return initialiser.isReady();
    }

    @Override
    public boolean isInitialisedWithWarnings() {
        return ((SdkInitialiser)initialiser).hasErrors();
    }

    @Override
    public boolean isRegistered(String aaid, String username, String appID) {
        // Parameters arrive as aaid, username, appID but are passed on as appID, username, aaid;
        // keep that order when editing either side.
        return registrationChecker.isRegistered(appID, username, aaid);
    }

    @Override
    public boolean isSdkAuthenticator(String aaid) {
        return registrationChecker.isSdkAuthenticator(aaid);
    }

    @Override
    public IUafClientOperation notifyUafResult(String responseMessage, short result) {
        // This form calls notifyResult with a null callback, as does the INotifyResultCallback
        // form, while the INotifyUafResultCallback form calls notifyUafResult. All three return
        // the same UafOperationClient.
        notifier.notifyResult(responseMessage, result, null);
        return (IUafClientOperation) notifier;
    }

    @Override
    public IUafClientOperation notifyUafResult(String responseMessage, short result, INotifyUafResultCallback callback) {
        notifier.notifyUafResult(responseMessage, result, callback);
        return (IUafClientOperation) notifier;
    }

    @Override
    public IUafClientOperation notifyUafResult(String responseMessage, short result, INotifyResultCallback callback) {
        notifier.notifyResult(responseMessage, result, callback);
        return (IUafClientOperation) notifier;
    }

    @Override
    public void reenrol(String appID, String username, String aaid) {
        // Re-enrolment and unlock both take appID, username and aaid but update different
        // collaborators: EmbeddedAuthenticatorState here, and AuthenticatorLockState for unlock,
        // which also answers getLockStatus.
        stateHolder.update(appID, username, aaid);
    }

    @Override
    public IUafClientOperation register(String username, Bundle options, IUafRegistrationExCallback callback) {
        // Omitting options passes null. The IUafRegistrationCallback overload uses
        // runRegistration, and both Ex overloads use runRegistrationEx.
        registration.runRegistrationEx(username, options, callback);
        return (IUafClientOperation) registration;
    }

    @Override
    public IUafClientOperation register(String username, IUafRegistrationCallback callback) {
        registration.runRegistration(username, null, callback);
        return (IUafClientOperation) registration;
    }

    @Override
    public IUafClientOperation register(String username, IUafRegistrationExCallback callback) {
        registration.runRegistrationEx(username, null, callback);
        return (IUafClientOperation) registration;
    }

    @Override
    public void reset(@NonNull IUafDeregistrationCallback callback) {
        // Three reset scopes exist: everything via deregisterAll, one appID with a null username,
        // or one appID and username via deregisterKey. None returns a handle, so results arrive
        // only through the callback.
        resetHandler.deregisterAll(callback);
    }

    @Override
    public void reset(String appID, @NonNull IUafDeregistrationCallback callback) {
        resetHandler.deregisterKey(appID, null, callback);
    }

    @Override
    public void reset(String appID, String username, @NonNull IUafDeregistrationCallback callback) {
        resetHandler.deregisterKey(appID, username, callback);
    }

    @Override
    public void setAuthenticatorChoiceUI(AuthenticatorChoiceUI ui) {
        SdkSession.getInstance().setChoiceUi(ui);
    }

    @Override
    public boolean startLocator(ILocationListener listener) {
        // Updates start with the session Context, and the latitude is read right after that call,
        // so the result reflects whatever the tracker holds at that moment.
        LocationTracker.getInstance().startUpdates(SdkSession.getInstance().getContext(), listener);
        // Returns false when the latitude still equals Float.MAX_VALUE widened to double
        // (3.4028234663852886E38), and true for any other reading.
        return LocationTracker.getInstance().getLatitude() != 3.4028234663852886E38;
    }

    @Override
    public void stopLocator() {
        // Passes the session Context, as startLocator does.
        LocationTracker.getInstance().stopUpdates(SdkSession.getInstance().getContext());
    }

    @Override
    public void unlock(String appID, String username, String aaid) {
        lockManager.update(appID, username, aaid);
    }

}
