package com.ixrivik.gameleader.callback;

import com.google.gson.Gson;
import com.ixrivik.gameleader.bean.response.GetMiaoVideoInfoResponse;

public abstract class GetMiaoVideoInfoCallback extends BaseCallback{
    /**
     * Because the base type is raw, only this typed method gives GetMiaoVideoInfoResponse without
     * a cast.
     */
    protected GetMiaoVideoInfoResponse parseMiaoVideoInfoResponse(String body) {
        return new Gson().fromJson(body, GetMiaoVideoInfoResponse.class);
    }
    @Override
    protected Object parseBody(String body) {
        return parseMiaoVideoInfoResponse(body);
    }
}
