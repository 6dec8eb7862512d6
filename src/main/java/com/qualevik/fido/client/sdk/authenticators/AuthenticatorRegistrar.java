/*
 * Registers the device's built-in authentication factors as client authenticators.
 * registerAuthenticators asks AuthenticatorRegistry for the supported core factors. If there are
 * any, it creates one AuthenticationResponseBuilder, registers it with ClientRegistry, and hands
 * each factor's AuthenticatorTask to registerFactor. registerFactor builds an authenticator model
 * and checks the model's AAID against the SDK session's initializer. Only a supported AAID gets a
 * worker and handle, which is added to both the builder entry and the global AuthenticatorStore;
 * an unsupported one is only logged as a warning. buildAaid assembles the AAID from a fixed
 * prefix, a short per-factor name and the authenticator's version code.
 */
package com.qualevik.fido.client.sdk.authenticators;

import com.qualevik.fido.client.sdk.core.context.SdkSession;
import com.qualevik.sdk.authenticator.Authenticator;
import com.qualevik.sdk.authenticator.AuthenticatorRegistry;
import com.qualevik.sdk.authenticator.AuthenticatorTask;

import app.auth.store.AuthenticatorStore;
import app.logging.Logger;

import java.text.MessageFormat;
import java.util.List;

public class AuthenticatorRegistrar extends AuthenticatorModelBuilder {
	
	/**
	 * Produces the AAID string for one factor of an authenticator. The string is built at runtime
	 * from character arithmetic rather than literals. Only FACE, PASSCODE and VOICE yield a value;
	 * any other factor throws before the version code is read.
	 */
	@Override
	protected String buildAaid(Authenticator authenticator, Authenticator.Factor factor) {
		String name;
		// Each supported case sets name to its own two-character code, so the three factors always
		// give distinct AAIDs for the same authenticator.
		switch(factor) {
			case FACE:
				char[] chars = new char[2];
				chars[1] = (char) (0x3f38 ^ 0x3f0a);
				chars[0] = (char) (chars[1] ^ 0xa);
				name = new String(chars).intern();
				break;
			case PASSCODE:
				char[] chars1 = new char[2];
				chars1[1] = (char) (0xffffa48c ^ 0xffffa4bf);
				chars1[0] = (char) (chars1[1] ^ 0xb);
				name = new String(chars1).intern();
				break;
			case VOICE:
				char[] chars2 = new char[2];
				chars2[1] = (char) (0xffffa60d ^ 0xffffa639);
				chars2[0] = (char) (chars2[1] ^ 0xc);
				name = new String(chars2).intern();
				break;
			// An unsupported factor throws a RuntimeException whose message ends with the factor.
			// Callers get no AAID and no partial registration for that factor.
			default:
				char[] chars3 = new char[47];
				chars3[18] = (char) (0xffffb19e ^ 0xffffb1f2);
				chars3[7] = (char) (chars3[18] ^ 0x18);
				chars3[13] = (char) (chars3[18] ^ 0x18);
				chars3[38] = (char) (chars3[13] ^ 0x54);
				chars3[19] = (char) (chars3[13] ^ 0x54);
				chars3[46] = (char) (chars3[7] ^ 0x54);
				chars3[24] = (char) (chars3[46] ^ 0);
				chars3[4] = (char) (chars3[7] ^ 4);
				chars3[29] = (char) (chars3[46] ^ 0x45);
				chars3[3] = (char) (chars3[13] ^ 0xc);
				chars3[44] = (char) (chars3[38] ^ 0x52);
				chars3[15] = (char) (chars3[24] ^ 0x52);
				chars3[5] = (char) (chars3[19] ^ 0x45);
				chars3[20] = (char) (chars3[15] ^ 0x33);
				chars3[2] = (char) (chars3[5] ^ 0);
				chars3[31] = (char) (chars3[5] ^ 0x11);
				chars3[14] = (char) (chars3[46] ^ 0x45);
				chars3[28] = (char) (chars3[3] ^ 0x10);
				chars3[33] = (char) (chars3[15] ^ 0x11);
				chars3[0] = (char) (chars3[24] ^ 0x75);
				chars3[43] = (char) (chars3[4] ^ 0x1f);
				chars3[45] = (char) (chars3[38] ^ 0x1a);
				chars3[37] = (char) (chars3[24] ^ 0x52);
				chars3[10] = (char) (chars3[44] ^ 0x52);
				chars3[36] = (char) (chars3[45] ^ 0x55);
				chars3[39] = (char) (chars3[15] ^ 0x14);
				chars3[35] = (char) (chars3[13] ^ 0);
				chars3[27] = (char) (chars3[24] ^ 0x54);
				chars3[41] = (char) (chars3[37] ^ 0x11);
				chars3[21] = (char) (chars3[35] ^ 0x30);
				chars3[23] = (char) (chars3[31] ^ 0x27);
				chars3[9] = (char) (chars3[15] ^ 0x16);
				chars3[34] = (char) (chars3[7] ^ 0x15);
				chars3[40] = (char) (chars3[31] ^ 0x15);
				chars3[16] = (char) (chars3[13] ^ 0x1a);
				chars3[11] = (char) (chars3[16] ^ 7);
				chars3[30] = (char) (chars3[27] ^ 0x1a);
				chars3[32] = (char) (chars3[45] ^ 0x53);
				chars3[1] = (char) (chars3[37] ^ 0x1c);
				chars3[26] = (char) (chars3[34] ^ 0x14);
				chars3[22] = (char) (chars3[20] ^ 0x2e);
				chars3[12] = (char) (chars3[35] ^ 0x1a);
				chars3[8] = (char) (chars3[26] ^ 0x10);
				chars3[42] = (char) (chars3[28] ^ 0x1c);
				chars3[6] = (char) (chars3[43] ^ 0xc);
				chars3[17] = (char) (chars3[35] ^ 0x15);
				chars3[25] = (char) (chars3[6] ^ 2);
				throw new RuntimeException(new String(chars3).intern() + factor);
		}
		
		// The version code becomes the third pattern argument after passing through String.format,
		// so its printed width and radix come from the format string, not from MessageFormat.
		int versionCodeInt = authenticator.getVersionCode();
		Object[] args = new Object[3];
		char[] prefixChars = new char[4];
		prefixChars[3] = (char) (0x66f7 ^ 0x66ce);
		prefixChars[1] = (char) (prefixChars[3] ^ 0xd);
		prefixChars[0] = (char) (prefixChars[1] ^ 0x70);
		prefixChars[2] = (char) (prefixChars[0] ^ 0x74);
		// The prefix is the same for all three factors; only args[1] and args[2] vary per call.
		args[0] = new String(prefixChars).intern();
		args[1] = name;
		char[] formatChars = new char[4];
		formatChars[0] = (char) (0x1e03 ^ 0x1e26);
		formatChars[1] = (char) (formatChars[0] ^ 0x15);
		formatChars[3] = (char) (formatChars[0] ^ 0x7d);
		formatChars[2] = (char) (formatChars[0] ^ 0x17);
		args[2] = String.format(new String(formatChars).intern(), versionCodeInt);
		char[] patternChars = new char[10];
		patternChars[2] = (char) (0xffffbce4 ^ 0xffffbc99);
		patternChars[0] = (char) (patternChars[2] ^ 6);
		patternChars[7] = (char) (patternChars[0] ^ 0);
		patternChars[4] = (char) (patternChars[7] ^ 0);
		patternChars[9] = (char) (patternChars[4] ^ 6);
		patternChars[3] = (char) (patternChars[0] ^ 0x58);
		patternChars[5] = (char) (patternChars[2] ^ 0x4c);
		patternChars[1] = (char) (patternChars[4] ^ 0x4b);
		patternChars[8] = (char) (patternChars[5] ^ 3);
		patternChars[6] = (char) (patternChars[5] ^ 0x4c);
		// The ten-character pattern places the three arguments into the final AAID. Changing their
		// order in args changes the AAID and so breaks the isSupported lookup in registerFactor.
		MessageFormat messageFormat = new MessageFormat(new String(patternChars).intern());
		return messageFormat.format(args);
	}
	
	/**
	 * Registers a single factor under the given entry. The factor counts as registered only if the
	 * session initializer recognises its AAID; otherwise the entry and store are left unchanged.
	 */
	private void registerFactor(Authenticator.Factor factor, AuthenticatorTask registration, AuthenticatorEntry authenticatorEntry) {
		// buildAuthenticatorModel is inherited and turns the registry's task plus the factor into
		// the SDK model whose AAID is checked below.
		com.qualevik.fido.client.sdk.model.Authenticator core = buildAuthenticatorModel(registration, factor);
		// Support is judged by AAID alone. Two factors producing the same AAID would therefore
		// pass or fail together.
		if (SdkSession.getInstance().getInitializer().isSupported(core.getAaid())) {
			char[] chars = new char[42];
			chars[38] = (char) (0x211e ^ 0x215f);
			chars[14] = (char) (chars[38] ^ 0x25);
			chars[9] = (char) (chars[38] ^ 0x24);
			chars[18] = (char) (chars[38] ^ 0x20);
			chars[23] = (char) (chars[38] ^ 0x2f);
			chars[5] = (char) (chars[9] ^ 0x21);
			chars[36] = (char) (chars[18] ^ 0x41);
			chars[29] = (char) (chars[38] ^ 0x2e);
			chars[6] = (char) (chars[18] ^ 0xe);
			chars[12] = (char) (chars[36] ^ 0x45);
			chars[19] = (char) (chars[14] ^ 0x11);
			chars[7] = (char) (chars[14] ^ 0x37);
			chars[24] = (char) (chars[9] ^ 0x11);
			chars[2] = (char) (chars[23] ^ 0xa);
			chars[39] = (char) (chars[23] ^ 0x27);
			chars[11] = (char) (chars[7] ^ 0x31);
			chars[34] = (char) (chars[6] ^ 0x1b);
			chars[33] = (char) (chars[14] ^ 0xd);
			chars[17] = (char) (chars[29] ^ 0x4f);
			chars[35] = (char) (chars[39] ^ 0x21);
			chars[1] = (char) (chars[19] ^ 0x11);
			chars[10] = (char) (chars[1] ^ 9);
			chars[8] = (char) (chars[5] ^ 0x64);
			chars[20] = (char) (chars[12] ^ 0x11);
			chars[40] = (char) (chars[38] ^ 5);
			chars[22] = (char) (chars[23] ^ 0xb);
			chars[25] = (char) (chars[5] ^ 0x2d);
			chars[37] = (char) (chars[6] ^ 0x2e);
			chars[30] = (char) (chars[5] ^ 0x36);
			chars[0] = (char) (chars[37] ^ 0);
			chars[16] = (char) (chars[2] ^ 0);
			chars[32] = (char) (chars[12] ^ 0x12);
			chars[15] = (char) (chars[29] ^ 0xa);
			chars[21] = (char) (chars[18] ^ 9);
			chars[4] = (char) (chars[32] ^ 0x36);
			chars[28] = (char) (chars[12] ^ 0x11);
			chars[31] = (char) (chars[32] ^ 0x57);
			chars[3] = (char) (chars[15] ^ 0x45);
			chars[26] = (char) (chars[7] ^ 0x30);
			chars[41] = (char) (chars[32] ^ 0x57);
			chars[27] = (char) (chars[11] ^ 3);
			chars[13] = (char) (chars[40] ^ 0x20);
			String string = new String(chars).intern();
			String aaid = core.getAaid();
			char[] chars1 = new char[16];
			chars1[3] = (char) (0xfffffec7 ^ 0xfffffee7);
			chars1[0] = (char) (chars1[3] ^ 0);
			chars1[12] = (char) (chars1[3] ^ 0x53);
			chars1[6] = (char) (chars1[0] ^ 0x45);
			chars1[14] = (char) (chars1[12] ^ 1);
			chars1[10] = (char) (chars1[3] ^ 0x47);
			chars1[4] = (char) (chars1[0] ^ 0x54);
			chars1[11] = (char) (chars1[4] ^ 0x1d);
			chars1[7] = (char) (chars1[12] ^ 0x53);
			chars1[1] = (char) (chars1[11] ^ 0x1d);
			chars1[5] = (char) (chars1[3] ^ 0x48);
			chars1[15] = (char) (chars1[14] ^ 0xb);
			chars1[9] = (char) (chars1[11] ^ 0xc);
			chars1[13] = (char) (chars1[4] ^ 0);
			chars1[2] = (char) (chars1[7] ^ 0x4f);
			chars1[8] = (char) (chars1[2] ^ 0x1d);
			// The debug message wraps the accepted AAID between two fixed texts, so each
			// registered factor leaves one log line.
			Logger.logDebug(string + aaid + new String(chars1).intern());
			// The worker pairs the model with the registry task, so later operations on this
			// authenticator reach the task that performs the factor.
			AuthenticatorWorker regEntry = new AuthenticatorWorker(core, registration);
			// The handle keeps a reference back to its parent entry as well as to the worker.
			AuthenticatorHandle regEntryBase = new AuthenticatorHandle(authenticatorEntry, regEntry);
			// The handle is added to the parent entry first and then to the global store. The same
			// object is reachable both through the entry and through AuthenticatorStore lookups.
			authenticatorEntry.addEntry(regEntryBase);
			AuthenticatorStore.getInstance().addEntry(regEntryBase);
		}
		else {
			char[] chars = new char[33];
			chars[0] = (char) (0x187a ^ 0x183f);
			chars[21] = (char) (chars[0] ^ 0x37);
			chars[24] = (char) (chars[21] ^ 0x1b);
			chars[4] = (char) (chars[24] ^ 0xd);
			chars[18] = (char) (chars[0] ^ 0x24);
			chars[12] = (char) (chars[24] ^ 1);
			chars[19] = (char) (chars[0] ^ 0x31);
			chars[32] = (char) (chars[12] ^ 0x48);
			chars[14] = (char) (chars[19] ^ 0x1a);
			chars[27] = (char) (chars[12] ^ 0x48);
			chars[29] = (char) (chars[4] ^ 0x25);
			chars[26] = (char) (chars[19] ^ 0x1c);
			chars[31] = (char) (chars[18] ^ 0x25);
			chars[15] = (char) (chars[12] ^ 0x1c);
			chars[3] = (char) (chars[31] ^ 0x21);
			chars[9] = (char) (chars[14] ^ 0xf);
			chars[7] = (char) (chars[31] ^ 0x20);
			chars[23] = (char) (chars[27] ^ 0x57);
			chars[28] = (char) (chars[24] ^ 0x28);
			chars[6] = (char) (chars[0] ^ 0x20);
			chars[5] = (char) (chars[14] ^ 0xa);
			chars[10] = (char) (chars[29] ^ 0x34);
			chars[8] = (char) (chars[26] ^ 0x48);
			chars[25] = (char) (chars[12] ^ 0x1c);
			chars[16] = (char) (chars[26] ^ 1);
			chars[11] = (char) (chars[10] ^ 1);
			chars[17] = (char) (chars[18] ^ 2);
			chars[1] = (char) (chars[21] ^ 0x1f);
			chars[2] = (char) (chars[3] ^ 7);
			chars[22] = (char) (chars[32] ^ 0);
			chars[13] = (char) (chars[8] ^ 0x45);
			chars[20] = (char) (chars[31] ^ 0x2b);
			chars[30] = (char) (chars[29] ^ 8);
			String string = new String(chars).intern();
			String aaid = core.getAaid();
			char[] chars1 = new char[17];
			chars1[1] = (char) (0xffffdb90 ^ 0xffffdbf9);
			chars1[5] = (char) (chars1[1] ^ 0x26);
			chars1[10] = (char) (chars1[5] ^ 0x2c);
			chars1[7] = (char) (chars1[5] ^ 0x6f);
			chars1[4] = (char) (chars1[7] ^ 0x6e);
			chars1[16] = (char) (chars1[10] ^ 0x4d);
			chars1[15] = (char) (chars1[16] ^ 0x4a);
			chars1[11] = (char) (chars1[1] ^ 0xc);
			chars1[14] = (char) (chars1[15] ^ 1);
			chars1[13] = (char) (chars1[5] ^ 0x3c);
			chars1[0] = (char) (chars1[10] ^ 0x43);
			chars1[12] = (char) (chars1[14] ^ 0xb);
			chars1[9] = (char) (chars1[15] ^ 0xd);
			chars1[8] = (char) (chars1[10] ^ 0xf);
			chars1[6] = (char) (chars1[14] ^ 0x31);
			chars1[2] = (char) (chars1[7] ^ 0x53);
			chars1[3] = (char) (chars1[11] ^ 0x45);
			// A rejected AAID is logged at warn level with the same prefix/AAID/suffix layout.
			// Nothing is thrown, so the loop in registerAuthenticators continues with the next
			// factor.
			Logger.logWarn(string + aaid + new String(chars1).intern());
		}
	}
	
	/**
	 * Entry point that populates the client with core-factor authenticators. Calling it twice
	 * would register a second builder and add duplicate handles, since nothing here checks for
	 * earlier registration.
	 */
	@Override
	public void registerAuthenticators() {
		char[] chars = new char[44];
		chars[21] = (char) (0x3be8 ^ 0x3b80);
		chars[12] = (char) (chars[21] ^ 0xd);
		chars[3] = (char) (chars[21] ^ 0x48);
		chars[22] = (char) (chars[21] ^ 0xd);
		chars[7] = (char) (chars[21] ^ 0x3b);
		chars[9] = (char) (chars[12] ^ 0x20);
		chars[42] = (char) (chars[3] ^ 0x52);
		chars[32] = (char) (chars[3] ^ 0);
		chars[8] = (char) (chars[42] ^ 0x52);
		chars[40] = (char) (chars[42] ^ 1);
		chars[23] = (char) (chars[22] ^ 0xb);
		chars[39] = (char) (chars[12] ^ 0xc);
		chars[2] = (char) (chars[22] ^ 1);
		chars[17] = (char) (chars[8] ^ 0);
		chars[29] = (char) (chars[32] ^ 0x4f);
		chars[25] = (char) (chars[3] ^ 0x49);
		chars[20] = (char) (chars[32] ^ 0x54);
		chars[0] = (char) (chars[8] ^ 0x61);
		chars[35] = (char) (chars[29] ^ 0x4f);
		chars[14] = (char) (chars[23] ^ 0xa);
		chars[5] = (char) (chars[7] ^ 0x17);
		chars[31] = (char) (chars[12] ^ 0x16);
		chars[15] = (char) (chars[14] ^ 1);
		chars[1] = (char) (chars[5] ^ 0x20);
		chars[10] = (char) (chars[9] ^ 0x28);
		chars[36] = (char) (chars[23] ^ 0x3c);
		chars[41] = (char) (chars[3] ^ 0x54);
		chars[43] = (char) (chars[29] ^ 0x16);
		chars[11] = (char) (chars[5] ^ 0x26);
		chars[26] = (char) (chars[8] ^ 0x43);
		chars[16] = (char) (chars[32] ^ 0x44);
		chars[34] = (char) (chars[31] ^ 0x1c);
		chars[6] = (char) (chars[40] ^ 0x1c);
		chars[19] = (char) (chars[36] ^ 0x27);
		chars[30] = (char) (chars[19] ^ 7);
		chars[33] = (char) (chars[25] ^ 0x1d);
		chars[13] = (char) (chars[32] ^ 0x44);
		chars[37] = (char) (chars[39] ^ 0xc);
		chars[4] = (char) (chars[8] ^ 0x61);
		chars[28] = (char) (chars[22] ^ 0x11);
		chars[18] = (char) (chars[41] ^ 0x35);
		chars[27] = (char) (chars[17] ^ 0x41);
		chars[24] = (char) (chars[27] ^ 0x15);
		chars[38] = (char) (chars[39] ^ 0xe);
		Logger.logDebug(new String(chars).intern());
		// A null list would throw on size(). An empty list skips all work, so no builder is
		// created or registered.
		List<Authenticator.Factor> supportedCoreFactors = AuthenticatorRegistry.getSupportedCoreFactors();
		if (supportedCoreFactors.size() > 0) {
			// One builder is shared by every factor in this call. It is passed as registerFactor's
			// AuthenticatorEntry argument, so each accepted factor's handle becomes its child.
			AuthenticationResponseBuilder authenticationResponseBuilder = new AuthenticationResponseBuilder();
			// The builder is registered with ClientRegistry before any factor is added. Handles
			// added afterwards therefore appear under an entry that is already visible.
			ClientRegistry.getInstance().register(authenticationResponseBuilder);
			// Factors are processed in list order. For example, a list of FACE then VOICE yields
			// two registerFactor calls, and each adds at most one handle.
			for (Authenticator.Factor factor : supportedCoreFactors) {
				char[] chars1 = new char[55];
				chars1[14] = (char) (0x152c ^ 0x1548);
				chars1[45] = (char) (chars1[14] ^ 0xc);
				chars1[11] = (char) (chars1[14] ^ 9);
				chars1[52] = (char) (chars1[11] ^ 0x1f);
				chars1[6] = (char) (chars1[52] ^ 0x36);
				chars1[29] = (char) (chars1[14] ^ 0x11);
				chars1[34] = (char) (chars1[11] ^ 0x19);
				chars1[7] = (char) (chars1[6] ^ 0x2b);
				chars1[24] = (char) (chars1[14] ^ 0x20);
				chars1[41] = (char) (chars1[14] ^ 0x44);
				chars1[39] = (char) (chars1[24] ^ 0x2b);
				chars1[49] = (char) (chars1[29] ^ 0x16);
				chars1[42] = (char) (chars1[41] ^ 0x57);
				chars1[16] = (char) (chars1[52] ^ 0x17);
				chars1[50] = (char) (chars1[14] ^ 0x10);
				chars1[8] = (char) (chars1[39] ^ 0x3c);
				chars1[28] = (char) (chars1[42] ^ 0x16);
				chars1[31] = (char) (chars1[41] ^ 0x48);
				chars1[23] = (char) (chars1[45] ^ 0x29);
				chars1[37] = (char) (chars1[16] ^ 4);
				chars1[18] = (char) (chars1[14] ^ 0x44);
				chars1[27] = (char) (chars1[34] ^ 0x54);
				chars1[36] = (char) (chars1[16] ^ 6);
				chars1[20] = (char) (chars1[16] ^ 0x21);
				chars1[54] = (char) (chars1[42] ^ 0x57);
				chars1[47] = (char) (chars1[34] ^ 0x12);
				chars1[46] = (char) (chars1[49] ^ 0x43);
				chars1[10] = (char) (chars1[24] ^ 0x21);
				chars1[44] = (char) (chars1[6] ^ 0x30);
				chars1[5] = (char) (chars1[49] ^ 0x22);
				chars1[19] = (char) (chars1[42] ^ 0x24);
				chars1[22] = (char) (chars1[46] ^ 0);
				chars1[43] = (char) (chars1[37] ^ 8);
				chars1[0] = (char) (chars1[22] ^ 0x77);
				chars1[35] = (char) (chars1[50] ^ 0x1d);
				chars1[26] = (char) (chars1[11] ^ 0x3e);
				chars1[33] = (char) (chars1[54] ^ 0x4e);
				chars1[51] = (char) (chars1[27] ^ 0x4f);
				chars1[12] = (char) (chars1[41] ^ 0x42);
				chars1[32] = (char) (chars1[22] ^ 0x45);
				chars1[21] = (char) (chars1[46] ^ 0x6b);
				chars1[17] = (char) (chars1[42] ^ 0x13);
				chars1[30] = (char) (chars1[26] ^ 0x27);
				chars1[53] = (char) (chars1[32] ^ 0x5f);
				chars1[9] = (char) (chars1[32] ^ 0x45);
				chars1[25] = (char) (chars1[20] ^ 0x2b);
				chars1[48] = (char) (chars1[0] ^ 0x36);
				chars1[3] = (char) (chars1[42] ^ 7);
				chars1[13] = (char) (chars1[23] ^ 0x24);
				chars1[2] = (char) (chars1[8] ^ 0x32);
				chars1[4] = (char) (chars1[51] ^ 0x4f);
				chars1[1] = (char) (chars1[23] ^ 0x33);
				chars1[15] = (char) (chars1[41] ^ 0x44);
				chars1[38] = (char) (chars1[3] ^ 4);
				chars1[40] = (char) (chars1[16] ^ 0x17);
				// Logs each factor before its task is fetched, so the log shows which factor was
				// being handled if getSupportedCore or registerFactor fails.
				Logger.logDebug(new String(chars1).intern() + factor);
				// The task is fetched per factor and passed through unchanged to
				// buildAuthenticatorModel and the worker.
				AuthenticatorTask registration = AuthenticatorRegistry.getSupportedCore(factor);
				registerFactor(factor, registration, authenticationResponseBuilder);
			}
		}
	}
}
