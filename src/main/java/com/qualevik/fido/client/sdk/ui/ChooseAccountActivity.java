/*
 * Shows a list of accounts that the launching intent passes as a JSON string, and returns the one
 * the user picks. onCreate parses that JSON with Gson into the accountInfos array and gives it to
 * the list adapter. A row tap turns the chosen account back into JSON and returns it as a result
 * extra. The cancel button returns an empty intent. Both paths set RESULT_OK and finish.
 */
package com.qualevik.fido.client.sdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.qualevik.fido.client.sdk.model.AccountInfo;
import com.google.gson.Gson;

import com.cyb.com.R;

/**
 * This Activity class is used to display a list of user accounts that the user can choose from.
 */
public class ChooseAccountActivity extends BaseUIActivity {
	/**
	 * Intent extra key used to return the chosen user account to the calling activity.
	 */
	public static final String EXTRA_CHOSEN_USER_ACCOUNT = "chosenUserAccount";

	/**
	 * Intent extra key used to pass the list of user accounts to the ChooseAccountActivity.
	 */
	public static final String EXTRA_USER_ACCOUNT_INFOS = "userAccountInfos";

	/**
	 * Filled once in onCreate and read by the click listener, so list positions index straight
	 * into it.
	 */
	private AccountInfo[] accountInfos;

	private Gson gson = new Gson();

	/**
	 * The result code matches a real choice, so the caller can only spot a cancel by the missing
	 * account extra.
	 */
	private void cancelAndFinish() {
		setResult(RESULT_OK, new Intent());
		finish();
	}

	@Override
	public void onBackPressed() {
		// Do not call super because we do not want people being able to
		// go back from here.
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_choose_account);

		// Along with the empty onBackPressed, this means the screen closes only through a row tap
		// or the cancel button.
		setFinishOnTouchOutside(false);

		char[] decodeChars = new char[16];
		decodeChars[4] = (char) (6415 ^ 6478);
		decodeChars[12] = (char) (decodeChars[4] ^ 47);
		decodeChars[1] = (char) (decodeChars[12] ^ 29);
		decodeChars[13] = (char) (decodeChars[4] ^ 39);
		decodeChars[9] = (char) (decodeChars[4] ^ 47);
		decodeChars[6] = (char) (decodeChars[4] ^ 34);
		decodeChars[8] = (char) (decodeChars[9] ^ 27);
		decodeChars[7] = (char) (decodeChars[13] ^ 9);
		decodeChars[5] = (char) (decodeChars[6] ^ 0);
		decodeChars[0] = (char) (decodeChars[4] ^ 52);
		decodeChars[3] = (char) (decodeChars[7] ^ 29);
		decodeChars[2] = (char) (decodeChars[12] ^ 11);
		decodeChars[11] = (char) (decodeChars[13] ^ 47);
		decodeChars[15] = (char) (decodeChars[0] ^ 6);
		decodeChars[14] = (char) (decodeChars[1] ^ 28);
		decodeChars[10] = (char) (decodeChars[4] ^ 53);
		String key = new String(decodeChars).intern();
		// The launching intent must carry extras with this key, holding a JSON array of
		// AccountInfo objects; getExtras() is dereferenced without a check.
		String payload = getIntent().getExtras().getString(key);
		accountInfos = gson.fromJson(payload, AccountInfo[].class);

		ListView lv = (ListView) findViewById(R.id.list_view_user_accounts);
		// Rows follow array order, which is what lets the listener use position as an array index.
		lv.setAdapter(new AccountInfoAdapter(this, accountInfos));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Intent data = new Intent();
				// The picked account is serialized as a single JSON object, so the caller decodes
				// an AccountInfo and not an array.
				String payload = gson.toJson(accountInfos[position]);
				char[] decodeChars = new char[17];
				decodeChars[10] = (char) (16087 ^ 16022);
				decodeChars[8] = (char) (decodeChars[10] ^ 36);
				decodeChars[1] = (char) (decodeChars[10] ^ 41);
				decodeChars[0] = (char) (decodeChars[10] ^ 34);
				decodeChars[13] = (char) (decodeChars[8] ^ 10);
				decodeChars[2] = (char) (decodeChars[8] ^ 10);
				decodeChars[16] = (char) (decodeChars[13] ^ 27);
				decodeChars[7] = (char) (decodeChars[1] ^ 27);
				decodeChars[12] = (char) (decodeChars[8] ^ 6);
				decodeChars[6] = (char) (decodeChars[7] ^ 38);
				decodeChars[15] = (char) (decodeChars[12] ^ 13);
				decodeChars[5] = (char) (decodeChars[1] ^ 6);
				decodeChars[14] = (char) (decodeChars[15] ^ 27);
				decodeChars[3] = (char) (decodeChars[16] ^ 7);
				decodeChars[11] = (char) (decodeChars[15] ^ 13);
				decodeChars[4] = (char) (decodeChars[11] ^ 6);
				decodeChars[9] = (char) (decodeChars[1] ^ 26);
				String key = new String(decodeChars).intern();
				data.putExtra(key, payload);
				setResult(RESULT_OK, data);
				finish();
			}
		});

		Button btn = (Button) findViewById(R.id.choose_user_account_cancel);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				cancelAndFinish();
			}
		});

	}
}
