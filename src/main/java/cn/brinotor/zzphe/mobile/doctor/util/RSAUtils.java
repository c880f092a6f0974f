/*
 * Encrypts bytes with an RSA public key given as Base64 text of an X.509 key, using PKCS#1 v1.5
 * padding in one doFinal call. The data must therefore fit in one block; a 2048-bit key takes at
 * most 245 bytes. Any exception, from bad Base64 to oversized input, is rethrown as
 * IllegalStateException.
 */
package cn.brinotor.zzphe.mobile.doctor.util;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 加密（公钥为 X.509、Base64 编码）
 */
public class RSAUtils {
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    public static byte[] encryptByPublicKey(byte[] data, String publicKey) {
        try {
            byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
