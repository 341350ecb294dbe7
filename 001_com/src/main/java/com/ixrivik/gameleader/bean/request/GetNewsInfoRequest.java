/*
 * Sends a single news id as the request body, under the key id, inside the signed envelope built
 * by BaseRequest.
 */
package com.ixrivik.gameleader.bean.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询资讯详情
 * 
 */
public class GetNewsInfoRequest extends BaseRequest
{
    // 资讯ID
    private String id;

    public GetNewsInfoRequest()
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
        // If setId was never called, null is passed to put here.
        body.put("id", id);
        return body;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

}
