package com.seltetix.base.utils;

import android.util.Base64;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for data the server sends encrypted: AES/ECB/PKCS5Padding, the text Base64-encoded, the key
 * the UTF-8 bytes of the key string cut or zero-padded to 16 bytes.
 */
public class ClientCryptosUtils {

    public static String aesDecrypt(String encrypted, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key.getBytes("UTF-8"), 16), "AES"));
        return new String(cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT)), "UTF-8");
    }
}
