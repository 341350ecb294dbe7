/*
 * Binds T to SingleVideoWonderfulCommentsResponse: parseBody passes the body text to
 * parseSingleVideoWonderfulCommentsResponse, which maps it with a fresh Gson; an empty body yields
 * null and malformed JSON throws.
 */
package com.ixrivik.gameleader.callback;

import com.google.gson.Gson;
import com.ixrivik.gameleader.bean.response.SingleVideoWonderfulCommentsResponse;

public abstract class SingleVideoWonderfulCommentsCallback extends BaseCallback<SingleVideoWonderfulCommentsResponse> {
    protected SingleVideoWonderfulCommentsResponse parseSingleVideoWonderfulCommentsResponse(String body) {
        return new Gson().fromJson(body, SingleVideoWonderfulCommentsResponse.class);
    }
    @Override
    protected SingleVideoWonderfulCommentsResponse parseBody(String body) {
        return parseSingleVideoWonderfulCommentsResponse(body);
    }
}
