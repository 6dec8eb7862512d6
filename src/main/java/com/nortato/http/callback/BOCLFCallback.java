/*
 * Base network callback that turns request failures into optional one-button alert dialogs and
 * then hands control to overridable hooks. onError sorts the exception: an SSL handshake or peer
 * verification failure goes to onCertMatchFail, and any other error shows the network prompt when
 * that dialog is enabled. Three flags set through setShowDialog decide which dialogs appear. Each
 * dialog's button calls a matching empty after-dialog hook that subclasses can fill.
 */
package com.nortato.http.callback;

import android.content.Context;
import android.content.DialogInterface;

import com.nortato.okhttp.callback.Callback;
import com.nortato.string.LangString;
import com.nortato.utils.BOCLFDialogUtils;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.Request;
import okhttp3.Response;

public class BOCLFCallback<T> extends Callback<T> {

    private Context context;

    /**
     * All three dialog switches default to false, so no dialog appears until setShowDialog enables
     * it.
     */
    private boolean certMatchFailDialog = false;
    private boolean certNonExistDialog = false;
    private boolean nonConnectNetDialog = false;

    /**
     * Set to false on the first SSL failure and never set back to true in this class, so a reused
     * instance treats every later error as a certificate failure too.
     */
    boolean isCertPinPassed = true;

    /**
     * Starts true and is cleared only on the certificate path of onError, so callers can tell a
     * pin failure from other errors after onError returns.
     */
    public boolean isOtherError = true;

    public BOCLFCallback(Context context) {
        this.context = context;
    }

    /**
     * The arguments map, in order, to the certificate-mismatch, missing-certificate and no-network
     * dialogs.
     */
    public void setShowDialog(boolean oneDialog, boolean otherDialog, boolean netDialog) {
        certMatchFailDialog = oneDialog;
        certNonExistDialog = otherDialog;
        nonConnectNetDialog = netDialog;
    }

    @Override
    public T parseNetworkResponse(Response response) throws Exception {
        // Returns null for any response, so a subclass that needs a parsed body must override
        // this.
        return null;
    }

    @Override
    public void onError(Request request, Exception e) {
        // The TLS layer raises these two exception types when the handshake or the peer
        // certificate check fails, so either one counts as a certificate mismatch.
        if (e instanceof SSLHandshakeException || e instanceof SSLPeerUnverifiedException) {
            isCertPinPassed = false;
        }

        if (!isCertPinPassed) {
            onCertMatchFail(e);
            isOtherError = false;
        } else if (nonConnectNetDialog) {
            // isCustomDialog chooses between the platform dialog with a DialogInterface listener
            // and the library's own dialog with its listener; both lead to the same hook.
            if (!BOCLFDialogUtils.getInstance().isCustomDialog()) {
                BOCLFDialogUtils.getInstance().showWithOneBtn(context, null, LangString.network_prompt,
                        LangString.common_affirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                onNonConnectNetAfterDialog();
                            }
                        });
            } else {
                BOCLFDialogUtils.getInstance().showMainDialogWithOne(context, null, LangString.network_prompt,
                        LangString.common_affirm, new BOCLFDialogUtils.OnClickListener() {
                            @Override
                            public void onClick() {
                                onNonConnectNetAfterDialog();
                            }
                        });
            }
        }
    }

    @Override
    public void onResponse(T response) {

    }

    /**
     * Does nothing when the mismatch dialog is disabled; the after-click hook runs only when the
     * user presses the dialog button.
     */
    public void onCertMatchFail(Exception exception) {
        if (certMatchFailDialog) {
            if (!BOCLFDialogUtils.getInstance().isCustomDialog()) {
                BOCLFDialogUtils.getInstance().showWithOneBtn(context, null, LangString.certs_failed,
                        LangString.common_affirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                onCertMatchFailAfterClickDialog();
                            }
                        });
            } else {
                BOCLFDialogUtils.getInstance().showMainDialogWithOne(context, null, LangString.certs_failed,
                        LangString.common_affirm, new BOCLFDialogUtils.OnClickListener() {
                            @Override
                            public void onClick() {
                                onCertMatchFailAfterClickDialog();
                            }
                        });
            }
        }
    }

    public void onCertMatchFailAfterClickDialog() {

    }

    /**
     * Shows the missing-certificate dialog when enabled; onError never calls it, so callers must
     * invoke it directly.
     */
    public void onCertNonExist() {
        if (certNonExistDialog) {
            if (!BOCLFDialogUtils.getInstance().isCustomDialog()) {
                BOCLFDialogUtils.getInstance().showWithOneBtn(context, null, LangString.cert_not_exist,
                        LangString.common_affirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                onCertNonExistAfterClickDialog();
                            }
                        });
            } else {
                BOCLFDialogUtils.getInstance().showMainDialogWithOne(context, null, LangString.cert_not_exist,
                        LangString.common_affirm, new BOCLFDialogUtils.OnClickListener() {
                            @Override
                            public void onClick() {
                                onCertNonExistAfterClickDialog();
                            }
                        });
            }
        }
    }

    public void onCertNonExistAfterClickDialog() {

    }

    public void onNonConnectNet(Exception e) {
        if (nonConnectNetDialog) {
            if (!BOCLFDialogUtils.getInstance().isCustomDialog()) {
                BOCLFDialogUtils.getInstance().showWithOneBtn(context, null, LangString.network_prompt,
                        LangString.common_affirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                onNonConnectNetAfterDialog();
                            }
                        });
            } else {
                BOCLFDialogUtils.getInstance().showMainDialogWithOne(context, null, LangString.network_prompt,
                        LangString.common_affirm, new BOCLFDialogUtils.OnClickListener() {
                            @Override
                            public void onClick() {
                                onNonConnectNetAfterDialog();
                            }
                        });
            }
        }
    }

    public void onNonConnectNetAfterDialog() {

    }
}
