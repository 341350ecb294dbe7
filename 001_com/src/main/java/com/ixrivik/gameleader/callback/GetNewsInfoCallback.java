/*
 * Sets T to GetNewsInfoResponse: parseBody calls parseNewsInfoResponse, which maps JSON with a new
 * Gson and throws on bad syntax.
 */
package com.ixrivik.gameleader.callback;

import com.google.gson.Gson;
import com.ixrivik.gameleader.bean.response.GetNewsInfoResponse;

public abstract class GetNewsInfoCallback extends BaseCallback<GetNewsInfoResponse> {
    protected GetNewsInfoResponse parseNewsInfoResponse(String body) {
        return new Gson().fromJson(body, GetNewsInfoResponse.class);
    }
    @Override
    protected GetNewsInfoResponse parseBody(String body) {
        return parseNewsInfoResponse(body);
    }
}
