/*
 * Binds T to OpenAdvResponse: parseBody calls parseOpenAdvResponse, which maps JSON with a new
 * Gson per call.
 */
package com.ixrivik.gameleader.callback;

import com.google.gson.Gson;
import com.ixrivik.gameleader.bean.response.OpenAdvResponse;

public abstract class OpenAdvCallback extends BaseCallback<OpenAdvResponse> {
    protected OpenAdvResponse parseOpenAdvResponse(String body) {
        return new Gson().fromJson(body, OpenAdvResponse.class);
    }
    @Override
    protected OpenAdvResponse parseBody(String body) {
        return parseOpenAdvResponse(body);
    }
}
