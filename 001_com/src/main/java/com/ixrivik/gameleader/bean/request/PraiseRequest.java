/*
 * Carries the fields for liking a comment; getJsonBody writes them into the body that BaseRequest
 * signs and wraps. The three target ids, newsId, videoId and h5GameId, are normalised so that a
 * null or empty value is sent as an empty string. The user fields, commentId and type are passed
 * through as set.
 */
package com.ixrivik.gameleader.bean.request;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** 评论点赞请求 */
public class PraiseRequest extends BaseRequest
{

    // 资讯id
    private String newsId;

    // 评论id
    private String commentId;

    // 用户电话
    private String phone;

    // 用户账号
    private String userId;

    // 用户昵称
    private String userName;

    // 用户头像
    private String userIcon;

    /**
     * Id of the video whose comment is praised, one of three possible target ids next to newsId
     * and h5GameId.
     */
    private String videoId;

    // 类型
    private String type;

    /**
     * Id of the H5 game whose comment is praised, normalised like the other target ids.
     */
    private String h5GameId;

    public PraiseRequest()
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

        // TextUtils.isEmpty is true for both null and a zero-length string, so an unset newsId
        // still yields a string value under its key.
        body.put("newsId", TextUtils.isEmpty(newsId) ? "" : newsId);
        // 设置评论ID
        body.put("commentId", commentId);
        // The user fields get no such normalisation, so null values reach put unchanged.
        body.put("userId", userId);
        body.put("phone", phone);
        body.put("userName", userName);
        body.put("userIcon", userIcon);
        body.put("videoId", TextUtils.isEmpty(videoId) ? "" : videoId);
        body.put("type", type);
        body.put("h5GameId", TextUtils.isEmpty(h5GameId) ? "" : h5GameId);

        return body;
    }

    public String getCommentId()
    {
        return commentId;
    }

    public String getH5GameId()
    {
        return h5GameId;
    }

    public String getNewsId()
    {
        return newsId;
    }

    public String getPhone()
    {
        return phone;
    }

    public String getType()
    {
        return type;
    }

    public String getUserIcon()
    {
        return userIcon;
    }

    public String getUserId()
    {
        return userId;
    }

    public String getUserName()
    {
        return userName;
    }

    public String getVideoId()
    {
        return videoId;
    }

    public void setCommentId(String commentId)
    {
        this.commentId = commentId;
    }

    public void setH5GameId(String h5GameId)
    {
        this.h5GameId = h5GameId;
    }

    public void setNewsId(String newsId)
    {
        this.newsId = newsId;
    }

    public void setPhone(String phone)
    {
        this.phone = phone;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public void setUserIcon(String userIcon)
    {
        this.userIcon = userIcon;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public void setVideoId(String videoId)
    {
        this.videoId = videoId;
    }

}
