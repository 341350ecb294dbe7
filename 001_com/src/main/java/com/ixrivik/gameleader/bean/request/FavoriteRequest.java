/*
 * Holds the user and the news item for a favorite action. getJsonBody puts the three string fields
 * into the body that BaseRequest wraps with the signed header.
 */
package com.ixrivik.gameleader.bean.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏请求
 * 
 */
public class FavoriteRequest extends BaseRequest
{

    // 用户的手机号码
    private String phone;

    // 用户id
    private String userId;

    // 资讯ID
    private String newsId;

    public FavoriteRequest()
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
        // Values are copied unchanged, so any of userId, newsId or phone left unset reaches put as
        // null. Only these three keys are sent.
        JSONObject body = new JSONObject();
        body.put("userId", userId);
        body.put("newsId", newsId);
        body.put("phone", phone);
        return body;
    }

    public String getNewsId()
    {
        return newsId;
    }

    public String getPhone()
    {
        return phone;
    }

    public String getUserId()
    {
        return userId;
    }

    public void setNewsId(String newsId)
    {
        this.newsId = newsId;
    }

    public void setPhone(String phone)
    {
        this.phone = phone;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

}
