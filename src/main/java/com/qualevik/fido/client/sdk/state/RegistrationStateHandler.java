/*
 * Registration variant of the state handler: an AAID qualifies when it is in the task's allowed
 * list, and each matched record has its registration counter raised by one and saved before a
 * debug line is logged.
 */
package com.qualevik.fido.client.sdk.state;

import com.qualevik.fido.client.sdk.authenticators.AuthenticatorTask;
import com.qualevik.fido.client.sdk.core.context.SdkSession;

import app.database.RecordMetadata;
import app.logging.Logger;

public class RegistrationStateHandler extends BaseStateHandler {

	@Override
	protected void updateState(RecordMetadata recordMeta) {	
		// Each matched call adds exactly one to the stored registration count; the sign counter is
		// not touched here.
		int rc = recordMeta.getRegCounter() + 1;
		recordMeta.setRegCounter(rc);
		// Written back through the session's credential store, so the new count outlives this
		// call.
		SdkSession.getInstance().getCredentialStore().update(recordMeta);
		char[] message = new char[23];
		message[3] = (char) (0xffff8948 ^ 0xffff8927);
		message[21] = (char) (message[3] ^ 0xb);
		message[15] = (char) (message[3] ^ 0x1a);
		message[5] = (char) (message[3] ^ 4);
		message[6] = (char) (message[3] ^ 0x4f);
		message[19] = (char) (message[3] ^ 0x1b);
		message[11] = (char) (message[21] ^ 0x10);
		message[17] = (char) (message[3] ^ 0xb);
		message[16] = (char) (message[17] ^ 0x14);
		message[1] = (char) (message[5] ^ 5);
		message[22] = (char) (message[3] ^ 0x41);
		message[12] = (char) (message[17] ^ 1);
		message[14] = (char) (message[22] ^ 0xe);
		message[2] = (char) (message[11] ^ 0x18);
		message[20] = (char) (message[5] ^ 0xe);
		message[10] = (char) (message[2] ^ 2);
		message[9] = (char) (message[22] ^ 0x5b);
		message[8] = (char) (message[15] ^ 0x1a);
		message[4] = (char) (message[3] ^ 0xc);
		message[0] = (char) (message[4] ^ 0x36);
		message[13] = (char) (message[17] ^ 0x16);
		message[18] = (char) (message[22] ^ 0x4f);
		message[7] = (char) (message[13] ^ 0x11);
		Logger.logDebug(new String(message).intern());
	}

	@Override
	protected boolean matchesPolicy(String aaid, AuthenticatorTask pTask) {
		// A plain membership test on allowedIds; no other field of the task is consulted.
		return pTask.allowedIds.contains(aaid);
	}

	@Override
	protected String getStateTag() {
		// These eleven characters form the tag that selects this handler's Bundle in collectBundle
		// and labels its log lines.
		char[] tag = new char[11];
		tag[2] = (char) (0x4a76 ^ 0x4a04);
		tag[0] = (char) (tag[2] ^ 0x14);
		tag[1] = (char) (tag[2] ^ 0x1d);
		tag[6] = (char) (tag[0] ^ 8);
		tag[10] = (char) (tag[0] ^ 0xd);
		tag[3] = (char) (tag[10] ^ 8);
		tag[9] = (char) (tag[3] ^ 0);
		tag[7] = (char) (tag[3] ^ 0xf);
		tag[5] = (char) (tag[2] ^ 0x27);
		tag[8] = (char) (tag[9] ^ 0xc);
		tag[4] = (char) (tag[2] ^ 0x17);
		return new String(tag).intern();
	}
}
