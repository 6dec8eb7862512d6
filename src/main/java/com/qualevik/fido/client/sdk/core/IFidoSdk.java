package com.qualevik.fido.client.sdk.core;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.qualevik.fido.client.sdk.exception.UafProcessingException;
import com.qualevik.fido.client.sdk.model.Authenticator;
import com.qualevik.fido.client.sdk.model.AuthenticatorReg;
import com.qualevik.fido.client.sdk.model.DiscoveryData;
import com.qualevik.fido.client.sdk.state.StateRecordList;
import com.qualevik.sdk.authenticator.AuthenticatorResolver;

import java.util.List;

/**
 * This interface defines the main features of the FidoSdk API, and allows access to the related
 * methods.
 */
public interface IFidoSdk {
	/**
	 * These values are fixed key strings. Code that matches on the literal text breaks if one is
	 * changed, so refer to the constants.
	 */
	String SDK_STATUS_ENVIRONMENT = "environment";
	String SDK_STATUS_NAME = "name";
	String SDK_STATUS_APP_ID = "appId";
	String SDK_STATUS_SDK_VERSION = "sdkVersion";
	String SDK_STATUS_MAKE = "make";
	String SDK_STATUS_MODEL = "model";
	String SDK_STATUS_OS_VERSION = "osVersion";
	String SDK_STATUS_NOTIFICATION_TOKEN = "notificationToken";
	String SDK_STATUS_DEVICE = "device";
	String SDK_STATUS_DEVICE_ID = "deviceId";

	/**
	 * Authenticator choice UI mode.
	 * Enum used as a parameter in the {@link IFidoSdk#setAuthenticatorChoiceUI(AuthenticatorChoiceUI)} method.
	 */
	enum AuthenticatorChoiceUI {
		/**
		 * Selects how the authenticator choice is presented; read back through
		 * getAuthenticatorChoiceUI.
		 */
		Standard,
		Paged,
		PagedMultipleChoice
	}

	/**
	 * Filter applied to the authenticators used by an operation.
	 * Enum used as a parameter in the authenticate and checkPolicy methods.
	 */
	enum AuthenticatorFilter {
		/**
		 * None applies no extra filtering. The other two restrict the authenticators an
		 * authenticate or checkPolicy call may use.
		 */
		None,
		UnregisteredEmbedded,
		Unregistered
	}
	/**
	 * Authenticator lock status
	 */
	enum LockStatus {
		/**
		 * Unknown is a value of its own, distinct from Locked and Unlocked, and callers must
		 * handle it separately.
		 */
		Unknown,
		Locked,
		Unlocked
	}
	/**
	 * Authentication mode for OOTP generation.
	 */
	enum OOTPGenerationMode { IdentifyWithOTP, SignWithOTP }

	/**
	 * Get the authenticator choice UI.
	 * @return the authenticator choice UI.
	 */
	AuthenticatorChoiceUI getAuthenticatorChoiceUI();

	/**
	 * Sets the authenticator choice UI.
	 * @param choiceUi The authenticator choice UI.
	 */
	void setAuthenticatorChoiceUI(AuthenticatorChoiceUI choiceUi);

	/**
	 * Checks the local device for FIDO supported authenticators.
	 * @return the discovery data.
	 * @throws UafProcessingException exception raised discovering authenticators.
	 */
	DiscoveryData discover() throws UafProcessingException;

	/**
	 * Checks the local device for FIDO supported authenticators asynchronously.
	 * @param callback the callback invoked on completion.
	 * @return An {@link IUafClientOperation} object to manage operation.
	 */
	IUafClientOperation discover(IUafDiscoverCallback callback);

	/**
	 * Return the keys registered for the specified app id and username.
	 * @param appId application identifier
	 * @param username username
	 * @return the keys for this app id and username.
	 */
	StateRecordList getKeys(String appId, String username);

	/**
	 * Return all the keys associated with an app id.
	 * @param appId application identifier
	 * @return all keys for this app id.
	 */
	StateRecordList getKeys(String appId);

	/**
	 * Checks whether a valid key exists for this application id and username.
	 * @param appId application identifier
	 * @param username username
	 * @return true if at least one valid key exists; false if no valid key exists.
	 */
	boolean hasValidKeys(String appId, String username);

	/**
	 * Checks whether a valid key exists for this application id.
	 * @param appId application identifier
	 * @return true if at least one valid key exists; false if no valid key exists.
	 */
	boolean hasValidKeys(String appId);

	/**
	 * Return true if the username has a registered authenticator with the AAID.
	 * @param AAID AAID to search for.
	 * @param username username
	 * @param appId application identifier
	 * @return true if the username has a registered authenticator; false if not.
	 */
	boolean isRegistered(String AAID, String username, String appId);

	/**
	 * Checks if the given AAID is supported by this SDK.
	 * @param aaid the AAID under test.
	 * @return true if this AAID is supported by this SDK; false if not.
	 */
	boolean isSdkAuthenticator(String aaid);

	/**
	 * Initialise the SDK as a separate operation.
	 * @param callback the callback for this method.
	 * @return the operation.
	 */
	IUafClientOperation initialise(IUafInitialiseCallback callback);

	/**
	 * Initialise the SDK as a separate operation.
	 * @param options the options for this method.
	 * @param callback the callback for this method.
	 * @return the operation.
	 */
	IUafClientOperation initialise(Bundle options, IUafInitialiseCallback callback);

	/**
	 * Initialise the SDK as a separate operation.
	 * @param options the options for this method.
	 * @param authenticatorResolver the AuthenticatorResolver for this method.
	 * @param callback the callback for this method.
	 * @return the operation.
	 */
	IUafClientOperation initialise(Bundle options, AuthenticatorResolver authenticatorResolver, IUafInitialiseCallback callback);

	/**
	 * Check whether the SDK has been initialised.
	 * @return true if the SDK has been initialised.
	 */
	boolean isInitialised();

	/**
	 * Check whether the SDK has been initialised with warnings.
	 * @return true if the SDK has been initialised with warnings.
	 */
	boolean isInitialisedWithWarnings();

	/**
	 * Get Error list from SDK Initialisation.
	 * @return list of errors
	 */
	List<Error> getInitialiseWarnings();

	/**
	 * Method to commence location data gathering.
	 * @param locationListener the location info listener to get notified of location data.
	 * @return true if the location data gathering started; false otherwise.
	 */
	boolean startLocator(ILocationListener locationListener);

	/**
	 * Stop the location data gathering
	 */
	void stopLocator();

	/**
	 * Reset the data held locally for this app ID and username.
	 */
	void reset(String appId, String username, @NonNull IUafDeregistrationCallback deregistrationCallback);

	/**
	 * Reset all data held locally.
	 */
	void reset(@NonNull IUafDeregistrationCallback deregistrationCallback);

	/**
	 * Reset the data held locally for this specific app id.
	 * @param appID application identifier
	 */
	void reset(String appID, @NonNull IUafDeregistrationCallback deregistrationCallback);

	/**
	 * Check the given authenticator AAIDs to find any that are not supported.
	 * @param aaids list of AAIDs (authenticators) to be checked.
	 * @return array of authenticators not supported - if empty all supported.
	 */
	Authenticator[] checkForUnsupportedAuthenticators(String[] aaids);

	/**
	 * Enumerate all matching {@link AuthenticatorReg}, grouped into subarrays.
	 * @param appId application identifier.
	 * @param username specific username to get authenticators for.
	 * @param typeFilter filters the type of authenticator.
	 * @return array of arrays of matching authenticators.
	 */
	AuthenticatorReg[][] getMatchingAuthenticators(String appId, String username, String typeFilter);

	/**
	 * Enumerate all matching {@link AuthenticatorReg}, not grouped.
	 * @param appId application identifier.
	 * @param username specific username to get authenticators for.
	 * @param typeFilter filters the type of authenticator.
	 * @return array of matching authenticators.
	 */
	AuthenticatorReg[] getMatchingAuthenticatorList(String appId, String username, String typeFilter);

	/**
	 * Return the lock status.
	 * @param typeFilter the type of authenticator to query for the lock status.
	 * @return the lock status.
	 */
	LockStatus getLockStatus(String typeFilter);

	/**
	 * Authenticate asynchronously on an authenticator to verify a user identity.
	 * @param appId application identifier.
	 * @param params the operation parameters.
	 * @param typeFilter filters the authenticators.
	 * @param callback callback for notifications.
	 * @return An {@link IUafClientOperation} object to manage operation.
	 */
	IUafClientOperation authenticate(String appId, Bundle params, final AuthenticatorFilter typeFilter, final AuthenticationCallback callback);

	/**
	 * Authenticate asynchronously on an authenticator to verify a user identity.
	 * @param appId The application identifier.
	 * @param params the operation parameters.
	 * @param callback callback for notifications.
	 * @return An {@link IUafClientOperation} object to manage operation.
	 */
	IUafClientOperation authenticate(String appId, Bundle params, final AuthenticationCallback callback);

	/**
	 * Authenticate asynchronously on an authenticator to verify a user identity.
	 * @param appId The application identifier.
	 * @param typeFilter filters the authenticators.
	 * @param callback callback for notifications.
	 * @return An {@link IUafClientOperation} object to manage operation.
	 */
	IUafClientOperation authenticate(String appId, final AuthenticatorFilter typeFilter, final AuthenticationCallback callback);

	/**
	 * Authenticate asynchronously on an authenticator to verify a user identity.
	 * @param appId The application identifier.
	 * @param callback callback for notifications.
	 * @return An {@link IUafClientOperation} object to manage operation.
	 */
	IUafClientOperation authenticate(String appId, final AuthenticationCallback callback);

	/**
	 * Same operation as authenticate(String, AuthenticationCallback), but results are delivered
	 * through IUafAuthenticationCallback. No filter is passed.
	 */
	IUafClientOperation authenticate(String appId, IUafAuthenticationCallback callback);

	/**
	 * Variant reporting through the extended IUafAuthenticationExCallback. No filter is passed.
	 */
	IUafClientOperation authenticate(String appId, IUafAuthenticationExCallback callback);

	/**
	 * Filtered variant reporting through IUafAuthenticationCallback.
	 */
	IUafClientOperation authenticate(String appId, final AuthenticatorFilter typeFilter, final IUafAuthenticationCallback callback);

	/**
	 * Filtered variant reporting through IUafAuthenticationExCallback.
	 */
	IUafClientOperation authenticate(String appId, final AuthenticatorFilter typeFilter, final IUafAuthenticationExCallback callback);

	/**
	 * Asynchronous check for registrations matching this app id, username and AAID. The outcome
	 * arrives on the callback, and the returned operation manages the call.
	 */
	IUafClientOperation checkForRegistrations(final String appId, final String username, final String aaid, final IUafCheckForRegistrationsCallback callback);

	/**
	 * Perform an asynchronous check of the local policy for the given filter.
	 * @param appId application identifier.
	 * @param typeFilter the authenticator filter.
	 * @param callback the callback for notifications.
	 * @return An {@link IUafClientOperation} object to manage operation.
	 */
	IUafClientOperation checkPolicy(final String appId, final AuthenticatorFilter typeFilter, final IUafCheckPolicyCallback callback);

	/**
	 * Perform an asynchronous check of the local policy.
	 * @param appId application identifier
	 * @param callback the callback for notifications.
	 * @return An {@link IUafClientOperation} object to manage operation.
	 **/
	IUafClientOperation checkPolicy(final String appId, final IUafCheckPolicyCallback callback);

	/**
	 * Deregister asynchronously.
	 * @param appId application identifier.
	 * @param callback the callback for notifications.
	 * @return An {@link IUafClientOperation} object to manage operation.
	 */
	IUafClientOperation deregister(final String appId, final IUafDeregistrationCallback callback);

	/**
	 * Generate a one-time password (OOTP).
	 * @param params the parameters to use for the operation.
	 * @param callback the callback for notifications.
	 * @return An {@link IUafClientOperation} object to manage operation.
	 */
	IUafClientOperation generateOOTP(OOTPGenerationParams params, final OOTPGenerationCallback callback);

	/**
	 * Get the One-Time Password time to live value.
	 * @return the One-Time Password time to live value.
	 */
	int getOOTPTimeToLive();

	/**
	 * Check the status of the current instance of the SDK.
	 * @return the current status of the SDK.
	 */
	Bundle getStatus();

	/**
	 * Asynchronously notify the FIDO Client of the result of a previously received request.
	 * @param message the message.
	 * @param resultCode the result code.
	 * @return An {@link IUafClientOperation} object to manage operation.
	 */
	IUafClientOperation notifyUafResult(String message, short resultCode);

	/**
	 * Asynchronously notify the FIDO Client of the result of a previously received request.
	 * @param message the message.
	 * @param resultCode the result code.
	 * @param callback the callback upon completion or error notification.
	 * @return An {@link IUafClientOperation} object to manage operation.
	 */
	IUafClientOperation notifyUafResult(String message, short resultCode, final INotifyUafResultCallback callback);

	/**
	 * Same notification as the other notifyUafResult overloads. Completion is reported through
	 * INotifyResultCallback instead of INotifyUafResultCallback.
	 */
	IUafClientOperation notifyUafResult(String message, short resultCode, final INotifyResultCallback callback);

	/**
	 * Register asynchronously.
	 * @param appId application identifier.
	 * @param params the operation parameters.
	 * @param callback the callback for notification.
	 * @return An {@link IUafClientOperation} object to manage operation.
	 */
	IUafClientOperation register(String appId, Bundle params, IUafRegistrationExCallback callback);

	/**
	 * Register asynchronously.
	 * @param appId application identifier.
	 * @param callback the callback for notification.
	 * @return An {@link IUafClientOperation} object to manage operation.
	 */
	IUafClientOperation register(String appId, IUafRegistrationCallback callback);

	/**
	 * Variant of register without operation parameters that reports through the extended
	 * registration callback.
	 */
	IUafClientOperation register(String appId, IUafRegistrationExCallback callback);

	/**
	 * Unlock an authenticator.
	 * @param appId application identifier.
	 * @param username username of the person registered.
	 * @param AAID the authenticator version to unlock.
	 */
	void unlock(String appId, String username, String AAID);

	/**
	 * Re-enrol the authenticator with the given AAID for the user.
	 * @param appId application identifier.
	 * @param username username of the person to re-enrol.
	 * @param AAID AAID of the key that is to be updated.
	 */
	void reenrol(String appId, String username, String AAID);
}
