package com.ixrivik.gameleader.callback;

import com.google.gson.Gson;
import com.ixrivik.gameleader.bean.response.GetH5GameInfoResponse;

/**
 * Because the base type is raw, parseBody yields Object, so callers must cast to
 * GetH5GameInfoResponse.
 */
public abstract class GetH5GameInfoCallback extends BaseCallback {
    protected GetH5GameInfoResponse parseH5GameInfoResponse(String body) {
        return new Gson().fromJson(body, GetH5GameInfoResponse.class);
    }
    @Override
    protected Object parseBody(String body) {
        return parseH5GameInfoResponse(body);
    }
}
