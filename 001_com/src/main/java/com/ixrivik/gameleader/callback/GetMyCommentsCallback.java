/*
 * Binds T to GetMyCommentsResponse; parseBody delegates to parseMyCommentsResponse, a protected
 * Gson mapping that subclasses may override.
 */
package com.ixrivik.gameleader.callback;

import com.google.gson.Gson;
import com.ixrivik.gameleader.bean.response.GetMyCommentsResponse;

public abstract class GetMyCommentsCallback extends BaseCallback<GetMyCommentsResponse> {
    protected GetMyCommentsResponse parseMyCommentsResponse(String body) {
        return new Gson().fromJson(body, GetMyCommentsResponse.class);
    }
    @Override
    protected GetMyCommentsResponse parseBody(String body) {
        return parseMyCommentsResponse(body);
    }
}
