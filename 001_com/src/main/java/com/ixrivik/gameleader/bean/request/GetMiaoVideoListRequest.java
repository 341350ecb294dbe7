/*
 * Paging request for a video list: currentPage and pageSize go into the JSON body as strings.
 */
package com.ixrivik.gameleader.bean.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频列表请求
 * 
 */
public class GetMiaoVideoListRequest extends BaseRequest
{

    // 当前页码
    private int currentPage;

    // 每页数目
    private int pageSize;

    public GetMiaoVideoListRequest()
    {
    }

    @Override
    public JSONObject getJsonBody() throws JSONException
    {
        JSONObject body = new JSONObject();
        // Both ints are sent as text, and an unset one becomes "0"; for example, if setPageSize is
        // never called, the body has "pageSize":"0".
        body.put("currentPage", String.valueOf(currentPage));
        body.put("pageSize", String.valueOf(pageSize));
        return body;
    }

    public void setCurrentPage(int currentPage)
    {
        this.currentPage = currentPage;
    }

    public void setPageSize(int pageSize)
    {
        this.pageSize = pageSize;
    }

}
