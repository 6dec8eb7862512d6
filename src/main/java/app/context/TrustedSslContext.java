/*
 * Builds once per process an SSLContext whose trust managers accept only certificates read from an
 * asset folder, and hands it out through a synchronized lazy getInstance. The constructor creates
 * an empty key store and adds, as a certificate entry, each asset whose name ends with one of two
 * suffixes. It then initialises a TrustManagerFactory, and the context, from that store. Assets
 * are read through FidoManager.getAppContext, so that context must be available before the first
 * getInstance call.
 */
package app.context;

import android.content.res.AssetManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class TrustedSslContext {

    private static final String ASSET_CERT_DIR = "certs";
    /**
     * @see #getInstance()
     * @see #getSslContext()
     */
    private static TrustedSslContext instance = null;
    /**
     * Set once in the constructor and never reassigned.
     */
    private SSLContext sslContext;


    /**
     * Any exception thrown here leaves instance null, so the next getInstance call retries the
     * whole build.
     */
    private TrustedSslContext() throws CertificateException, IOException, KeyStoreException, NoSuchAlgorithmException, KeyManagementException {
        // The protocol name for SSLContext.getInstance is a 3-char string assembled here.
        char[] protocolChars = new char[3];
        protocolChars[0] = (char) (0xffffeb78 ^ 0xffffeb2c);
        protocolChars[1] = (char) (protocolChars[0] ^ 0x18);
        protocolChars[2] = (char) (protocolChars[0] ^ 7);
        sslContext = SSLContext.getInstance(new String(protocolChars).intern());
        KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading with a null stream and password makes an empty store. setCertificateEntry throws
        // on a store that was never loaded.
        ks.load(null, null);
        // The certificate factory type comes from decodeChars with a seed computed from three
        // constants.
        CertificateFactory certFactory = CertificateFactory.getInstance(new String(decodeChars(1282134753 + 558153928 - 44)).intern());
        AssetManager assetManager = FidoManager.getAppContext().getAssets();

        // The asset folder path is a 5-char string, used both to list the folder and to open each
        // file.
        char[] pathChars = new char[5];
        pathChars[3] = (char) (0xffff8115 ^ 0xffff8161);
        pathChars[0] = (char) (pathChars[3] ^ 0x17);
        pathChars[4] = (char) (pathChars[3] ^ 7);
        pathChars[1] = (char) (pathChars[4] ^ 0x16);
        pathChars[2] = (char) (pathChars[0] ^ 0x11);
        String path = new String(pathChars).intern();
        // A listing failure throws IOException out of the constructor, since only per-file opens
        // are caught.
        String[] names = assetManager.list(path);
        for (int i = 0, cnt = names.length; i < cnt; ++i) {
            String name = names[i];
            char[] suffixChars = new char[4];
            suffixChars[1] = (char) (0xffffb4c3 ^ 0xffffb4a0);
            suffixChars[0] = (char) (suffixChars[1] ^ 0x4d);
            suffixChars[3] = (char) (suffixChars[1] ^ 0x17);
            suffixChars[2] = (char) (suffixChars[3] ^ 6);
            char[] otherSuffixChars = new char[4];
            otherSuffixChars[2] = (char) (0xffffb1fa ^ 0xffffb19f);
            otherSuffixChars[1] = (char) (otherSuffixChars[2] ^ 6);
            otherSuffixChars[0] = (char) (otherSuffixChars[2] ^ 0x4b);
            otherSuffixChars[3] = (char) (otherSuffixChars[0] ^ 0x5c);
            if (name.endsWith(new String(suffixChars).intern())
                 || name.endsWith(new String(otherSuffixChars).intern())) {
                InputStream caInput;
                try {
                    // A file that fails to open or read throws IOException, which is caught below,
                    // so it is skipped and the rest still load. A CertificateException from a
                    // malformed file is not caught and aborts the build.
                    caInput = assetManager.open(path + File.separator + name);
                    try {
                        Certificate ca = certFactory.generateCertificate(caInput);
                        // The alias is a 12-char prefix plus i, the index in the full listing, so
                        // aliases stay unique when entries are skipped. For example, the third
                        // listed name gets the prefix followed by 2.
                        char[] aliasChars = new char[12];
                        aliasChars[2] = (char) (0xfffff5a4 ^ 0xfffff5d1);
                        aliasChars[8] = (char) (aliasChars[2] ^ 0x10);
                        aliasChars[11] = (char) (aliasChars[2] ^ 0x2a);
                        aliasChars[6] = (char) (aliasChars[11] ^ 0x3b);
                        aliasChars[9] = (char) (aliasChars[2] ^ 7);
                        aliasChars[10] = (char) (aliasChars[11] ^ 0x2b);
                        aliasChars[3] = (char) (aliasChars[2] ^ 6);
                        aliasChars[1] = (char) (aliasChars[6] ^ 0x16);
                        aliasChars[5] = (char) (aliasChars[2] ^ 0x10);
                        aliasChars[7] = (char) (aliasChars[2] ^ 0x36);
                        aliasChars[4] = (char) (aliasChars[8] ^ 0x11);
                        aliasChars[0] = (char) (aliasChars[8] ^ 0x11);
                        ks.setCertificateEntry(new String(aliasChars).intern() + i, ca);
                    } finally {
                        if (caInput != null) {
                            // Closing in finally releases the stream even when generateCertificate
                            // throws.
                            caInput.close();
                        }
                    }
                } catch (IOException e) {
                }
            }

        }
        // With only the asset certificates in the store, the trust managers accept only chains
        // leading to one of them.
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ks);
        // Null key managers mean no client certificate is offered, and a null SecureRandom lets
        // the provider use its default.
        sslContext.init(null, tmf.getTrustManagers(), null);
    }

    /**
     * Five chars from one seed: chars[3] is the seed XOR a constant, and the other four follow
     * from it, each truncated to 16 bits.
     */
    private static char[] decodeChars(int i) {
        char[] chars = new char[5];
        chars[3] = (char) (0xffff934d ^ i);
        chars[2] = (char) (chars[3] ^ 5);
        chars[0] = (char) (chars[3] ^ 0x68);
        chars[4] = (char) (chars[2] ^ 0xc);
        chars[1] = (char) (chars[2] ^ 0x1b);
        return chars;
    }

    /**
     * synchronized stops two threads from each building a context on first use.
     */
    public static synchronized TrustedSslContext getInstance() throws CertificateException, IOException, KeyStoreException, NoSuchAlgorithmException, KeyManagementException {
        if (instance == null) {
            instance = new TrustedSslContext();
        }
        return instance;
    }

    public SSLContext getSslContext() {
        return sslContext;
    }
}
