/*
 * Shows each candidate authenticator set as a list row with a joined name and one icon. Member
 * titles are joined with a separator, and members whose user verification equals 512 are skipped
 * unless the set has only one member. The icon string is treated as data-URI style: the text after
 * its first comma is Base64 decoded into a bitmap.
 */
package com.qualevik.fido.client.sdk.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualevik.fido.client.sdk.model.Authenticator;

import com.cyb.com.R;

public class AuthenticatorSetAdapter extends ArrayAdapter<Authenticator[]> {

    public AuthenticatorSetAdapter(Context context, Authenticator[][] sets) {
        super(context, 0, sets);
    }

    // Builds a three-character string from the given seed.
    private static char[] buildChars(int seed) {
        char[] chars = new char[3];
        // The other two characters are XOR-derived from the first, so the seed alone fixes all
        // three.
        chars[0] = (char) (0x6e20 ^ seed);
        chars[2] = (char) (chars[0] ^ 0x2a);
        chars[1] = (char) (chars[0] ^ 6);
        return chars;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Authenticator[] set = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_authenticator_set, parent, false);
        }
        convertView.setTag(set);
        ImageView iconImageView = (ImageView) convertView.findViewById(R.id.auth_icon);

        TextView nameTextView = (TextView) convertView.findViewById(R.id.auth_name);
        StringBuilder nameBuilder = new StringBuilder();
        int pos = 0;
        // Set when the first member of a multi-member set has verification 512, so the icon is
        // taken from the second member instead.
        boolean zeroOpsCase = false;
        for (int i=0; i<set.length; i++) {
            if (set[i].getUserVerification() != 512L) {
                // The separator goes only between appended titles, so titles X and Y give X,
                // separator, Y, with no leading separator.
                if (pos > 0) {
                    String joiner = new String(buildChars((0x35cba875 ^ 0x7ad9c5f9) + 116)).intern();
                    nameBuilder.append(joiner);
                }
                nameBuilder.append(set[i].getTitle());
                pos++;
            } else {
                // A one-member set always shows its title, even when its verification is 512.
                if (set.length == 1) {
                    nameBuilder.append(set[i].getTitle());
                    pos++;
                } else {
                    if (i == 0) {
                        zeroOpsCase = true;
                    }
                }
            }
        }

        nameTextView.setText(nameBuilder.toString());
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Asks BitmapFactory to return a mutable bitmap.
        options.inMutable = true;
        int i;

        if (zeroOpsCase) {
            i = 1;
        } else {
            i = 0;
        }

        // Without a comma, indexOf returns -1 and substring(0) decodes the whole string.
        int beginIndex = set[i].getIcon().indexOf(',');
        byte[] decodedString = Base64.decode(set[i].getIcon().substring(beginIndex + 1), Base64.DEFAULT);
        iconImageView.setImageBitmap(BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length, options));
        return convertView;
    }

}
