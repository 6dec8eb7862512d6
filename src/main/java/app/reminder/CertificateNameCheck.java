package app.reminder;

import java.security.cert.X509Certificate;

/** Checks the leaf certificate's name against the expected (pinned) one. */
public interface CertificateNameCheck {

    boolean verifyName(X509Certificate certificate, String expectedName);
}
