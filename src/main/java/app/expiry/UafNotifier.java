package app.expiry;

import com.qualevik.fido.client.sdk.core.INotifyResultCallback;
import com.qualevik.fido.client.sdk.core.INotifyUafResultCallback;

/**
 * Interface definition for notifying the result of a UAF operation
 */
public interface UafNotifier {

    /**
     * Reports the result code for the given authenticator index through the UAF result callback.
     */
    void notifyUafResult(String authenticatorIndex, short uafResultCode, INotifyUafResultCallback
            callback);

    /**
     * Same report as notifyUafResult, delivered through the generic result callback.
     */
    void notifyResult(String authenticatorIndex, short uafResultCode, INotifyResultCallback
            callback);
}
