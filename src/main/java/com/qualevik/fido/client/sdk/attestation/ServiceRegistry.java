/*
 * Builds, once at class load, the `StepChainRunner` that serves as the shared `SessionState`. The
 * runner is given three lists: the bundle-producing jobs, the attestation strategies and the state
 * bundle providers. Its callback is the `SettingsStore` from `HandlerRegistry`. Building it pulls
 * in `HandlerRegistry`, whose static initializer therefore runs before this runner is complete.
 */
package com.qualevik.fido.client.sdk.attestation;

import com.qualevik.fido.client.sdk.dereg.AuthenticatorDeregistrar;
import com.qualevik.fido.client.sdk.state.AuthenticationStateHandler;
import com.qualevik.fido.client.sdk.state.RegistrationStateHandler;
import com.qualevik.fido.client.sdk.state.StateBundler;
import com.qualevik.fido.client.sdk.state.UafMessageProcessor;

import app.extras.KeyBundleProvider;
import app.extras.MatchCriteriaProvider;
import app.fido.keystore.ChainSyncHandler;

import java.util.ArrayList;
import java.util.List;

public class ServiceRegistry {

    private static ServiceRegistry instance;

    private SessionState service;

    static {
        instance = new ServiceRegistry();
    }

    /**
     * The private constructor runs only from the static initializer, so all the runner wiring
     * happens exactly once per class load.
     */
    private ServiceRegistry() {
        StepChainRunner runner = new StepChainRunner();
        // The jobs are added in a fixed sequence, and the list is passed to the runner in that
        // order.
        List<BundleProvider> challengeJobs = new ArrayList<>();
        challengeJobs.add(new ChainSyncHandler());
        challengeJobs.add(new MatchCriteriaProvider());
        challengeJobs.add(new KeyBundleProvider());
        challengeJobs.add(new ChallengeProvider());
        challengeJobs.add(new KeyStatusProvider());
        challengeJobs.add(new StateFlagProvider());
        // This first `UafMessageProcessor` is marked silent, and a second, non-silent instance is
        // added right after it.
        UafMessageProcessor p = new UafMessageProcessor();
        p.setSilent(true);
        challengeJobs.add(p);

        challengeJobs.add(new UafMessageProcessor());
        challengeJobs.add(new DeviceInfoProvider());
        challengeJobs.add(new DeviceInfoCollector());
        challengeJobs.add(new AuthenticatorExtProvider());
        challengeJobs.add(new VersionInfoProvider());

        List<AttestationStrategy> attestors = new ArrayList<>();
        attestors.add(new AuthenticatorDeregistrar());
        attestors.add(new SafetyNetAttestor());

        // Fully qualified because this `BundleProvider` is a different type from the one in this
        // package used for `challengeJobs`.
        List<com.qualevik.fido.client.sdk.state.BundleProvider> states = new ArrayList<>();
        states.add(new AuthenticationStateHandler());
        states.add(new RegistrationStateHandler());
        states.add(new StateBundler());

        runner.setTasks(challengeJobs);
        runner.setStates(states);
        runner.setSteps(attestors);
        // `getHandler` triggers `HandlerRegistry` initialization if it has not happened yet, so
        // the callback is never null here.
        runner.setCallback(HandlerRegistry.getHandler());
        this.service = runner;
    }

    public static SessionState getService() {
        return instance.service;
    }

}
