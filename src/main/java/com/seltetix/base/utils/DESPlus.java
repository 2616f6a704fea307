/*
 * Runs DES in ECB mode with PKCS5 padding over whole byte arrays, building a fresh Cipher for each
 * call.
 */
package com.seltetix.base.utils;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES (DES/ECB/PKCS5Padding) with an 8-byte key, for the message codec (MessageDispose).
 */
public class DESPlus {

    public static byte[] encrypt(byte[] data, byte[] key) throws Exception {
        return cipher(Cipher.ENCRYPT_MODE, key).doFinal(data);
    }

    public static byte[] decrypt(byte[] data, byte[] key) throws Exception {
        return cipher(Cipher.DECRYPT_MODE, key).doFinal(data);
    }

    private static Cipher cipher(int mode, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        // DESKeySpec reads the first 8 key bytes and throws if there are fewer; padding rounds the
        // output up to 8-byte blocks, so 10 bytes give 16.
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)));
        return cipher;
    }
}
