/*
 * Collects the fields of a feedback submission through setters and turns them into a JSON body
 * with one key per field, named after that field. All values are strings, and they must be set
 * before getJsonBody is called.
 */
package com.ixrivik.gameleader.bean.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈请求
 * 
 */
public class FeedBackRequest extends BaseRequest
{

    private String name;

    // 渠道号
    private String channelNum;

    private String feedback;

    // 联系方式
    private String phone;

    private String versionNum;

    private String userId;

    // 反馈类型
    private String type;

    public FeedBackRequest()
    {
    }

    /**
     * A field never set stays null, and JSONObject.put with a null value removes the key. Such a
     * field is therefore left out of the body, not sent as null; for example, with no phone set
     * the body has no "phone" key.
     */
    @Override
    public JSONObject getJsonBody() throws JSONException
    {
        JSONObject body = new JSONObject();
        body.put("name", name);
        body.put("channelNum", channelNum);
        body.put("feedback", feedback);
        body.put("phone", phone);
        body.put("versionNum", versionNum);
        body.put("userId", userId);
        body.put("type", type);
        return body;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setChannelNum(String channelNum)
    {
        this.channelNum = channelNum;
    }

    public void setFeedback(String feedback)
    {
        this.feedback = feedback;
    }

    public void setPhone(String phone)
    {
        this.phone = phone;
    }

    public void setVersionNum(String versionNum)
    {
        this.versionNum = versionNum;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public void setType(String type)
    {
        this.type = type;
    }

}
