/*
 * Parses the body into GetNewsListResponse through parseNewsListResponse and a fresh Gson; an
 * empty body yields null.
 */
package com.ixrivik.gameleader.callback;

import com.google.gson.Gson;
import com.ixrivik.gameleader.bean.response.GetNewsListResponse;

public abstract class GetNewsListCallback extends BaseCallback<GetNewsListResponse> {
    protected GetNewsListResponse parseNewsListResponse(String body) {
        return new Gson().fromJson(body, GetNewsListResponse.class);
    }
    @Override
    protected GetNewsListResponse parseBody(String body) {
        return parseNewsListResponse(body);
    }
}
