/*
 * Sets T to SingleH5GameCommentListResponse: parseBody calls parseSingleH5GameCommentListResponse,
 * which builds a new Gson each time and throws when the JSON is malformed.
 */
package com.ixrivik.gameleader.callback;

import com.google.gson.Gson;
import com.ixrivik.gameleader.bean.response.SingleH5GameCommentListResponse;

public abstract class SingleH5GameCommentListCallback extends BaseCallback<SingleH5GameCommentListResponse> {
    protected SingleH5GameCommentListResponse parseSingleH5GameCommentListResponse(String body) {
        return new Gson().fromJson(body, SingleH5GameCommentListResponse.class);
    }
    @Override
    protected SingleH5GameCommentListResponse parseBody(String body) {
        return parseSingleH5GameCommentListResponse(body);
    }
}
