package com.qualevik.fido.client.sdk.core;

/**
 * Wraps an OfflineAuthenticationRequest so it can be handled as a SingleShotRequest. The
 * constructor is private, so instances come only from the static factories below.
 */
public class SingleShotAuthenticationRequest extends SingleShotRequest<OfflineAuthenticationRequest> {

	/**
	 * @param request the offline authentication request to wrap
	 */
	private SingleShotAuthenticationRequest(OfflineAuthenticationRequest request) {
		// The wrapped request is handed to the inherited setter. That makes it available through
		// SingleShotRequest from the moment of construction.
		setOfflineRequest(request);
	}
	
	/**
	 * Initialise a single shot request from a server request.
	 * <p>
	 * The user will be required to select an authenticator to use for
	 * login from the set of application layer policies.
	 * 
	 * @param serverRequest	    a FIDO UAF Authentication Request that was previously obtained
	 *                          from the server.
	 * @return a new {@link SingleShotAuthenticationRequest} instance
	 */
	public static SingleShotAuthenticationRequest createFromServerRequest(String serverRequest) {
		// No try/catch here. This method has no throws clause, so the single-argument
		// OfflineAuthenticationRequest constructor declares no checked exception. Anything it
		// throws reaches the caller unwrapped.
		return new SingleShotAuthenticationRequest(new OfflineAuthenticationRequest(serverRequest));
	}

	/**
	 * Initialise a single shot request from a server request with a predetermined authenticator to use.
	 * <p>
	 * The authenticator will be selected by the FIDO Client and, if appropriate, the
	 * user will be prompted for that authenticator only.
	 * 
	 * @param serverRequest	    a FIDO UAF Authentication Request that was previously obtained
	 *                          from the server.
	 * @param authenticator     the authenticator to use for the user authentication request
	 * @return a new {@link SingleShotAuthenticationRequest} instance
	 */
	public static SingleShotAuthenticationRequest createLoginWithAuthenticator(String serverRequest, String authenticator) {
		// Every Exception, checked or unchecked, is rethrown as a RuntimeException. This is why
		// the method needs no throws clause, unlike the createUserAuth* factories.
		try {
			OfflineAuthenticationRequest request = new OfflineAuthenticationRequest(serverRequest, authenticator);
			return new SingleShotAuthenticationRequest(request);
		} catch (Exception e) {
			// The message prefix is built at run time from a 55-slot char array. One slot is
			// seeded from two constants. Every later slot is XORed from a slot already set, so the
			// assignments must stay in this order. Moving one before its source would read an
			// unset '\0'.
			char[] chars = new char[55];
			chars[14] = (char) (0x6184 ^ 0x61f0);
			chars[1] = (char) (chars[14] ^ 0x15);
			chars[5] = (char) (chars[14] ^ 0x10);
			chars[16] = (char) (chars[5] ^ 0x44);
			chars[53] = (char) (chars[16] ^ 0x1a);
			chars[29] = (char) (chars[16] ^ 0x4c);
			chars[0] = (char) (chars[29] ^ 0x2a);
			chars[48] = (char) (chars[0] ^ 0x25);
			chars[17] = (char) (chars[53] ^ 0x49);
			chars[54] = (char) (chars[29] ^ 0x4c);
			chars[42] = (char) (chars[17] ^ 7);
			chars[7] = (char) (chars[17] ^ 7);
			chars[40] = (char) (chars[42] ^ 0x15);
			chars[4] = (char) (chars[7] ^ 0x11);
			chars[43] = (char) (chars[40] ^ 9);
			chars[13] = (char) (chars[7] ^ 0x15);
			chars[44] = (char) (chars[7] ^ 0x11);
			chars[34] = (char) (chars[13] ^ 0x41);
			chars[36] = (char) (chars[54] ^ 0x49);
			chars[3] = (char) (chars[54] ^ 0x4c);
			chars[45] = (char) (chars[53] ^ 0x54);
			chars[8] = (char) (chars[36] ^ 6);
			chars[6] = (char) (chars[0] ^ 0x66);
			chars[39] = (char) (chars[3] ^ 0x4c);
			chars[47] = (char) (chars[14] ^ 0x1d);
			chars[20] = (char) (chars[6] ^ 0x47);
			chars[41] = (char) (chars[20] ^ 0x12);
			chars[12] = (char) (chars[13] ^ 4);
			chars[50] = (char) (chars[4] ^ 0x11);
			chars[38] = (char) (chars[39] ^ 0x48);
			chars[19] = (char) (chars[41] ^ 0x1b);
			chars[31] = (char) (chars[19] ^ 9);
			chars[35] = (char) (chars[5] ^ 0x13);
			chars[33] = (char) (chars[39] ^ 0x4e);
			chars[10] = (char) (chars[3] ^ 0xf);
			chars[2] = (char) (chars[48] ^ 0xa);
			chars[49] = (char) (chars[33] ^ 0xf);
			chars[23] = (char) (chars[43] ^ 0x45);
			chars[15] = (char) (chars[40] ^ 4);
			chars[26] = (char) (chars[0] ^ 0x29);
			chars[9] = (char) (chars[48] ^ 0x43);
			chars[21] = (char) (chars[6] ^ 0x4c);
			chars[27] = (char) (chars[16] ^ 0x54);
			chars[11] = (char) (chars[53] ^ 0x48);
			chars[30] = (char) (chars[19] ^ 1);
			chars[25] = (char) (chars[13] ^ 9);
			chars[46] = (char) (chars[3] ^ 0x18);
			chars[32] = (char) (chars[25] ^ 1);
			chars[18] = (char) (chars[32] ^ 0);
			chars[51] = (char) (chars[48] ^ 0xc);
			chars[28] = (char) (chars[29] ^ 0x4c);
			chars[22] = (char) (chars[47] ^ 0xc);
			chars[52] = (char) (chars[7] ^ 6);
			chars[24] = (char) (chars[21] ^ 0x1f);
			chars[37] = (char) (chars[3] ^ 0x18);
			// The prefix is interned, then the cause's message is appended. If getMessage()
			// returns null, string concatenation appends the text "null".
			String message = new String(chars).intern() + e.getMessage();
			// The original exception is kept as the cause, so its stack trace is not lost when it
			// is converted to an unchecked exception.
			throw new RuntimeException(message, e);
		}
	}

	/**
	 * Initialise a single shot request from a server request with a predetermined set of authenticators to use.
	 * <p>
	 * The authenticator(s) will be selected by the FIDO Client but the user will be prompted
	 * for a choice of selection if more than one suitable authenticator is found to be available.
	 * 
	 * @param serverRequest	    a FIDO UAF Authentication Request that was previously obtained
	 *                          from the server.
	 * @param authenticators    the list of authenticators to use for the user authentication request
	 * @return a new {@link SingleShotAuthenticationRequest} instance
	 */
	public static SingleShotAuthenticationRequest createLoginWithAuthenticators(String serverRequest, String[] authenticators) {
		// This uses the same wrapping as createLoginWithAuthenticator. It calls the array overload
		// of OfflineAuthenticationRequest and converts any failure to a RuntimeException.
		try {
			OfflineAuthenticationRequest request = new OfflineAuthenticationRequest(serverRequest, authenticators);
			return new SingleShotAuthenticationRequest(request);
		} catch (Exception e) {
			// This prefix array has 56 slots and its own XOR chain. As above, each slot depends on
			// one set earlier, so reordering these lines changes the text.
			char[] chars = new char[56];
			chars[52] = (char) (0xf88 ^ 0xffa);
			chars[29] = (char) (chars[52] ^ 0x1e);
			chars[18] = (char) (chars[52] ^ 0x1b);
			chars[47] = (char) (chars[18] ^ 0);
			chars[25] = (char) (chars[29] ^ 4);
			chars[13] = (char) (chars[52] ^ 0x13);
			chars[20] = (char) (chars[18] ^ 0xe);
			chars[12] = (char) (chars[25] ^ 0xd);
			chars[54] = (char) (chars[20] ^ 0x5d);
			chars[37] = (char) (chars[52] ^ 6);
			chars[2] = (char) (chars[18] ^ 0);
			chars[30] = (char) (chars[13] ^ 0xe);
			chars[28] = (char) (chars[52] ^ 0x52);
			chars[15] = (char) (chars[28] ^ 0x45);
			chars[53] = (char) (chars[28] ^ 0x53);
			chars[36] = (char) (chars[2] ^ 0);
			chars[34] = (char) (chars[2] ^ 0x49);
			chars[51] = (char) (chars[54] ^ 0x55);
			chars[0] = (char) (chars[18] ^ 0x2f);
			chars[22] = (char) (chars[37] ^ 0x11);
			chars[42] = (char) (chars[47] ^ 0x1d);
			chars[10] = (char) (chars[36] ^ 0xa);
			chars[40] = (char) (chars[47] ^ 8);
			chars[48] = (char) (chars[34] ^ 0x43);
			chars[9] = (char) (chars[12] ^ 0x45);
			chars[14] = (char) (chars[42] ^ 0);
			chars[44] = (char) (chars[42] ^ 0x11);
			chars[26] = (char) (chars[25] ^ 7);
			chars[8] = (char) (chars[40] ^ 0xe);
			chars[46] = (char) (chars[0] ^ 0x32);
			chars[43] = (char) (chars[8] ^ 7);
			chars[1] = (char) (chars[22] ^ 4);
			chars[11] = (char) (chars[46] ^ 6);
			chars[50] = (char) (chars[26] ^ 0x1b);
			chars[7] = (char) (chars[26] ^ 0x1b);
			chars[38] = (char) (chars[29] ^ 4);
			chars[16] = (char) (chars[8] ^ 0x4f);
			chars[5] = (char) (chars[36] ^ 0xd);
			chars[33] = (char) (chars[20] ^ 9);
			chars[35] = (char) (chars[14] ^ 3);
			chars[4] = (char) (chars[15] ^ 0);
			chars[23] = (char) (chars[36] ^ 0x44);
			chars[24] = (char) (chars[33] ^ 0x1d);
			chars[6] = (char) (chars[0] ^ 0x66);
			chars[45] = (char) (chars[13] ^ 0xf);
			chars[41] = (char) (chars[38] ^ 0x1d);
			chars[32] = (char) (chars[37] ^ 0x1d);
			chars[31] = (char) (chars[1] ^ 6);
			chars[21] = (char) (chars[43] ^ 4);
			chars[3] = (char) (chars[20] ^ 0xb);
			chars[27] = (char) (chars[38] ^ 0x1c);
			chars[55] = (char) (chars[15] ^ 0x45);
			chars[49] = (char) (chars[37] ^ 0x15);
			chars[19] = (char) (chars[41] ^ 0x1b);
			chars[39] = (char) (chars[45] ^ 0x4e);
			chars[17] = (char) (chars[55] ^ 0x53);
			String message = new String(chars).intern() + e.getMessage();
			throw new RuntimeException(message, e);
		}
	}

	/**
	 * Initialise an authentication request for a user that matches any available associated authenticator.
	 * <p>
	 * The authenticator will be selected by the FIDO Client and the user will be prompted for the authenticator
	 * 
	 * @param serverRequest	    a FIDO UAF Authentication Request that was previously obtained
	 *                          from the server.
	 * @return a new {@link SingleShotAuthenticationRequest} instance
	 */
	public static SingleShotAuthenticationRequest createLoginWithOpenPolicy(String serverRequest) {
		try {
			// The open policy is expressed as an empty authenticator list, not null.
			// createUserAuthWithAllRegisteredAuthenticators passes new String[0] in the same way
			// for the per-user case.
			String[] authenticators = new String[]{};
			OfflineAuthenticationRequest request = new OfflineAuthenticationRequest(serverRequest, authenticators);
			return new SingleShotAuthenticationRequest(request);
		} catch (Exception e) {
			char[] chars = new char[53];
			// Both constants share the same high 16 bits, so those bits cancel in the XOR. The
			// char cast keeps only the low 16 bits in any case.
			chars[47] = (char) (0xffffb5e5 ^ 0xffffb589);
			chars[12] = (char) (chars[47] ^ 9);
			chars[51] = (char) (chars[12] ^ 0x5f);
			chars[25] = (char) (chars[12] ^ 0xd);
			chars[1] = (char) (chars[47] ^ 0xd);
			chars[46] = (char) (chars[1] ^ 0xe);
			chars[16] = (char) (chars[25] ^ 0x48);
			chars[10] = (char) (chars[47] ^ 0xf);
			chars[32] = (char) (chars[51] ^ 0x53);
			chars[29] = (char) (chars[46] ^ 3);
			chars[20] = (char) (chars[32] ^ 0xe);
			chars[4] = (char) (chars[29] ^ 9);
			chars[39] = (char) (chars[1] ^ 0x41);
			chars[24] = (char) (chars[4] ^ 0x16);
			chars[6] = (char) (chars[25] ^ 0x48);
			chars[11] = (char) (chars[4] ^ 0x17);
			chars[45] = (char) (chars[29] ^ 0x1c);
			chars[30] = (char) (chars[39] ^ 0x4f);
			chars[48] = (char) (chars[29] ^ 5);
			chars[0] = (char) (chars[16] ^ 0x66);
			chars[52] = (char) (chars[6] ^ 0);
			chars[9] = (char) (chars[24] ^ 0x53);
			chars[41] = (char) (chars[0] ^ 0x36);
			chars[43] = (char) (chars[1] ^ 0xf);
			chars[33] = (char) (chars[48] ^ 7);
			chars[22] = (char) (chars[47] ^ 9);
			chars[50] = (char) (chars[51] ^ 0x43);
			chars[37] = (char) (chars[52] ^ 0x54);
			chars[28] = (char) (chars[46] ^ 0x4f);
			chars[5] = (char) (chars[39] ^ 0x44);
			chars[27] = (char) (chars[46] ^ 0x1b);
			chars[40] = (char) (chars[29] ^ 3);
			chars[38] = (char) (chars[6] ^ 0x48);
			chars[34] = (char) (chars[11] ^ 0x52);
			chars[13] = (char) (chars[33] ^ 0xf);
			chars[42] = (char) (chars[50] ^ 0x1c);
			chars[36] = (char) (chars[12] ^ 0xc);
			chars[2] = (char) (chars[40] ^ 6);
			chars[26] = (char) (chars[41] ^ 0x1f);
			chars[8] = (char) (chars[36] ^ 6);
			chars[17] = (char) (chars[24] ^ 0);
			chars[21] = (char) (chars[29] ^ 0);
			chars[23] = (char) (chars[11] ^ 0x5f);
			chars[35] = (char) (chars[32] ^ 0x1e);
			chars[49] = (char) (chars[21] ^ 0xf);
			chars[44] = (char) (chars[43] ^ 0x4e);
			chars[3] = (char) (chars[24] ^ 0x1f);
			chars[19] = (char) (chars[46] ^ 1);
			chars[31] = (char) (chars[23] ^ 0x4a);
			chars[18] = (char) (chars[30] ^ 6);
			chars[15] = (char) (chars[23] ^ 0x48);
			chars[14] = (char) (chars[49] ^ 0x17);
			chars[7] = (char) (chars[28] ^ 0x54);
			// As in the other factories, the cause's message is appended to the interned prefix,
			// and the cause is chained in the next line.
			String message = new String(chars).intern() + e.getMessage();
			throw new RuntimeException(message, e);
		}
	}

	/**
	 * Initialise an authentication request for a particular user that matches any available associated authenticator.
	 * <p>
	 * The authenticator will be selected by the FIDO Client and the user will be prompted for the authenticator
	 *
	 * @param userId            the username of the user for whom to perform the authentication operation
	 * @param serverRequest	    a FIDO UAF Authentication Request that was previously obtained
	 *                          from the server.
	 * @return a new {@link SingleShotAuthenticationRequest} instance
	 */
	public static SingleShotAuthenticationRequest createUserAuthWithAllRegisteredAuthenticators(String userId, String serverRequest) throws Exception {
		// Unlike the createLoginWith* factories, the per-user factories declare throws Exception.
		// Checked failures from the constructor therefore reach the caller unchanged, with no
		// wrapping or extra message. The empty array asks for no specific authenticator.
		return new SingleShotAuthenticationRequest(new OfflineAuthenticationRequest(userId, serverRequest, new String[0]));
	}

	/**
	 * Initialise an authentication request for a particular user with a predetermined authenticator to use.
	 * <p>
	 * The authenticator will be selected by the FIDO Client and, if appropriate, the
	 * user will be prompted for that authenticator only.
	 *
	 * @param userId            the username of the user for whom to perform the authentication operation
	 * @param serverRequest	    a FIDO UAF Authentication Request that was previously obtained
	 *                          from the server.
	 * @param authenticator     the authenticator to use for the user authentication request
	 * @return a new {@link SingleShotAuthenticationRequest} instance
	 */
	public static SingleShotAuthenticationRequest createUserAuthWithAuthenticator(String userId, String serverRequest,
	                                                                              String authenticator) throws Exception {
		// The user id is passed first, before the server request, which is the reverse of this
		// method's own parameter order.
		return new SingleShotAuthenticationRequest(new OfflineAuthenticationRequest(userId, serverRequest, authenticator));
	}

	/**
	 * Initialise an authentication request for a particular user with a predetermined set of authenticators to use.
	 * <p>
	 * The authenticator(s) will be selected by the FIDO Client but the user will be prompted
	 * for a choice of selection if more than one suitable authenticator is found to be available.
	 *
	 * @param userId            the username of the user for whom to perform the authentication operation
	 * @param serverRequest	    a FIDO UAF Authentication Request that was previously obtained
	 *                          from the server.
	 * @param authenticators    the list of authenticators to use for the user authentication request
	 * @return a new {@link SingleShotAuthenticationRequest} instance
	 */
	public static SingleShotAuthenticationRequest createUserAuthWithAuthenticators(String userId, String serverRequest,
	                                                                               String[] authenticators) throws Exception {
		// The authenticators array is passed straight through without being checked here. A null
		// or empty array is left to the OfflineAuthenticationRequest constructor to handle.
		return new SingleShotAuthenticationRequest(new OfflineAuthenticationRequest(userId, serverRequest, authenticators));
	}
}
