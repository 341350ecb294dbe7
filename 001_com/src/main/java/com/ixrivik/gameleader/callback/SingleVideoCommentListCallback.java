/*
 * Fixes T to SingleVideoCommentListResponse; parseBody delegates to
 * parseSingleVideoCommentListResponse, whose Gson mapping fills the header, body and comment list,
 * leaving absent parts null.
 */
package com.ixrivik.gameleader.callback;

import com.google.gson.Gson;
import com.ixrivik.gameleader.bean.response.SingleVideoCommentListResponse;

public abstract class SingleVideoCommentListCallback extends BaseCallback<SingleVideoCommentListResponse> {
    protected SingleVideoCommentListResponse parseSingleVideoCommentListResponse(String body) {
        return new Gson().fromJson(body, SingleVideoCommentListResponse.class);
    }
    @Override
    protected SingleVideoCommentListResponse parseBody(String body) {
        return parseSingleVideoCommentListResponse(body);
    }
}
