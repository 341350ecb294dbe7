package com.cu.valronor.common.util;

import android.util.Base64;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Triple DES (DESede/ECB/PKCS5Padding) with a text key.
 */
public class DESedeUtil {
    private static final String ALGORITHM = "DESede";
    private static final String TRANSFORMATION = "DESede/ECB/PKCS5Padding";
    private static final int KEY_LENGTH = 24;

    private DESedeUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Encrypts data with key.
     *
     * @param data the UTF-8 text to encrypt
     * @param key  the key text; its UTF-8 bytes are padded with zeros or cut to 24 bytes
     * @return the cipher bytes as Base64 (no line breaks)
     */
    public static String encrypt(String data, String key) throws Exception {
        byte[] keyBytes = Arrays.copyOf(key.getBytes("UTF-8"), KEY_LENGTH);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, ALGORITHM));
        return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
    }
}
