/*
 * Feeds an array of AccountInfo into a list view, with one row per account showing its user name.
 * Rows are inflated once and reused whenever Android hands back a convertView.
 */
package com.qualevik.fido.client.sdk.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.qualevik.fido.client.sdk.model.AccountInfo;

import com.cyb.com.R;

public class AccountInfoAdapter extends ArrayAdapter<AccountInfo> {

    public AccountInfoAdapter(Context context, AccountInfo[] userAccounts) {
        // Resource id 0 is passed because getView inflates its own row layout instead of using
        // ArrayAdapter's default view.
        super(context, 0, userAccounts);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AccountInfo userAccount = getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_user_account_info, parent, false);
        }
        // The row's tag holds the AccountInfo, so a click handler can read the chosen account
        // straight from the view.
        convertView.setTag(userAccount);

        TextView textView = (TextView) convertView.findViewById(R.id.user_account_id);
        textView.setText(userAccount.getUserName());

        return convertView;
    }
}
