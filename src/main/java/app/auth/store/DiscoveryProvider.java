package app.auth.store;

import com.qualevik.fido.client.sdk.core.IUafDiscoverCallback;
import com.qualevik.fido.client.sdk.exception.UafProcessingException;
import com.qualevik.fido.client.sdk.model.DiscoveryData;

/**
 * Interface definition for classes that are capable of providing discovery services
 */
public interface DiscoveryProvider {

    /**
     * Starts discovery, reporting to the given callback.
     */
    void startDiscovery(IUafDiscoverCallback callback);

    /**
     * Returns the result of the discovery
     */
    DiscoveryData discover() throws UafProcessingException;

}
