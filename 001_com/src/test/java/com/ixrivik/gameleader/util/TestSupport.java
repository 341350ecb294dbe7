package com.ixrivik.gameleader.util;

import android.util.Base64;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Helper for the util, bridge and crypto tests: triple-DES decryption. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Undoes DESedeUtil.encrypt: Base64, then DESede/ECB/PKCS5Padding with the key's UTF-8 bytes padded to 24. */
    public static String decrypt(String base64, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key.getBytes("UTF-8"), 24), "DESede"));
        return new String(cipher.doFinal(Base64.decode(base64, Base64.NO_WRAP)), "UTF-8");
    }
}
