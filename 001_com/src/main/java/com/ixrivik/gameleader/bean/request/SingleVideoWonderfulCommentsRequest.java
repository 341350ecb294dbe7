/*
 * Request for the highlighted comments on one video, sending videoId, userId and type in a JSON
 * body.
 */
package com.ixrivik.gameleader.bean.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频精彩评论请求
 * 
 */
public class SingleVideoWonderfulCommentsRequest extends BaseRequest
{

    private Integer videoId;

    private String userId;

    // 类型
    private int type;

    public SingleVideoWonderfulCommentsRequest()
    {
    }

    @Override
    public JSONObject getJsonBody() throws JSONException
    {
        JSONObject body = new JSONObject();
        // An unset videoId becomes the text "null" through String.valueOf. An unset userId is left
        // out, since put drops a key whose value is null.
        body.put("videoId", String.valueOf(videoId));
        body.put("userId", userId);
        body.put("type", String.valueOf(type));
        return body;
    }

    public void setVideoId(Integer videoId)
    {
        this.videoId = videoId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public void setType(int type)
    {
        this.type = type;
    }

}
