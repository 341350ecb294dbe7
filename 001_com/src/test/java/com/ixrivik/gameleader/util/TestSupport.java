package com.ixrivik.gameleader.util;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import cn.valronor.android.account.manager.AccountManager;

import com.ixrivik.gameleader.AppTestBase;

import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Helpers for the util, bridge and crypto tests: sign-in as LoginActivity does it, and triple-DES decryption. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Signs in through the account stand-in as LoginActivity does: ask for a code, read it from the "SMS" log, sign in. */
    public static void signIn(String phone) {
        int[] status = {Integer.MIN_VALUE};
        AccountManager.getInstance().getSMSCode(phone, (code, message) -> status[0] = code);
        AppTestBase.waitFor(() -> status[0] != Integer.MIN_VALUE);
        List<ShadowLog.LogItem> sms = ShadowLog.getLogsForTag("SMS");
        String text = sms.get(sms.size() - 1).msg;
        status[0] = Integer.MIN_VALUE;
        AccountManager.getInstance().smsCodeLogin(phone, text.substring(text.length() - 6), (code, message) -> status[0] = code);
        AppTestBase.waitFor(() -> status[0] != Integer.MIN_VALUE);
        assertEquals(AccountManager.RESULT_SUCCESS, status[0]);
    }

    /** Undoes DESedeUtil.encrypt: Base64, then DESede/ECB/PKCS5Padding with the key's UTF-8 bytes padded to 24. */
    public static String decrypt(String base64, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key.getBytes("UTF-8"), 24), "DESede"));
        return new String(cipher.doFinal(Base64.decode(base64, Base64.NO_WRAP)), "UTF-8");
    }
}
