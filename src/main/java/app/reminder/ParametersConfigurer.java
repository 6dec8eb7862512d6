package app.reminder;

import android.os.Bundle;

import java.security.cert.PKIXBuilderParameters;

/** Adjusts the PKIX parameters before a chain is built and validated. */
public interface ParametersConfigurer {

    void configure(PKIXBuilderParameters parameters, Bundle bundle) throws Exception;
}
