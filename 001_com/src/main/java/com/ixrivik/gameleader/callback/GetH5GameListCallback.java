/*
 * Fixes T to GetH5GameListResponse; parseBody delegates to parseH5GameListResponse, which maps the
 * text with a fresh Gson, leaving absent fields at their defaults.
 */
package com.ixrivik.gameleader.callback;

import com.google.gson.Gson;
import com.ixrivik.gameleader.bean.response.GetH5GameListResponse;

public abstract class GetH5GameListCallback extends BaseCallback<GetH5GameListResponse> {
    protected GetH5GameListResponse parseH5GameListResponse(String body) {
        return new Gson().fromJson(body, GetH5GameListResponse.class);
    }
    @Override
    protected GetH5GameListResponse parseBody(String body) {
        return parseH5GameListResponse(body);
    }
}
