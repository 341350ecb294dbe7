/*
 * Binds T to SingleCommentListResponse; parseBody forwards to parseSingleCommentListResponse,
 * which Gson-maps the text, and subclasses may override that helper to change parsing.
 */
package com.ixrivik.gameleader.callback;

import com.google.gson.Gson;
import com.ixrivik.gameleader.bean.response.SingleCommentListResponse;

public abstract class SingleCommentListCallback extends BaseCallback<SingleCommentListResponse> {
    protected SingleCommentListResponse parseSingleCommentListResponse(String body) {
        return new Gson().fromJson(body, SingleCommentListResponse.class);
    }
    @Override
    protected SingleCommentListResponse parseBody(String body) {
        return parseSingleCommentListResponse(body);
    }
}
