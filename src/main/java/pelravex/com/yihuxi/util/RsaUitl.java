/*
 * Encrypts text for the backend with RSA: getData turns the text into UTF-8 bytes, and
 * encryptByPublicKey encrypts them under a public key given as X.509 DER bytes. The publickey
 * constant is Base64 text, so it has to be decoded to bytes before it can be passed as key.
 */
package pelravex.com.yihuxi.util;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA of the phone number sent with the SMS code request: the backend's public key (X.509,
 * Base64) and PKCS#1 encryption with it.
 */
public class RsaUitl {
    public static final String publickey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC2QStClqQklLA0C0JgyiAkrVvSXO/2eK0dIk77FmAyzqbwIuOn0iRI0gWSJWmKYrzHc6itvXVIU00d5mdobo3XYnriwV9LQiUe9qNQjGIT8w0giduE2MiYim2yGU047oGGAwDhpn5915ek+TM5P55K034f9k2Az3ek3/46rXlJVQIDAQAB";

    private static final String KEY_ALGORITHM = "RSA";
    private static final String CIPHER = "RSA/ECB/PKCS1Padding";

    /** The bytes that get encrypted: the text in UTF-8. */
    public static byte[] getData(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * The key is rebuilt from its bytes on every call, and everything is encrypted as one block.
     * With PKCS#1 v1.5 padding, data may be at most the modulus length minus 11 bytes, or doFinal
     * throws. Malformed key bytes make generatePublic throw, and that exception reaches the
     * caller.
     */
    public static byte[] encryptByPublicKey(byte[] data, byte[] key) throws Exception {
        X509EncodedKeySpec spec = new X509EncodedKeySpec(key);
        KeyFactory factory = KeyFactory.getInstance(KEY_ALGORITHM);
        Key publicKey = factory.generatePublic(spec);
        Cipher cipher = Cipher.getInstance(CIPHER);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return cipher.doFinal(data);
    }
}
