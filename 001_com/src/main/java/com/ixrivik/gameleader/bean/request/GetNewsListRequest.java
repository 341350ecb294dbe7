/*
 * Requests one page of news items within a category, with an int flag asking for category data as
 * well. getJsonBody converts all four settings with String.valueOf, so the body holds only
 * strings.
 */
package com.ixrivik.gameleader.bean.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取资讯列表请求
 * 
 */
public class GetNewsListRequest extends BaseRequest
{

    // 分类id
    private String categoryId;

    // 是否获取分类
    private int needCategory;

    // 页码
    private int currentPage;

    // 每页的的数据大小
    private int pageSize;

    public static final String DEFAULT_ID = "15";

    public GetNewsListRequest()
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
        // categoryId is a String, so a null categoryId becomes the text "null" through the Object
        // overload of String.valueOf.
        body.put("categoryId", String.valueOf(categoryId));
        // needCategory is an int flag rather than a boolean and is sent as its digits; for
        // example, 1 is sent as "1". The paging ints likewise default to 0 and go out as "0" when
        // unset.
        body.put("needCategory", String.valueOf(needCategory));
        body.put("currentPage", String.valueOf(currentPage));
        body.put("pageSize", String.valueOf(pageSize));
        return body;
    }

    public String getCategoryId()
    {
        return categoryId;
    }

    public int getCurrentPage()
    {
        return currentPage;
    }

    public int getNeedCategory()
    {
        return needCategory;
    }

    public int getPageSize()
    {
        return pageSize;
    }

    public void setCategoryId(String categoryId)
    {
        this.categoryId = categoryId;
    }

    public void setCurrentPage(int currentPage)
    {
        this.currentPage = currentPage;
    }

    public void setNeedCategory(int needCategory)
    {
        this.needCategory = needCategory;
    }

    public void setPageSize(int pageSize)
    {
        this.pageSize = pageSize;
    }

}
