/*
 * Collects the fields of a comment post and serializes them, through
 * BaseRequest.toJSONObjectString, as the body of a signed request. No field is checked or
 * required: getJsonBody copies whatever each setter last stored. Callers therefore decide which of
 * the news, video or H5 game ids apply for a given type.
 */
package com.ixrivik.gameleader.bean.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发表评论请求
 * 
 */
public class CommentRequest extends BaseRequest
{

    // 资讯id
    private String newsId;

    // 评论的内容
    private String content;

    // 用户电话
    private String phone;

    // 用户账号
    private String userId;

    // 用户昵称
    private String userName;

    // 用户头像
    private String userIcon;

    /**
     * Id of the video being commented on. It is sent next to newsId and h5GameId, each under its
     * own key.
     */
    private String videoId;

    // 类型
    private String type;

    /**
     * Title of the video, sent under videoTitle; PraiseRequest has no matching field.
     */
    private String videoTitle;

    /**
     * Id of the H5 game being commented on, sent under h5GameId.
     */
    private String h5GameId;

    public CommentRequest()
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
        // Every field goes in as set, with no substitution for null ids, unlike PraiseRequest,
        // which sends an empty string for null or empty target ids. An unset field therefore
        // reaches put as null.
        JSONObject body = new JSONObject();
        body.put("userId", userId);
        body.put("newsId", newsId);
        body.put("content", content);
        body.put("phone", phone);
        body.put("userName", userName);
        body.put("userIcon", userIcon);
        body.put("videoId", videoId);
        body.put("type", type);
        body.put("videoTitle", videoTitle);
        body.put("h5GameId", h5GameId);

        return body;
    }

    public String getContent()
    {
        return content;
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

    public String getVideoTitle()
    {
        return videoTitle;
    }

    public void setContent(String content)
    {
        this.content = content;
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

    public void setVideoTitle(String videoTitle)
    {
        this.videoTitle = videoTitle;
    }

}
