/*
 * Sends one game id as the request body, under the key id. The caller sets it with setId before
 * calling toJSONObjectString.
 */
package com.ixrivik.gameleader.bean.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询H5游戏详情
 * 
 */
public class GetH5GameInfoRequest extends BaseRequest
{
    // 游戏ID
    private String id;

    public GetH5GameInfoRequest()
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
        // An unset id is passed to put as null.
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
