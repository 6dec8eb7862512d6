package app.auth.store;

import android.os.AsyncTask;
import com.qualevik.fido.client.sdk.core.Error;
import com.qualevik.fido.client.sdk.core.IUafClientOperation;
import com.qualevik.fido.client.sdk.core.IUafDiscoverCallback;
import com.qualevik.fido.client.sdk.core.context.SdkSession;
import com.qualevik.fido.client.sdk.exception.UafProcessingException;
import com.qualevik.fido.client.sdk.model.Authenticator;
import com.qualevik.fido.client.sdk.model.DiscoveryData;

/**
 * IFidoSdk.discover: what this FIDO UAF client offers.
 */
public class UafDiscoverOperation implements DiscoveryProvider, IUafClientOperation {

    @Override
    public void startDiscovery(final IUafDiscoverCallback callback) {
        new AsyncTask<Void, Void, Object>() {
            @Override
            protected Object doInBackground(Void... params) {
                try {
                    return discover();
                } catch (UafProcessingException e) {
                    return e.getError();
                }
            }

            @Override
            protected void onPostExecute(Object result) {
                if (result instanceof DiscoveryData) {
                    callback.onUafDiscoverComplete((DiscoveryData) result);
                } else {
                    Error error = (Error) result;
                    callback.onUafDiscoverFailed(error.getCode(), error.getMessage());
                }
            }
        }.execute();
    }

    /**
     * The UAF versions, SDK version and authenticators this client offers (FIDO UAF Application
     * API DiscoveryData); the authenticators are the embedded ones and those of external apps.
     */
    @Override
    public DiscoveryData discover() throws UafProcessingException {
        if (!SdkSession.getInstance().isInitialised()) {
            throw new UafProcessingException(Error.SDK_NOT_INITIALISED);
        }
        DiscoveryData data = new DiscoveryData();
        data.supportedUAFVersions = SdkSession.getInstance().getSupportedVersions();
        data.clientVendor = SdkSession.getInstance().getLabel();
        data.clientVersion = SdkSession.getInstance().getSdkVersion();
        Authenticator[] authenticators = AuthenticatorStore.getInstance().getAuthenticators();
        data.availableAuthenticators = authenticators != null ? authenticators : new Authenticator[0];
        return data;
    }
}
