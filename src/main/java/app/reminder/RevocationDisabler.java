package app.reminder;

import android.os.Bundle;

import java.security.cert.PKIXBuilderParameters;

/** Validates chains without revocation checking (no CRL or OCSP fetch). */
public class RevocationDisabler implements ParametersConfigurer {

    @Override
    public void configure(PKIXBuilderParameters parameters, Bundle bundle) {
        parameters.setRevocationEnabled(false);
    }
}
