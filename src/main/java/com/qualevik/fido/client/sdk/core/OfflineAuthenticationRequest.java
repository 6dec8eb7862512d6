package com.qualevik.fido.client.sdk.core;

import com.qualevik.fido.client.sdk.core.context.SdkSession;
import com.qualevik.fido.client.sdk.tlv.SdkException;
import com.qualevik.fido.client.sdk.model.AuthenticationRequest;
import com.qualevik.fido.client.sdk.model.MatchCriteria;
import com.qualevik.fido.client.sdk.uaf.UafMessageUtils;

import app.database.RecordMetadata;

/**
 * This class represents an offline authentication request built for the specified App ID, Username and authenticator version.
 */
public class OfflineAuthenticationRequest extends OfflineRequest<AuthenticationRequest> {

	/**
	 * Construct an OfflineRequest with a request to get an authentication policy for the specific App ID, Username (optional) and Authenticator Version (optional).
	 * @param appId Application ID.
	 * @param username Username (optional).
	 * @param aaid Authenticator Version (optional).
	 * @throws Exception is generated if policy cannot be constructed correctly.
	 */
	public OfflineAuthenticationRequest(String appId, String username, String aaid) throws Exception {
		// A null aaid becomes a one-element array holding null, which the array constructor treats
		// as open policy.
		this(appId, username, new String[] { aaid });
	}

	/**
	 * Construct an OfflineRequest with a request to get an authentication policy for the specific App ID and Authenticator Version (optional).
	 * @param appId Application ID.
	 * @param aaid Authenticator Version (optional).
	 * @throws Exception is generated if policy cannot be constructed correctly.
	 */
	public OfflineAuthenticationRequest(String appId, String aaid) throws Exception {
		// Passes no username, so no key IDs are attached to the policy.
		this(appId, null, new String[] { aaid });
	}

	/**
	 * Construct an OfflineRequest with a request to get an authentication policy for the specific App ID, Username (optional) and a list of Authenticator Versions (optional).
	 * If no Authenticator Version is provided an open policy is used.
	 * @param appId Application ID.
	 * @param username Username (optional).
	 * @param aaids an array of Authenticators (optional).
	 * @throws Exception if policy cannot be constructed correctly.
	 */
	public OfflineAuthenticationRequest(String appId, String username, String[] aaids) throws Exception {
		boolean openPolicy = false;
		// Only the first entry is tested. An array whose first entry is non-null goes to getPolicy
		// unchanged, even if later entries are null.
		if (aaids == null || aaids.length == 0 || aaids[0] == null) {
			openPolicy = true;
		}
		AuthenticationRequest[] request = new AuthenticationRequest[] { new AuthenticationRequest() };

		// false marks this header as non-registration; OfflineRegistrationRequest passes true.
		request[0].header = getOperationHeader(false, appId);
		// The open policy receives the username, but getPolicy receives only the AAIDs.
		request[0].policy  = openPolicy ? getOpenPolicy(appId, username) : getPolicy(aaids);

		// Key IDs are looked up only for a non-empty username. With null or "", the policy is left
		// without key IDs.
		if ((username != null) && (username.length() > 0)) {
			attachKeyIds(request[0], username);
		}

		// The request is stored only after the policy and key IDs are complete, so a thrown
		// exception leaves nothing set.
		setRequest(request);
	}

	/**
	 * Construct an OfflineRequest with a request to get an authentication policy for the specific App ID and list of Authenticator Versions (optional).
	 * @param appId Application ID.
	 * @param aaids an array of Authenticators (optional).
	 * @throws Exception if policy cannot be constructed correctly.
	 */
	public OfflineAuthenticationRequest(String appId, String[] aaids) throws Exception {
		this(appId, null, aaids);
	}

	/**
	 * Construct an OfflineRequest for the specific App ID.
	 * @param appId Application ID.
	 */
	public OfflineAuthenticationRequest(String appId) {
		// Builds no request here; construction is left entirely to OfflineRequest.
		super(appId, false);
	}

	/**
	 * Every accepted entry must have at least one MatchCriteria with at least one AAID. Only mc[0]
	 * and its first AAID are used for each entry.
	 */
	private void attachKeyIds(AuthenticationRequest request, String username) throws Exception {
		for (MatchCriteria[] mc : request.policy.accepted) {
			RecordMetadata[] keys;
			String appId = request.header.appID;

			// An empty header appID falls back to this app's facet ID for the key lookup. The
			// header itself keeps its original value.
			if ((appId == null) || (appId.length() == 0)) {
				appId = UafMessageUtils.getFacetId(SdkSession.getInstance().getContext());
			}
			keys = SdkSession.getInstance().getCredentialStore().findAll(mc[0].aaid[0], appId, username);

			// One missing key fails the whole request. No partial policy is produced.
			if ((keys == null) || (keys.length == 0)) {
				// Each character after the seed is derived from one set earlier, so the assignment
				// order must be kept.
				char[] firstChars = new char[32];
				firstChars[16] = (char) (0x6b7e ^ 0x6b18);
				firstChars[21] = (char) (firstChars[16] ^ 0x46);
				firstChars[9] = (char) (firstChars[16] ^ 0x14);
				firstChars[14] = (char) (firstChars[9] ^ 0x1c);
				firstChars[7] = (char) (firstChars[9] ^ 1);
				firstChars[2] = (char) (firstChars[9] ^ 0x52);
				firstChars[29] = (char) (firstChars[7] ^ 0x37);
				firstChars[6] = (char) (firstChars[14] ^ 7);
				firstChars[18] = (char) (firstChars[16] ^ 0x13);
				firstChars[4] = (char) (firstChars[21] ^ 0x45);
				firstChars[5] = (char) (firstChars[14] ^ 9);
				firstChars[26] = (char) (firstChars[16] ^ 0x27);
				firstChars[28] = (char) (firstChars[7] ^ 0x3a);
				firstChars[10] = (char) (firstChars[29] ^ 0x25);
				firstChars[19] = (char) (firstChars[18] ^ 0x1b);
				firstChars[22] = (char) (firstChars[18] ^ 0x13);
				firstChars[15] = (char) (firstChars[28] ^ 0x69);
				firstChars[17] = (char) (firstChars[28] ^ 0x26);
				firstChars[3] = (char) (firstChars[9] ^ 0);
				firstChars[13] = (char) (firstChars[2] ^ 0x4f);
				firstChars[25] = (char) (firstChars[17] ^ 0x4f);
				firstChars[1] = (char) (firstChars[7] ^ 0x1c);
				firstChars[0] = (char) (firstChars[9] ^ 0x3c);
				firstChars[23] = (char) (firstChars[0] ^ 0x21);
				firstChars[11] = (char) (firstChars[10] ^ 0x15);
				firstChars[31] = (char) (firstChars[0] ^ 0x6e);
				firstChars[24] = (char) (firstChars[29] ^ 0x36);
				firstChars[20] = (char) (firstChars[23] ^ 0xb);
				firstChars[12] = (char) (firstChars[0] ^ 0x27);
				firstChars[8] = (char) (firstChars[5] ^ 0x13);
				firstChars[30] = (char) (firstChars[24] ^ 0x48);
				firstChars[27] = (char) (firstChars[10] ^ 0x20);
				String msg = new String(firstChars).intern();

				char[] secondChars = new char[9];
				secondChars[8] = (char) (0xffffbfab ^ 0xffffbf8b);
				secondChars[7] = (char) (secondChars[8] ^ 0x1a);
				secondChars[0] = (char) (secondChars[7] ^ 0x16);
				secondChars[1] = (char) (secondChars[0] ^ 0xc);
				secondChars[2] = (char) (secondChars[1] ^ 0x41);
				secondChars[4] = (char) (secondChars[8] ^ 0x50);
				secondChars[6] = (char) (secondChars[0] ^ 0x68);
				secondChars[3] = (char) (secondChars[8] ^ 0x50);
				secondChars[5] = (char) (secondChars[2] ^ 0x28);

				char[] thirdChars = new char[15];
				thirdChars[7] = (char) (0xffffc1d8 ^ 0xffffc1bd);
				thirdChars[1] = (char) (thirdChars[7] ^ 4);
				thirdChars[8] = (char) (thirdChars[1] ^ 0x13);
				thirdChars[0] = (char) (thirdChars[8] ^ 0x52);
				thirdChars[14] = (char) (thirdChars[0] ^ 0);
				thirdChars[12] = (char) (thirdChars[8] ^ 0x17);
				thirdChars[3] = (char) (thirdChars[0] ^ 0x44);
				thirdChars[4] = (char) (thirdChars[8] ^ 0x52);
				thirdChars[10] = (char) (thirdChars[4] ^ 0x41);
				thirdChars[13] = (char) (thirdChars[1] ^ 0x5b);
				thirdChars[9] = (char) (thirdChars[4] ^ 0x4e);
				thirdChars[5] = (char) (thirdChars[0] ^ 0x55);
				thirdChars[11] = (char) (thirdChars[1] ^ 0xc);
				thirdChars[6] = (char) (thirdChars[14] ^ 0x53);
				thirdChars[2] = (char) (thirdChars[12] ^ 0xb);

				// The message includes the header appID, which may be null or empty even when the
				// lookup used the facet ID.
				throw new SdkException(msg + mc[0].aaid[0]
						+ new String(secondChars).intern()
						+ request.header.appID
						+ new String(thirdChars).intern()
						+ username);
			}

			// Any existing key IDs are replaced by a single one: the label of the first stored
			// key, even when several exist.
			mc[0].keyIDs = new String[1];
			mc[0].keyIDs[0] = keys[0].getKeyId();
		}
	}
}
