/*
 * Sends a signed request whose body is an empty JSON object, so only the BaseRequest header
 * carries data.
 */
package com.ixrivik.gameleader.bean.request;

import org.json.JSONObject;

/**
 * 打开APP首页广告请求
 * 
 */
public class OpenAdvRequest extends BaseRequest
{

    public OpenAdvRequest()
    {
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ixrivik.gameleader.bean.request.BaseRequest#getJsonBody()
     */
    @Override
    public JSONObject getJsonBody()
    {
        // 无body，发送空的JSONObject即可
        return new JSONObject();
    }

}
