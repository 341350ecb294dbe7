/*
 * Binds T to GetHumanPlayedGameListResponse: parseBody forwards the body text to
 * parseHumanPlayedGameListResponse, which Gson-maps it; subclasses can override that helper to
 * parse differently.
 */
package com.ixrivik.gameleader.callback;

import com.google.gson.Gson;
import com.ixrivik.gameleader.bean.response.GetHumanPlayedGameListResponse;

public abstract class GetHumanPlayedGameListCallback extends BaseCallback<GetHumanPlayedGameListResponse> {
    protected GetHumanPlayedGameListResponse parseHumanPlayedGameListResponse(String body) {
        return new Gson().fromJson(body, GetHumanPlayedGameListResponse.class);
    }
    @Override
    protected GetHumanPlayedGameListResponse parseBody(String body) {
        return parseHumanPlayedGameListResponse(body);
    }
}
