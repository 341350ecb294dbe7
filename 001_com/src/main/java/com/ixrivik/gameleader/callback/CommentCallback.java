/*
 * Fixes T to CommentResponse: parseBody passes the body text to parseCommentResponse, which maps
 * it with a new Gson; the class stays abstract.
 */
package com.ixrivik.gameleader.callback;

import com.google.gson.Gson;
import com.ixrivik.gameleader.bean.response.CommentResponse;

public abstract class CommentCallback extends BaseCallback<CommentResponse> {
    @Override
    protected CommentResponse parseBody(String body) {
        return parseCommentResponse(body);
    }

    protected CommentResponse parseCommentResponse(String body) {
        return new Gson().fromJson(body, CommentResponse.class);
    }
}
