/*
 * Requests one page of comments on a video. All five fields, including page number and page size,
 * are strings placed into the body unchanged, and BaseRequest adds the signed header.
 */
package com.ixrivik.gameleader.bean.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询视频评论列表请求
 * 
 */
public class SingleVideoCommentListRequest extends BaseRequest
{

    /**
     * Id of the video whose comments are listed, sent under videoId.
     */
    private String videoId;

    private String userId;

    /**
     * Kept as text like the news comment list request, so callers pass "1" rather than 1.
     */
    private String currentPage;

    private String pageSize;

    // 类型
    private String type;

    public SingleVideoCommentListRequest()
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
        body.put("videoId", videoId);
        body.put("userId", userId);
        body.put("currentPage", currentPage);
        body.put("pageSize", pageSize);
        // type is copied as set like the other fields, so with no setter calls every value reaches
        // put as null, not "0".
        body.put("type", type);
        return body;
    }

    public String getCurrentPage()
    {
        return currentPage;
    }

    public String getPageSize()
    {
        return pageSize;
    }

    public String getType()
    {
        return type;
    }

    public String getUserId()
    {
        return userId;
    }

    public String getVideoId()
    {
        return videoId;
    }

    public void setCurrentPage(String currentPage)
    {
        this.currentPage = currentPage;
    }

    public void setPageSize(String pageSize)
    {
        this.pageSize = pageSize;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public void setVideoId(String videoId)
    {
        this.videoId = videoId;
    }

}
