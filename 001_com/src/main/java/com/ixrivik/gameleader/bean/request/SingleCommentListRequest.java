/*
 * Requests one page of comments on a single news item for a given user. Unlike the int-based
 * paging requests, currentPage and pageSize are strings here and go into the body untouched.
 */
package com.ixrivik.gameleader.bean.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询评论列表请求
 * 
 */
public class SingleCommentListRequest extends BaseRequest
{

    private String newsId;

    private String userId;

    /**
     * Callers supply the page number as text, for example "1"; this class does no conversion or
     * check.
     */
    private String currentPage;

    private String pageSize;

    public SingleCommentListRequest()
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
        body.put("newsId", newsId);
        body.put("userId", userId);
        // With no setter call, both paging values are null rather than the "0" the int-based
        // requests send.
        body.put("currentPage", currentPage);
        body.put("pageSize", pageSize);
        return body;
    }

    public String getCurrentPage()
    {
        return currentPage;
    }

    public String getNewsId()
    {
        return newsId;
    }

    public String getPageSize()
    {
        return pageSize;
    }

    public String getUserId()
    {
        return userId;
    }

    public void setCurrentPage(String currentPage)
    {
        this.currentPage = currentPage;
    }

    public void setNewsId(String newsId)
    {
        this.newsId = newsId;
    }

    public void setPageSize(String pageSize)
    {
        this.pageSize = pageSize;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

}
