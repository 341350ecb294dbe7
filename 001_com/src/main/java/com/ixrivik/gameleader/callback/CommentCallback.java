package com.ixrivik.gameleader.callback;

import com.google.gson.Gson;
import com.ixrivik.gameleader.bean.response.CommentResponse;

/**
 * This extends a raw BaseCallback, so parseBody returns Object and results need a cast to
 * CommentResponse.
 */
public abstract class CommentCallback extends BaseCallback {
    @Override
    protected Object parseBody(String body) {
        return parseCommentResponse(body);
    }

    protected CommentResponse parseCommentResponse(String body) {
        return new Gson().fromJson(body, CommentResponse.class);
    }
}
