package cn.com.oblenex.star.cloudtalk.general.utils;

import android.util.Base64;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.CloudServerConstants;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption of request payloads with the server's public key (PKCS#1 v1.5 padding, the data
 * cut into blocks that fit the key, the cipher text Base64 encoded on one line).
 */
public class RSAUtils {
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * @param key Base64 text of an X.509 encoded RSA public key
     */
    public static PublicKey keyStrToPublicKey(String key) throws Exception {
        byte[] encoded = Base64.decode(key, Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
    }

    /**
     * Encrypts data block by block and returns the joined cipher text in Base64.
     */
    public static String encryptDataByPublicKey(byte[] data, PublicKey publicKey) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        int blockSize = ((RSAPublicKey) publicKey).getModulus().bitLength() / 8 - 11;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += blockSize) {
            out.write(cipher.doFinal(data, offset, Math.min(blockSize, data.length - offset)));
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Encrypts the UTF-8 bytes of text with the server's public key.
     */
    public static String encrypt(String text) throws Exception {
        return encryptDataByPublicKey(text.getBytes("UTF-8"),
                keyStrToPublicKey(CloudServerConstants.CREDIT_CARD_PUBLICKEY));
    }
}
