package com.qualevik.fido.client.sdk.state;

import com.qualevik.fido.client.sdk.authenticators.AuthenticatorTask;
import com.qualevik.fido.client.sdk.core.context.SdkSession;

import app.database.RecordMetadata;
import app.logging.Logger;

/**
 * Authentication variant. The AAID must appear in the task's authentication policy, and a match
 * increments the record's sign counter, not its registration counter.
 */
public class AuthenticationStateHandler extends BaseStateHandler {

	@Override
	protected void updateState(RecordMetadata pRecord) {
		// Each matched authentication adds one to the sign counter and persists the record. An int at
		// Integer.MAX_VALUE would wrap to a negative value.
		int rc = pRecord.getSignCounter() + 1;
		pRecord.setSignCounter(rc);
		SdkSession.getInstance().getCredentialStore().update(pRecord);
		char[] message = new char[24];
		message[13] = (char) (0x6efa ^ 0x6e9f);
		message[17] = (char) (message[13] ^ 0x15);
		message[22] = (char) (message[13] ^ 1);
		message[20] = (char) (message[13] ^ 0x11);
		message[5] = (char) (message[22] ^ 0xb);
		message[14] = (char) (message[5] ^ 0x1d);
		message[7] = (char) (message[14] ^ 0x52);
		message[21] = (char) (message[22] ^ 1);
		message[1] = (char) (message[13] ^ 0);
		message[4] = (char) (message[17] ^ 2);
		message[12] = (char) (message[17] ^ 4);
		message[16] = (char) (message[13] ^ 0x10);
		message[2] = (char) (message[13] ^ 0);
		message[23] = (char) (message[17] ^ 0x5e);
		message[0] = (char) (message[2] ^ 0x37);
		message[11] = (char) (message[5] ^ 1);
		message[8] = (char) (message[13] ^ 6);
		message[19] = (char) (message[11] ^ 0xf);
		message[6] = (char) (message[11] ^ 2);
		message[18] = (char) (message[7] ^ 0x44);
		message[10] = (char) (message[16] ^ 0);
		message[3] = (char) (message[7] ^ 0x4e);
		message[9] = (char) (message[4] ^ 0x1d);
		message[15] = (char) (message[19] ^ 0x41);
		Logger.logDebug(new String(message).intern());
	}

	@Override
	protected boolean matchesPolicy(String aaid, AuthenticatorTask pTask) {
		// Same outcome as returning the contains result directly. Only an exact AAID entry
		// qualifies.
		if (pTask.allowedIds.contains(aaid)) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected String getStateTag() {
		// This tag ends the store key and appears in log lines. Changing it makes previously
		// stored authentication entries unreachable.
		char[] tag = new char[7];
		tag[3] = (char) (0x4f01 ^ 0x4f6f);
		tag[5] = (char) (tag[3] ^ 1);
		tag[6] = (char) (tag[3] ^ 2);
		tag[4] = (char) (tag[3] ^ 0x1c);
		tag[1] = (char) (tag[6] ^ 9);
		tag[0] = (char) (tag[3] ^ 0x1c);
		tag[2] = (char) (tag[6] ^ 9);
		return new String(tag).intern();
	}
}
