package app.reminder;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import okhttp3.tls.HeldCertificate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** PKIX validation of the server's chain against the pinned root, and the revocation reminder it restarts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CertificateChainVerifierTest {

    private final HeldCertificate root = new HeldCertificate.Builder().certificateAuthority(1).commonName("root").build();
    private final HeldCertificate intermediate = new HeldCertificate.Builder().certificateAuthority(0)
            .commonName("intermediate").signedBy(root).build();
    private final HeldCertificate leaf = new HeldCertificate.Builder().commonName("fido.bank").signedBy(intermediate).build();

    @Test
    public void validatesChainToPinnedRoot() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CertificateChainVerifier verifier = new CertificateChainVerifier();
        verifier.setContext(context);
        byte[][] chain = {leaf.certificate().getEncoded(), intermediate.certificate().getEncoded()};
        verifier.validateChains(chain, new byte[][]{root.certificate().getEncoded()}, new Bundle());

        HeldCertificate otherRoot = new HeldCertificate.Builder().certificateAuthority(1).commonName("other").build();
        try {
            verifier.validateChains(chain, new byte[][]{otherRoot.certificate().getEncoded()}, new Bundle());
            fail("chain to an unknown root must be refused");
        } catch (Exception expected) {
        }
    }

    @Test
    public void validChainRestartsTheRevocationReminder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ReminderPolicy reminder = new ReminderPolicy(context);
        Bundle config = new Bundle();
        config.putString(reminder.modeKey(), "x");
        assertTrue(reminder.shouldCheck(config));
        CertificateChainVerifier verifier = new CertificateChainVerifier();
        verifier.setContext(context);
        verifier.validateChains(new byte[][]{leaf.certificate().getEncoded(), intermediate.certificate().getEncoded()},
                new byte[][]{root.certificate().getEncoded()}, config);
        assertFalse(reminder.shouldCheck(config));
    }

    @Test
    public void pinnedNameMustMatchLeaf() throws Exception {
        CertificateNameVerifier names = new CertificateNameVerifier();
        assertTrue(names.verifyName(leaf.certificate(), null));
        assertTrue(names.verifyName(leaf.certificate(), "fido.bank"));
        assertFalse(names.verifyName(leaf.certificate(), "evil.bank"));
    }
}
