/*
 * Asks the user to cancel or retake and reports the choice to a RetakeListener. onCreate inflates
 * the layout into a full-size content view and only then binds the two buttons. Each click
 * dismisses the dialog first and then notifies the listener.
 */
package com.brilalix.com.widget.idv;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyb.com.R;

public class RetakeDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView cancelButton, retakeButton;
    /**
     * Required: onClick calls it without a null check.
     */
    private RetakeListener listener;

    public RetakeDialog(Context context, RetakeListener listener) {
        super(context, R.style.IDVDialog);
        this.context = context;
        this.listener = listener;
    }

    private void bindViews() {
        cancelButton = findViewById(R.id.tvCancel);
        retakeButton = findViewById(R.id.tvRetake);

        cancelButton.setOnClickListener(this);
        retakeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the two bound ids are handled; any other view id is ignored.
        int viewId = v.getId();
        if (viewId == R.id.tvCancel) {
            dismiss();
            listener.cancel();
        } else if (viewId == R.id.tvRetake) {
            dismiss();
            listener.onRetake();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The system-service name is assembled at runtime from XORed characters. Its result is
        // cast to LayoutInflater, so it must name a service of that type.
        char[] cs = new char[15];
        cs[5] = (char) (0xffffc6e8 ^ 0xffffc69c);
        cs[8] = (char) (cs[5] ^ 0x1a);
        cs[7] = (char) (cs[5] ^ 0x1d);
        cs[12] = (char) (cs[5] ^ 0);
        cs[11] = (char) (cs[7] ^ 8);
        cs[2] = (char) (cs[12] ^ 0xd);
        cs[9] = (char) (cs[7] ^ 0xf);
        cs[0] = (char) (cs[9] ^ 0xa);
        cs[3] = (char) (cs[12] ^ 0x1b);
        cs[4] = (char) (cs[9] ^ 0x13);
        cs[14] = (char) (cs[0] ^ 0x1e);
        cs[1] = (char) (cs[11] ^ 0);
        cs[13] = (char) (cs[3] ^ 0xa);
        cs[6] = (char) (cs[8] ^ 0x31);
        cs[10] = (char) (cs[0] ^ 0);
        // Inflated with no parent, then added with MATCH_PARENT params so the layout fills the
        // dialog window.
        addContentView(((LayoutInflater) context.getSystemService(new String(cs).intern()))
                .inflate(R.layout.exit_dialog_lands, null, false), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));

        // Must follow addContentView, since the button ids are looked up in the added layout.
        bindViews();
    }

    public interface RetakeListener {
        void cancel();

        void onRetake();
    }
}
