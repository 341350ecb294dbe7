/*
 * Requests one page of a user's collection. getJsonBody converts userId, currentPage and pageSize
 * with String.valueOf, so every body value is a string.
 */
package com.ixrivik.gameleader.bean.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询用户收藏
 * 
 */
public class GetMyCollectionRequest extends BaseRequest
{
    // 当前页码
    private int currentPage;

    // 每页的数据大小
    private int pageSize;

    // 用户id
    private String userId;

    public static final int DEFAULT_ID = 15;

    public GetMyCollectionRequest()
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
        // userId is a String, so String.valueOf takes the Object overload, and a null userId
        // becomes the text "null" rather than a missing value.
        body.put("userId", String.valueOf(userId));
        body.put("currentPage", String.valueOf(currentPage));
        // pageSize keeps the int default of 0 unless setPageSize is called.
        body.put("pageSize", String.valueOf(pageSize));
        return body;
    }

    public int getCurrentPage()
    {
        return currentPage;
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

    public void setPageSize(int pageSize)
    {
        this.pageSize = pageSize;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

}
