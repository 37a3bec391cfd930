/*
 * Encrypts text with an RSA public key given as Base64-encoded X.509 bytes and returns the
 * ciphertext as Base64.
 */
package com.evrerel.universalapp.util;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaUtil {

    public static String encryptWithPublicKey(String plainText, String publicKeyText) throws Exception {
        byte[] keyBytes = Base64Util.decode(publicKeyText, 2);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        RSAPublicKey publicKey = (RSAPublicKey) keyFactory.generatePublic(keySpec);

        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // PKCS#1 padding limits one call to the key size in bytes minus 11; e.g. a 2048-bit key
        // takes at most 245 UTF-8 bytes, and longer input throws.
        byte[] encrypted = cipher.doFinal(plainText.getBytes("UTF-8"));
        return Base64Util.encodeToString(encrypted, 2);
    }

}
