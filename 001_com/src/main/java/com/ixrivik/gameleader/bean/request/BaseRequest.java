/*
 * Abstract base for the JSON requests. Subclasses supply the body through getJsonBody, and
 * toJSONObjectString wraps it in a header holding key, channel, a random sequence, a timestamp, a
 * version and a sign. setKey must be called first, because key feeds both the header and the sign.
 */
package com.ixrivik.gameleader.bean.request;

import cn.valronor.auth.MD5Util;

import java.io.Serializable;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求基类，包含公共部分的header
 * 
 */
public abstract class BaseRequest implements Serializable
{
    // 渠道，内置为1
    protected static final String CHANNEL = "1";

    // 版本号
    protected static final String VERSION = "";

    // apikey
    protected String key;

    public BaseRequest()
    {
    }

    /**
     * 获取到Json格式的body部分
     * 
     * @return
     * @throws JSONException
     */
    public abstract JSONObject getJsonBody() throws JSONException;

    public void setKey(String key)
    {
        this.key = key;
    }

    public String toJSONObjectString()
    {
        String timestamp = null;
        String reqSeq = null;
        JSONObject header = new JSONObject();
        JSONObject requestJson = new JSONObject();
        try
        {
            timestamp = String.valueOf(System.currentTimeMillis());
            // nextInt(89999) yields 0 to 89998, so adding 10000 keeps reqSeq at five digits, from
            // 10000 through 99998.
            reqSeq = String.valueOf(new Random().nextInt(89999) + 10000);
            header.put("key", key);
            header.put("channel", CHANNEL);
            header.put("reqSeq", reqSeq);
            header.put("resTime", timestamp);
            header.put("version", VERSION);
            // The sign input is a plain string concatenation, so an unset key contributes the text
            // "null".
            header.put("sign", MD5Util.md5(key + timestamp + reqSeq + CHANNEL));
            requestJson.put("header", header);
            requestJson.put("body", getJsonBody());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            // On a JSON failure, including one thrown by getJsonBody, the partly built object is
            // returned, so the body key may be absent.
            return requestJson.toString();
        }
        return requestJson.toString();
    }

}
