package com.ixrivik.gameleader.callback;

import com.google.gson.Gson;
import com.ixrivik.gameleader.bean.response.SingleCommentListResponse;

/**
 * This extends a raw BaseCallback, so the parsed SingleCommentListResponse is handed on as Object.
 */
public abstract class SingleCommentListCallback extends BaseCallback {
    protected SingleCommentListResponse parseSingleCommentListResponse(String body) {
        return new Gson().fromJson(body, SingleCommentListResponse.class);
    }
    @Override
    protected Object parseBody(String body) {
        return parseSingleCommentListResponse(body);
    }
}
