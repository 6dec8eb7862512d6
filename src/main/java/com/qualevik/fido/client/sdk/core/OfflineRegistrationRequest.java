package com.qualevik.fido.client.sdk.core;

import com.qualevik.fido.client.sdk.model.RegistrationRequest;

/**
 * This class represents an offline registration request built for the specified App ID,
 * Username and list of authenticators, specified by their AAIDs.
 * If no authenticator is specified an open policy is used.
 */
public class OfflineRegistrationRequest extends OfflineRequest<RegistrationRequest> {

	/**
	 * Construct an OfflineRequest with a request to get a registration policy for the specific
	 * App ID,
	 * Username (required) and Authenticator Version (optional).
	 * 
	 * @param appID App ID.
	 * @param username the username (required).
	 * @param aaid Specific authenticator version for which the policy is desired. Can be null
	 *            @throws IllegalArgumentException
	 */
	public OfflineRegistrationRequest(String appID, String username, String aaid) {
		// A null aaid becomes a one-element array holding null, which selects the open policy.
		this(appID, username, new String[] { aaid });
	}

	/**
	 * Construct an OfflineRequest with a request to get a registration policy for the specific
	 * App ID,
	 * Username (required) and a list of Authenticator Versions (optional).
	 * 
	 * @param appID App ID.
	 * @param username the username (required).
	 * @param aaids An array of authenticators for which the policy is desired.
	 * @throws IllegalArgumentException
	 */
	public OfflineRegistrationRequest(String appID, String username, String[] aaids) {
		boolean openPolicy = false;

		// Only null is rejected here; an empty username is accepted and copied into the request.
		if (username == null) {
			// Slot 4 is the seed, and every other character is derived from one set before it.
			char[] msgChars = new char[17];
			msgChars[4] = (char) (0x407c ^ 0x4012);
			msgChars[11] = (char) (msgChars[4] ^ 0x4e);
			msgChars[14] = (char) (msgChars[11] ^ 0x4c);
			msgChars[10] = (char) (msgChars[14] ^ 0x1f);
			msgChars[1] = (char) (msgChars[10] ^ 0);
			msgChars[16] = (char) (msgChars[1] ^ 0x5d);
			msgChars[12] = (char) (msgChars[1] ^ 0x1d);
			msgChars[5] = (char) (msgChars[10] ^ 0x12);
			msgChars[3] = (char) (msgChars[4] ^ 0x1c);
			msgChars[6] = (char) (msgChars[11] ^ 0x4d);
			msgChars[7] = (char) (msgChars[4] ^ 0xb);
			msgChars[13] = (char) (msgChars[16] ^ 0x5b);
			msgChars[2] = (char) (msgChars[5] ^ 4);
			msgChars[8] = (char) (msgChars[11] ^ 0);
			msgChars[0] = (char) (msgChars[10] ^ 6);
			msgChars[15] = (char) (msgChars[6] ^ 1);
			msgChars[9] = (char) (msgChars[11] ^ 0x49);
			String msg = new String(msgChars).intern();
			throw new IllegalArgumentException(msg);
		}
		// Only the first AAID is tested; a non-null first entry means getPolicy receives the whole
		// array.
		if (aaids == null || aaids.length == 0 || aaids[0] == null) {
			openPolicy = true;
		}

		RegistrationRequest[] request = new RegistrationRequest[] { new RegistrationRequest() };

		// true marks a registration header, as opposed to the false used for authentication.
		request[0].header = getOperationHeader(true, appID);
		request[0].username = username;

		try {
			// The open policy is built without a username, unlike the authentication case.
			request[0].policy = openPolicy ? getOpenPolicy(appID, null) : getPolicy(aaids);
		} catch (Exception e) {
			// Slot 5 is the seed; later slots depend on ones assigned above them.
			char[] prefixChars = new char[24];
			prefixChars[5] = (char) (0x45dd ^ 0x45fd);
			prefixChars[9] = (char) (prefixChars[5] ^ 0x45);
			prefixChars[11] = (char) (prefixChars[5] ^ 0x41);
			prefixChars[14] = (char) (prefixChars[5] ^ 0x4e);
			prefixChars[21] = (char) (prefixChars[5] ^ 0x43);
			prefixChars[22] = (char) (prefixChars[11] ^ 0x18);
			prefixChars[18] = (char) (prefixChars[21] ^ 0xc);
			prefixChars[12] = (char) (prefixChars[21] ^ 0x17);
			prefixChars[7] = (char) (prefixChars[9] ^ 0);
			prefixChars[8] = (char) (prefixChars[5] ^ 0x4e);
			prefixChars[0] = (char) (prefixChars[7] ^ 0x20);
			prefixChars[16] = (char) (prefixChars[5] ^ 0);
			prefixChars[23] = (char) (prefixChars[22] ^ 0x59);
			prefixChars[4] = (char) (prefixChars[0] ^ 0x37);
			prefixChars[20] = (char) (prefixChars[7] ^ 0xc);
			prefixChars[1] = (char) (prefixChars[4] ^ 0);
			prefixChars[2] = (char) (prefixChars[5] ^ 0x52);
			prefixChars[13] = (char) (prefixChars[8] ^ 7);
			prefixChars[15] = (char) (prefixChars[22] ^ 0x1e);
			prefixChars[6] = (char) (prefixChars[18] ^ 8);
			prefixChars[10] = (char) (prefixChars[9] ^ 0x17);
			prefixChars[19] = (char) (prefixChars[5] ^ 0x4c);
			prefixChars[17] = (char) (prefixChars[18] ^ 0x1f);
			prefixChars[3] = (char) (prefixChars[15] ^ 8);
			throw new RuntimeException(new String(prefixChars).intern()
					+ e.getMessage(), e);
		}

		// Reached only after username validation and policy construction both succeed.
		setRequest(request);
	}

	/**
	 * Construct an OfflineRequest for the specific App ID.
	 * 
	 * @param appID App ID.
	 */
	public OfflineRegistrationRequest(String appID) {
		// No request is built here; construction is left to OfflineRequest.
		super(appID, true);
	}
}
