package com.brilalix.com.utils.fps;

import android.annotation.SuppressLint;
import android.util.Log;

import com.brilalix.com.utils.AppLog;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Security;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidator;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.PKIXCertPathValidatorResult;
import java.security.cert.PKIXParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Set;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

@SuppressLint("CustomX509TrustManager")
public class FpsTrustManager implements X509TrustManager {
    private X509TrustManager defaultTrustManager;
    private static final String TAG = "FPSTrustManager";

    public FpsTrustManager() {
        try {
            FpsCallbackHelper.setPendingList(null);
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            for (TrustManager trustManager : trustManagers) {
                if (trustManager instanceof X509TrustManager) {
                    defaultTrustManager = (X509TrustManager) trustManager;
                    return;
                }
            }
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            String stackTrace = Log.getStackTraceString(e);
            char[] tagChars = new char[15];
            tagChars[0] = (char) (0xffffbe6e ^ 0xffffbe28);
            tagChars[12] = (char) (tagChars[0] ^ 0x21);
            tagChars[4] = (char) (tagChars[0] ^ 0x34);
            tagChars[13] = (char) (tagChars[0] ^ 0x23);
            tagChars[9] = (char) (tagChars[4] ^ 0x13);
            tagChars[2] = (char) (tagChars[12] ^ 0x34);
            tagChars[6] = (char) (tagChars[4] ^ 1);
            tagChars[10] = (char) (tagChars[13] ^ 0xb);
            tagChars[7] = (char) (tagChars[2] ^ 0x27);
            tagChars[1] = (char) (tagChars[0] ^ 0x16);
            tagChars[8] = (char) (tagChars[7] ^ 0x39);
            tagChars[3] = (char) (tagChars[1] ^ 4);
            tagChars[5] = (char) (tagChars[3] ^ 0x21);
            tagChars[11] = (char) (tagChars[10] ^ 0xf);
            tagChars[14] = (char) (tagChars[13] ^ 0x17);
            AppLog.debug(new String(tagChars).intern(), stackTrace);
        }
    }

    // Rebuild obfuscated strings from the given seed
    private char[] decodePropertyKey(int key) {
        char[] data = new char[11];
        data[10] = (char) (key ^ 0xFFFF98F7);
        data[9] = (char) (data[10] ^ 0x09);
        data[3] = (char) (data[9] ^ 0x1c);
        data[5] = (char) (data[10] ^ 0x00);
        data[6] = (char) (data[10] ^ 0x0b);
        data[4] = (char) (data[9] ^ 0x42);
        data[2] = (char) (data[6] ^ 0x1d);
        data[0] = (char) (data[2] ^ 0x1c);
        data[8] = (char) (data[3] ^ 0x12);
        data[7] = (char) (data[6] ^ 0x0f);
        data[1] = (char) (data[4] ^ 0x4d);
        return data;
    }
    private char[] decodeCertificateType(int key) {
        char[] data = new char[5];
        data[0] = (char) (key ^ 0x5c59);
        data[1] = (char) (data[0] ^ 0x76);
        data[3] = (char) (data[1] ^ 0x1e);
        data[2] = (char) (data[0] ^ 0x6d);
        data[4] = (char) (data[0] ^ 0x61);
        return data;
    }
    private char[] decodeCheckedPropertyKey(int key) {
        char[] data = new char[17];
        data[8] = (char) (key ^ 0x2dc1);
        data[12] = (char) (data[8] ^ 0x15);
        data[6] = (char) (data[8] ^ 0x15);
        data[9] = (char) (data[12] ^ 0x0a);
        data[5] = (char) (data[8] ^ 0x02);
        data[3] = (char) (data[5] ^ 0x02);
        data[11] = (char) (data[12] ^ 0x01);
        data[13] = (char) (data[6] ^ 0x17);
        data[4] = (char) (data[11] ^ 0x4a);
        data[0] = (char) (data[11] ^ 0x0b);
        data[7] = (char) (data[12] ^ 0x16);
        data[2] = (char) (data[5] ^ 0x01);
        data[1] = (char) (data[9] ^ 0x0c);
        data[10] = (char) (data[8] ^ 0x1e);
        data[15] = (char) (data[1] ^ 0x31);
        data[16] = (char) (data[8] ^ 0x3c);
        data[14] = (char) (data[15] ^ 0x07);
        return data;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        try {
            defaultTrustManager.checkClientTrusted(chain, authType);
        } catch (CertificateException e) {
            String stackTrace = Log.getStackTraceString(e);
            char[] tagChars = new char[15];
            tagChars[0] = (char) (0x7fc8 ^ 0x7f8e);
            tagChars[12] = (char) (tagChars[0] ^ 0x21);
            tagChars[1] = (char) (tagChars[12] ^ 0x37);
            tagChars[7] = (char) (tagChars[1] ^ 0x24);
            tagChars[13] = (char) (tagChars[1] ^ 0x35);
            tagChars[9] = (char) (tagChars[12] ^ 6);
            tagChars[4] = (char) (tagChars[7] ^ 6);
            tagChars[10] = (char) (tagChars[7] ^ 0x1a);
            tagChars[3] = (char) (tagChars[12] ^ 0x33);
            tagChars[5] = (char) (tagChars[10] ^ 0x1b);
            tagChars[11] = (char) (tagChars[12] ^ 6);
            tagChars[14] = (char) (tagChars[10] ^ 0x1c);
            tagChars[2] = (char) (tagChars[12] ^ 0x34);
            tagChars[6] = (char) (tagChars[3] ^ 0x27);
            tagChars[8] = (char) (tagChars[2] ^ 0x1e);
            AppLog.debug(new String(tagChars).intern(), stackTrace);
            throw e;
        }
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        char[] terminatorChars = {(char) (0xffff921a ^ 0xffff9236)};
        String terminator = new String(terminatorChars).intern();
        char[] prefixChars = new char[2];
        prefixChars[0] = (char) (0x1fc0 ^ 0x1f8f);
        prefixChars[1] = (char) (prefixChars[0] ^ 0x72);
        String prefix = new String(prefixChars).intern();
        if (chain != null) {
            if (chain.length > 0) {
                try {
                    defaultTrustManager.checkServerTrusted(chain, authType);
                } catch (CertificateException e) {
                    FpsConfig.defaultTrusted=false;
                    throw e;
                }
                if (chain[0] != null) {
                    try {
                        X509Certificate intermidiateCert = chain[1];
                        X509Certificate chainedCert = chain[0];
                        Set<TrustAnchor> hs = Collections.singleton(new TrustAnchor(intermidiateCert, null));
                        char[] typeChars = decodeCertificateType(102 - 22930106 ^ 0xc52a41ad);
                        CertPath cp = CertificateFactory.getInstance(new String(typeChars).intern()).generateCertPath(Arrays.asList(chainedCert));
                        PKIXParameters params = new PKIXParameters(hs);
                        params.setRevocationEnabled(false);
                        char[] propertyKeyChars = decodePropertyKey((0x60cc39f7 ^ 0x1e56a16e) - 7);
                        String propertyKey = new String(propertyKeyChars).intern();
                        char[] propertyValueChars = new char[4];
                        propertyValueChars[2] = (char) (0x67c7 ^ 0x67b2);
                        propertyValueChars[3] = (char) (propertyValueChars[2] ^ 0x10);
                        propertyValueChars[1] = (char) (propertyValueChars[2] ^ 7);
                        propertyValueChars[0] = (char) (propertyValueChars[1] ^ 6);
                        Security.setProperty(propertyKey, new String(propertyValueChars).intern());
                        char[] checkedKeyChars = decodeCheckedPropertyKey(2 - 977272502 ^ 0xde542cfd);
                        if (Security.getProperty(new String(checkedKeyChars).intern())!=null)
                        {
                            FpsConfig.pathValidated=false;
                            char[] messageChars = new char[46];
                            messageChars[25] = (char) (0x6f4a ^ 0x6f3a);
                            messageChars[18] = (char) (messageChars[25] ^ 0x25);
                            messageChars[36] = (char) (messageChars[25] ^ 0x1e);
                            messageChars[24] = (char) (messageChars[18] ^ 0x3a);
                            messageChars[16] = (char) (messageChars[18] ^ 0x30);
                            messageChars[34] = (char) (messageChars[18] ^ 0x21);
                            messageChars[8] = (char) (messageChars[18] ^ 0x7b);
                            messageChars[22] = (char) (messageChars[8] ^ 0x5e);
                            messageChars[28] = (char) (messageChars[16] ^ 0x11);
                            messageChars[29] = (char) (messageChars[16] ^ 0x1c);
                            messageChars[3] = (char) (messageChars[34] ^ 0x54);
                            messageChars[45] = (char) (messageChars[29] ^ 0xd);
                            messageChars[30] = (char) (messageChars[28] ^ 0x54);
                            messageChars[26] = (char) (messageChars[8] ^ 0x4b);
                            messageChars[13] = (char) (messageChars[29] ^ 0x16);
                            messageChars[1] = (char) (messageChars[34] ^ 0x1c);
                            messageChars[0] = (char) (messageChars[18] ^ 1);
                            messageChars[7] = (char) (messageChars[13] ^ 0x1f);
                            messageChars[19] = (char) (messageChars[25] ^ 0x22);
                            messageChars[39] = (char) (messageChars[8] ^ 0xe);
                            messageChars[5] = (char) (messageChars[16] ^ 6);
                            messageChars[6] = (char) (messageChars[13] ^ 0x1c);
                            messageChars[33] = (char) (messageChars[28] ^ 7);
                            messageChars[14] = (char) (messageChars[13] ^ 1);
                            messageChars[37] = (char) (messageChars[16] ^ 0xa);
                            messageChars[17] = (char) (messageChars[24] ^ 0x1d);
                            messageChars[38] = (char) (messageChars[24] ^ 0x1b);
                            messageChars[32] = (char) (messageChars[3] ^ 0x55);
                            messageChars[2] = (char) (messageChars[14] ^ 0xb);
                            messageChars[42] = (char) (messageChars[36] ^ 0x4e);
                            messageChars[40] = (char) (messageChars[29] ^ 0x1b);
                            messageChars[23] = (char) (messageChars[22] ^ 2);
                            messageChars[41] = (char) (messageChars[38] ^ 0x11);
                            messageChars[21] = (char) (messageChars[17] ^ 0x52);
                            messageChars[44] = (char) (messageChars[23] ^ 0x17);
                            messageChars[20] = (char) (messageChars[30] ^ 0x6c);
                            messageChars[43] = (char) (messageChars[23] ^ 1);
                            messageChars[11] = (char) (messageChars[0] ^ 0x27);
                            messageChars[31] = (char) (messageChars[45] ^ 0x19);
                            messageChars[15] = (char) (messageChars[32] ^ 0x11);
                            messageChars[4] = (char) (messageChars[19] ^ 0x3d);
                            messageChars[12] = (char) (messageChars[29] ^ 9);
                            messageChars[35] = (char) (messageChars[44] ^ 0x45);
                            messageChars[10] = (char) (messageChars[7] ^ 0x15);
                            messageChars[27] = (char) (messageChars[6] ^ 1);
                            messageChars[9] = (char) (messageChars[21] ^ 0x52);
                            throw new Exception(new String(messageChars).intern());
                        }

                        char[] validatorChars = new char[4];
                        validatorChars[2] = (char) (0x4c8d ^ 0x4cc4);
                        validatorChars[1] = (char) (validatorChars[2] ^ 2);
                        validatorChars[0] = (char) (validatorChars[1] ^ 0x1b);
                        validatorChars[3] = (char) (validatorChars[2] ^ 0x11);
                        CertPathValidator cpv = CertPathValidator.getInstance(new String(validatorChars).intern());
                        PKIXCertPathValidatorResult result = (PKIXCertPathValidatorResult) cpv.validate(cp, params);
                        FpsConfig.pathValidated=true;
                        ArrayList<String> resultList= new ArrayList<>();
                        for (X509Certificate certificate : chain) {
                            String principal = certificate.getSubjectDN().getName();
                            if(principal.contains(prefix))
                            {
                                if(principal.substring(principal.indexOf(prefix),principal.length()-1).contains(terminator))
                                {
                                    principal = principal.substring(principal.indexOf(prefix)+2, principal.indexOf(terminator , principal.indexOf(prefix)+2));
                                }
                                else
                                {
                                    principal = principal.substring(principal.indexOf(prefix)+2);
                                }

                                resultList.add(principal);
                            }
                        }
                        FpsCallbackHelper.setPendingList(resultList);
                    } catch (Exception e) {
                        FpsConfig.pathValidated=false;
                    }
                }
            } else {
                FpsConfig.defaultTrusted=false;
                char[] messageChars = new char[44];
                messageChars[18] = (char) (0x1b3a ^ 0x1b00);
                messageChars[39] = (char) (messageChars[18] ^ 0x5f);
                messageChars[20] = (char) (messageChars[39] ^ 0x3d);
                messageChars[29] = (char) (messageChars[39] ^ 3);
                messageChars[26] = (char) (messageChars[39] ^ 0x17);
                messageChars[23] = (char) (messageChars[26] ^ 0x4b);
                messageChars[41] = (char) (messageChars[26] ^ 2);
                messageChars[21] = (char) (messageChars[39] ^ 0x50);
                messageChars[34] = (char) (messageChars[21] ^ 0x50);
                messageChars[10] = (char) (messageChars[34] ^ 0x17);
                messageChars[31] = (char) (messageChars[34] ^ 6);
                messageChars[43] = (char) (messageChars[34] ^ 0x1c);
                messageChars[28] = (char) (messageChars[41] ^ 0x19);
                messageChars[30] = (char) (messageChars[20] ^ 0x31);
                messageChars[22] = (char) (messageChars[21] ^ 5);
                messageChars[35] = (char) (messageChars[39] ^ 0x45);
                messageChars[16] = (char) (messageChars[39] ^ 0);
                messageChars[0] = (char) (messageChars[29] ^ 5);
                messageChars[15] = (char) (messageChars[39] ^ 0x11);
                messageChars[25] = (char) (messageChars[35] ^ 0x45);
                messageChars[27] = (char) (messageChars[25] ^ 0x11);
                messageChars[14] = (char) (messageChars[21] ^ 0x46);
                messageChars[4] = (char) (messageChars[26] ^ 0x19);
                messageChars[11] = (char) (messageChars[30] ^ 0x3d);
                messageChars[8] = (char) (messageChars[30] ^ 0x1f);
                messageChars[9] = (char) (messageChars[28] ^ 0xc);
                messageChars[24] = (char) (messageChars[21] ^ 0x76);
                messageChars[5] = (char) (messageChars[28] ^ 0x3a);
                messageChars[36] = (char) (messageChars[23] ^ 0x50);
                messageChars[17] = (char) (messageChars[39] ^ 1);
                messageChars[40] = (char) (messageChars[28] ^ 4);
                messageChars[7] = (char) (messageChars[8] ^ 4);
                messageChars[3] = (char) (messageChars[14] ^ 0x10);
                messageChars[2] = (char) (messageChars[31] ^ 6);
                messageChars[1] = (char) (messageChars[8] ^ 0x1e);
                messageChars[6] = (char) (messageChars[28] ^ 0xc);
                messageChars[12] = (char) (messageChars[7] ^ 0);
                messageChars[13] = (char) (messageChars[26] ^ 7);
                messageChars[37] = (char) (messageChars[41] ^ 3);
                messageChars[19] = (char) (messageChars[0] ^ 0x43);
                messageChars[42] = (char) (messageChars[19] ^ 0x54);
                messageChars[38] = (char) (messageChars[0] ^ 0x43);
                messageChars[32] = (char) (messageChars[23] ^ 0x58);
                messageChars[33] = (char) (messageChars[20] ^ 0x2c);
                throw new IllegalArgumentException(new String(messageChars).intern());
            }
        } else {
            FpsConfig.defaultTrusted=false;
            char[] messageChars = new char[49];
            messageChars[40] = (char) (0xffffae01 ^ 0xffffae78);
            messageChars[16] = (char) (messageChars[40] ^ 0x1c);
            messageChars[32] = (char) (messageChars[40] ^ 0x18);
            messageChars[14] = (char) (messageChars[32] ^ 0x12);
            messageChars[42] = (char) (messageChars[16] ^ 0xc);
            messageChars[23] = (char) (messageChars[42] ^ 0x50);
            messageChars[26] = (char) (messageChars[32] ^ 0x13);
            messageChars[48] = (char) (messageChars[40] ^ 0x15);
            messageChars[2] = (char) (messageChars[42] ^ 0xc);
            messageChars[6] = (char) (messageChars[40] ^ 0x1c);
            messageChars[12] = (char) (messageChars[42] ^ 0x1b);
            messageChars[19] = (char) (messageChars[42] ^ 0x49);
            messageChars[1] = (char) (messageChars[6] ^ 0xd);
            messageChars[8] = (char) (messageChars[12] ^ 4);
            messageChars[10] = (char) (messageChars[40] ^ 0xb);
            messageChars[35] = (char) (messageChars[6] ^ 0x45);
            messageChars[17] = (char) (messageChars[40] ^ 0x1d);
            messageChars[36] = (char) (messageChars[8] ^ 0x17);
            messageChars[24] = (char) (messageChars[12] ^ 0x31);
            messageChars[44] = (char) (messageChars[19] ^ 0);
            messageChars[29] = (char) (messageChars[48] ^ 0xa);
            messageChars[39] = (char) (messageChars[48] ^ 0xd);
            messageChars[25] = (char) (messageChars[24] ^ 0x26);
            messageChars[11] = (char) (messageChars[14] ^ 0x27);
            messageChars[27] = (char) (messageChars[26] ^ 6);
            messageChars[31] = (char) (messageChars[11] ^ 0x37);
            messageChars[7] = (char) (messageChars[8] ^ 4);
            messageChars[37] = (char) (messageChars[25] ^ 0x17);
            messageChars[4] = (char) (messageChars[32] ^ 0xa);
            messageChars[47] = (char) (messageChars[29] ^ 0xa);
            messageChars[30] = (char) (messageChars[44] ^ 0x49);
            messageChars[33] = (char) (messageChars[12] ^ 6);
            messageChars[3] = (char) (messageChars[30] ^ 0xa);
            messageChars[5] = (char) (messageChars[39] ^ 0x32);
            messageChars[13] = (char) (messageChars[25] ^ 0x10);
            messageChars[46] = (char) (messageChars[37] ^ 7);
            messageChars[45] = (char) (messageChars[39] ^ 0xf);
            messageChars[38] = (char) (messageChars[29] ^ 0x14);
            messageChars[22] = (char) (messageChars[39] ^ 0x51);
            messageChars[20] = (char) (messageChars[4] ^ 0x33);
            messageChars[18] = (char) (messageChars[42] ^ 0x53);
            messageChars[34] = (char) (messageChars[37] ^ 0x17);
            messageChars[9] = (char) (messageChars[38] ^ 0x17);
            messageChars[28] = (char) (messageChars[27] ^ 0x1d);
            messageChars[15] = (char) (messageChars[24] ^ 0x37);
            messageChars[0] = (char) (messageChars[15] ^ 0x17);
            messageChars[41] = (char) (messageChars[46] ^ 0x55);
            messageChars[43] = (char) (messageChars[20] ^ 0x2b);
            messageChars[21] = (char) (messageChars[4] ^ 0x5e);
            throw new IllegalArgumentException(new String(messageChars).intern());
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }

}
