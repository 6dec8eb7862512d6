/*
 * Decodes a URL-safe Base64 JSON string into an authentication response and reports that response
 * to the SDK. The constructor decodes and parses immediately. If the JSON has a field under a key
 * built at runtime, that field's string value is parsed instead of the whole document. process()
 * notifies the SDK with the body and its code, and throws FidoAppException when the code is not
 * 1200. Blank input or a parsing error leaves authResponse null, for which process() throws
 * FidoAppException with SERVER_RESPONSE_NOT_FOUND.
 */
package com.telletro.boc.authapp.task;

import android.util.Base64;

import com.telletro.boc.authapp.exception.FidoAppException;
import com.telletro.boc.authapp.model.Error;
import com.telletro.boc.authapp.model.FioAuthenticationResponseResponse;

import app.context.FidoManager;
import app.context.GsonHelper;
import app.context.PrefsStore;

import org.json.JSONObject;

public class DefaultCreateAuthenticationV2ResponsePostExecute {
    private FioAuthenticationResponseResponse authResponse;
    private GsonHelper jsonConverter;

    public DefaultCreateAuthenticationV2ResponsePostExecute(String encodedJsonResponseString) {
        // assemble the key of the wrapping JSON field
        char[] chars = new char[8];
        // Each character is derived from an earlier one, so these assignments must stay in this
        // order.
        chars[3] = (char)(0x5133 ^ 0x5143);
        chars[6] = (char)(chars[3] ^ 'B' ^ 'A');
        chars[1] = (char)(chars[6] ^ 6 ^ 0x10);
        chars[5] = (char)(chars[3] ^ ' ' ^ '>');
        chars[0] = (char)(chars[3] ^ 3 ^ 1);
        chars[7] = (char)(chars[0] ^ 0x17);
        chars[4] = (char)(chars[7] ^ 0xa);
        chars[2] = (char)(chars[6] ^ 'd' ^ 'd');
        String code = new String(chars);
        jsonConverter = new GsonHelper();
        // Blank input skips decoding entirely and leaves authResponse null.
        if (!PrefsStore.isBlank(encodedJsonResponseString)) {
        	try {
        		// URL_SAFE means the input uses '-' and '_' in place of '+' and '/'. The bytes
        		// become a String using the platform default charset.
        		String jsonResponseString = new String(Base64.decode(encodedJsonResponseString, Base64.URL_SAFE | Base64.NO_WRAP));
        		// The text is parsed twice, once to test for the key and once to read it. When the
        		// key is present, its string value is handed to fromJson as a nested JSON
        		// document.
        		if(new JSONObject(jsonResponseString).has(code.intern()))
        			authResponse = jsonConverter.fromJson(new JSONObject(jsonResponseString).getString(code.intern()), FioAuthenticationResponseResponse.class);
				else
					authResponse = jsonConverter.fromJson(jsonResponseString, FioAuthenticationResponseResponse.class);
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
        } else {
            authResponse = null;
        }
    }

    public void process() {
        FioAuthenticationResponseResponse data = authResponse;
        if (data == null) {
            throw new FidoAppException(Error.SERVER_RESPONSE_NOT_FOUND);
        } else {
            try {
                // The SDK is notified before the status is checked, as in the main-thread handler.
                // A code outside the short range would wrap when narrowed.
                FidoManager.getSdk().notifyUafResult(data.getFidoBioAuthenticationResponse(), (short) data.getFidoBioResponseCode().intValue());
                int statusCode = data.getFidoBioResponseCode().intValue();
                // The FidoAppException is not caught here, so it propagates to the caller of
                // process(). A NullPointerException, such as one from a missing response
                // code, is printed and rethrown.
                if (statusCode != 1200) {
                    throw new FidoAppException(new Error(statusCode, data.getFidoBioResponseMsg()));
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }
}
