/*
 * Helpers for the FIDO client's crypto steps, all static and holding no state. loadPublicKey
 * relies on decodeJsonChunks to turn a JSON array of Base64Url strings into byte chunks, then
 * parses the first chunk as a certificate and returns its public key. hashWith hands its message
 * to Digest.digest. Algorithm and type names are rebuilt at run time from char XOR chains rather
 * than held as literals, and each is interned before it reaches a JCA getInstance call.
 */
package app.crypto;

import androidx.annotation.NonNull;

import com.qualevik.fido.client.sdk.uaf.UafMessageUtils;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * 加密辅助类，提供证书公钥加载、随机字节生成、哈希计算及Base64Url解码等功能。
 */
public class CryptoHelper {

    /**
     * 从JSON编码字符串中取出第一个X.509证书并返回其公钥。
     *
     * @param jsonEncodedCertificateString JSON编码的证书Base64Url字符串数组
     * @return 证书中的公钥对象
     * @throws Exception 证书解析失败时抛出异常
     */
    public static PublicKey loadPublicKey(@NonNull String jsonEncodedCertificateString) throws Exception {
        // Only the first decoded chunk is read as the certificate, and any later chunks are
        // ignored. An empty JSON array makes certificateChunks[0] throw
        // ArrayIndexOutOfBoundsException.
        byte[][] certificateChunks = decodeJsonChunks(jsonEncodedCertificateString);
        // The CertificateFactory type name comes from decodeChars, seeded by this constant int
        // expression. Changing the low 16 bits of the seed changes all five chars it yields.
        String certificateName = new String(decodeChars(92 - 1525345767 ^ 0xda5b9ec1));
        CertificateFactory certificateFactory = CertificateFactory.getInstance(certificateName.intern());
        // A malformed chunk makes generateCertificate throw CertificateException, which leaves
        // through the throws Exception clause. The cast throws ClassCastException if the factory
        // returns anything other than an X509Certificate.
        X509Certificate certificate = (X509Certificate) certificateFactory.generateCertificate(
                new ByteArrayInputStream(certificateChunks[0]));
        return certificate.getPublicKey();
    }

    // 通过异或链还原字符数组
    private static char[] decodeChars(int seed) {
        // chars[3] is the low 16 bits of the seed XORed with a constant, and every other char is
        // chars[3] or chars[4] XORed with a small constant. The lines must therefore stay in this
        // order.
        char[] chars = new char[5];
        chars[3] = (char) (0xffff8c84 ^ seed);
        chars[4] = (char) (chars[3] ^ 9);
        chars[0] = (char) (chars[3] ^ 104);
        chars[2] = (char) (chars[4] ^ 12);
        chars[1] = (char) (chars[4] ^ 23);
        return chars;
    }

    /**
     * 使用安全随机数生成器产生指定长度的随机字节数组。
     *
     * @param len 所需字节长度
     * @return 随机字节数组
     * @throws GeneralSecurityException 随机数生成器不可用时抛出异常
     */
    public static byte[] randomBytes(int len) throws GeneralSecurityException {
        // A negative len makes this allocation throw NegativeArraySizeException, and len 0 returns
        // an empty array.
        byte[] r = new byte[len];
        // 通过异或链还原算法名
        char[] chars = new char[8];
        chars[6] = (char) (0x9f7 ^ 0x9b9);
        chars[7] = (char) (chars[6] ^ 9);
        chars[4] = (char) (chars[7] ^ 23);
        chars[2] = (char) (chars[4] ^ 17);
        chars[1] = (char) (chars[4] ^ 24);
        chars[5] = (char) (chars[7] ^ 21);
        chars[0] = (char) (chars[6] ^ 29);
        chars[3] = (char) (chars[2] ^ 112);
        // The name comes from the eight-char XOR chain above, which starts at chars[6].
        // getInstance throws NoSuchAlgorithmException, a GeneralSecurityException, if the platform
        // lacks it.
        SecureRandom numberGenerator = SecureRandom.getInstance(new String(chars).intern());
        numberGenerator.nextBytes(r);
        return r;
    }

    /**
     * 使用固定的哈希算法对数据进行摘要计算（hashingAlgorithmId 未被使用）。
     *
     * @param hashingAlgorithmId 哈希算法标识（未使用）
     * @param msg                待哈希的消息数据
     * @return 哈希摘要字节数组
     * @throws GeneralSecurityException 哈希算法不可用时抛出异常
     */
    public static byte[] hashWith(short hashingAlgorithmId, byte[] msg) throws GeneralSecurityException {
        // 通过异或链还原算法名
        char[] chars = new char[7];
        // hashingAlgorithmId is never read, so every caller gets the same digest algorithm. The
        // name is built outward from chars[3], and each line uses an entry set before it.
        chars[3] = (char) (0x2834 ^ 0x2819);
        chars[0] = (char) (chars[3] ^ 126);
        chars[4] = (char) (chars[0] ^ 97);
        chars[2] = (char) (chars[0] ^ 18);
        chars[6] = (char) (chars[2] ^ 119);
        chars[1] = (char) (chars[4] ^ 122);
        chars[5] = (char) (chars[4] ^ 7);

        String algorithmName = new String(chars).intern();

        return Digest.digest(msg, algorithmName);
    }

    public static byte[][] decodeJsonChunks(@NonNull String jsonEncodedChunks) {
        Gson gson = new Gson();
        // Gson must find a JSON array of strings here; a non-array throws JsonSyntaxException.
        // Input that parses to null makes chunks.length throw NullPointerException.
        String[] chunks = gson.fromJson(jsonEncodedChunks, String[].class);
        byte[][] result = new byte[chunks.length][];
        int j = 0;
        for (String c : chunks) {
            // Chunks keep their JSON order, so index 0 is the certificate that loadPublicKey
            // reads.
            result[j++] = UafMessageUtils.decodeBase64URL(c);
        }
        return result;
    }
}
