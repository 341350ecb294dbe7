/*
 * Describes one page of the H5 game list query. getJsonBody turns the three int settings into
 * decimal strings and adds userId, and BaseRequest wraps that body with the signed header.
 */
package com.ixrivik.gameleader.bean.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5游戏列表请求
 * 
 */
public class GetH5GameListRequest extends BaseRequest
{

    // 当前页码
    private int currentPage;

    // 每页数目
    private int pageSize;

    // 是否需要查询玩过的游戏列表
    private int needHumanPlayedGameList;

    // 用户id
    private String userId;

    public GetH5GameListRequest()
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
        // Unset int fields default to 0 and are sent as "0"; for example, currentPage 3 with
        // pageSize 20 gives "3" and "20".
        body.put("currentPage", String.valueOf(currentPage));
        body.put("pageSize", String.valueOf(pageSize));
        body.put("needHumanPlayedGameList", String.valueOf(needHumanPlayedGameList));
        // userId is the only value not converted, so a null userId reaches put unchanged.
        body.put("userId", userId);
        return body;
    }

    public int getCurrentPage()
    {
        return currentPage;
    }

    public int getNeedHumanPlayedGameList()
    {
        return needHumanPlayedGameList;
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

    public void setNeedHumanPlayedGameList(int needHumanPlayedGameList)
    {
        this.needHumanPlayedGameList = needHumanPlayedGameList;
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
