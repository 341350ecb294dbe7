/*
 * Maps the body into GetMiaoVideoListResponse via parseMiaoVideoListResponse and a fresh Gson; an
 * empty body yields null, so callers must check the result.
 */
package com.ixrivik.gameleader.callback;

import com.google.gson.Gson;
import com.ixrivik.gameleader.bean.response.GetMiaoVideoListResponse;

public abstract class GetMiaoVideoListCallback extends BaseCallback<GetMiaoVideoListResponse> {
    protected GetMiaoVideoListResponse parseMiaoVideoListResponse(String body) {
        return new Gson().fromJson(body, GetMiaoVideoListResponse.class);
    }
    @Override
    protected GetMiaoVideoListResponse parseBody(String body) {
        return parseMiaoVideoListResponse(body);
    }
}
