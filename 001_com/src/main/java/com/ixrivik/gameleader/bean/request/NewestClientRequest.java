/*
 * Puts the client version and operating-system strings into the body of a signed request through
 * getJsonBody, copying both unchanged.
 */
package com.ixrivik.gameleader.bean.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查看最新客户端版本的请求
 * 
 */
public class NewestClientRequest extends BaseRequest
{

    // 客户端当前版本
    private String clientVersion;

    // 客户端操作系统
    private String osVersion;

    public NewestClientRequest()
    {
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ixrivik.gameleader.bean.request.BaseRequest#getJsonBody()
     */
    @Override
    public JSONObject getJsonBody() throws JSONException
    {
        JSONObject body = new JSONObject();
        // Neither value is filled in automatically here, so callers must set both, or null is
        // passed to put. The header's own version entry is separate from clientVersion and comes
        // from BaseRequest.VERSION.
        body.put("clientVersion", clientVersion);
        body.put("osVersion", osVersion);
        return body;
    }

    public String getClientVersion()
    {
        return clientVersion;
    }

    public String getOsVersion()
    {
        return osVersion;
    }

    public void setClientVersion(String clientVersion)
    {
        this.clientVersion = clientVersion;
    }

    public void setOsVersion(String osVersion)
    {
        this.osVersion = osVersion;
    }

}
