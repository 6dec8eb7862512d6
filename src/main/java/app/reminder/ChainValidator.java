package app.reminder;

import android.os.Bundle;

/**
 * Validates a certificate chain against trusted certificates, with the expected leaf name read from
 * the bundle under the configured key.
 */
public interface ChainValidator {

    void setBundleKey(String key);

    void validateChains(byte[][] chainBytes, byte[][] trustBytes, Bundle bundle) throws Exception;
}
