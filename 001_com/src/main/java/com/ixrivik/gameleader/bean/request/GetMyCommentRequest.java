/*
 * Asks for one page of a user's comments, filtered by an int type. All three body values go out as
 * strings, and there is no page size field.
 */
package com.ixrivik.gameleader.bean.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查看我的评论请求
 * 
 */
public class GetMyCommentRequest extends BaseRequest
{

    // 当前页码
    private int currentPage;

    // 用户 id
    private String userId;

    // 评论类型
    private int type;

    public GetMyCommentRequest()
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
        // As in the collection request, String.valueOf(Object) writes a null userId as the text
        // "null".
        body.put("userId", String.valueOf(userId));
        body.put("currentPage", String.valueOf(currentPage));
        // type 0 is sent when setType is never called; for example, setType(2) sends "2".
        body.put("type", String.valueOf(type));
        return body;
    }

    public int getCurrentPage()
    {
        return currentPage;
    }

    public int getType()
    {
        return type;
    }

    public String getUserId()
    {
        return userId;
    }

    public void setCurrentPage(int currentPage)
    {
        this.currentPage = currentPage;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

}
