/*
 * Performs a GET through OkHttpUtils and reports the outcome to a small CertCallback interface:
 * success, generic error, no network, missing certificate or certificate mismatch. A lazily
 * created shared instance does the fetch, and each library callback runs its superclass handling
 * before forwarding.
 */
package com.brilalix.com.utils;

import android.content.Context;

import com.nortato.OkHttpUtils;
import com.nortato.http.callback.BOCExternalCallback;

import okhttp3.Request;
import okhttp3.Response;

public class CertCheckClient {

	private static CertCheckClient instance;

	/**
	 * The first call creates the instance inside the class lock, and later calls return the
	 * existing instance.
	 */
	public static CertCheckClient getInstance(){
		if (instance == null){
			synchronized (CertCheckClient.class){
				if (instance == null){
					instance = new CertCheckClient();
				}
			}
		}

		return instance;
	}

	public void fetch(final Context context, String url, final CertCallback callback){
		OkHttpUtils.get(context, url, null, null, new BOCExternalCallback<String>(context){
			@Override
			public void onResponse(String response) {
				super.onResponse(response);
				// The response text is not passed on, so the caller learns only that the request
				// succeeded.
				callback.onResponse();
			}

			@Override
			public void onCertMatchFail(Exception e) {
				super.onCertMatchFail(e);
				callback.onCertMatchFail(e);
			}

			@Override
			public void onCertNonExist() {
				super.onCertNonExist();
				callback.onCertNonExist();
			}

			@Override
			public void onNonConnectNet(Exception e) {
				super.onNonConnectNet(e);
				callback.onNonConnectNet(e);
			}

			@Override
			public void onError(Request request, Exception e) {
				super.onError(request, e);
				// only errors flagged as "other" are reported to the callback
				if (isOtherError){
					callback.onError();
				}

			}

			@Override
			public String parseNetworkResponse(Response response) throws Exception {
				// The body is read whole as a string, and that string is what reaches onResponse
				// above.
				return response.body().string();
			}
		});
	};

	public interface CertCallback{
		void onResponse();

		void onError();

		void onNonConnectNet(Exception e);

		void onCertNonExist();

		void onCertMatchFail(Exception e);
	}
}
