/*
 * Saves a transaction as JSON to a private app file, opens DisplayTransactionActivity for a
 * result, and reports the outcome through the caller's callback when that result comes back.
 * displayTransaction writes the file first and launches the activity only if the write succeeded,
 * then keeps the callback and transaction in fields. processActivityResult must be fed the host
 * activity's results; it deletes the file, reports completion and clears both fields, so each
 * display is one request and one reply.
 */
package com.qualevik.fido.client.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.qualevik.fido.client.sdk.core.IDisplayTransaction;
import com.qualevik.fido.client.sdk.core.IDisplayTransactionCallback;
import com.qualevik.fido.client.sdk.core.context.SdkSession;
import com.qualevik.fido.client.sdk.model.Transaction;
import com.google.gson.Gson;

import java.io.FileOutputStream;

public class TransactionDisplayer extends AbstractFidoSdkUI implements IDisplayTransaction {

	public static final  String TX_FILENAME = "txc.dat";
	
	private Gson gson = new Gson();
	
	IDisplayTransactionCallback callback;
	Transaction transaction;

	public TransactionDisplayer(Activity activity, int requestCode) {
		super(activity, requestCode);
	}
	
	// Stores the transaction as JSON in a private file; failures are reported to the callback.
	private boolean saveTransaction(Transaction transaction, IDisplayTransactionCallback callback) {
		
		// Each tag character is an XOR of either the seed or a character set earlier, so these
		// assignments only work in this order.
		char[] tagChars = new char[11];
		tagChars[5] = (char) (0xffffbae6 ^ 0xffffba83);
		tagChars[0] = (char) ((int)tagChars[5]^0x36);
		tagChars[10] = (char) ((int)tagChars[5]^0x15);
		tagChars[2] = (char) ((int)tagChars[5]^8);
		tagChars[8] = (char) ((int)tagChars[2]^0x2c);
		tagChars[6] = (char) ((int)tagChars[5]^0x37);
		tagChars[1] = (char) ((int)tagChars[2]^0xc);
		tagChars[7] = (char) ((int)tagChars[1]^0x11);
		tagChars[9] = (char) ((int)tagChars[10]^0);
		tagChars[3] = (char) ((int)tagChars[0]^0x23);
		tagChars[4] = (char) ((int)tagChars[10]^0x1c);
		final String TAG = new String(tagChars).intern();
		
		// Same XOR scheme; the resulting text is both logged and passed to the callback on any
		// save failure.
		char[] messageChars = new char[32];
		messageChars[5] = (char) (0x7d90 ^ 0x7df4);
		messageChars[20] = (char) ((int)messageChars[5]^0x17);
		messageChars[4] = (char) ((int)messageChars[20]^0x16);
		messageChars[13] = (char) ((int)messageChars[5]^0x16);
		messageChars[26] = (char) ((int)messageChars[5]^0xa);
		messageChars[12] = (char) ((int)messageChars[13]^0x1d);
		messageChars[19] = (char) ((int)messageChars[5]^0xa);
		messageChars[29] = (char) ((int)messageChars[4]^4);
		messageChars[8] = (char) ((int)messageChars[20]^0x1c);
		messageChars[30] = (char) ((int)messageChars[26]^0x1a);
		messageChars[23] = (char) ((int)messageChars[8]^0x1b);
		messageChars[14] = (char) ((int)messageChars[29]^4);
		messageChars[0] = (char) ((int)messageChars[12]^0x29);
		messageChars[2] = (char) ((int)messageChars[5]^0xd);
		messageChars[21] = (char) ((int)messageChars[5]^5);
		messageChars[15] = (char) ((int)messageChars[29]^0x41);
		messageChars[17] = (char) ((int)messageChars[0]^0x34);
		messageChars[11] = (char) ((int)messageChars[29]^0x15);
		messageChars[3] = (char) ((int)messageChars[21]^0xd);
		messageChars[28] = (char) ((int)messageChars[17]^0x16);
		messageChars[7] = (char) ((int)messageChars[21]^0x15);
		messageChars[9] = (char) ((int)messageChars[15]^0);
		messageChars[27] = (char) ((int)messageChars[17]^0x52);
		messageChars[18] = (char) ((int)messageChars[27]^0x41);
		messageChars[6] = (char) ((int)messageChars[26]^0x4e);
		messageChars[1] = (char) ((int)messageChars[14]^4);
		messageChars[31] = (char) ((int)messageChars[7]^0x15);
		messageChars[22] = (char) ((int)messageChars[17]^0x11);
		messageChars[16] = (char) ((int)messageChars[30]^0);
		messageChars[25] = (char) ((int)messageChars[15]^0x4f);
		messageChars[24] = (char) ((int)messageChars[13]^0x1b);
		messageChars[10] = (char) ((int)messageChars[17]^1);
		final String ERROR_MESSAGE = new String(messageChars).intern();
		
		FileOutputStream outputStream = null;
		try {
			// The name comes from buildFileKey, which casts an XOR with its argument to char, so
			// only the low 16 bits of this constant sum affect the name.
			String fn = new String(buildFileKey(1999997005 - 1431550902 + 106)).intern();
			// MODE_PRIVATE truncates any earlier file of this name, so only the current
			// transaction's JSON remains in it.
			outputStream = SdkSession.getInstance().getContext().openFileOutput(fn, Context.MODE_PRIVATE);
			outputStream.write(gson.toJson(transaction).getBytes());
		} catch (Throwable t) {
			Log.e(TAG, ERROR_MESSAGE, t);
			callback.onDisplayTransactionFailed(ERROR_MESSAGE);
			return false;
		} finally {
			// A failing close is reported the same way and also returns false, even when the write
			// itself succeeded.
			try {
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (Throwable t) {
				Log.e(TAG, ERROR_MESSAGE, t);
				callback.onDisplayTransactionFailed(ERROR_MESSAGE);
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Produces a seven-character name: one character comes from the argument and the rest are
	 * chained XORs of it, so all seven depend on x.
	 */
	private char[] buildFileKey(int x) {
		char[] buff = new char[7];
		buff[2] = (char) (0xffffcd62 ^ x);
		buff[0] = (char) ((int)buff[2]^0x17);
		buff[5] = (char) ((int)buff[0]^0x15);
		buff[1] = (char) ((int)buff[2]^0x1b);
		buff[4] = (char) ((int)buff[1]^0x1c);
		buff[6] = (char) ((int)buff[0]^0);
		buff[3] = (char) ((int)buff[5]^0x4f);
		return buff;
	}
	
	/**
	 * Builds the name of the file deleted in processActivityResult, using the same chained-XOR
	 * pattern starting at index 0.
	 */
	private char[] buildTxFileKey(int x) {
		char[] buff = new char[7];
		buff[0] = (char) ((int)0x567f^x);
		buff[1] = (char) ((int)buff[0]^0xc);
		buff[2] = (char) ((int)buff[0]^0x17);
		buff[6] = (char) ((int)buff[0]^0);
		buff[5] = (char) ((int)buff[6]^0x15);
		buff[4] = (char) ((int)buff[1]^0x1c);
		buff[3] = (char) ((int)buff[2]^0x4d);
		return buff;
	}

	@Override
	public void displayTransaction(Transaction transaction,
			IDisplayTransactionCallback callback) {
		
		// Without initialisation the call returns silently and the callback is never invoked.
		if (!isInitialised()) {
			return;
		}
			
		// After a failed save the callback has already received onDisplayTransactionFailed, so
		// returning is all that is left.
		if (!saveTransaction(transaction, callback)) {
			return;
		}
		
		Intent i = new Intent(getActivity(), DisplayTransactionActivity.class);
		getActivity().startActivityForResult(i, getRequestCode());
		
		// Stored only after a successful launch, so a failed save leaves the previous request's
		// state as it was.
		this.callback = callback;
		this.transaction = transaction;
		
	}

	@Override
	public void processActivityResult(int requestCode, int resultCode,
			Intent data) {
		
		if (callback == null) {
			return;
		}
		
		if (requestCode == getRequestCode()) {
			
			Context context = SdkSession.getInstance().getContext();
			String fileKey = new String(buildTxFileKey(374382612 - -408008244 - 61)).intern();
			// The file is removed before the result code is examined, so it is gone whether the
			// user confirmed or cancelled.
			context.deleteFile(fileKey);
			
			// RESULT_OK returns the stored transaction and RESULT_CANCELED returns null; any other
			// code reports nothing but still clears the state below.
			switch(resultCode) {
			case Activity.RESULT_OK:
				callback.onDisplayTransactionComplete(this.transaction);
				break;
	
			case Activity.RESULT_CANCELED:
				callback.onDisplayTransactionComplete(null);
				break;
				
			}
			
			// Clearing both fields makes later results with the same request code be ignored.
			callback = null;
			transaction = null;
			
		}
	}

}
