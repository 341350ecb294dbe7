/*
 * Checks MD5Util.md5 against fixed digests, including empty and non-ASCII input. It also checks
 * that a request header's sign is the MD5 of key, resTime, reqSeq and channel "1". For
 * DESedeUtil.encrypt, it checks that the output is one line, that it decrypts back through
 * TestSupport.decrypt, and that a different key changes the result.
 */
package com.ixrivik.gameleader.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import cn.valronor.auth.MD5Util;

import com.cu.valronor.common.util.DESedeUtil;
import com.ixrivik.gameleader.AppTestBase;
import com.ixrivik.gameleader.bean.request.GetNewsInfoRequest;

import org.json.JSONObject;
import org.junit.Test;

/** The request sign (MD5) and the triple-DES encryption of the bridge and the page URLs. */
public class SignAndEncryptionTest extends AppTestBase {

    @Test
    public void signIsTheMd5OfTheGivenText() throws Exception {
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5Util.md5(""));
        assertEquals("9e107d9d372bb6826bd81d3542a419d6", MD5Util.md5("The quick brown fox jumps over the lazy dog"));
        assertEquals("a7bac2239fcdcb3a067903d8077c4a07", MD5Util.md5("中文"));

        // A request's header sign is the MD5 of key + resTime + reqSeq + channel "1", as written in that header.
        GetNewsInfoRequest request = new GetNewsInfoRequest();
        request.setId("1001");
        request.setKey("SOME_KEY");
        JSONObject header = new JSONObject(request.toJSONObjectString()).getJSONObject("header");
        assertEquals(MD5Util.md5("SOME_KEY" + header.getString("resTime") + header.getString("reqSeq") + "1"),
                header.getString("sign"));
        // reqSeq is a five-digit number from 10000 to 99998.
        int reqSeq = Integer.parseInt(header.getString("reqSeq"));
        assertTrue(String.valueOf(reqSeq), reqSeq >= 10000 && reqSeq <= 99998);
    }

    @Test
    public void tripleDesDecryptsBackWithTheKey() throws Exception {
        // Forty copies of an eight-character string give 320 characters, so the ciphertext spans
        // many blocks.
        String longText = new String(new char[40]).replace("\0", "user-42 ");
        for (String text : new String[]{"13800000011", "", "中文 id", longText}) {
            String encrypted = DESedeUtil.encrypt(text, "<DES_KEY>");
            assertFalse("one line, for URLs", encrypted.contains("\n"));
            assertEquals(text, TestSupport.decrypt(encrypted, "<DES_KEY>"));
        }
        // The same text under two keys must give different ciphertext.
        assertNotEquals(DESedeUtil.encrypt("13800000011", "<DES_KEY>"),
                DESedeUtil.encrypt("13800000011", "ENCRYPT_KEY_PLACEHOLDER"));
    }
}
