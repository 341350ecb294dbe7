package com.ixrivik.gameleader.callback;

import com.google.gson.Gson;
import com.ixrivik.gameleader.bean.response.GetNewsInfoResponse;

/**
 * This extends a raw BaseCallback, so results arrive as Object and need a cast.
 */
public abstract class GetNewsInfoCallback extends BaseCallback {
    protected GetNewsInfoResponse parseNewsInfoResponse(String body) {
        return new Gson().fromJson(body, GetNewsInfoResponse.class);
    }
    @Override
    protected Object parseBody(String body) {
        return parseNewsInfoResponse(body);
    }
}
