/*
 * Sets T to GetMiaoVideoInfoResponse; parseBody calls parseMiaoVideoInfoResponse, which builds a
 * new Gson per call and throws on malformed JSON.
 */
package com.ixrivik.gameleader.callback;

import com.google.gson.Gson;
import com.ixrivik.gameleader.bean.response.GetMiaoVideoInfoResponse;

public abstract class GetMiaoVideoInfoCallback extends BaseCallback<GetMiaoVideoInfoResponse> {
    protected GetMiaoVideoInfoResponse parseMiaoVideoInfoResponse(String body) {
        return new Gson().fromJson(body, GetMiaoVideoInfoResponse.class);
    }
    @Override
    protected GetMiaoVideoInfoResponse parseBody(String body) {
        return parseMiaoVideoInfoResponse(body);
    }
}
