package com.ixrivik.gameleader.callback;

import com.google.gson.Gson;
import com.ixrivik.gameleader.bean.response.OpenAdvResponse;

/**
 * The base type is raw, so parseBody returns Object rather than OpenAdvResponse.
 */
public abstract class OpenAdvCallback extends BaseCallback {
    protected OpenAdvResponse parseOpenAdvResponse(String body) {
        return new Gson().fromJson(body, OpenAdvResponse.class);
    }
    @Override
    protected Object parseBody(String body) {
        return parseOpenAdvResponse(body);
    }
}
