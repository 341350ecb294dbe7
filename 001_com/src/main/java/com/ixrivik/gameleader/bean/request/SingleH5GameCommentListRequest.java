/*
 * Requests one page of comments on an H5 game. The game id and the int paging values are converted
 * with String.valueOf, while userId is copied as set.
 */
package com.ixrivik.gameleader.bean.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询单篇H5游戏评论列表请求
 * 
 */
public class SingleH5GameCommentListRequest extends BaseRequest
{

    // 用户id
    private String userId;

    // H5游戏id
    private String h5GameId;

    // 页码
    private int currentPage;

    // 数据大小
    private int pageSize;

    public SingleH5GameCommentListRequest()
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
        // h5GameId is a String, so when it is unset, String.valueOf yields the text "null" rather
        // than leaving the value empty. userId on the next line has no such conversion and stays
        // null.
        body.put("h5GameId", String.valueOf(h5GameId));
        body.put("userId", userId);
        body.put("currentPage", String.valueOf(currentPage));
        // pageSize defaults to 0 and is sent as "0"; for example, setPageSize(20) sends "20".
        body.put("pageSize", String.valueOf(pageSize));
        return body;
    }

    public int getCurrentPage()
    {
        return currentPage;
    }

    public String getH5GameId()
    {
        return h5GameId;
    }

    public int getPageSize()
    {
        return pageSize;
    }

    public String getUserId()
    {
        return userId;
    }

    public void setCurrentPage(int currentPage)
    {
        this.currentPage = currentPage;
    }

    public void setH5GameId(String h5GameId)
    {
        this.h5GameId = h5GameId;
    }

    public void setPageSize(int pageSize)
    {
        this.pageSize = pageSize;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

}
