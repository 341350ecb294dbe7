/*
 * Sets T to FeedBackResponse: parseBody calls parseFeedBackResponse, which maps JSON with a fresh
 * Gson; malformed JSON makes Gson throw.
 */
package com.ixrivik.gameleader.callback;

import com.google.gson.Gson;
import com.ixrivik.gameleader.bean.response.FeedBackResponse;

public abstract class FeedBackCallback extends BaseCallback<FeedBackResponse> {
    protected FeedBackResponse parseFeedBackResponse(String body) {
        return new Gson().fromJson(body, FeedBackResponse.class);
    }
    @Override
    protected FeedBackResponse parseBody(String body) {
        return parseFeedBackResponse(body);
    }
}
