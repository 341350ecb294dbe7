/*
 * Parses the body into GetH5GameInfoResponse by way of parseH5GameInfoResponse and a new Gson each
 * call; an empty body comes back as null.
 */
package com.ixrivik.gameleader.callback;

import com.google.gson.Gson;
import com.ixrivik.gameleader.bean.response.GetH5GameInfoResponse;

public abstract class GetH5GameInfoCallback extends BaseCallback<GetH5GameInfoResponse> {
    protected GetH5GameInfoResponse parseH5GameInfoResponse(String body) {
        return new Gson().fromJson(body, GetH5GameInfoResponse.class);
    }
    @Override
    protected GetH5GameInfoResponse parseBody(String body) {
        return parseH5GameInfoResponse(body);
    }
}
