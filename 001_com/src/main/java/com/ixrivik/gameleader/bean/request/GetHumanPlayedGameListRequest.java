/*
 * Builds a paged query for the games a user has played. The page number and page size are ints
 * turned into strings, while playFlag and userId are strings passed through as set. BaseRequest
 * adds the header and sign around the result.
 */
package com.ixrivik.gameleader.bean.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询已经试玩过的游戏列表
 * 
 */
public class GetHumanPlayedGameListRequest extends BaseRequest
{

    // 当前页码
    private int currentPage;

    // 每页数据大小
    private int pageSize;

    // 用户id
    private String userId;

    // 试玩标识
    private String playFlag;

    public GetHumanPlayedGameListRequest()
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
        // Int fields start at 0, so an untouched request sends "0" for both paging values; for
        // example, setting 1 and 10 sends "1" and "10".
        body.put("currentPage", String.valueOf(currentPage));
        body.put("pageSize", String.valueOf(pageSize));
        body.put("playFlag", playFlag);
        body.put("userId", userId);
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

    public String getPlayFlag()
    {
        return playFlag;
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

    public void setPlayFlag(String playFlag)
    {
        this.playFlag = playFlag;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

}
