/*
 * Sends a game id and a user id as the body of a signed request, reporting that the user played
 * that H5 game.
 */
package com.ixrivik.gameleader.bean.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报玩过的H5游戏请求
 * 
 */
public class ReportPlayedH5GameRequest extends BaseRequest
{

    private String h5GameId;

    private String userId;

    public ReportPlayedH5GameRequest()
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
        // Both ids are copied as set and neither has a default, so unset ones reach put as null.
        body.put("h5GameId", h5GameId);
        body.put("userId", userId);
        return body;
    }

    public String getH5GameId()
    {
        return h5GameId;
    }

    public String getUserId()
    {
        return userId;
    }

    public void setH5GameId(String h5GameId)
    {
        this.h5GameId = h5GameId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

}
